/*
 * Plain stand-in for the game's Component: a translatable text that getString() resolves
 * through the loaded language. Not the game's code.
 */
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public record Component(String key, Object[] args) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        return Language.getInstance().format(key, args);
    }

    @Override
    public String toString() {
        return key + Arrays.toString(args);
    }
}
