/*
 * Jobs 2, 3 and 4: a broom item spawns a broom where it fits, the broom is ridden and picked up,
 * and it flies on the keys the client tick sends; then the flight rules.
 */
package com.ellarel.magicbrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.network.FlightInputPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.effect.MobEffects;

import org.junit.jupiter.api.Test;

class BroomFlightTest {
    @Test
    void theItemSpawnsABroomAheadOnlyWhereItFits() {
        TestWorld world = new TestWorld();
        // With yaw 90 the player faces negative X, so the broom appears 1.4 blocks ahead at x
        // -1.4, lifted 0.2 above the floor.
        String used = world.run("look 90 0", "give brooms:broom_tide", "useitem");
        assertTrue(used.contains("entity added: brooms:broom"), used);
        assertTrue(used.contains("at (-1.400, 0.200, 0.000)"), used);
        assertTrue(used.contains("sound minecraft:entity.item.pickup"), used);
        assertTrue(used.contains("CONSUME, main hand now empty"), used);
        // Yaw 0 faces positive Z, and the stone at 0 0 1 fills the spot ahead, so nothing spawns
        // and FAIL leaves the item in hand.
        String blocked = world.run("look 0 0", "place minecraft:stone 0 0 1", "give brooms:broom_fire", "useitem");
        assertFalse(blocked.contains("entity added"), blocked);
        assertTrue(blocked.contains("FAIL, main hand now 1 brooms:broom_fire"), blocked);
        // In creative the use keeps the item; only the hand count is checked, not whether a broom
        // appeared.
        String creative = world.run("look 180 0", "creative on", "useitem");
        assertTrue(creative.contains("main hand now 1 brooms:broom_fire"), creative);
    }

    @Test
    void aBroomIsRiddenByOnePlayerAndPickedUpWhenNobodyRidesIt() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_grove");
        assertSame(broom, world.console.player().getVehicle());
        // Sneaking while the broom is ridden must not pick it up.
        String ridden = world.run("sneak on", "interact " + broom.getId());
        assertFalse(ridden.contains("entity removed"), ridden);
        // After dismounting, the hand is emptied with air before the interact, and status then
        // shows the broom item back in the main hand.
        String picked = world.run("dismount", "give minecraft:air", "interact " + broom.getId(), "status");
        assertTrue(picked.contains("entity removed: brooms:broom"), picked);
        assertTrue(picked.contains("main hand: 1 brooms:broom_grove"), picked);
    }

    @Test
    void keysFromTheClientTickFlyTheBroom() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_magic");
        // The Y and Z checks show that the third flag climbs and the fourth dives; forward 1 at
        // yaw 0 moves along positive Z.
        world.run("keys 1 0 true false", "tick 10");
        assertTrue(broom.getY() > 0.5, "climbed to " + broom.getY());
        assertTrue(broom.getZ() > 1.5, "flew forward to " + broom.getZ());
        String trail = world.run("tick");
        // One more tick of flight shows the trail for a single tick: four wind particles.
        assertTrue(trail.contains("brooms:wind_particle x4"), trail);
        double height = broom.getY();
        world.run("keys 0 0 false true", "tick 12");
        assertTrue(broom.getY() < height, "dived to " + broom.getY());
    }

    @Test
    void theBroomTurnsTowardTheRiderAtMostAStepATick() {
        TestWorld world = new TestWorld();
        BroomEntity plain = world.ride("broom_ice");
        world.run("look 90 0", "tick");
        // The plain broom turns only 14 degrees toward the rider's 90 in one tick, within a 1.0E-4
        // tolerance.
        assertEquals(14.0F, plain.getYRot(), 1.0E-4);
        world.run("dismount");
        BroomEntity upgraded = world.ride("broom_ice_upgraded");
        world.run("look 0 0", "tick");
        // The upgraded broom ends at 72, which is 18 degrees from 90 on the way to the rider's 0,
        // a larger step than the plain broom's 14.
        assertEquals(72.0F, upgraded.getYRot(), 1.0E-4);
    }

    @Test
    void inputIsClampedAndDroppedWhenFiveTicksOld() {
        // Two separate worlds give both brooms the same start, so any difference in motion comes
        // only from the input.
        TestWorld first = new TestWorld();
        BroomEntity clamped = first.ride("broom_magic");
        clamped.setFlightInput(7.0F, 0.0F, false, false);
        first.console.level().getServer().tickServer();
        TestWorld second = new TestWorld();
        BroomEntity plain = second.ride("broom_magic");
        plain.setFlightInput(1.0F, 0.0F, false, false);
        second.console.level().getServer().tickServer();
        // A forward input of 7 ends with the same motion as 1, so input above 1 is cut to 1.
        assertEquals(plain.getDeltaMovement(), clamped.getDeltaMovement());

        // The input was set before the first tick; after four more ticks it has pushed for five.
        for (int tick = 0; tick < 4; tick++) {
            second.console.level().getServer().tickServer();
        }
        double pushed = plain.getDeltaMovement().horizontalDistance();
        second.console.level().getServer().tickServer();
        // On the sixth tick the input is dropped, so horizontal speed must fall below the value
        // measured after the fifth.
        assertTrue(plain.getDeltaMovement().horizontalDistance() < pushed, "input still applied");
    }

    @Test
    void theServerAppliesInputOnlyToTheBroomTheSenderRides() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_magic");
        // Fifteen ticks with no input leave the broom at Y 0 before any payload arrives.
        for (int tick = 0; tick < 15; tick++) {
            world.console.level().getServer().tickServer();
        }
        // An id 1000 past the broom's id matches nothing the sender rides, so the payload is
        // ignored and Y stays 0.
        ServerPlayNetworking.receive(new FlightInputPayload(broom.getId() + 1000, 1.0F, 0.0F, true, false), world.console.player());
        world.console.level().getServer().tickServer();
        assertEquals(0.0, broom.getY(), 1.0E-9);
        ServerPlayNetworking.receive(new FlightInputPayload(broom.getId(), 1.0F, 0.0F, true, false), world.console.player());
        world.console.level().getServer().tickServer();
        assertTrue(broom.getY() > 0.0);

        // Encoding and then decoding must give an equal payload; a negative forward, a fractional
        // strafe and swapped flags make each field differ from the payloads above.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        FlightInputPayload payload = new FlightInputPayload(300, -0.5F, 0.72F, false, true);
        FlightInputPayload.CODEC.encode(buffer, payload);
        assertEquals(payload, FlightInputPayload.CODEC.decode(buffer));
    }

    @Test
    void enderBroomsDashOnAFreshJumpInTheAirAfterTheCooldown() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.ride("broom_ender");
        // Y 30 puts the broom in the air, where the dash works.
        broom.setPos(broom.getX(), 30.0, broom.getZ());
        String first = world.run("keys 0 0 true false", "tick 3");
        // Holding jump for three ticks dashes once, because a held key is not a fresh press.
        // Splitting with limit -1 keeps a trailing empty piece, so the number of pieces minus one
        // is the count.
        assertEquals(1, first.split("entity.enderman.teleport", -1).length - 1, first);
        // Releasing for one tick and pressing again is a fresh press, but it still falls inside
        // the cooldown.
        String early = world.run("keys 0 0 false false", "tick", "keys 0 0 true false", "tick");
        assertFalse(early.contains("entity.enderman.teleport"), early);
        // After 44 more ticks released, a fresh press dashes again.
        String later = world.run("keys 0 0 false false", "tick 44", "keys 0 0 true false", "tick");
        assertTrue(later.contains("entity.enderman.teleport"), later);
    }

    @Test
    void aBroomWithoutARiderFallsAndSlowsOnTheFloor() {
        TestWorld world = new TestWorld();
        BroomEntity broom = world.broom("broom_fire");
        broom.setPos(broom.getX(), 3.0, broom.getZ());
        broom.setDeltaMovement(new net.minecraft.world.phys.Vec3(0.5, 0.0, 0.0));
        // Starting at Y 3 with 0.5 sideways speed, the riderless broom has 30 ticks to reach the
        // floor at Y 0 and slow below 0.01 per tick.
        world.run("tick 30");
        assertTrue(broom.onGround());
        assertEquals(0.0, broom.getY(), 1.0E-9);
        assertTrue(broom.getDeltaMovement().horizontalDistance() < 0.01);
    }

    @Test
    void ridersGetTheirFamilyPassives() {
        TestWorld world = new TestWorld();
        world.ride("broom_tide");
        world.run("tick");
        // Tide gives water breathing but not grove's night vision.
        assertTrue(world.console.player().hasEffect(MobEffects.WATER_BREATHING));
        assertFalse(world.console.player().hasEffect(MobEffects.NIGHT_VISION));
        world.run("dismount");
        BroomEntity upgraded = world.ride("broom_grove_upgraded");
        world.run("keys 0 0 true false", "tick 3");
        assertTrue(world.console.player().hasEffect(MobEffects.NIGHT_VISION));
        // 80 - tickCount % 80 ticks reach the next multiple of 80: at tickCount 83 that is 77
        // ticks, to 160, when regeneration 2 shows.
        String regeneration = world.run("tick " + (80 - upgraded.tickCount % 80));
        assertTrue(regeneration.contains("effect regeneration 2"), regeneration);
        TestWorld wounded = new TestWorld();
        BroomEntity plain = wounded.ride("broom_grove");
        wounded.console.player().setHealth(10.0F);
        // 101 - tickCount % 100 ticks end one tick past the next multiple of 100: at tickCount 5
        // that is 96 ticks, to 101, by which 10 health has become 11.
        String healed = wounded.run("tick " + (101 - plain.tickCount % 100));
        assertTrue(healed.contains("healed to 11.0"), healed);
    }
}
