/*
 * Plain stand-in for the game's SubmitNodeCollector: nothing is drawn; each submission is kept
 * (what, render type with texture, model part, pose, light) so it can be printed. Not the game's code.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Matrix4f;
import org.joml.Matrix3f;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    public final List<Submission> submissions = new ArrayList<>();

    public void submitModelPart(ModelPart part, PoseStack poseStack, RenderType renderType, int lightCoords,
            int overlayCoords, TextureAtlasSprite sprite, int tintColor, int outlineColor) {
        submissions.add(new Submission("model " + renderType, part, renderType, poseStack, lightCoords));
    }

    public void submitCrumblingOverlay(ModelPart part, PoseStack poseStack, RenderType renderType, int lightCoords,
            int overlayCoords, int tintColor, ModelFeatureRenderer.CrumblingOverlay overlay) {
        submissions.add(new Submission("crumbling " + overlay.progress() + " " + renderType, part, renderType,
                poseStack, lightCoords));
    }

    public void submitItem(PoseStack poseStack, ItemDisplayContext context, Identifier model, int lightCoords,
            int overlayCoords, int outlineColor) {
        submissions.add(new Submission("item " + model + " (" + context + ")", null, null, poseStack, lightCoords));
    }

    public record Submission(String what, ModelPart part, RenderType renderType, Matrix4f pose, int light) {
        Submission(String what, ModelPart part, RenderType renderType, PoseStack poseStack, int light) {
            this(what, part, renderType, new Matrix4f(poseStack.last().pose()), light);
        }

        /** The pose's translation, rotation (degrees about Y, then X, then Z) and scale. */
        @Override
        public String toString() {
            Vector3f t = pose.getTranslation(new Vector3f());
            Vector3f s = pose.getScale(new Vector3f());
            // r[row][col] of the rotation alone, taken apart as Y(yaw) * X(pitch) * Z(roll).
            Matrix3f r = pose.get3x3(new Matrix3f()).scale(1 / s.x, 1 / s.y, 1 / s.z);
            float sinX = Math.max(-1.0F, Math.min(1.0F, -r.m21()));
            boolean locked = Math.abs(sinX) > 0.9999F;
            return String.format(Locale.ROOT, "%s%s at (%.3f, %.3f, %.3f) rot y %.1f x %.1f z %.1f%s light %d",
                    what, part == null ? "" : " [" + part.count(false) + " cubes, " + part.count(true) + " faces]",
                    z(t.x), z(t.y), z(t.z),
                    deg(locked ? Math.atan2(-r.m02(), r.m00()) : Math.atan2(r.m20(), r.m22())), deg(Math.asin(sinX)),
                    deg(locked ? 0.0 : Math.atan2(r.m01(), r.m11())),
                    Math.abs(s.x - 1) < 1e-4 ? "" : String.format(Locale.ROOT, " scale %.2f", s.x), light);
        }

        private static float deg(double radians) {
            float degrees = (float) Math.toDegrees(radians);
            return Math.abs(degrees) < 0.05F ? 0.0F : degrees;
        }

        /** Rounds away float noise and -0, so the text reads as it should. */
        private static float z(float value) {
            return Math.abs(value) < 5.0E-4F ? 0.0F : value;
        }
    }
}
