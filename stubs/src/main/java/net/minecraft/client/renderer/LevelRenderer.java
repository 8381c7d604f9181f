/*
 * Plain stand-in for the game's LevelRenderer: makes every registered renderer through its provider
 * and context, runs extract and submit over each entity and block entity of the level that has one
 * (camera at the origin, so poses are in world coordinates) and prints what each submits. Not the
 * game's code.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Builds every registered renderer, then extracts and submits each entity and block entity that
 * has one.
 */
public final class LevelRenderer {
    private LevelRenderer() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void renderLevel(Level level, Consumer<String> out) {
        Minecraft minecraft = Minecraft.getInstance();
        float partialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        CameraRenderState camera = new CameraRenderState();
        EntityRendererProvider.Context entityContext = new EntityRendererProvider.Context(minecraft.getResourceManager());
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(new ItemModelResolver());
        Map<Object, Object> renderers = new LinkedHashMap<>();
        // Renderers are made anew on every call, while the game makes them once when resources
        // reload.
        EntityRendererRegistry.registered().forEach((type, provider) -> renderers.put(type, provider.create(entityContext)));
        BlockEntityRendererRegistry.registered().forEach((type, provider) -> renderers.put(type, provider.create(blockContext)));
        int drawn = 0;
        for (Entity entity : level.getEntities()) {
            // No frustum or distance check is made: every entity that is not removed and has a
            // renderer is submitted, unlike the game, which culls.
            if (!entity.isRemoved() && renderers.get(entity.getType()) instanceof EntityRenderer renderer) {
                EntityRenderState state = renderer.createRenderState();
                renderer.extractRenderState(entity, state, partialTick);
                PoseStack pose = new PoseStack();
                pose.translate(state.x, state.y, state.z);
                print(out, entity + " (" + renderer.getClass().getSimpleName() + ")", collector -> renderer.submit(state, pose, collector, camera));
                drawn++;
            }
        }
        for (BlockEntity blockEntity : level.blockEntities()) {
            if (renderers.get(blockEntity.getType()) instanceof BlockEntityRenderer renderer) {
                BlockEntityRenderState state = renderer.createRenderState();
                // No break progress is ever passed, so the crumbling overlay stays null even for a
                // block being mined.
                renderer.extractRenderState(blockEntity, state, partialTick, camera.pos, null);
                PoseStack pose = new PoseStack();
                BlockPos pos = blockEntity.getBlockPos();
                pose.translate(pos.getX(), pos.getY(), pos.getZ());
                print(out, blockEntity + " (" + renderer.getClass().getSimpleName() + ")", collector -> renderer.submit(state, pose, collector, camera));
                drawn++;
            }
        }
        out.accept("rendered " + drawn + " with " + renderers.size() + " renderers");
    }

    private static void print(Consumer<String> out, String title, Consumer<SubmitNodeCollector> submit) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        submit.accept(collector);
        out.accept("render " + title + ": " + collector.submissions.size() + " submitted");
        collector.submissions.forEach(submission -> out.accept("  " + submission));
    }
}
