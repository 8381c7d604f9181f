/*
 * Job 1: loading fabric.mod.json registers the mod's blocks, items, tab, entity, block entity
 * types, particles, payload, renderers and particle providers, and lists the client mixins.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.launch.Console;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadingRegistersEverything() {
        // Building a TestWorld runs the loading; the report is read afterwards.
        new TestWorld();
        String report = String.join("\n", Console.loadingReport());
        assertTrue(report.contains("running main entry point com.ellarel.magicbrooms.MagicBrooms"), report);
        assertTrue(report.contains("running client entry point com.ellarel.magicbrooms.client.MagicBroomsClient"), report);
        // The four blocks include broom_rack_side, which has no item among the 23.
        assertTrue(report.contains("4 blocks: broom_workbench, broom_rack, scroll_table, broom_rack_side"), report);
        // The 23 items are seven families times a plain and an upgraded broom, 14, plus six
        // scrolls and three block items.
        assertTrue(report.contains("23 items: broom_magic, broom_magic_upgraded, broom_fire,"), report);
        assertTrue(report.contains("fire_scroll, ice_scroll, lightning_scroll, ender_scroll, grove_scroll, tide_scroll,"
                + " broom_workbench, broom_rack, scroll_table"), report);
        assertTrue(report.contains("creative tab brooms:magic_brooms \"Brooms\" lists 23: brooms:broom_magic,"), report);
        // The tab lists broom_rack last, after scroll_table, which differs from the item order.
        assertTrue(report.contains("brooms:tide_scroll, brooms:broom_workbench, brooms:scroll_table, brooms:broom_rack"), report);
        assertTrue(report.contains("entity type brooms:broom (1.55 x 0.55)"), report);
        assertTrue(report.contains("3 block entity types: broom_workbench, broom_rack, scroll_table"), report);
        assertTrue(report.contains("36 particle types: grove_bloom,"), report);
        assertTrue(report.contains("payload brooms:flight_input with receiver"), report);
        // The 36 particle providers match the 36 particle types, one each.
        assertTrue(report.contains("renderers: 1 entity, 3 block entity; particle providers: 36"), report);
        assertTrue(report.contains("mixin com.ellarel.magicbrooms.client.mixin.GameRendererMixin (client) not applied"), report);
        // Both client mixins are listed, but neither is applied in this console.
        assertTrue(report.contains("mixin com.ellarel.magicbrooms.client.mixin.AvatarRenderStateMixin (client) not applied"), report);
    }
}
