/* Plain stand-in for Fabric's EntityRendererRegistry: keeps each entity type's renderer provider. Not Fabric's code. */
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate entity renderer for " + type);
        }
    }

    /** What was registered, in order: the console prints it and LevelRenderer uses it. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> registered() {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}
