/*
 * A broom entity built from a level alone; yaw is fixed at 90 and pitch at 0, with the
 * previous-tick values set to match so the first frame does not swing between old and new angles.
 */
package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModEntities;

import net.minecraft.world.level.Level;

public final class BroomDisplay extends BroomEntity {

    public BroomDisplay(Level level) {
        super(ModEntities.BROOM, level);
        setYRot(90.0f);
        yRotO = 90.0f;
        setXRot(0.0f);
        xRotO = 0.0f;
    }

}
