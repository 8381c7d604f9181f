/*
 * Runs a bench that builds a broom over several right-clicks on the server. The stage moves from
 * EMPTY to HANDLE with wood and to COMPLETE with hay, after which catalysts may set a family and
 * an upgrade. interact is the single entry point. Each successful branch takes one item, changes
 * stage, family or upgraded, plays particles and a sound, shows an overlay message, then calls
 * sync so saved and client state follow. Finishing with an empty hand resets the bench and
 * schedules launchCompletedBroom four ticks later with the captured variant.
 */
package com.ellarel.magicbrooms.block.entity;

import com.ellarel.magicbrooms.content.BroomFamily;
import com.ellarel.magicbrooms.content.BroomVariant;
import com.ellarel.magicbrooms.entity.BroomEntity;
import com.ellarel.magicbrooms.registry.ModBlockEntities;
import com.ellarel.magicbrooms.registry.ModEntities;
import com.ellarel.magicbrooms.registry.ModParticles;
import com.ellarel.magicbrooms.util.TickScheduler;

import java.util.EnumMap;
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class BroomWorkbenchBlockEntity extends BlockEntity {
	/**
	 * Family catalysts are read only while the broom is plain MAGIC and not upgraded, so a broom
	 * takes at most one family. MAGIC has no entry here.
	 */
	private static final Map<Item, BroomFamily> FAMILY_CATALYSTS = Map.of(
			Items.BLAZE_POWDER, BroomFamily.FIRE,
			Items.PACKED_ICE, BroomFamily.ICE,
			Items.AMETHYST_SHARD, BroomFamily.LIGHTNING,
			Items.CHORUS_FRUIT, BroomFamily.ENDER,
			Items.MOSS_BLOCK, BroomFamily.GROVE,
			Items.PRISMARINE_SHARD, BroomFamily.TIDE
	);
	/**
	 * The switch in infusion has no default, so these seven keys are every BroomFamily constant,
	 * and the lookup in interact always finds an item.
	 */
	private static final EnumMap<BroomFamily, Item> UPGRADE_CATALYSTS = new EnumMap<>(BroomFamily.class);

	static {
		UPGRADE_CATALYSTS.put(BroomFamily.MAGIC, Items.DIAMOND);
		UPGRADE_CATALYSTS.put(BroomFamily.FIRE, Items.BLAZE_ROD);
		UPGRADE_CATALYSTS.put(BroomFamily.ICE, Items.BLUE_ICE);
		UPGRADE_CATALYSTS.put(BroomFamily.LIGHTNING, Items.COPPER_INGOT);
		UPGRADE_CATALYSTS.put(BroomFamily.ENDER, Items.END_ROD);
		UPGRADE_CATALYSTS.put(BroomFamily.GROVE, Items.EMERALD);
		UPGRADE_CATALYSTS.put(BroomFamily.TIDE, Items.HEART_OF_THE_SEA);
	}

	/**
	 * family and upgraded only matter at COMPLETE. Both are reset to MAGIC and false when bristles
	 * are added and when a broom is finished.
	 */
	private Stage stage = Stage.EMPTY;
	private BroomFamily family = BroomFamily.MAGIC;
	private boolean upgraded;

	public BroomWorkbenchBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.BROOM_WORKBENCH, pos, state);
	}

	public Stage stage() {
		return this.stage;
	}

	public BroomFamily family() {
		return this.family;
	}

	public boolean upgraded() {
		return this.upgraded;
	}

	/**
	 * Only a ServerPlayer on a server level is handled. Branches are tried in order and each makes
	 * at most one change: wood, then hay, then on a finished broom an empty hand completes it, a
	 * family catalyst infuses it, or the family's upgrade item upgrades it. A wrong item only
	 * shows a hint and takes nothing.
	 */
	public void interact(Player player, ItemStack held) {
		if (!(this.level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
			return;
		}
		if (this.stage == Stage.EMPTY) {
			if (!this.isWood(held)) {
				this.message(player, "brooms.workbench.need_wood");
				return;
			}
			this.consume(player, held);
			this.stage = Stage.HANDLE;
			this.smoke(serverLevel, ModParticles.BEDROCK_CAMPFIRE_SMOKE);
			this.sound(SoundEvents.WOOD_PLACE, 0.85F, 0.82F);
			this.message(player, "brooms.workbench.handle_added");
			this.sync();
			return;
		}
		if (this.stage == Stage.HANDLE) {
			if (!held.is(Items.HAY_BLOCK)) {
				this.message(player, "brooms.workbench.need_hay");
				return;
			}
			this.consume(player, held);
			this.stage = Stage.COMPLETE;
			this.family = BroomFamily.MAGIC;
			this.upgraded = false;
			this.smoke(serverLevel, ModParticles.BEDROCK_BASIC_SMOKE);
			this.sound(SoundEvents.GRASS_PLACE, 0.9F, 0.72F);
			this.message(player, "brooms.workbench.bristles_added");
			this.sync();
			return;
		}
		if (held.isEmpty()) {
			// The variant is captured before the fields are reset, because the pitch below and the
			// delayed launch need the finished values. For example, an upgraded broom gives pitch
			// 1.25.
			BroomVariant completed = BroomVariant.of(this.family, this.upgraded);
			this.stage = Stage.EMPTY;
			this.family = BroomFamily.MAGIC;
			this.upgraded = false;
			this.smoke(serverLevel, ModParticles.BEDROCK_CAMPFIRE_SMOKE);
			this.infusion(serverLevel, completed.family());
			this.sound(SoundEvents.PLAYER_LEVELUP, 0.65F, completed.upgraded() ? 1.25F : 1.05F);
			this.message(player, "brooms.workbench.completed");
			this.sync();
			// The finished broom flies off the bench a few ticks later
			TickScheduler.schedule(4, () -> this.launchCompletedBroom(serverPlayer, completed));
			return;
		}
		// If the broom is already infused or upgraded, a family catalyst falls through to the
		// upgrade check and ends at the hint message.
		if (this.family == BroomFamily.MAGIC && !this.upgraded) {
			BroomFamily infusedFamily = FAMILY_CATALYSTS.get(held.getItem());
			if (infusedFamily != null) {
				this.consume(player, held);
				this.family = infusedFamily;
				this.infusion(serverLevel, this.family);
				this.sound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.9F, 0.72F);
				this.message(player, "brooms.workbench.infused");
				this.sync();
				return;
			}
		}
		// The required item follows the current family, so infusing first changes it: a plain
		// broom needs a diamond, a FIRE broom a blaze rod.
		if (!this.upgraded && held.is(UPGRADE_CATALYSTS.get(this.family))) {
			this.consume(player, held);
			this.upgraded = true;
			this.infusion(serverLevel, this.family);
			this.smoke(serverLevel, ModParticles.BEDROCK_CRITICAL);
			this.sound(SoundEvents.ANVIL_USE, 0.75F, 1.3F);
			this.message(player, "brooms.workbench.upgraded");
			this.sync();
			return;
		}
		this.message(player, this.upgraded ? "brooms.workbench.ready" : "brooms.workbench.catalyst_or_finish");
	}

	/**
	 * This runs after the bench was reset, so it relies only on the captured variant and the
	 * position. It stops if the level is no longer a server level or the entity can't be created.
	 * The broom is placed 1.22 blocks above the base centre and added to the world before its
	 * flight starts.
	 */
	private void launchCompletedBroom(ServerPlayer player, BroomVariant completed) {
		if (!(this.level instanceof ServerLevel serverLevel)) {
			return;
		}
		BroomEntity preview = ModEntities.BROOM.create(serverLevel, EntitySpawnReason.TRIGGERED);
		if (preview == null) {
			return;
		}
		Vec3 start = Vec3.atLowerCornerOf(this.worldPosition).add(0.5, 1.22, 0.5);
		preview.setVariant(completed);
		preview.snapTo(start.x, start.y, start.z, 0.0F, 0.0F);
		serverLevel.addFreshEntity(preview);
		preview.startAssemblyFlight(player, start);
		this.sound(SoundEvents.ENDER_DRAGON_FLAP, 0.45F, completed.upgraded() ? 1.45F : 1.7F);
	}

	private boolean isWood(ItemStack stack) {
		return stack.is(ItemTags.PLANKS)
				|| stack.is(ItemTags.LOGS)
				|| stack.is(Items.BAMBOO_BLOCK)
				|| stack.is(Items.STRIPPED_BAMBOO_BLOCK);
	}

	/**
	 * Creative (instabuild) players keep the item; otherwise exactly one is removed from the held
	 * stack.
	 */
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
	 * Draws seven particles evenly round a 0.28 circle, 0.9 blocks up, with each raised 0.12 times
	 * index % 3. For example, index 4 sits 4/7 of a turn round and 0.12 higher.
	 */
	private void smoke(ServerLevel serverLevel, ParticleOptions particle) {
		Vec3 center = Vec3.atLowerCornerOf(this.worldPosition).add(0.5, 0.9, 0.5);
		for (int index = 0; index < 7; index++) {
			double angle = (index / 7.0) * Math.PI * 2.0;
			serverLevel.sendParticles(
					particle,
					center.x + Math.cos(angle) * 0.28,
					center.y + (index % 3) * 0.12,
					center.z + Math.sin(angle) * 0.28,
					1,
					0.03,
					0.03,
					0.03,
					0.01
			);
		}
	}

	/**
	 * Draws a 14-point spiral from 1.0 up: each point turns 0.9 radians and rises 0.035, and its
	 * radius cycles 0.22 to 0.46 by index % 4. For example, index 5 has radius 0.30 at height
	 * 1.175.
	 */
	private void infusion(ServerLevel serverLevel, BroomFamily infusedFamily) {
		ParticleOptions particle = switch (infusedFamily) {
			case FIRE -> ModParticles.BEDROCK_FLAME;
			case ICE -> ModParticles.BEDROCK_SNOWFLAKE;
			case LIGHTNING -> ModParticles.BEDROCK_ELECTRIC_SPARK;
			case ENDER -> ModParticles.BEDROCK_DRAGON_BREATH;
			case GROVE -> ModParticles.GROVE_SEED;
			case TIDE -> ModParticles.TIDE_FOAM;
			case MAGIC -> ModParticles.BEDROCK_ENCHANT;
		};
		Vec3 center = Vec3.atLowerCornerOf(this.worldPosition).add(0.5, 1.0, 0.5);
		for (int index = 0; index < 14; index++) {
			double angle = index * 0.9;
			double radius = 0.22 + (index % 4) * 0.08;
			serverLevel.sendParticles(
					particle,
					center.x + Math.cos(angle) * radius,
					center.y + index * 0.035,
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
	 * Marks the entity dirty for saving, then sends a block update with flags 3 and identical
	 * states, so clients get the new data while the block itself is unchanged.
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
		// Missing keys load as a plain, empty bench.
		this.family = BroomFamily.byId(input.getStringOr("Family", BroomFamily.MAGIC.id()));
		this.upgraded = input.getBooleanOr("Upgraded", false);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// Stage is saved by ordinal, so reordering the Stage constants would change how saved
		// benches load.
		output.putInt("Stage", this.stage.ordinal());
		output.putString("Family", this.family.id());
		output.putBoolean("Upgraded", this.upgraded);
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		// The client copy receives the same stage, family and upgraded values the server saves.
		return this.saveWithoutMetadata(registries);
	}

	public enum Stage {
		EMPTY,
		HANDLE,
		COMPLETE
	}
}
