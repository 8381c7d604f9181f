/*
 * Block entity for a broom workbench that builds a broom in steps through interact on the server.
 * Wood moves Stage from EMPTY to HANDLE, and a hay block moves it to COMPLETE with the MAGIC
 * family. A complete broom can then take one family catalyst, one upgrade catalyst for its current
 * family, or an empty hand to finish. Finishing resets the bench and, through TickScheduler, later
 * spawns a preview BroomEntity that flies off toward the player. Each step consumes one item,
 * plays particles and a sound, messages the player and calls sync. stage, family and upgraded are
 * also saved to NBT.
 */
package com.ellarel.magicbrooms.tile;

import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.content.MagicParticleType;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.util.ParticleDispatcher;
import com.ellarel.magicbrooms.util.TickScheduler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.oredict.OreDictionary;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

public final class BroomWorkbenchBlockEntity extends SyncedBlockEntity implements IAnimatable {
    /**
     * Order matters: the stage is saved as its ordinal and clamped on load.
     */
    public enum Stage {
        EMPTY,
        HANDLE,
        COMPLETE
    }

    /**
     * Maps a held item to the family it infuses. These apply only while the broom is still an
     * un-upgraded MAGIC broom.
     */
    private static final Map<Item, BroomFamily> FAMILY_CATALYSTS = new HashMap<>();
    /**
     * Each family has one upgrade item, including MAGIC itself. The ICE entry uses the same block
     * item as the ICE family catalyst, so one item can be used twice in a row: the first makes the
     * broom ICE, the second upgrades it.
     */
    private static final EnumMap<BroomFamily, Item> UPGRADE_CATALYSTS = new EnumMap<>(BroomFamily.class);

    static {
        FAMILY_CATALYSTS.put(Items.field_151065_br, BroomFamily.FIRE);
        FAMILY_CATALYSTS.put(Item.func_150898_a(Blocks.field_150403_cj), BroomFamily.ICE);
        FAMILY_CATALYSTS.put(Items.field_151137_ax, BroomFamily.LIGHTNING);
        FAMILY_CATALYSTS.put(Items.field_185161_cS, BroomFamily.ENDER);
        FAMILY_CATALYSTS.put(Item.func_150898_a(Blocks.field_150395_bd), BroomFamily.GROVE);
        FAMILY_CATALYSTS.put(Items.field_179562_cC, BroomFamily.TIDE);

        UPGRADE_CATALYSTS.put(BroomFamily.MAGIC, Items.field_151045_i);
        UPGRADE_CATALYSTS.put(BroomFamily.FIRE, Items.field_151072_bj);
        UPGRADE_CATALYSTS.put(BroomFamily.ICE, Item.func_150898_a(Blocks.field_150403_cj));
        UPGRADE_CATALYSTS.put(BroomFamily.LIGHTNING, Items.field_151043_k);
        UPGRADE_CATALYSTS.put(BroomFamily.ENDER, Item.func_150898_a(Blocks.field_185764_cQ));
        UPGRADE_CATALYSTS.put(BroomFamily.GROVE, Items.field_151166_bC);
        UPGRADE_CATALYSTS.put(BroomFamily.TIDE, Items.field_179563_cD);
    }

    /**
     * These three fields are the whole build state. They are reset together whenever a broom is
     * finished or a new bristle step starts a fresh MAGIC broom.
     */
    private Stage stage = Stage.EMPTY;
    private BroomFamily family = BroomFamily.MAGIC;
    private boolean upgraded;
    private final AnimationFactory animationFactory = new AnimationFactory(this);

    public Stage stage() {
        return this.stage;
    }

    public BroomFamily family() {
        return this.family;
    }

    public boolean upgraded() {
        return this.upgraded;
    }

    public void interact(final EntityPlayer player, final ItemStack held) {
        // Both the world and the player must be server-side instances. The player cast is needed
        // later because the scheduled launch takes an EntityPlayerMP.
        if (!(this.field_145850_b instanceof WorldServer) || !(player instanceof EntityPlayerMP)) {
            return;
        }
        final WorldServer serverWorld = (WorldServer) this.field_145850_b;
        final EntityPlayerMP serverPlayer = (EntityPlayerMP) player;

        // In EMPTY and HANDLE, an empty hand only produces the missing-ingredient hint, because
        // those branches return before the finish check below.
        if (this.stage == Stage.EMPTY) {
            if (!this.isWood(held)) {
                this.message(player, "brooms.workbench.need_wood");
                return;
            }
            this.consume(player, held);
            this.stage = Stage.HANDLE;
            this.smoke(serverWorld, MagicParticleType.BEDROCK_CAMPFIRE_SMOKE);
            this.sound(SoundEvents.field_187891_gV, 0.85F, 0.82F);
            this.message(player, "brooms.workbench.handle_added");
            this.sync();
            return;
        }

        if (this.stage == Stage.HANDLE) {
            if (held.func_77973_b() != Item.func_150898_a(Blocks.field_150407_cf)) {
                this.message(player, "brooms.workbench.need_hay");
                return;
            }
            this.consume(player, held);
            this.stage = Stage.COMPLETE;
            // Adding bristles always starts a plain MAGIC broom, clearing any family or upgrade
            // left from an earlier load.
            this.family = BroomFamily.MAGIC;
            this.upgraded = false;
            this.smoke(serverWorld, MagicParticleType.BEDROCK_BASIC_SMOKE);
            this.sound(SoundEvents.field_187577_bU, 0.9F, 0.72F);
            this.message(player, "brooms.workbench.bristles_added");
            this.sync();
            return;
        }

        // Empty hand on a complete broom finishes it and launches a preview shortly after.
        if (held.func_190926_b()) {
            // The finished variant is captured before the fields are reset, so the delayed launch
            // and the sound pitch still see the broom that was built.
            final BroomVariant completed = BroomVariant.of(this.family, this.upgraded);
            this.stage = Stage.EMPTY;
            this.family = BroomFamily.MAGIC;
            this.upgraded = false;
            this.smoke(serverWorld, MagicParticleType.BEDROCK_CAMPFIRE_SMOKE);
            this.infusion(serverWorld, completed.family());
            this.sound(SoundEvents.field_187802_ec, 0.65F,
                completed.upgraded() ? 1.25F : 1.05F);
            this.message(player, "brooms.workbench.completed");
            this.sync();
            // The bench is already EMPTY when the preview spawns, so the player can start the next
            // broom during the 4-unit delay. The lambda holds this tile and the player until it
            // runs.
            TickScheduler.schedule(4, () -> this.launchCompletedBroom(serverPlayer, completed));
            return;
        }

        // The family check runs before the upgrade check. For a MAGIC broom, a family catalyst
        // therefore infuses it, while the MAGIC upgrade item upgrades it and, by setting upgraded,
        // blocks any later infusion.
        if (this.family == BroomFamily.MAGIC && !this.upgraded) {
            final BroomFamily infusedFamily = FAMILY_CATALYSTS.get(held.func_77973_b());
            if (infusedFamily != null) {
                this.consume(player, held);
                this.family = infusedFamily;
                this.infusion(serverWorld, this.family);
                this.sound(SoundEvents.field_187604_bf, 0.9F, 0.72F);
                this.message(player, "brooms.workbench.infused");
                this.sync();
                return;
            }
        }
        // The upgrade item is looked up for the current family, so after infusion to FIRE only
        // FIRE's upgrade item works. Once upgraded, no further catalyst is accepted.
        if (!this.upgraded && held.func_77973_b() == UPGRADE_CATALYSTS.get(this.family)) {
            this.consume(player, held);
            this.upgraded = true;
            this.infusion(serverWorld, this.family);
            this.smoke(serverWorld, MagicParticleType.BEDROCK_CRITICAL);
            this.sound(SoundEvents.field_187698_i, 0.75F, 1.3F);
            this.message(player, "brooms.workbench.upgraded");
            this.sync();
            return;
        }
        // Unmatched items reach this point without being consumed, and the hint depends on whether
        // an upgrade is still possible.
        this.message(player,
            this.upgraded ? "brooms.workbench.ready" : "brooms.workbench.catalyst_or_finish");
    }

    private void launchCompletedBroom(final EntityPlayerMP player, final BroomVariant completed) {
        // The delayed task checks again because the tile or player may have changed since it was
        // scheduled: it stops if the world is no longer a WorldServer, the player's field_70128_L
        // flag is set, or the player is in another world.
        if (!(this.field_145850_b instanceof WorldServer) || player.field_70128_L
            || player.field_70170_p != this.field_145850_b) {
            return;
        }
        // The preview starts 1.22 above the centre of the block, just above where the smoke and
        // infusion particles appear.
        final Vec3d start = new Vec3d(this.field_174879_c).func_72441_c(0.5D, 1.22D, 0.5D);
        final BroomEntity preview = new BroomEntity(this.field_145850_b);
        // The variant is set before the entity is added to the world, and startAssemblyFlight is
        // called after, once the entity is in the world.
        preview.setVariant(completed);
        preview.func_70080_a(start.field_72450_a, start.field_72448_b, start.field_72449_c, 0.0F, 0.0F);
        this.field_145850_b.func_72838_d(preview);
        preview.startAssemblyFlight(player, start);
        this.sound(SoundEvents.field_187524_aN, 0.45F,
            completed.upgraded() ? 1.45F : 1.7F);
    }

    private boolean isWood(final ItemStack stack) {
        return this.matchesOre(stack, "plankWood") || this.matchesOre(stack, "logWood");
    }

    private boolean matchesOre(final ItemStack stack, final String name) {
        if (stack.func_190926_b()) {
            return false;
        }
        // Asks the ore dictionary for every item registered under the name and compares them
        // non-strictly, so an empty stack or an unregistered name simply gives false.
        for (final ItemStack candidate : OreDictionary.getOres(name, false)) {
            if (OreDictionary.itemMatches(candidate, stack, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shrinks the hand stack by one unless the player's field_75098_d flag is set. No item is
     * returned to the player in either case.
     */
    private void consume(final EntityPlayer player, final ItemStack stack) {
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
    }

    private void message(final EntityPlayer player, final String key) {
        player.func_146105_b(new TextComponentTranslation(key), true);
    }

    private void sound(final SoundEvent sound, final float volume, final float pitch) {
        if (this.field_145850_b != null) {
            this.field_145850_b.func_184133_a(null, this.field_174879_c, sound, SoundCategory.BLOCKS, volume, pitch);
        }
    }

    private void smoke(final WorldServer serverWorld, final MagicParticleType particle) {
        // Seven particles in a ring of radius 0.28 around a point 0.9 above the block centre.
        // Their heights cycle by index % 3 through +0, +0.12 and +0.24.
        final Vec3d center = new Vec3d(this.field_174879_c).func_72441_c(0.5D, 0.9D, 0.5D);
        for (int index = 0; index < 7; index++) {
            final double angle = index / 7.0D * Math.PI * 2.0D;
            ParticleDispatcher.send(serverWorld, particle,
                center.field_72450_a + Math.cos(angle) * 0.28D, center.field_72448_b + (index % 3) * 0.12D,
                center.field_72449_c + Math.sin(angle) * 0.28D, 1, 0.03D, 0.03D, 0.03D, 0.01D);
        }
    }

    private void infusion(final WorldServer serverWorld, final BroomFamily infusedFamily) {
        final MagicParticleType particle = this.familyParticle(infusedFamily);
        final Vec3d center = new Vec3d(this.field_174879_c).func_72441_c(0.5D, 1.0D, 0.5D);
        for (int index = 0; index < 14; index++) {
            // Fourteen particles spaced 0.9 radians apart, with radius cycling 0.22, 0.30, 0.38
            // and 0.46 by index % 4. The height rises 0.035 per step, so the last one is 0.455
            // above the start, giving a rising spiral.
            final double angle = index * 0.9D;
            final double radius = 0.22D + (index % 4) * 0.08D;
            ParticleDispatcher.send(serverWorld, particle, center.field_72450_a + Math.cos(angle) * radius,
                center.field_72448_b + index * 0.035D, center.field_72449_c + Math.sin(angle) * radius,
                1, 0.0D, 0.0D, 0.0D, 0.01D);
        }
    }

    private MagicParticleType familyParticle(final BroomFamily selected) {
        // MAGIC, and any family not listed here, uses the enchant particle.
        switch (selected) {
            case FIRE:
                return MagicParticleType.BEDROCK_FLAME;
            case ICE:
                return MagicParticleType.BEDROCK_SNOWFLAKE;
            case LIGHTNING:
                return MagicParticleType.BEDROCK_ELECTRIC_SPARK;
            case ENDER:
                return MagicParticleType.BEDROCK_DRAGON_BREATH;
            case GROVE:
                return MagicParticleType.GROVE_SEED;
            case TIDE:
                return MagicParticleType.TIDE_FOAM;
            default:
                return MagicParticleType.BEDROCK_ENCHANT;
        }
    }

    @Override
    public void func_145839_a(final NBTTagCompound tag) {
        super.func_145839_a(tag);
        // The saved ordinal is clamped into the Stage range, so a stored 7 loads as COMPLETE and a
        // negative value loads as EMPTY, without an index exception.
        this.stage = Stage.values()[Math.max(0,
            Math.min(Stage.values().length - 1, tag.func_74762_e("Stage")))];
        // The family is stored by its string id rather than its ordinal. Reading it back depends
        // on BroomFamily.byId.
        this.family = BroomFamily.byId(tag.func_74779_i("Family"));
        this.upgraded = tag.func_74767_n("Upgraded");
    }

    @Override
    public NBTTagCompound func_189515_b(final NBTTagCompound tag) {
        super.func_189515_b(tag);
        tag.func_74768_a("Stage", this.stage.ordinal());
        tag.func_74778_a("Family", this.family.id());
        tag.func_74757_a("Upgraded", this.upgraded);
        return tag;
    }

    @Override
    public void registerControllers(final AnimationData data) {
        // No animation controllers.
    }

    @Override
    public AnimationFactory getFactory() {
        return this.animationFactory;
    }
}
