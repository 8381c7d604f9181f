/*
 * Plain stand-in for the game's BuiltInRegistries: one Registry per kind the mod registers into.
 * Not the game's code.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /**
     * These registries start empty and have no default entry; the game's block, item and entity
     * type registries fall back to a default entry for unknown ids.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    private BuiltInRegistries() {
    }
}
