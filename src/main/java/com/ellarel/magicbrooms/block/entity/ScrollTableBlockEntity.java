/*
 * Runs a table that makes a family scroll in three right-clicks on the server. Paper moves it from
 * EMPTY to PAPER, a catalyst sets the family and moves it to INFUSED, and an empty hand collects
 * the scroll and resets it to EMPTY. Each step takes one item unless the player is in creative,
 * plays particles and a sound, shows a message and calls sync. Stage and family are saved and sent
 * to clients, and removing the block drops whatever the table holds through dropContents.
 */
package com.ellarel.magicbrooms.block.entity;

import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
import com.ellarel.magicbrooms.registry.ModItems;
import com.ellarel.magicbrooms.registry.ModParticles;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class ScrollTableBlockEntity extends BlockEntity {
	/**
	 * MAGIC has no entry, so a table infused through interact always holds one of these six
	 * families.
	 */
	private static final Map<Item, BroomFamily> CATALYSTS = Map.of(
			Items.BLAZE_POWDER, BroomFamily.FIRE,
			Items.PACKED_ICE, BroomFamily.ICE,
			Items.AMETHYST_SHARD, BroomFamily.LIGHTNING,
			Items.CHORUS_FRUIT, BroomFamily.ENDER,
			Items.MOSS_BLOCK, BroomFamily.GROVE,
			Items.PRISMARINE_SHARD, BroomFamily.TIDE
	);

	private Stage stage = Stage.EMPTY;
	private BroomFamily family = BroomFamily.MAGIC;

	public ScrollTableBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.SCROLL_TABLE, pos, state);
	}

	public Stage stage() {
		return this.stage;
	}

	public BroomFamily family() {
		return this.family;
	}

	/**
	 * Only the server acts, and each branch returns after one change. A wrong item at EMPTY or
	 * PAPER only shows a hint and is not taken. On an INFUSED table any non-empty hand is refused,
	 * so the scroll can only be collected bare-handed.
	 */
	public void interact(Player player, ItemStack held) {
		if (!(this.level instanceof ServerLevel serverLevel)) {
			return;
		}

		if (this.stage == Stage.EMPTY) {
			if (!held.is(Items.PAPER)) {
				this.message(player, "brooms.scroll_table.need_paper");
				return;
			}
			this.consume(player, held);
			this.stage = Stage.PAPER;
			// Resetting family means a new sheet never keeps the previous scroll's family.
			this.family = BroomFamily.MAGIC;
			this.smoke(serverLevel, ModParticles.BEDROCK_BASIC_SMOKE, 5, 0.18);
			this.sound(SoundEvents.BOOK_PAGE_TURN, 0.85F, 1.08F);
			this.message(player, "brooms.scroll_table.paper_added");
			this.sync();
			return;
		}

		if (this.stage == Stage.PAPER) {
			BroomFamily selected = CATALYSTS.get(held.getItem());
			if (selected == null) {
				this.message(player, "brooms.scroll_table.need_catalyst");
				return;
			}
			this.consume(player, held);
			this.family = selected;
			this.stage = Stage.INFUSED;
			this.infusion(serverLevel, selected);
			this.sound(SoundEvents.ENCHANTMENT_TABLE_USE, 0.9F, 1.15F);
			this.message(player, "brooms.scroll_table.infused");
			this.sync();
			return;
		}

		if (!held.isEmpty()) {
			this.message(player, "brooms.scroll_table.ready");
			return;
		}

		// Hand over the finished scroll, dropping it if the inventory is full
		ItemStack scroll = new ItemStack(ModItems.SCROLLS.get(this.family));
		if (!player.getInventory().add(scroll)) {
			player.drop(scroll, false, Prediction.SERVER_ONLY);
		}
		// The effects read this.family, so the fields are reset only after the scroll is given and
		// the effects have played.
		this.smoke(serverLevel, this.familyParticle(this.family), 10, 0.28);
		this.sound(SoundEvents.ITEM_PICKUP, 0.8F, 1.28F);
		this.message(player, "brooms.scroll_table.collected");
		this.stage = Stage.EMPTY;
		this.family = BroomFamily.MAGIC;
		this.sync();
	}

	/**
	 * Turns the held contents into a world drop: plain paper at PAPER, or the family's scroll at
	 * INFUSED. Nothing drops on the client or from an empty table. The reset at the end means a
	 * second call drops nothing, and sync is not called.
	 */
	public void dropContents() {
		if (this.level == null || this.level.isClientSide() || this.stage == Stage.EMPTY) {
			return;
		}
		ItemStack stack = this.stage == Stage.PAPER
				? new ItemStack(Items.PAPER)
				: new ItemStack(ModItems.SCROLLS.get(this.family));
		Containers.dropItemStack(this.level, this.worldPosition.getX() + 0.5, this.worldPosition.getY() + 0.55, this.worldPosition.getZ() + 0.5, stack);
		this.stage = Stage.EMPTY;
		this.family = BroomFamily.MAGIC;
	}

	private void consume(Player player, ItemStack stack) {
		if (!player.getAbilities().instabuild) {
			stack.shrink(1);
		}
	}

	private void message(Player player, String key) {
		player.sendOverlayMessage(Component.translatable(key));
	}

	private void sound(SoundEvent sound, float volume, float pitch) {
		if (this.level != null) {
			this.level.playSound(null, this.worldPosition, sound, SoundSource.BLOCKS, volume, pitch);
		}
	}

	/**
	 * Sends a single burst of count particles around a point 0.58 above the base, spread by spread
	 * horizontally and 0.08 vertically. Adding paper uses 5 at 0.18; collecting uses 10 at 0.28.
	 */
	private void smoke(ServerLevel serverLevel, ParticleOptions particle, int count, double spread) {
		Vec3 center = Vec3.atLowerCornerOf(this.worldPosition).add(0.5, 0.58, 0.5);
		serverLevel.sendParticles(particle, center.x, center.y, center.z, count, spread, 0.08, spread, 0.02);
	}

	/**
	 * Draws an 18-point spiral from 0.62 up: each point turns 0.82 radians and rises 0.018, and
	 * its radius cycles 0.12 to 0.26 by index % 5. For example, index 7 has radius 0.19 at height
	 * 0.746.
	 */
	private void infusion(ServerLevel serverLevel, BroomFamily selected) {
		Vec3 center = Vec3.atLowerCornerOf(this.worldPosition).add(0.5, 0.62, 0.5);
		ParticleOptions particle = this.familyParticle(selected);
		for (int index = 0; index < 18; index++) {
			double angle = index * 0.82;
			double radius = 0.12 + (index % 5) * 0.035;
			serverLevel.sendParticles(
					particle,
					center.x + Math.cos(angle) * radius,
					center.y + index * 0.018,
					center.z + Math.sin(angle) * radius,
					1,
					0.0,
					0.0,
					0.0,
					0.01
			);
		}
	}

	/**
	 * The switch has no default, so every BroomFamily constant must have a particle here for the
	 * code to compile.
	 */
	private ParticleOptions familyParticle(BroomFamily selected) {
		return switch (selected) {
			case FIRE -> ModParticles.BEDROCK_FLAME;
			case ICE -> ModParticles.BEDROCK_SNOWFLAKE;
			case LIGHTNING -> ModParticles.BEDROCK_ELECTRIC_SPARK;
			case ENDER -> ModParticles.BEDROCK_DRAGON_BREATH;
			case GROVE -> ModParticles.GROVE_SEED;
			case TIDE -> ModParticles.TIDE_FOAM;
			case MAGIC -> ModParticles.BEDROCK_ENCHANT;
		};
	}

	/**
	 * The flags 3 update with identical states sends the new stage and family to clients without
	 * changing the block.
	 */
	private void sync() {
		this.setChanged();
		if (this.level != null) {
			this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
		}
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// Clamp the stored ordinal so corrupt data can't index out of range
		this.stage = Stage.values()[Math.max(0, Math.min(Stage.values().length - 1, input.getIntOr("Stage", 0)))];
		// Missing keys load as an empty table with family MAGIC.
		this.family = BroomFamily.byId(input.getStringOr("Family", BroomFamily.MAGIC.id()));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// Stage is saved by ordinal, so reordering the Stage constants changes how saved tables
		// load.
		output.putInt("Stage", this.stage.ordinal());
		output.putString("Family", this.family.id());
	}

	@Override
	public void preRemoveSideEffects(BlockPos pos, BlockState state) {
		this.dropContents();
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// Clients receive the same stage and family the server saves.
		return this.saveWithoutMetadata(registries);
	}

	public enum Stage {
		EMPTY,
		PAPER,
		INFUSED
	}
}
