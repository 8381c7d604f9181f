/*
 * A fresh stand-in world for a test, started through the console as the program starts: the mod
 * is loaded once per run, each TestWorld gets its own world and player, and run returns what the
 * commands printed.
 */
package com.ellarel.magicbrooms;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ellarel.magicbrooms.entity.BroomEntity;

import net.fabricmc.loader.launch.Console;

public final class TestWorld {
    private final List<String> lines = new ArrayList<>();
    public final Console console = new Console(lines::add);

    /** Spawns a broom of the variant with the item, as a player would, and returns it. */
    public BroomEntity broom(String variant) {
        Matcher added = Pattern.compile("entity added: brooms:broom #(\\d+)").matcher(run("give brooms:" + variant, "useitem"));
        if (!added.find()) {
            throw new AssertionError("no broom spawned");
        }
        return (BroomEntity) console.level().getEntity(Integer.parseInt(added.group(1)));
    }

    /** Spawns a broom of the variant and mounts it. */
    public BroomEntity ride(String variant) {
        BroomEntity broom = broom(variant);
        run("interact " + broom.getId());
        return broom;
    }

    public String run(String... commands) {
        int from = lines.size();
        for (String command : commands) {
            console.run(command);
        }
        return String.join("\n", lines.subList(from, lines.size()));
    }
}
