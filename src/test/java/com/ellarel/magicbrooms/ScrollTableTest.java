/*
 * Job 7: the scroll table turns paper and a catalyst into a family scroll; then its hints, drops
 * and reload.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScrollTableTest {
    @Test
    void makesAFamilyScroll() {
        TestWorld world = new TestWorld();
        // Three papers are given so the count shows that only one is used.
        String steps = world.run("place brooms:scroll_table 0 0 2", "give minecraft:paper 3", "use 0 0 2",
                "give minecraft:chorus_fruit", "use 0 0 2", "give minecraft:air", "use 0 0 2", "status");
        assertTrue(steps.contains("overlay: Paper added"), steps);
        assertTrue(steps.contains("main hand now 2 minecraft:paper"), steps);
        // Chorus fruit infuses the paper into the ender family at stage 2.
        assertTrue(steps.contains("block update 0 0 2 {Stage:2,Family:\"ender\"}"), steps);
        assertTrue(steps.contains("overlay: Scroll taken"), steps);
        // Taking the scroll with an empty hand resets the table to stage 0 and family magic.
        assertTrue(steps.contains("block update 0 0 2 {Stage:0,Family:\"magic\"}"), steps);
        assertTrue(steps.contains("inventory: 0: 1 brooms:ender_scroll"), steps);
    }

    @Test
    void wrongItemsGiveHintsAndAnInfusedTableRefusesAFullHand() {
        TestWorld world = new TestWorld();
        // On an empty table a catalyst only gets a hint and stays in hand.
        String empty = world.run("place brooms:scroll_table 0 0 2", "give minecraft:blaze_powder", "use 0 0 2");
        assertTrue(empty.contains("overlay: Add paper"), empty);
        assertTrue(empty.contains("main hand now 1 minecraft:blaze_powder"), empty);
        // The first paper is taken; the second is refused with the catalyst hint, leaving 1 of the
        // 2.
        String paper = world.run("give minecraft:paper 2", "use 0 0 2", "use 0 0 2");
        assertTrue(paper.contains("overlay: Add a catalyst to infuse the paper"), paper);
        assertTrue(paper.contains("main hand now 1 minecraft:paper"), paper);
        // The first moss infuses the paper; the second finds an infused table and gets the
        // empty-hand hint, and no grove scroll is handed out.
        String infused = world.run("give minecraft:moss_block", "use 0 0 2", "give minecraft:moss_block", "use 0 0 2");
        assertTrue(infused.contains("overlay: Use an empty hand to take the scroll"), infused);
        assertFalse(infused.contains("grove_scroll"), infused);
    }

    @Test
    void breakingDropsWhatTheTableHoldsAndReloadKeepsIt() {
        TestWorld world = new TestWorld();
        String paper = world.run("place brooms:scroll_table 0 0 2", "give minecraft:paper", "use 0 0 2", "break 0 0 2");
        // Breaking a table that holds only paper drops that paper as an item entity.
        assertTrue(paper.contains("entity added: minecraft:item"), paper);
        assertTrue(paper.contains("(1 minecraft:paper)"), paper);
        String reload = world.run("place brooms:scroll_table 0 0 2", "give minecraft:paper", "use 0 0 2",
                "give minecraft:prismarine_shard", "use 0 0 2", "reload");
        // Paper plus a prismarine shard gives stage 2 and tide, and both survive the reload.
        assertTrue(reload.contains("reloaded brooms:scroll_table at 0 0 2 {Stage:2,Family:\"tide\"}"), reload);
        String scroll = world.run("break 0 0 2");
        // An infused table drops the finished scroll, not the paper and shard.
        assertTrue(scroll.contains("(1 brooms:tide_scroll)"), scroll);
    }
}
