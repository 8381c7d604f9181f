/*
 * Plain stand-in for the game's ModelPart: cubes and named children with a pose; a cube builds
 * one polygon per visible face, with its normal and box-UV layout. Not the game's code.
 */
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;

import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /** The cubes (faces = false) or faces (true) of this part and all below it. */
    public int count(boolean faces) {
        int total = 0;
        for (Cube cube : cubes) {
            total += faces ? cube.polygons.length : 1;
        }
        for (ModelPart child : children.values()) {
            total += child.count(faces);
        }
        return total;
    }

    public static final class Cube {
        public final Polygon[] polygons;
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight,
                Set<Direction> visibleFaces) {
            minX = x;
            minY = y;
            minZ = z;
            maxX = x + width;
            maxY = y + height;
            maxZ = z + depth;
            float[] lo = {x - growX, y - growY, z - growZ};
            float[] hi = {maxX + growX, maxY + growY, maxZ + growZ};
            // Box UV: up and down in the top strip, then west, north, east and south below it.
            float u = texU;
            float v = texV;
            polygons = visibleFaces.stream().map(face -> {
                float[] r = switch (face) {
                    case UP -> new float[] {u + depth, v, width, depth};
                    case DOWN -> new float[] {u + depth + width, v, width, depth};
                    case WEST -> new float[] {u, v + depth, depth, height};
                    case NORTH -> new float[] {u + depth, v + depth, width, height};
                    case EAST -> new float[] {u + depth + width, v + depth, depth, height};
                    case SOUTH -> new float[] {u + depth * 2 + width, v + depth, width, height};
                };
                return new Polygon(corners(face, lo, hi), r[0], r[1], r[0] + r[2], r[1] + r[3], texWidth, texHeight,
                        mirror, face);
            }).toArray(Polygon[]::new);
        }

        /** The face's four corners on its plane of the box. */
        private static Vertex[] corners(Direction face, float[] lo, float[] hi) {
            int a = face.getAxis().ordinal();
            int b = (a + 1) % 3;
            int c = (a + 2) % 3;
            float side = face.getStepX() + face.getStepY() + face.getStepZ() > 0 ? hi[a] : lo[a];
            float[][] bc = {{hi[b], lo[c]}, {lo[b], lo[c]}, {lo[b], hi[c]}, {hi[b], hi[c]}};
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) {
                float[] p = new float[3];
                p[a] = side;
                p[b] = bc[i][0];
                p[c] = bc[i][1];
                vertices[i] = new Vertex(p[0], p[1], p[2], 0.0F, 0.0F);
            }
            return vertices;
        }
    }

    public record Polygon(Vertex[] vertices, Vector3f normal) {
        /** Maps the texture rectangle u0,v0 to u1,v1 (in pixels) onto the four vertices. */
        public Polygon(Vertex[] vertices, float u0, float v0, float u1, float v1, float texWidth, float texHeight,
                boolean mirror, Direction direction) {
            // Mirroring here only swaps u0 and u1; the game's ModelPart instead swaps the cube's x
            // bounds, reverses each polygon's vertex order and flips the normal's x.
            this(uv(vertices, mirror ? u1 : u0, v0, mirror ? u0 : u1, v1, texWidth, texHeight),
                    new Vector3f(direction.getStepX(), direction.getStepY(), direction.getStepZ()));
        }

        private static Vertex[] uv(Vertex[] vertices, float u0, float v0, float u1, float v1, float w, float h) {
            float[][] uvs = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            for (int i = 0; i < 4; i++) {
                vertices[i] = vertices[i].remap(uvs[i][0] / w, uvs[i][1] / h);
            }
            return vertices;
        }
    }

    public record Vertex(float x, float y, float z, float u, float v) {
        public Vertex remap(float u, float v) {
            return new Vertex(x, y, z, u, v);
        }
    }
}
