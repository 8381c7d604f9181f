/*
 * Turns a Bedrock-format geometry JSON resource into a vanilla ModelPart tree and submits it for
 * rendering. load reads the first geometry entry, collects the bones, groups them by parent and
 * recursively bakes from the top-level bones down. During baking it converts Bedrock coordinates
 * (X negated for positions, X and Y negated for rotations) and turns absolute pivots into offsets
 * from the parent pivot. A cube with its own rotation becomes a separate child part, and a cube
 * with a per-face UV object has its polygons rebuilt. The baked root is built once in load and
 * reused by every submit call, which only picks a cutout or solid render type.
 */
package com.ellarel.magicbrooms.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.Reader;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public final class BedrockModel {
	/**
	 * Used for box-UV cubes, whose uv is an array, so all six faces are generated.
	 */
	private static final EnumSet<Direction> ALL_FACES = EnumSet.allOf(Direction.class);

	private final ModelPart root;

	private BedrockModel(ModelPart root) {
		this.root = root;
	}

	public static BedrockModel load(ResourceManager resources, Identifier location) {
		// Every failure inside, such as a missing resource, malformed JSON, a missing texture size
		// or incomplete face UV, is rethrown as IllegalStateException naming the location.
		try (Reader reader = resources.openAsReader(location)) {
			JsonObject geometry = JsonParser.parseReader(reader).getAsJsonObject()
				.getAsJsonArray("minecraft:geometry")
				.get(0)
				.getAsJsonObject();
			JsonObject description = geometry.getAsJsonObject("description");
			int textureWidth = description.get("texture_width").getAsInt();
			int textureHeight = description.get("texture_height").getAsInt();
			// Bones keep their file order. A repeated bone name replaces the earlier bone's data.
			Map<String, Bone> bones = new LinkedHashMap<>();
			for (JsonElement element : geometry.getAsJsonArray("bones")) {
				JsonObject boneJson = element.getAsJsonObject();
				String name = boneJson.get("name").getAsString();
				String parent = boneJson.has("parent") ? boneJson.get("parent").getAsString() : null;
				bones.put(name, new Bone(
					name,
					parent,
					vector(boneJson, "pivot", Vector.ZERO),
					vector(boneJson, "rotation", Vector.ZERO),
					boneJson.has("cubes") ? boneJson.getAsJsonArray("cubes") : new JsonArray()
				));
			}
			// Group bones by parent name; top-level bones are keyed by null
			Map<String, List<Bone>> children = new LinkedHashMap<>();
			for (Bone bone : bones.values()) {
				// Baking only walks down from the null key, so a bone whose parent name matches no
				// bone is never reached and is left out of the model.
				children.computeIfAbsent(bone.parent, ignored -> new ArrayList<>()).add(bone);
			}
			Map<String, ModelPart> roots = new LinkedHashMap<>();
			for (Bone bone : children.getOrDefault(null, List.of())) {
				// Top-level bones are baked against a zero parent pivot, so their offset equals
				// their converted pivot.
				roots.put(bone.name, bakeBone(bone, Vector.ZERO, children, textureWidth, textureHeight));
			}
			// The root holds no cubes of its own and keys the top-level parts by bone name.
			return new BedrockModel(new ModelPart(List.of(), roots));
		} catch (Exception exception) {
			throw new IllegalStateException("Unable to load Bedrock geometry " + location, exception);
		}
	}

	public void submit(
		SubmitNodeCollector collector,
		PoseStack poseStack,
		Identifier texture,
		int lightCoords,
		int outlineColor,
		ModelFeatureRenderer.CrumblingOverlay breakProgress
	) {
		submit(collector, poseStack, texture, lightCoords, outlineColor, breakProgress, false);
	}

	public void submitSolid(
		SubmitNodeCollector collector,
		PoseStack poseStack,
		Identifier texture,
		int lightCoords,
		int outlineColor,
		ModelFeatureRenderer.CrumblingOverlay breakProgress
	) {
		submit(collector, poseStack, texture, lightCoords, outlineColor, breakProgress, true);
	}

	private void submit(
		SubmitNodeCollector collector,
		PoseStack poseStack,
		Identifier texture,
		int lightCoords,
		int outlineColor,
		ModelFeatureRenderer.CrumblingOverlay breakProgress,
		boolean solid
	) {
		// The color -1 is opaque white, so the texture is drawn without tinting.
		collector.submitModelPart(
			this.root,
			poseStack,
			solid ? RenderTypes.entitySolid(texture) : RenderTypes.entityCutout(texture),
			lightCoords,
			OverlayTexture.NO_OVERLAY,
			null,
			-1,
			outlineColor
		);
		// The crumbling overlay is only submitted while break progress is given, and it reuses the
		// same geometry and render type as the main pass.
		if (breakProgress != null) {
			collector.submitCrumblingOverlay(
				this.root,
				poseStack,
				solid ? RenderTypes.entitySolid(texture) : RenderTypes.entityCutout(texture),
				lightCoords,
				OverlayTexture.NO_OVERLAY,
				-1,
				breakProgress
			);
		}
	}

	private static ModelPart bakeBone(
		Bone bone,
		Vector parentPivot,
		Map<String, List<Bone>> children,
		int textureWidth,
		int textureHeight
	) {
		List<ModelPart.Cube> cubes = new ArrayList<>();
		Map<String, ModelPart> parts = new LinkedHashMap<>();
		// Example: a bone with Bedrock pivot [2, 4, 0] under a top-level parent gets bonePivot
		// (-2, 4, 0) and is placed at (-2, 4, 0) relative to its parent.
		Vector bonePivot = bedrockPosition(bone.pivot);
		Vector boneRotation = bedrockRotation(bone.rotation);
		int cubeIndex = 0;
		for (JsonElement element : bone.cubes) {
			JsonObject cubeJson = element.getAsJsonObject();
			Vector cubePivot = cubeJson.has("pivot")
				? bedrockPosition(vector(cubeJson, "pivot", Vector.ZERO))
				: bonePivot;
			Vector cubeRotation = bedrockRotation(vector(cubeJson, "rotation", Vector.ZERO));
			if (cubeRotation.isZero()) {
				// Unrotated cubes are baked straight into the bone relative to the bone pivot; a
				// cube's own pivot only matters when it rotates.
				cubes.add(bakeCube(cubeJson, bonePivot, textureWidth, textureHeight));
			} else {
				// Rotated cubes need their own child part to carry the rotation
				ModelPart cubePart = new ModelPart(List.of(bakeCube(cubeJson, cubePivot, textureWidth, textureHeight)), Map.of());
				// The cube geometry is measured from the cube pivot, and the child part sits at
				// that pivot relative to the bone, so the rotation turns the cube about its own
				// pivot.
				cubePart.setPos(cubePivot.x - bonePivot.x, cubePivot.y - bonePivot.y, cubePivot.z - bonePivot.z);
				cubePart.setRotation(radians(cubeRotation.x), radians(cubeRotation.y), radians(cubeRotation.z));
				// The index counts every cube of the bone, rotated or not, so rotated cubes keep
				// distinct names within one bone.
				parts.put("cube_" + cubeIndex, cubePart);
			}
			cubeIndex++;
		}
		for (Bone child : children.getOrDefault(bone.name, List.of())) {
			// Children receive this bone's converted pivot, which turns their absolute pivots into
			// offsets from this bone.
			parts.put(child.name, bakeBone(child, bonePivot, children, textureWidth, textureHeight));
		}
		ModelPart part = new ModelPart(cubes, parts);
		part.setPos(bonePivot.x - parentPivot.x, bonePivot.y - parentPivot.y, bonePivot.z - parentPivot.z);
		part.setRotation(radians(boneRotation.x), radians(boneRotation.y), radians(boneRotation.z));
		return part;
	}

	private static ModelPart.Cube bakeCube(
		JsonObject cube,
		Vector pivot,
		int textureWidth,
		int textureHeight
	) {
		Vector origin = vector(cube, "origin", Vector.ZERO);
		Vector size = vector(cube, "size", Vector.ZERO);
		JsonElement uv = cube.get("uv");
		float inflate = cube.has("inflate") ? cube.get("inflate").getAsFloat() : 0.0F;
		boolean mirror = cube.has("mirror") && cube.get("mirror").getAsBoolean();
		int uvX = uv.isJsonArray() ? uv.getAsJsonArray().get(0).getAsInt() : 0;
		int uvY = uv.isJsonArray() ? uv.getAsJsonArray().get(1).getAsInt() : 0;
		// An array uv gives box UV at uvX, uvY with all faces. An object uv starts at offset 0, 0,
		// keeps only the listed faces and has its UVs replaced face by face afterwards.
		EnumSet<Direction> visibleFaces = uv.isJsonObject() ? visibleFaces(uv.getAsJsonObject()) : ALL_FACES;
		// Bedrock's X axis is mirrored, so the cube's far X edge becomes its origin
		ModelPart.Cube baked = new ModelPart.Cube(
			uvX,
			uvY,
			-(origin.x + size.x) - pivot.x,
			origin.y - pivot.y,
			origin.z - pivot.z,
			size.x,
			size.y,
			size.z,
			inflate,
			inflate,
			inflate,
			mirror,
			textureWidth,
			textureHeight,
			visibleFaces
		);
		if (uv.isJsonObject()) {
			// This runs after construction because the constructor lays out box UVs; each polygon
			// is then rebuilt from its face's own rectangle.
			applyPerFaceUv(baked, uv.getAsJsonObject(), textureWidth, textureHeight);
		}
		return baked;
	}

	// East and west are swapped because of the mirrored X axis
	private static EnumSet<Direction> visibleFaces(JsonObject uv) {
		// Only faces named in the JSON are generated, so an omitted face is not drawn.
		EnumSet<Direction> faces = EnumSet.noneOf(Direction.class);
		if (uv.has("down")) {
			faces.add(Direction.DOWN);
		}
		if (uv.has("up")) {
			faces.add(Direction.UP);
		}
		if (uv.has("east")) {
			faces.add(Direction.WEST);
		}
		if (uv.has("west")) {
			faces.add(Direction.EAST);
		}
		if (uv.has("north")) {
			faces.add(Direction.NORTH);
		}
		if (uv.has("south")) {
			faces.add(Direction.SOUTH);
		}
		return faces;
	}

	private static void applyPerFaceUv(ModelPart.Cube cube, JsonObject uv, int textureWidth, int textureHeight) {
		for (int index = 0; index < cube.polygons.length; index++) {
			ModelPart.Polygon polygon = cube.polygons[index];
			// The face is identified from the polygon's normal, not from its position in the
			// array, and is then mapped back to its Bedrock name.
			Direction direction = Direction.getApproximateNearest(
				polygon.normal().x(),
				polygon.normal().y(),
				polygon.normal().z()
			);
			JsonObject face = uv.getAsJsonObject(bedrockFaceName(direction));
			// A face key that is present without uv or uv_size aborts the whole load.
			if (face == null || !face.has("uv") || !face.has("uv_size")) {
				throw new IllegalArgumentException("Incomplete per-face UV for " + direction);
			}
			JsonArray position = face.getAsJsonArray("uv");
			JsonArray faceSize = face.getAsJsonArray("uv_size");
			float u0 = position.get(0).getAsFloat();
			float v0 = position.get(1).getAsFloat();
			// Example: uv [8, 0] with uv_size [4, 2] gives u from 8 to 12 and v from 0 to 2 in
			// texture pixels.
			float u1 = u0 + faceSize.get(0).getAsFloat();
			float v1 = v0 + faceSize.get(1).getAsFloat();
			// The mirror argument is false, so a cube's mirror flag has no effect on faces set
			// through per-face UV.
			cube.polygons[index] = new ModelPart.Polygon(
				polygon.vertices().clone(),
				u0,
				v0,
				u1,
				v1,
				textureWidth,
				textureHeight,
				false,
				direction
			);
		}
	}

	private static String bedrockFaceName(Direction direction) {
		return switch (direction) {
			case DOWN -> "down";
			case UP -> "up";
			case WEST -> "east";
			case EAST -> "west";
			case NORTH -> "north";
			case SOUTH -> "south";
		};
	}

	/**
	 * A missing key yields the fallback; a present key must hold an array of at least three
	 * numbers.
	 */
	private static Vector vector(JsonObject object, String name, Vector fallback) {
		if (!object.has(name)) {
			return fallback;
		}
		JsonArray values = object.getAsJsonArray(name);
		return new Vector(values.get(0).getAsFloat(), values.get(1).getAsFloat(), values.get(2).getAsFloat());
	}

	private static Vector bedrockPosition(Vector position) {
		return new Vector(-position.x, position.y, position.z);
	}

	private static Vector bedrockRotation(Vector rotation) {
		// Z is left unchanged; X and Y are negated to match the mirrored X axis.
		return new Vector(-rotation.x, -rotation.y, rotation.z);
	}

	private static float radians(float degrees) {
		return degrees * (float) (Math.PI / 180.0);
	}

	/**
	 * Pivot and rotation stay in raw Bedrock coordinates here and are only converted during
	 * baking; cubes stay as JSON until then.
	 */
	private record Bone(
		String name,
		String parent,
		Vector pivot,
		Vector rotation,
		JsonArray cubes
	) {
	}

	private record Vector(float x, float y, float z) {
		private static final Vector ZERO = new Vector(0.0F, 0.0F, 0.0F);

		private boolean isZero() {
			// The comparison is exact: a rotation of 0.001 still produces a separate child part,
			// while the -0.0 that comes from negating a zero rotation still counts as zero.
			return this.x == 0.0F && this.y == 0.0F && this.z == 0.0F;
		}
	}
}
