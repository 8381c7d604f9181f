/*
 * BedrockModel's rules: Bedrock coordinates converted (X mirrored, pivots made relative), rotated
 * cubes as child parts, per-face UV (east and west swapped) and load errors naming the location.
 */
package com.ellarel.magicbrooms.client.model;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.MagicBrooms;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.Test;

/**
 * load parses a geometry string through a reader that ignores the location, submits the model to a
 * fresh collector and returns the first submitted part, the root. The tests then read that part's
 * children and cubes. GEO holds one body bone with a plain cube, a rotated cube and a per-face UV
 * cube, plus a child arm; the numbers below are traced from it.
 */
class BedrockModelTest {
    private static final Identifier LOCATION = MagicBrooms.id("geo/test.geo.json");
    private static final String GEO = """
            {"minecraft:geometry":[{"description":{"texture_width":16,"texture_height":16},"bones":[
              {"name":"body","pivot":[2,4,0],"rotation":[10,20,30],"cubes":[
                {"origin":[1,0,0],"size":[3,2,1],"uv":[0,0]},
                {"origin":[0,0,0],"size":[1,1,1],"uv":[0,0],"pivot":[1,1,1],"rotation":[0,0,45]},
                {"origin":[0,0,0],"size":[4,2,1],"uv":{"north":{"uv":[8,0],"uv_size":[4,2]},"east":{"uv":[0,4],"uv_size":[1,2]}}}]},
              {"name":"arm","parent":"body","pivot":[4,6,0]}]}]}""";

    private static ModelPart load(String json) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        BedrockModel.load(location -> new ByteArrayInputStream(json.getBytes(UTF_8)), LOCATION)
                .submit(collector, new PoseStack(), MagicBrooms.id("t.png"), 0, 0, null);
        return collector.submissions.get(0).part();
    }

    private static float rad(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    @Test
    void bonesAndCubesAreMirroredOnXAndPlacedFromTheirParentsPivot() {
        ModelPart body = load(GEO).children.get("body");
        // Pivot [2,4,0] becomes (-2,4,0). Of rotation [10,20,30], X and Y are negated to -10° and
        // -20° while Z stays 30°.
        assertArrayEquals(new float[] {-2, 4, 0, rad(-10), rad(-20), rad(30)},
                new float[] {body.x, body.y, body.z, body.xRot, body.yRot, body.zRot}, 1e-5F);
        ModelPart.Cube cube = body.cubes.get(0);
        // Origin [1,0,0] with size [3,2,1] spans x 1..4; mirrored to -4..-1 and made relative to
        // the mirrored pivot -2, it gives -2..1. y 0..2 minus pivot 4 gives -4..-2, and z stays
        // 0..1.
        assertArrayEquals(new float[] {-2, -4, 0, 1, -2, 1},
                new float[] {cube.minX, cube.minY, cube.minZ, cube.maxX, cube.maxY, cube.maxZ});
        ModelPart arm = body.children.get("arm");
        // The arm's pivot [4,6,0] minus the body's [2,4,0] is [2,2,0], with x mirrored to -2.
        assertArrayEquals(new float[] {-2, 2, 0}, new float[] {arm.x, arm.y, arm.z});
    }

    @Test
    void aRotatedCubeBecomesAChildPartTurningAboutItsOwnPivot() {
        ModelPart body = load(GEO).children.get("body");
        // Only two cubes remain on body because the rotated one moved into its own child part.
        assertEquals(2, body.cubes.size());
        ModelPart rotated = body.children.get("cube_1");
        // cube_1 takes its index in the bone's cube list. Its pivot [1,1,1], mirrored to x -1 and
        // made relative to the body, gives (-1 - -2, 1 - 4, 1 - 0) = (1,-3,1); Bedrock x 0..1
        // mirrored to -1..0, minus -1, gives minX 0.
        assertArrayEquals(new float[] {1, -3, 1, 0, 0, rad(45)},
                new float[] {rotated.x, rotated.y, rotated.z, rotated.xRot, rotated.yRot, rotated.zRot}, 1e-5F);
        assertEquals(0.0F, rotated.cubes.get(0).minX);
    }

    @Test
    void perFaceUvKeepsOnlyTheListedFacesEachWithItsOwnRectangle() {
        ModelPart.Polygon[] faces = load(GEO).children.get("body").cubes.get(1).polygons;
        assertEquals(2, faces.length);
        for (ModelPart.Polygon face : faces) {
            // Collects the min and max u and v over the face's vertices, whatever their order.
            float[] u = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
            Arrays.stream(face.vertices()).forEach(vertex -> {
                u[0] = Math.min(u[0], vertex.u());
                u[1] = Math.max(u[1], vertex.u());
                u[2] = Math.min(u[2], vertex.v());
                u[3] = Math.max(u[3], vertex.v());
            });
            // Bedrock's north is the game's north; Bedrock's east is the game's west (normal -X).
            float[] expected = face.normal().z() < 0 ? new float[] {0.5F, 0.75F, 0.0F, 0.125F}
                    : new float[] {0.0F, 0.0625F, 0.25F, 0.375F};
            // On the 16-pixel texture, north's uv [8,0] with size [4,2] gives u 0.5–0.75 and v
            // 0–0.125, and east's [0,4] with size [1,2] gives u 0–0.0625 and v 0.25–0.375.
            assertEquals(face.normal().z() < 0 ? 0.0F : -1.0F, face.normal().x());
            assertArrayEquals(expected, u);
        }
    }

    @Test
    void aLoadErrorNamesTheLocation() {
        Exception missing = assertThrows(IllegalStateException.class,
                () -> BedrockModel.load(ResourceManager.CLASSPATH, MagicBrooms.id("geo/missing.geo.json")));
        assertTrue(missing.getMessage().contains("brooms:geo/missing.geo.json"), missing.getMessage());
        Exception incomplete = assertThrows(IllegalStateException.class,
                () -> load(GEO.replace("\"uv_size\":[4,2]", "\"size\":[4,2]")));
        assertTrue(incomplete.getMessage().contains("brooms:geo/test.geo.json"), incomplete.getMessage());
    }
}
