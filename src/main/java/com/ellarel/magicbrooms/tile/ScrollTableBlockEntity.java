/*
 * Runs a three-stage crafting table on the server. interact moves EMPTY to PAPER when given paper,
 * PAPER to INFUSED when given a catalyst from the map, and INFUSED back to EMPTY when it hands
 * over the scroll for the stored family. Each successful step consumes the offered item, plays
 * particles and a sound, shows a status message, and calls sync so that stage and family reach
 * clients through the inherited NBT write. dropContents drops whatever the table holds, and the
 * NBT methods keep stage and family across saves.
 */
package com.ellarel.magicbrooms.tile;

import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.content.MagicParticleType;
import com.ellarel.magicbrooms.registry.ModItems;
import com.ellarel.magicbrooms.util.ParticleDispatcher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;

/** Player-driven ritual: add paper, offer one catalyst, then collect the scroll of that family. */
public final class ScrollTableBlockEntity extends SyncedBlockEntity implements IAnimatable {
    /**
     * Stages are saved by ordinal, so reordering or inserting constants changes what stored
     * numbers mean.
     */
    public enum Stage { EMPTY, PAPER, INFUSED }
    /**
     * Six items map to one family each; an item missing from the map makes get return null, which
     * interact treats as no catalyst.
     */
    private static final Map<Item, BroomFamily> CATALYSTS = new HashMap<>();
    static {
        CATALYSTS.put(Items.field_151065_br, BroomFamily.FIRE); CATALYSTS.put(Item.func_150898_a(Blocks.field_150403_cj), BroomFamily.ICE);
        CATALYSTS.put(Items.field_151137_ax, BroomFamily.LIGHTNING); CATALYSTS.put(Items.field_185161_cS, BroomFamily.ENDER);
        CATALYSTS.put(Item.func_150898_a(Blocks.field_150395_bd), BroomFamily.GROVE); CATALYSTS.put(Items.field_179562_cC, BroomFamily.TIDE);
    }
    /**
     * family stays MAGIC except while INFUSED; every path back to EMPTY or PAPER resets it.
     */
    private Stage stage = Stage.EMPTY; private BroomFamily family = BroomFamily.MAGIC;
    private final AnimationFactory animationFactory = new AnimationFactory(this);
    public Stage stage() { return stage; } public BroomFamily family() { return family; }
    public void interact(EntityPlayer player, ItemStack held) {
        // Calls outside a WorldServer return before touching state, so only the server advances
        // stages and sends particles.
        if (!(this.field_145850_b instanceof WorldServer)) return; WorldServer serverWorld = (WorldServer) this.field_145850_b;
        if (stage == Stage.EMPTY) {
            if (held.func_77973_b() != Items.field_151121_aF) { message(player, "brooms.scroll_table.need_paper"); return; }
            // family is reset here too, so a stale value loaded earlier can't carry into the next
            // scroll.
            consume(player, held); stage = Stage.PAPER; family = BroomFamily.MAGIC;
            smoke(serverWorld, MagicParticleType.BEDROCK_BASIC_SMOKE, 5, 0.18);
            sound(SoundEvents.field_187552_ah, 0.85F, 1.08F); message(player, "brooms.scroll_table.paper_added"); sync(); return;
        }
        if (stage == Stage.PAPER) {
            BroomFamily selected = CATALYSTS.get(held.func_77973_b());
            if (selected == null) { message(player, "brooms.scroll_table.need_catalyst"); return; }
            // The item is consumed only after the lookup succeeds; a rejected item is left
            // untouched.
            consume(player, held); family = selected; stage = Stage.INFUSED; infusion(serverWorld, selected);
            sound(SoundEvents.field_190021_aL, 0.9F, 1.15F); message(player, "brooms.scroll_table.infused"); sync(); return;
        }
        // Reached only in INFUSED. Collection goes ahead only when this check on held passes;
        // otherwise the table stays INFUSED and shows the ready message.
        if (!held.func_190926_b()) { message(player, "brooms.scroll_table.ready"); return; }
        ItemStack scroll = new ItemStack(ModItems.SCROLLS.get(family));
        if (!player.field_71071_by.func_70441_a(scroll)) player.func_71019_a(scroll, false);
        smoke(serverWorld, familyParticle(family), 10, 0.28); sound(SoundEvents.field_187638_cR, 0.8F, 1.28F); message(player, "brooms.scroll_table.collected");
        // The reset comes after the effects, so familyParticle above still sees the collected
        // family.
        stage = Stage.EMPTY; family = BroomFamily.MAGIC; sync();
    }
    public void dropContents() {
        // Nothing is dropped while EMPTY; the method also returns when there is no world or when
        // the world's field_72995_K flag is set.
        if (field_145850_b == null || field_145850_b.field_72995_K || stage == Stage.EMPTY) return;
        // PAPER gives back the paper, and INFUSED gives the finished scroll rather than the
        // catalyst.
        ItemStack stack = stage == Stage.PAPER ? new ItemStack(Items.field_151121_aF) : new ItemStack(ModItems.SCROLLS.get(family));
        InventoryHelper.func_180173_a(field_145850_b, field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.55, field_174879_c.func_177952_p() + 0.5, stack); stage = Stage.EMPTY; family = BroomFamily.MAGIC;
    }
    /**
     * Acts on the caller's stack object, so interact's held stack loses one item unless the
     * player's field_75098_d flag is set.
     */
    private void consume(EntityPlayer player, ItemStack stack) { if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1); }
    private void message(EntityPlayer player, String key) { player.func_146105_b(new TextComponentTranslation(key), true); }
    private void sound(SoundEvent sound, float volume, float pitch) { field_145850_b.func_184133_a(null, field_174879_c, sound, SoundCategory.BLOCKS, volume, pitch); }
    private void smoke(WorldServer serverWorld, MagicParticleType particle, int count, double spread) {
        // The centre is the block middle raised to 0.58. The spread applies to both horizontal
        // axes, with a fixed vertical spread of 0.08 and a speed of 0.02.
        Vec3d center = new Vec3d(field_174879_c).func_72441_c(.5,.58,.5); ParticleDispatcher.send(serverWorld, particle, center.field_72450_a, center.field_72448_b, center.field_72449_c, count, spread,.08,spread,.02);
    }
    private void infusion(WorldServer serverWorld, BroomFamily selected) {
        Vec3d center = new Vec3d(field_174879_c).func_72441_c(.5,.62,.5); MagicParticleType particle = familyParticle(selected);
        for (int index = 0; index < 18; index++) {
            // Traces a rising spiral. Index 0 gives angle 0 and radius 0.12, index 4 gives angle
            // 3.28 and radius 0.26, and index 5 wraps back to 0.12. Height climbs 0.018 per step,
            // so index 17 sits 0.306 above the 0.62 centre.
            double angle = index * .82; double radius = .12 + (index % 5) * .035;
            // A count of 1 with zero spread places each particle exactly on the computed point.
            ParticleDispatcher.send(serverWorld, particle, center.field_72450_a + Math.cos(angle) * radius, center.field_72448_b + index * .018, center.field_72449_c + Math.sin(angle) * radius, 1,0,0,0,.01);
        }
    }
    private MagicParticleType familyParticle(BroomFamily selected) {
        // MAGIC and any family without a case fall through to the enchant particle.
        switch (selected) { case FIRE: return MagicParticleType.BEDROCK_FLAME; case ICE: return MagicParticleType.BEDROCK_SNOWFLAKE; case LIGHTNING: return MagicParticleType.BEDROCK_ELECTRIC_SPARK; case ENDER: return MagicParticleType.BEDROCK_DRAGON_BREATH; case GROVE: return MagicParticleType.GROVE_SEED; case TIDE: return MagicParticleType.TIDE_FOAM; default: return MagicParticleType.BEDROCK_ENCHANT; }
    }
    /**
     * The stored ordinal is clamped, so -1 reads as EMPTY and 7 as INFUSED; decoding the family is
     * left to BroomFamily.byId.
     */
    @Override public void func_145839_a(NBTTagCompound tag) { super.func_145839_a(tag); stage = Stage.values()[Math.max(0, Math.min(Stage.values().length - 1, tag.func_74762_e("Stage")))]; family = BroomFamily.byId(tag.func_74779_i("Family")); }
    /**
     * The keys must match those read above; the stage is written as its ordinal and the family as
     * family.id().
     */
    @Override public NBTTagCompound func_189515_b(NBTTagCompound tag) { super.func_189515_b(tag); tag.func_74768_a("Stage", stage.ordinal()); tag.func_74778_a("Family", family.id()); return tag; }
    /**
     * No controllers are registered, so the factory drives no animation from here.
     */
    @Override public void registerControllers(AnimationData data) {} @Override public AnimationFactory getFactory() { return animationFactory; }
}
