/*
 * Plain stand-in for the game's ServerLevel: the server side of the one shared world. It ticks
 * entities in the game's order and the block entity tickers, hands particles it sends to the
 * client, and counts them for the report. Not the game's code.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();
    private final Map<String, Integer> particlesSent = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level() == this && filter.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    /**
     * Sends count particles spread by a gaussian offset of (xDist, yDist, zDist), each moving at a
     * gaussian speed; count 0 sends one particle moving along (xDist, yDist, zDist) times speed.
     */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        particlesSent.merge(options.getType().toString(), Math.max(1, count), Integer::sum);
        var client = Minecraft.getInstance().level;
        if (client != null) {
            if (count == 0) {
                client.addParticle(options, x, y, z, xDist * speed, yDist * speed, zDist * speed);
            }
            for (int index = 0; index < count; index++) {
                client.addParticle(options,
                        x + getRandom().nextGaussian() * xDist, y + getRandom().nextGaussian() * yDist,
                        z + getRandom().nextGaussian() * zDist,
                        getRandom().nextGaussian() * speed, getRandom().nextGaussian() * speed,
                        getRandom().nextGaussian() * speed);
            }
        }
        return Math.max(1, count);
    }

    /** Reports the particles sent since the last call, a count per type, and forgets them. */
    public void reportParticlesSent() {
        if (!particlesSent.isEmpty()) {
            StringBuilder line = new StringBuilder("particles sent:");
            particlesSent.forEach((type, count) -> line.append(' ').append(type).append(" x").append(count));
            particlesSent.clear();
            report(line.toString());
        }
    }

    /** Entities (with their passengers after them), then the block entity tickers. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && !entity.isPassenger()) {
                tickEntity(entity);
            }
        }
        entities.removeIf(Entity::isRemoved);
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (blockEntity.getLevel() == this && state.getBlock() instanceof EntityBlock block) {
                tickBlockEntity(block, blockEntity);
            }
        }
    }

    private void tickEntity(Entity entity) {
        entity.setOldPosAndRot();
        entity.tickCount++;
        entity.tick();
        for (Entity passenger : entity.getPassengers()) {
            if (!passenger.isRemoved() && passenger.getVehicle() == entity) {
                passenger.setOldPosAndRot();
                passenger.tickCount++;
                passenger.rideTick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, T blockEntity) {
        BlockEntityTicker<T> ticker = block.getTicker(this, blockEntity.getBlockState(),
                (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
        }
    }
}
