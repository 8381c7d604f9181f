/*
 * Job 5: the workbench builds a broom over right-clicks, launches it to the player and keeps its
 * state over a reload; then the rules the steps rest on.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.block.entity.BroomWorkbenchBlockEntity;
import com.ellarel.magicbrooms.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

/**
 * Each test drives its own TestWorld with console commands and asserts on substrings of the text
 * that run returns, so the overlays, hand contents, block-update tags and entity events that the
 * workbench code prints are what gets checked. Runs on one world continue from each other's state,
 * with FIRE_BROOM as the common start. The last test also loads the block entity straight from a
 * CompoundTag.
 */
class WorkbenchTest {
    /**
     * Two planks are given so that one is left in hand after the handle takes one. The three uses
     * leave the bench at Stage 2, family fire, not upgraded.
     */
    private static final String[] FIRE_BROOM = {"place brooms:broom_workbench 2 0 0", "give minecraft:oak_planks 2",
        "use 2 0 0", "give minecraft:hay_block", "use 2 0 0", "give minecraft:blaze_powder", "use 2 0 0"};

    @Test
    void buildsAnUpgradedFireBroomAndFliesItToThePlayer() {
        TestWorld world = new TestWorld();
        String steps = world.run(FIRE_BROOM);
        assertTrue(steps.contains("overlay: Handle added"), steps);
        assertTrue(steps.contains("main hand now 1 minecraft:oak_planks"), steps);
        assertTrue(steps.contains("particles sent: brooms:bedrock_campfire_smoke x7"), steps);
        assertTrue(steps.contains("overlay: Bristles added"), steps);
        assertTrue(steps.contains("block update 2 0 0 {Stage:2,Family:\"fire\",Upgraded:0b}"), steps);
        String upgrade = world.run("give minecraft:blaze_rod", "use 2 0 0");
        assertTrue(upgrade.contains("sound minecraft:block.anvil.use"), upgrade);
        assertTrue(upgrade.contains("{Stage:2,Family:\"fire\",Upgraded:1b}"), upgrade);
        // Giving air empties the hand, and an empty-hand use on a complete bench finishes the
        // broom, resetting the bench to Stage 0, magic, not upgraded.
        String finish = world.run("give minecraft:air", "use 2 0 0");
        assertTrue(finish.contains("overlay: Broom finished"), finish);
        assertTrue(finish.contains("block update 2 0 0 {Stage:0,Family:\"magic\",Upgraded:0b}"), finish);
        // The broom entity is added within these four ticks, centred on the bench in x and z (2 +
        // 0.5, 0 + 0.5).
        String launch = world.run("tick 4");
        assertTrue(launch.contains("entity added: brooms:broom"), launch);
        assertTrue(launch.contains("at (2.500, 1.220, 0.500)"), launch);
        String flight = world.run("tick 37");
        assertFalse(flight.contains("entity removed"), flight);
        // With the 37 ticks before it, this pins the arrival to exactly the 42nd tick after
        // finishing (4 + 37 + 1).
        String arrival = world.run("tick 1", "status");
        assertTrue(arrival.contains("entity removed: brooms:broom"), arrival);
        assertTrue(arrival.contains("inventory: 0: 1 brooms:broom_fire_upgraded"), arrival);
    }

    @Test
    void wrongItemsOnlyShowTheHintAndTakeNothing() {
        TestWorld world = new TestWorld();
        String empty = world.run("place brooms:broom_workbench 2 0 0", "give minecraft:paper", "use 2 0 0");
        assertTrue(empty.contains("overlay: Add wood to make a handle"), empty);
        assertTrue(empty.contains("main hand now 1 minecraft:paper"), empty);
        // bamboo_block counts as the handle's wood, so the oak_log that follows is the wrong item
        // at the bristle step: it only brings the hay hint and stays in hand.
        String handle = world.run("give minecraft:bamboo_block", "use 2 0 0", "give minecraft:oak_log", "use 2 0 0");
        assertTrue(handle.contains("overlay: Add a hay block for the bristles"), handle);
        assertTrue(handle.contains("main hand now 1 minecraft:oak_log"), handle);
        String complete = world.run("give minecraft:hay_block", "use 2 0 0", "give minecraft:paper", "use 2 0 0");
        assertTrue(complete.contains("overlay: Add a catalyst or upgrade item, or use an empty hand to finish"), complete);
    }

    @Test
    void onlyAPlainBroomIsInfusedAndTheUpgradeItemFollowsTheFamily() {
        TestWorld world = new TestWorld();
        world.run(FIRE_BROOM);
        // A broom that already has a family takes no second catalyst, and diamond is not the fire
        // upgrade item, so the tag stays as it was and the diamond stays in hand.
        String second = world.run("give minecraft:packed_ice", "use 2 0 0", "give minecraft:diamond", "use 2 0 0");
        assertFalse(second.contains("Family:\"ice\""), second);
        assertFalse(second.contains("Upgraded:1b"), second);
        assertTrue(second.contains("main hand now 1 minecraft:diamond"), second);
        // The first blaze rod upgrades the broom; the second finds it already upgraded and gets
        // only the finish hint.
        String upgraded = world.run("give minecraft:blaze_rod", "use 2 0 0", "give minecraft:blaze_rod", "use 2 0 0");
        assertTrue(upgraded.contains("overlay: Use an empty hand to finish the broom"), upgraded);

        TestWorld plain = new TestWorld();
        // With no catalyst the broom stays magic and the diamond upgrades it; creative mode is why
        // the used diamond is still in hand.
        String magic = plain.run("place brooms:broom_workbench 2 0 0", "creative on", "give minecraft:spruce_planks",
                "use 2 0 0", "give minecraft:hay_block", "use 2 0 0", "give minecraft:diamond", "use 2 0 0");
        assertTrue(magic.contains("{Stage:2,Family:\"magic\",Upgraded:1b}"), magic);
        assertTrue(magic.contains("main hand now 1 minecraft:diamond"), magic);
    }

    @Test
    void finishedBroomIsDroppedWhenTheInventoryIsFull() {
        TestWorld world = new TestWorld();
        world.run(FIRE_BROOM);
        // Fills all 36 slots with full stick stacks, then empties slot 0 so that the next use is
        // made with an empty hand and finishes the broom. Refilling slot 0 before arrival leaves
        // no room, so the item is dropped.
        for (int slot = 0; slot < 36; slot++) {
            world.console.player().getInventory().setItem(slot, new ItemStack(Items.STICK, 64));
        }
        world.console.player().getInventory().setItem(0, ItemStack.EMPTY);
        world.run("use 2 0 0");
        world.console.player().getInventory().setItem(0, new ItemStack(Items.STICK, 64));
        String arrival = world.run("tick 40");
        assertTrue(arrival.contains("dropped 1 brooms:broom_fire"), arrival);
    }

    @Test
    void stageFamilyAndUpgradeSurviveAReloadAndTheStageIsClamped() {
        TestWorld world = new TestWorld();
        world.run(FIRE_BROOM);
        String reload = world.run("reload");
        assertTrue(reload.contains("{Stage:2,Family:\"fire\",Upgraded:0b}"), reload);

        // Loading straight from a tag shows that out-of-range Stage values are clamped rather than
        // rejected: 9 becomes COMPLETE and -4 becomes EMPTY.
        BroomWorkbenchBlockEntity bench = new BroomWorkbenchBlockEntity(BlockPos.ZERO, ModBlocks.BROOM_WORKBENCH.defaultBlockState());
        CompoundTag tag = new CompoundTag();
        tag.put("Stage", 9);
        bench.loadWithComponents(new ValueInput(tag));
        assertEquals(BroomWorkbenchBlockEntity.Stage.COMPLETE, bench.stage());
        tag.put("Stage", -4);
        bench.loadWithComponents(new ValueInput(tag));
        assertEquals(BroomWorkbenchBlockEntity.Stage.EMPTY, bench.stage());
    }
}
