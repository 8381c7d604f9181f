/*
 * Plain stand-in for the game's Level: holds blocks, block entities and entities, places and
 * removes blocks as the game does (block entities made, dropped contents through
 * preRemoveSideEffects), and reports what players would see or hear through report(). Not the
 * game's code.
 */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    /** Where every level reports what players would see or hear; the console prints it. */
    public static Consumer<String> reporter = System.out::println;

    private final boolean clientSide;
    private final RandomSource random = RandomSource.create(1234L);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public void report(String line) {
        reporter.accept(line);
    }

    // Blocks.

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public List<BlockEntity> blockEntities() {
        return List.copyOf(blockEntities.values());
    }

    /**
     * Sets a block; a block entity of a replaced block first runs preRemoveSideEffects, and an
     * entity block gets its new block entity.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && !old.is(state.getBlock())) {
            oldEntity.preRemoveSideEffects(pos, old);
            blockEntities.remove(pos);
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && !old.is(state.getBlock())) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        BlockEntity current = blockEntities.get(pos);
        if (current != null) {
            current.setBlockState(state);
        }
        report("block " + pos + " set to " + state + (old.isAir() ? "" : " (was " + old + ")"));
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Puts a loaded block entity in place of the current one, as reloading a chunk does. */
    public void replaceBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** Reports the update tag the block entity sends with a block update. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = blockEntities.get(pos);
        String data = blockEntity != null && blockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet
                ? " " + packet.getTag() : "";
        report("block update " + pos + data);
    }

    /** True when the box overlaps no solid block and does not reach below the floor at y = 0. */
    public boolean noCollision(Entity entity, AABB box) {
        if (box.minY() < 0.0) {
            return false;
        }
        for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
            for (int y = (int) Math.floor(box.minY()); y < Math.ceil(box.maxY()); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB shape : getBlockState(pos).getCollisionShape(this, pos).boxes()) {
                        if (shape.move(net.minecraft.world.phys.Vec3.atLowerCornerOf(pos)).intersects(box)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public boolean noCollision(Entity entity) {
        return noCollision(entity, entity.getBoundingBox());
    }

    /** The height of the floor under the box: 0, or the top of the highest solid block below y. */
    public double floorBelow(AABB box, double y) {
        double floor = 0.0;
        for (int x = (int) Math.floor(box.minX()); x < Math.ceil(box.maxX()); x++) {
            for (int z = (int) Math.floor(box.minZ()); z < Math.ceil(box.maxZ()); z++) {
                for (int by = (int) Math.floor(y + 1.0E-6) - 1; by >= 0 && by + 1 > floor; by--) {
                    if (getBlockState(new BlockPos(x, by, z)).hasCollision()) {
                        floor = Math.max(floor, by + 1);
                        break;
                    }
                }
            }
        }
        return floor;
    }

    // Entities.

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        report("entity added: " + entity + " at " + entity.position());
        return true;
    }

    /** Puts a loaded entity in place of the old one, as reloading a chunk does. */
    public void replaceEntity(Entity old, Entity loaded) {
        old.ejectPassengers();
        loaded.setLevel(this);
        entities.set(entities.indexOf(old), loaded);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id && !entity.isRemoved()) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(area)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // Sounds.

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
        report(String.format(Locale.ROOT, "sound %s at (%.2f, %.2f, %.2f) %s volume %.2f pitch %.2f", sound, x, y, z,
                source.name().toLowerCase(Locale.ROOT), volume, pitch));
    }
}
