/* Plain stand-in for Fabric's BlockEntityRendererRegistry: keeps each block entity type's renderer provider. Not Fabric's code. */
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRendererRegistry {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private BlockEntityRendererRegistry() {
    }

    public static <E extends BlockEntity, S extends BlockEntityRenderState> void register(
            BlockEntityType<? extends E> type, BlockEntityRendererProvider<E, S> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate block entity renderer for " + type);
        }
    }

    /** What was registered, in order: the console prints it and LevelRenderer uses it. */
    public static Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> registered() {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}
