/*
 * Job 6: the rack faces the player, stores brooms in the clicked slot, gives them back, drops
 * them when broken, keeps them over a reload and clears leftover side blocks; then its rules.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RackTest {
    @Test
    void storesBrooms_keepsThemOverAReload_andDropsThemWhenBroken() {
        TestWorld world = new TestWorld();
        String placed = world.run("place brooms:broom_rack 0 0 2");
        assertTrue(placed.contains("brooms:broom_rack[facing=north]"), placed);
        // On this north-facing rack a hit at x 0.9 picks slot 0; a use with no hit point puts the
        // next broom in the middle slot, 1.
        String stored = world.run("give brooms:broom_fire", "use 0 0 2 0.9 0.5 2.5", "give brooms:broom_ice_upgraded",
                "use 0 0 2");
        assertTrue(stored.contains("overlay: Broom stored"), stored);
        assertTrue(stored.contains("{Items:[{Slot:0,id:\"brooms:broom_fire\",count:1}]}"), stored);
        assertTrue(stored.contains("{Slot:1,id:\"brooms:broom_ice_upgraded\",count:1}"), stored);
        assertTrue(stored.contains("main hand now empty"), stored);
        String reload = world.run("reload");
        // After reload both brooms come back in one list, ordered by slot.
        assertTrue(reload.contains("{Items:[{Slot:0,id:\"brooms:broom_fire\",count:1},{Slot:1,id:\"brooms:broom_ice_upgraded\",count:1}]}"), reload);
        String broken = world.run("break 0 0 2");
        // Breaking drops each stored broom as its own item.
        assertTrue(broken.contains("(1 brooms:broom_fire)"), broken);
        assertTrue(broken.contains("(1 brooms:broom_ice_upgraded)"), broken);
    }

    @Test
    void theClickPicksTheSlotAndFallsBackWhenItCannotBeUsed() {
        TestWorld world = new TestWorld();
        world.run("creative on", "place brooms:broom_rack 0 0 2", "give brooms:broom_magic");
        // A hit at x 0.1 picks slot 2, at the other end from 0.9.
        String right = world.run("use 0 0 2 0.1 0.5 2.5");
        assertTrue(right.contains("{Items:[{Slot:2,"), right);
        String again = world.run("use 0 0 2 0.1 0.5 2.5");
        // The same spot again finds slot 2 taken and falls back to the first free slot, 0.
        assertTrue(again.contains("{Slot:0,id:\"brooms:broom_magic\",count:1},{Slot:2,"), again);
        // With slots 0 and 2 taken, a plain use fills slot 1, so the next use finds the rack full.
        world.run("use 0 0 2");
        String full = world.run("use 0 0 2");
        assertTrue(full.contains("overlay: The rack is full"), full);
        String other = world.run("give minecraft:paper", "use 0 0 2");
        assertTrue(other.contains("overlay: Only brooms fit on the rack"), other);
        // An empty hand at x 0.9 takes the broom from slot 0, which leaves slot 1 first in the
        // list.
        String taken = world.run("give minecraft:air", "use 0 0 2 0.9 0.5 2.5");
        assertTrue(taken.contains("overlay: Broom taken"), taken);
        assertTrue(taken.contains("{Items:[{Slot:1,"), taken);
        // Slot 0 is now empty, so the same click takes from slot 2 instead; slot 1 still leads the
        // list.
        String fallback = world.run("give minecraft:air", "use 0 0 2 0.9 0.5 2.5");
        assertTrue(fallback.contains("{Items:[{Slot:1,"), fallback);
        world.run("give minecraft:air", "use 0 0 2");
        // The use before this one emptied slot 1, so this one reports an empty rack.
        String empty = world.run("give minecraft:air", "use 0 0 2");
        assertTrue(empty.contains("overlay: The rack is empty"), empty);
    }

    @Test
    void leftoverSideBlocksBesideARackGoOnItsFirstTick() {
        TestWorld world = new TestWorld();
        // The stone at 0 0 3 touches the rack but is not a side block.
        world.run("place brooms:broom_rack_side 1 0 2", "place brooms:broom_rack_side -1 0 2", "place minecraft:stone 0 0 3",
                "place brooms:broom_rack 0 0 2");
        String tick = world.run("tick");
        assertTrue(tick.contains("block 1 0 2 set to minecraft:air (was brooms:broom_rack_side)"), tick);
        assertTrue(tick.contains("block -1 0 2 set to minecraft:air (was brooms:broom_rack_side)"), tick);
        // Only side blocks are cleared; the stone keeps its place.
        assertTrue(!tick.contains("0 0 3 set to"), tick);
    }
}
