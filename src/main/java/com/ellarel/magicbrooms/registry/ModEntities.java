/*
 * Registers the broom entity type as a miscellaneous entity with a hitbox 1.55 wide and 0.55 high,
 * tracked by clients within a range of 10 and sent updates every tick.
 */
package com.ellarel.magicbrooms.registry;

import com.ellarel.magicbrooms.MagicBrooms;
import com.ellarel.magicbrooms.entity.BroomEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class ModEntities {
    /**
     * Declared before BROOM because static fields initialize in source order and the builder needs
     * this key; it uses the same id as the registration.
     */
    private static final ResourceKey<EntityType<?>> BROOM_KEY = ResourceKey.create(Registries.ENTITY_TYPE, MagicBrooms.id("broom"));

    public static final EntityType<BroomEntity> BROOM = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            MagicBrooms.id("broom"),
            EntityType.Builder.of(BroomEntity::new, MobCategory.MISC)
                    .sized(1.55f, 0.55f)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(BROOM_KEY)
    );

    public static void initialize() {
    }
}
