/*
 * Job 8: a family's scroll used while riding a broom of that family casts its spell, starts the
 * cooldown and takes the scroll; then each spell's effect on the console's targets, and the
 * refusals.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.entity.BroomEntity;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class ScrollAbilityTest {
    /**
     * Limit -1 keeps a trailing empty piece and Pattern.quote makes the part literal, so pieces
     * minus one counts occurrences: "x1x" split on "x" gives three pieces, which is a count of 2.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static LivingEntity zombie(TestWorld world, String x, String y, String z) {
        world.run("spawn zombie " + x + " " + y + " " + z);
        var entities = world.console.level().getEntities();
        // The last entity in the level's list is taken to be the zombie just spawned.
        return (LivingEntity) entities.get(entities.size() - 1);
    }

    @Test
    void aFireScrollCastsItsSpellThenWaitsForTheCooldown() {
        TestWorld world = new TestWorld();
        world.ride("broom_fire");
        LivingEntity target = zombie(world, "5", "0", "0");
        // Two scrolls are given so that one is left after the cast takes one.
        String cast = world.run("give brooms:fire_scroll 2", "useitem");
        assertTrue(cast.contains("damage 4.0 (player by player #"), cast);
        assertTrue(target.isOnFire());
        assertTrue(cast.contains("sound minecraft:entity.player.levelup"), cast);
        assertTrue(cast.contains("overlay: Ability cast"), cast);
        assertTrue(cast.contains("main hand now 1 brooms:fire_scroll"), cast);
        // 5.0 s at 20 ticks a second is 100 ticks still to wait after the 100 just run; FAIL keeps
        // the scroll.
        String waiting = world.run("tick 100", "useitem");
        assertTrue(waiting.contains("brooms:bedrock_flame x"), waiting);
        assertTrue(waiting.contains("overlay: Ability ready in 5.0 s"), waiting);
        assertTrue(waiting.contains("FAIL, main hand now 1 brooms:fire_scroll"), waiting);
    }

    @Test
    void iceAndLightningLandOverTheScheduledTicks() {
        TestWorld world = new TestWorld();
        world.ride("broom_ice");
        LivingEntity target = zombie(world, "2", "0", "1");
        world.run("give brooms:ice_scroll", "useitem");
        // The twenty ticks after the cast hold five separate hits of 2.0.
        String frames = world.run("tick 20");
        assertEquals(5, count(frames, "damage 2.0"), frames);
        assertTrue(target.hasEffect(MobEffects.SLOWNESS));

        TestWorld storm = new TestWorld();
        storm.ride("broom_lightning_upgraded");
        // The upgraded lightning spell adds seven bolts within 13 ticks of the cast.
        String bolts = storm.run("give brooms:lightning_scroll", "useitem", "tick 13");
        assertEquals(7, count(bolts, "entity added: minecraft:lightning_bolt"), bolts);
    }

    @Test
    void theEnderBlinkMovesTheBroomOrRefusesWithNoFreeSpot() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_ender");
        String blink = world.run("give brooms:ender_scroll 2", "useitem");
        // The blink moves the broom along the default yaw to Z 13.4.
        assertEquals(13.4, broom.getZ(), 1.0E-6);
        assertTrue(blink.contains("sound minecraft:entity.enderman.teleport"), blink);
        TestWorld blocked = new TestWorld();
        blocked.ride("broom_ender");
        // Looking straight down leaves no free spot, so the cast is refused: FAIL keeps both
        // scrolls and no cast message appears.
        String refused = blocked.run("look 0 90", "give brooms:ender_scroll 2", "useitem");
        assertTrue(refused.contains("overlay: No room to blink"), refused);
        assertTrue(refused.contains("FAIL, main hand now 2 brooms:ender_scroll"), refused);
        assertFalse(refused.contains("Ability cast"), refused);
    }

    @Test
    void groveHealsAlliesAndTideSweepsTargetsAhead() {
        TestWorld world = new TestWorld();
        world.ride("broom_grove");
        LivingEntity enemy = zombie(world, "3", "0", "2");
        world.console.player().setHealth(10.0F);
        // Sixty ticks cover the whole grove spell, on the rider and on the zombie at 3 0 2.
        String grove = world.run("give brooms:grove_scroll", "useitem", "tick 60");
        assertTrue(world.console.player().hasEffect(MobEffects.RESISTANCE));
        assertTrue(world.console.player().getHealth() > 10.0F);
        assertTrue(enemy.hasEffect(MobEffects.WEAKNESS));
        // Starting from the zombie's 20 health, the spell's hits of 3, 3 and 4 leave 10.
        assertEquals(20.0F - 3.0F - 3.0F - 4.0F, enemy.getHealth(), 1.0E-4, grove);

        TestWorld sea = new TestWorld();
        sea.ride("broom_tide");
        // The zombie stands 6 blocks ahead along positive Z.
        LivingEntity swept = zombie(sea, "0", "0", "6");
        String wave = sea.run("give brooms:tide_scroll", "useitem", "tick 31");
        assertTrue(sea.console.player().hasEffect(MobEffects.WATER_BREATHING));
        // Over 31 ticks the wave hits once for 4.0 and pushes the zombie further out in Z.
        assertEquals(1, count(wave, "damage 4.0"), wave);
        assertTrue(swept.getZ() > 6.0, "pushed to " + swept.getZ());
    }

    @Test
    void noSpellWithoutABroomOfTheScrollsFamily() {
        TestWorld world = new TestWorld();
        String none = world.run("give brooms:fire_scroll", "useitem");
        // With no broom the result is PASS rather than the FAIL of a refused cast, and the scroll
        // stays in hand.
        assertTrue(none.contains("PASS, main hand now 1 brooms:fire_scroll"), none);
        world.ride("broom_magic");
        String magic = world.run("give brooms:fire_scroll", "useitem");
        // A magic broom does not match the fire scroll, so it passes too.
        assertTrue(magic.contains("PASS, main hand now 1 brooms:fire_scroll"), magic);
        world.run("dismount");
        world.ride("broom_ice");
        String other = world.run("give brooms:tide_scroll", "useitem");
        // An ice rider with a tide scroll also passes, since the families differ.
        assertTrue(other.contains("PASS, main hand now 1 brooms:tide_scroll"), other);
    }
}
