/*
 * The stand-in host's start, in place of Fabric Loader and the game: finds every fabric.mod.json
 * on the classpath, runs its main and then its client entry points, prints what was registered
 * and the mixin classes it cannot apply (that needs Fabric Loader's class loader), then makes one
 * world with a floor at y = 0 and one player at the origin, and runs console commands read one a
 * line from standard input, printing what happens. Not the game's or Fabric's code.
 */
package net.fabricmc.loader.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Fabric Loader, nothing here checks a mod's depends or environment: every fabric.mod.json
 * the class loader finds is loaded, and its client entry points always run.
 */
public final class Console {
    private static final String USAGE = String.join("\n",
            "give <item> [count]", "creative on|off", "look <yaw> <pitch>", "place <block> <x> <y> <z>",
            "use <x> <y> <z> [<hx> <hy> <hz>]", "break <x> <y> <z>", "useitem", "interact <entity id>",
            "sneak on|off", "dismount", "keys <forward> <strafe> <jump> <sprint>", "spawn zombie <x> <y> <z>",
            "tick [n]", "render", "status", "reload");
    private static final List<String> LOADING = new ArrayList<>();
    private static boolean loaded;

    private Consumer<String> out;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final ServerPlayer player;
    private final Minecraft client;

    /** Loads the mods once per run (printing what they registered), then makes a new world. */
    public Console(Consumer<String> out) {
        this.out = out;
        Level.reporter = out;
        if (!loaded) {
            loaded = true;
            this.out = line -> {
                LOADING.add(line);
                out.accept(line);
            };
            loadMods();
            this.out = out;
        }
        server = new MinecraftServer();
        level = server.overworld();
        player = new ServerPlayer(level);
        player.snapTo(0.0, 0.0, 0.0, 0.0F, 0.0F);
        server.getPlayerList().add(player);
        level.addFreshEntity(player);
        client = new Minecraft();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client.level, player);
        out.accept("world ready: floor at y = 0, " + player + " at " + player.position());
    }

    public static void main(String[] args) throws IOException {
        Console console = new Console(System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            console.run(line);
        }
    }

    /** What loading the mods printed, once per run. */
    public static List<String> loadingReport() {
        return List.copyOf(LOADING);
    }

    public ServerLevel level() {
        return level;
    }

    public ServerPlayer player() {
        return player;
    }

    // Loading, as Fabric Loader does it.

    private void loadMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Console.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // A mod found twice on the classpath is loaded and run twice here, whereas
                    // Fabric Loader stops on a duplicate mod id.
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Unable to read fabric.mod.json", exception);
        }
        // The game's own content registers first, as its bootstrap does.
        for (String bootstrap : new String[] {"net.minecraft.world.item.Items", "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.entity.EntityTypes"}) {
            create(bootstrap, false);
        }
        List<String> namespaces = new ArrayList<>();
        for (JsonObject mod : mods) {
            namespaces.add(mod.get("id").getAsString());
            out.accept("mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
        }
        for (String side : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                for (String entrypoint : entrypoints(mod, side)) {
                    out.accept("running " + side + " entry point " + entrypoint);
                    // Only a plain class name with a public no-argument constructor works here;
                    // Fabric Loader also takes "class::field" and "class::method" values and the
                    // object form with an adapter.
                    Object instance = create(entrypoint, true);
                    if (instance instanceof ModInitializer main && side.equals("main")) {
                        main.onInitialize();
                    } else if (instance instanceof ClientModInitializer clientInit && side.equals("client")) {
                        clientInit.onInitializeClient();
                    } else {
                        throw new IllegalStateException(entrypoint + " is no " + side + " entry point");
                    }
                }
            }
        }
        printRegistrations(namespaces);
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    // getAsString throws on the object form of a mixin entry ({"config": ...,
                    // "environment": ...}), which Fabric Loader accepts.
                    printMixins(config.getAsString());
                }
            }
        }
    }

    private static List<String> entrypoints(JsonObject mod, String side) {
        List<String> names = new ArrayList<>();
        if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(side)) {
            // Each entry must be a string, so the object form that Fabric Loader accepts
            // ({"adapter": ..., "value": ...}) throws here.
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                names.add(entry.getAsString());
            }
        }
        return names;
    }

    private static Object create(String className, boolean instantiate) {
        try {
            Class<?> type = Class.forName(className, true, Console.class.getClassLoader());
            return instantiate ? type.getDeclaredConstructor().newInstance() : null;
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unable to load " + className, exception);
        }
    }

    private void printRegistrations(List<String> namespaces) {
        printRegistry("blocks", BuiltInRegistries.BLOCK, namespaces);
        printRegistry("items", BuiltInRegistries.ITEM, namespaces);
        printRegistry("block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, namespaces);
        printRegistry("particle types", BuiltInRegistries.PARTICLE_TYPE, namespaces);
        for (Identifier id : modKeys(BuiltInRegistries.ENTITY_TYPE, namespaces)) {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElseThrow();
            out.accept("entity type " + id + " (" + type.getWidth() + " x " + type.getHeight() + ")");
        }
        for (Identifier id : modKeys(BuiltInRegistries.CREATIVE_MODE_TAB, namespaces)) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(id).orElseThrow();
            List<String> items = new ArrayList<>();
            tab.getDisplayItems().forEach(stack -> items.add(String.valueOf(stack.getItem())));
            out.accept("creative tab " + id + " \"" + tab.getDisplayName().getString() + "\" lists " + items.size()
                    + ": " + String.join(", ", items));
        }
        PayloadTypeRegistry.serverboundPlay().registered().keySet().forEach(type -> out.accept("payload " + type.id()
                + (ServerPlayNetworking.receivers().containsKey(type) ? " with receiver" : " without receiver")));
        out.accept("renderers: " + net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.registered().size()
                + " entity, " + net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry.registered().size()
                + " block entity; particle providers: "
                + net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry.registered().size());
    }

    private <T> void printRegistry(String name, Registry<T> registry, List<String> namespaces) {
        List<Identifier> ids = modKeys(registry, namespaces);
        List<String> names = new ArrayList<>();
        ids.forEach(id -> names.add(id.getPath()));
        out.accept(ids.size() + " " + name + ": " + String.join(", ", names));
    }

    private static <T> List<Identifier> modKeys(Registry<T> registry, List<String> namespaces) {
        List<Identifier> ids = new ArrayList<>();
        for (Identifier id : registry.keySet()) {
            if (namespaces.contains(id.getNamespace())) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void printMixins(String config) {
        URL url = Console.class.getClassLoader().getResource(config);
        if (url == null) {
            out.accept("mixin config " + config + " not found");
            return;
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            for (String section : new String[] {"mixins", "client", "server"}) {
                if (json.has(section)) {
                    for (JsonElement mixin : json.getAsJsonArray(section)) {
                        String name = pkg + "." + mixin.getAsString();
                        boolean present = Console.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null;
                        out.accept("mixin " + name + " (" + section + ") not applied: the stand-in has no mixin class loader"
                                + (present ? "" : "; class missing"));
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Unable to read " + config, exception);
        }
    }

    // Commands.

    /** Runs one command line; an unknown or malformed one prints a short error and changes nothing. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        out.accept("> " + line.trim());
        try {
            command(words);
        } catch (IllegalArgumentException exception) {
            out.accept("error: " + exception.getMessage());
        }
        level.reportParticlesSent();
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "give" -> {
                arguments(words, 2, 3, "give <item> [count]");
                Item item = BuiltInRegistries.ITEM.getOptional(Identifier.parse(words[1]))
                        .orElseThrow(() -> new IllegalArgumentException("unknown item " + words[1]));
                int count = words.length > 2 ? integer(words[2]) : 1;
                player.getInventory().setItem(0, new ItemStack(item, count));
                out.accept("main hand: " + player.getInventory().getSelectedItem());
            }
            case "creative" -> {
                player.getAbilities().instabuild = onOff(words, "creative on|off");
                out.accept("creative " + (player.getAbilities().instabuild ? "on" : "off"));
            }
            case "look" -> {
                arguments(words, 3, 3, "look <yaw> <pitch>");
                player.setYRot((float) number(words[1]));
                player.setXRot((float) number(words[2]));
                out.accept("looking yaw " + player.getYRot() + " pitch " + player.getXRot());
            }
            case "place" -> {
                arguments(words, 5, 5, "place <block> <x> <y> <z>");
                Block block = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(words[1]))
                        .orElseThrow(() -> new IllegalArgumentException("unknown block " + words[1]));
                BlockPos pos = pos(words, 2);
                BlockState state = block.getStateForPlacement(new BlockPlaceContext(level, player, pos));
                level.setBlock(pos, state, 3);
            }
            case "use" -> use(words);
            case "break" -> {
                arguments(words, 4, 4, "break <x> <y> <z>");
                BlockPos pos = pos(words, 1);
                if (level.getBlockState(pos).isAir()) {
                    throw new IllegalArgumentException("no block at " + pos);
                }
                level.removeBlock(pos, false);
            }
            case "useitem" -> {
                ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
                Item used = stack.getItem();
                InteractionResult result = used.use(level, player, InteractionHand.MAIN_HAND);
                out.accept("use " + used + ": " + result + ", main hand now " + player.getInventory().getSelectedItem());
            }
            case "interact" -> {
                arguments(words, 2, 2, "interact <entity id>");
                Entity target = level.getEntity(integer(words[1]));
                if (target == null) {
                    throw new IllegalArgumentException("no entity #" + words[1]);
                }
                out.accept("interact " + target + ": " + target.interact(player, InteractionHand.MAIN_HAND, target.position()));
            }
            case "sneak" -> {
                player.setShiftKeyDown(onOff(words, "sneak on|off"));
                out.accept("sneak " + (player.isShiftKeyDown() ? "on" : "off"));
            }
            case "dismount" -> {
                if (player.getVehicle() == null) {
                    throw new IllegalArgumentException("not riding");
                }
                player.stopRiding();
            }
            case "keys" -> {
                arguments(words, 5, 5, "keys <forward> <strafe> <jump> <sprint>");
                float forward = (float) number(words[1]);
                float strafe = (float) number(words[2]);
                boolean jump = bool(words[3]);
                boolean sprint = bool(words[4]);
                // The game's move vector has left as +x; strafe here is right as +.
                client.player.input.setMoveVector(new Vec2(-strafe, forward));
                client.player.input.keyPresses = new Input(forward > 0, forward < 0, strafe < 0, strafe > 0, jump, false, sprint);
                client.options.keySprint.setDown(sprint);
                out.accept("keys forward " + forward + " strafe " + strafe + " jump " + jump + " sprint " + sprint);
            }
            case "spawn" -> {
                arguments(words, 5, 5, "spawn zombie <x> <y> <z>");
                if (!words[1].equals("zombie")) {
                    throw new IllegalArgumentException("only zombies can be spawned");
                }
                LivingEntity zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
                zombie.snapTo(number(words[2]), number(words[3]), number(words[4]));
                level.addFreshEntity(zombie);
            }
            case "tick" -> {
                arguments(words, 1, 2, "tick [n]");
                int count = words.length > 1 ? integer(words[1]) : 1;
                for (int index = 0; index < count; index++) {
                    tick();
                }
                out.accept("ticked " + count);
            }
            case "render" -> net.minecraft.client.renderer.LevelRenderer.renderLevel(level, out);
            case "status" -> status();
            case "reload" -> reload();
            case "help" -> out.accept(USAGE);
            default -> throw new IllegalArgumentException("unknown command '" + words[0] + "' (help lists them)");
        }
    }

    /** One game tick: the client tick, the server tick, then the client's particles. */
    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
        server.tickServer();
        client.particleEngine.tick();
    }

    private void use(String[] words) {
        if (words.length != 4 && words.length != 7) {
            throw new IllegalArgumentException("usage: use <x> <y> <z> [<hx> <hy> <hz>]");
        }
        BlockPos pos = pos(words, 1);
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) {
            throw new IllegalArgumentException("no block at " + pos);
        }
        Vec3 hitPoint = words.length == 7 ? new Vec3(number(words[4]), number(words[5]), number(words[6])) : pos.getCenter();
        BlockHitResult hit = new BlockHitResult(hitPoint, Direction.UP, pos, false);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        InteractionResult result = InteractionResult.TRY_WITH_EMPTY_HAND;
        if (!stack.isEmpty()) {
            result = state.useItemOn(stack, level, player, InteractionHand.MAIN_HAND, hit);
        }
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            result = state.useWithoutItem(level, player, hit);
        }
        out.accept("use " + state + ": " + result + ", main hand now " + player.getInventory().getSelectedItem());
    }

    private void status() {
        out.accept(String.format(Locale.ROOT, "player %s at %s yaw %.1f pitch %.1f health %.1f%s%s", player,
                player.position(), player.getYRot(), player.getXRot(), player.getHealth(),
                player.getAbilities().instabuild ? " creative" : "",
                player.getVehicle() == null ? "" : " riding " + player.getVehicle()));
        out.accept("main hand: " + player.getInventory().getSelectedItem());
        List<String> inventory = new ArrayList<>();
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) {
                inventory.add(slot + ": " + player.getInventory().getItem(slot));
            }
        }
        out.accept("inventory: " + (inventory.isEmpty() ? "empty" : String.join(", ", inventory)));
        out.accept("effects: " + player.getActiveEffects());
        for (Entity entity : level.getEntities()) {
            if (entity != player && !entity.isRemoved()) {
                out.accept(String.format(Locale.ROOT, "entity %s at %s velocity %s yaw %.1f pitch %.1f%s%s%s %s", entity,
                        entity.position(), entity.getDeltaMovement(), entity.getYRot(), entity.getXRot(),
                        entity.onGround() ? " on ground" : "",
                        entity instanceof LivingEntity living ? String.format(Locale.ROOT, " health %.1f", living.getHealth()) : "",
                        entity.isOnFire() ? " on fire" : "", entity.saveWithoutId()));
                if (entity instanceof LivingEntity living && !living.getActiveEffects().isEmpty()) {
                    out.accept("  effects: " + living.getActiveEffects());
                }
            }
        }
        for (BlockEntity blockEntity : level.blockEntities()) {
            out.accept("block entity " + blockEntity + " " + blockEntity.getBlockState() + " "
                    + blockEntity.saveWithoutMetadata(level.registryAccess()));
        }
        client.particleEngine.report(out);
    }

    /** Saves every block entity and entity and loads each into a new instance. */
    private void reload() {
        for (BlockEntity old : level.blockEntities()) {
            var tag = old.saveWithoutMetadata(level.registryAccess());
            BlockEntity loaded = old.getType().create(old.getBlockPos(), old.getBlockState());
            loaded.loadWithComponents(new ValueInput(tag));
            level.replaceBlockEntity(loaded);
            out.accept("reloaded " + loaded + " " + loaded.saveWithoutMetadata(level.registryAccess()));
        }
        for (Entity old : level.getEntities()) {
            if (old == player || old.isRemoved()) {
                continue;
            }
            var tag = old.saveWithoutId();
            Entity loaded = old.getType().create(level, EntitySpawnReason.LOAD);
            loaded.load(tag);
            List<Entity> riders = old.getPassengers();
            level.replaceEntity(old, loaded);
            riders.forEach(rider -> rider.startRiding(loaded));
            out.accept("reloaded " + loaded + " " + loaded.saveWithoutId());
        }
    }

    // Argument parsing.

    private static void arguments(String[] words, int min, int max, String usage) {
        if (words.length < min || words.length > max) {
            throw new IllegalArgumentException("usage: " + usage);
        }
    }

    private static boolean onOff(String[] words, String usage) {
        arguments(words, 2, 2, usage);
        if (!words[1].equals("on") && !words[1].equals("off")) {
            throw new IllegalArgumentException("usage: " + usage);
        }
        return words[1].equals("on");
    }

    private static boolean bool(String word) {
        if (!word.equals("true") && !word.equals("false")) {
            throw new IllegalArgumentException("expected true or false, got " + word);
        }
        return word.equals("true");
    }

    private static double number(String word) {
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("not a number: " + word);
        }
    }

    private static int integer(String word) {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException exception) {
            throw new IllegalArgumentException("not a whole number: " + word);
        }
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(integer(words[from]), integer(words[from + 1]), integer(words[from + 2]));
    }
}
