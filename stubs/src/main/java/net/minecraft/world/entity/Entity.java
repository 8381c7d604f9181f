/*
 * Plain stand-in for the game's Entity: position, velocity, rotation (and the previous tick's),
 * passengers and vehicle, synched data, tick count, saving, and a move that stops at the floor
 * (solid below y = 0 and at any block with collision). No physics beyond that. Not the game's
 * code.
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    private final EntityType<?> type;
    private Level level;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double xo;
    public double yo;
    public double zo;
    public int tickCount;
    private boolean onGround;
    public boolean horizontalCollision;
    public double fallDistance;
    private boolean noGravity;
    private boolean removed;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    // Position and movement.

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public void setPos(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
    }

    public void setPos(Vec3 position) {
        this.position = position;
    }

    public void snapTo(double x, double y, double z) {
        setPos(x, y, z);
        setOldPosAndRot();
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        setYRot(yaw);
        setXRot(pitch);
        snapTo(x, y, z);
    }

    public void setOldPosAndRot() {
        xo = position.x;
        yo = position.y;
        zo = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void push(double x, double y, double z) {
        setDeltaMovement(deltaMovement.add(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(xRot, yRot);
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    public boolean isInWater() {
        // Looks at one block just above the feet, unlike the game, which tracks water touching the
        // whole box.
        return level.getBlockState(BlockPos.containing(getX(), getY() + 0.1, getZ())).is(Blocks.WATER);
    }

    /**
     * Adds the movement, except that the box stops on the floor (setting onGround) and a step
     * into a solid block sideways is refused (setting horizontalCollision).
     */
    public void move(MoverType type, Vec3 movement) {
        AABB box = getBoundingBox();
        AABB sideways = box.move(new Vec3(movement.x, 0.0, movement.z));
        horizontalCollision = (movement.x != 0.0 || movement.z != 0.0) && !level.noCollision(this, sideways);
        Vec3 horizontal = horizontalCollision ? Vec3.ZERO : new Vec3(movement.x, 0.0, movement.z);
        double dy = movement.y;
        if (dy < 0.0) {
            double floor = level.floorBelow(box.move(horizontal), getY());
            if (getY() + dy <= floor) {
                dy = floor - getY();
            }
        }
        setPos(position.add(horizontal.x, dy, horizontal.z));
        onGround = movement.y <= 0.0 && level.floorBelow(getBoundingBox(), getY()) >= getY() - 1.0E-6;
        // Fall distance is only ever reset here; the game's move also adds to it while the entity
        // drops.
        if (onGround && fallDistance > 0) {
            fallDistance = 0.0;
        }
    }

    // Ticking.

    public void tick() {
        // Fire here only counts down and burns once a second; the game also checks fire immunity
        // and puts the fire out in water.
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && level instanceof ServerLevel serverLevel) {
                hurtServer(serverLevel, serverLevel.damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    /** What the level runs for a passenger: its own tick, then its vehicle places it. */
    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) {
            vehicle.positionRider(this);
        }
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /** The pre-1.21.2 entry point: forwards to hurtServer on a server level. */
    public boolean hurt(DamageSource source, float amount) {
        return level instanceof ServerLevel serverLevel && hurtServer(serverLevel, source, amount);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        if (!removed) {
            removed = true;
            ejectPassengers();
            stopRiding();
            level.report("entity removed: " + this);
        }
    }

    /**
     * Unlike the game, which returns null for an empty stack and gives the drop a pickup delay,
     * this spawns any stack with no delay.
     */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    // Input and interaction.

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        return InteractionResult.PASS;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isInvisible() {
        // Always false here; the game reads the invisible flag from its synched data.
        return false;
    }

    // Riding.

    public boolean startRiding(Entity vehicle) {
        // Refuses while already riding, where the game first dismounts from the old vehicle and
        // then mounts the new one.
        if (vehicle == this || this.vehicle != null || !vehicle.canAddPassenger(this)) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        level.report(this + " starts riding " + vehicle);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            old.passengers.remove(this);
            vehicle = null;
            level.report(this + " stops riding " + old);
        }
    }

    public void ejectPassengers() {
        for (Entity passenger : List.copyOf(passengers)) {
            passenger.stopRiding();
        }
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public boolean hasPassenger(Entity passenger) {
        return passengers.contains(passenger);
    }

    public LivingEntity getControllingPassenger() {
        return null;
    }

    public final void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction moveFunction) {
        if (hasPassenger(passenger)) {
            // Puts the rider at the vehicle's own position, unlike the game, which offsets it to a
            // passenger attachment point.
            moveFunction.accept(passenger, getX(), getY(), getZ());
        }
    }

    // Saving.

    /** Writes the position, rotation and motion, then the entity's own data. */
    public CompoundTag saveWithoutId() {
        // Keys differ from the game's Pos, Motion and Rotation lists, and no UUID is written, so a
        // loaded entity keeps its new random one.
        CompoundTag tag = new CompoundTag();
        ValueOutput output = new ValueOutput(tag);
        output.putDouble("X", getX());
        output.putDouble("Y", getY());
        output.putDouble("Z", getZ());
        output.putDouble("Yaw", yRot);
        output.putDouble("Pitch", xRot);
        addAdditionalSaveData(output);
        return tag;
    }

    public void load(CompoundTag tag) {
        ValueInput input = new ValueInput(tag);
        snapTo(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0),
                (float) input.getDoubleOr("Yaw", 0), (float) input.getDoubleOr("Pitch", 0));
        readAdditionalSaveData(input);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s #%d", type, id);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
