package com.ellarel.magicbrooms.client.render;

import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModEntities;

import net.minecraft.world.level.Level;

/**
 * Keeps the same fixed angles the broom renderer sets before delegating, so previous and current
 * values match.
 */
public final class BroomDisplay extends BroomEntity {

    public BroomDisplay(Level level) {
        super(ModEntities.BROOM, level);
        m_146922_(90.0f);
        f_19859_ = 90.0f;
        m_146926_(0.0f);
        f_19860_ = 0.0f;
    }

}
