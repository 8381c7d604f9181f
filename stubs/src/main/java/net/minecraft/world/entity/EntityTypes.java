/*
 * Plain stand-in for the vanilla entity types the mod and the host create, registered under
 * minecraft ids. Not the game's code.
 */
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;

public final class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt",
            EntityType.Builder.of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<ItemEntity> ITEM = register("item",
            EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Zombie> ZOMBIE = register("zombie",
            EntityType.Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<ServerPlayer> PLAYER = register("player",
            EntityType.Builder.<ServerPlayer>of((type, level) -> {
                // Creating a player through this type throws in this stub, whereas the game's
                // player type is built with a factory that yields null instead of throwing.
                throw new UnsupportedOperationException("players join, they are not created");
            }, MobCategory.MISC).sized(0.6F, 1.8F));

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityType.Builder<T> builder) {
        Identifier name = Identifier.withDefaultNamespace(id);
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, name,
                builder.build(ResourceKey.create(Registries.ENTITY_TYPE, name)));
    }
}
