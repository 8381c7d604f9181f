/*
 * Job 9: the console's render runs every renderer on what is in the world; then the workbench
 * model by stage and the rack's slot offsets by facing.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.entity.BroomEntity;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class RenderingTest {
    /**
     * The message is a supplier, so the whole render text is built only when a part is missing.
     */
    private static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), () -> part + " missing in\n" + text);
        }
    }

    @Test
    void everyRendererSubmitsTheModelAndTextureOfItsState() {
        TestWorld world = new TestWorld();
        // A workbench, a rack with two brooms and a scroll table holding paper give each block
        // entity renderer something to draw.
        world.run("creative on", "place brooms:broom_workbench 3 0 0", "place brooms:broom_rack 0 0 -3",
                "give brooms:broom_magic", "use 0 0 -3", "give brooms:broom_ice_upgraded", "use 0 0 -3",
                "place brooms:scroll_table -3 0 0", "give minecraft:paper", "use -3 0 0");
        BroomEntity broom = world.ride("broom_fire_upgraded");
        // A strafe input of 1 for eight ticks banks the ridden broom, so the z roll printed below
        // is not zero.
        world.run("keys 1 1 true false", "tick 8");
        // Locale.ROOT keeps a dot as the decimal mark on any default locale. Blocks draw at their
        // X and Z centre, so the workbench at 3 0 0 sits at (3.5, 0, 0.5).
        has(world.run("render"),
                "model entity_solid brooms:textures/entity/broom_fire_upgraded.png [3 cubes, 18 faces]",
                String.format(Locale.ROOT, "z %.1f light", broom.visualBank(1.0F)),
                "model entity_solid brooms:textures/block/workbench/magic.png [5 cubes, 30 faces] at (3.500, 0.000, 0.500)",
                "model entity_cutout brooms:textures/block/broom_rack.png [4 cubes, 24 faces] at (0.500, 0.000, -2.500)",
                "brooms:textures/entity/broom_magic.png [2 cubes, 12 faces]",
                "brooms:textures/entity/broom_ice_upgraded.png [3 cubes, 18 faces]",
                "model entity_cutout brooms:textures/block/scroll_table/base.png [5 cubes, 30 faces] at (-2.500, 0.000, 0.500)",
                "item minecraft:paper (FIXED) at (-2.500, 0.515, 0.500) rot y 0.0 x -90.0 z 0.0 scale 0.92");
        // Blaze powder turns the paper into a fire scroll, drawn flat at the same spot but at
        // scale 1.04 where the paper had 0.92.
        world.run("dismount", "give minecraft:blaze_powder", "use -3 0 0");
        has(world.run("render"), "item brooms:fire_scroll (FIXED) at (-2.500, 0.515, 0.500) rot y 0.0 x -90.0 z 0.0 scale 1.04");
    }

    @Test
    void theWorkbenchModelFollowsItsStageAndItsTextureItsFamily() {
        TestWorld world = new TestWorld();
        world.run("creative on", "place brooms:broom_workbench 0 0 2");
        // The bare bench draws 5 cubes.
        has(world.run("render"), "workbench/magic.png [5 cubes");
        // Each accepted material adds a cube: planks make 6, and the hay on the next line makes 7.
        has(world.run("give minecraft:oak_planks", "use 0 0 2", "render"), "workbench/magic.png [6 cubes");
        has(world.run("give minecraft:hay_block", "use 0 0 2", "render"), "workbench/magic.png [7 cubes");
        // Blaze powder changes only the texture, to the fire family; the count stays at 7.
        has(world.run("give minecraft:blaze_powder", "use 0 0 2", "render"), "workbench/fire.png [7 cubes");
        // The rod then adds the eighth cube.
        has(world.run("give minecraft:blaze_rod", "use 0 0 2", "render"), "workbench/fire.png [8 cubes");
    }

    @Test
    void parkedBroomsSitAtTheirSlotTurnedWithTheRack() {
        TestWorld world = new TestWorld();
        world.run("creative on");
        // Rack i sits at x 6i and is placed with yaw 90i, so the four racks cover all four
        // facings.
        for (int i = 0; i < 4; i++) {
            // The first broom takes the middle slot, the next ones the first free: 0, then 2.
            world.run("look " + i * 90 + " 0", "place brooms:broom_rack " + i * 6 + " 0 3", "give brooms:broom_magic",
                    "use " + i * 6 + " 0 3", "give brooms:broom_fire", "use " + i * 6 + " 0 3",
                    "give brooms:broom_ice", "use " + i * 6 + " 0 3");
        }
        // Fire and ice sit 0.625 to either side of the centre along the rack and 0.06 off it: on
        // the first rack fire is at 0.5 + 0.625 = 1.125 and z is 3.5 + 0.06 = 3.56, and both
        // offsets turn with the rack. Only the last rack's middle broom is checked, at 18.44, 3.5.
        has(world.run("render"),
                "broom_fire.png [2 cubes, 12 faces] at (1.125, 1.290, 3.560) rot y 180.0",
                "broom_ice.png [2 cubes, 12 faces] at (-0.125, 1.290, 3.560) rot y 180.0",
                "broom_fire.png [2 cubes, 12 faces] at (6.560, 1.290, 4.125) rot y -90.0",
                "broom_ice.png [2 cubes, 12 faces] at (6.560, 1.290, 2.875) rot y -90.0",
                "broom_fire.png [2 cubes, 12 faces] at (11.875, 1.290, 3.440) rot y 0.0",
                "broom_ice.png [2 cubes, 12 faces] at (13.125, 1.290, 3.440) rot y 0.0",
                "broom_fire.png [2 cubes, 12 faces] at (18.440, 1.290, 2.875) rot y 90.0",
                "broom_ice.png [2 cubes, 12 faces] at (18.440, 1.290, 4.125) rot y 90.0",
                "broom_magic.png [2 cubes, 12 faces] at (18.440, 1.290, 3.500) rot y 90.0");
    }
}
