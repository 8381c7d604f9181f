/*
 * Plain stand-in for the game's Language: reads assets/<namespace>/lang/en_us.json from the
 * classpath for each namespace registered so far. Not the game's code.
 */
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Language {
    private static Language instance;

    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Reads the language files once, straight from the classpath, for the namespaces that have
     * items or blocks registered at the first call; the game's client reloads its language from
     * resource packs and the chosen locale.
     */
    private static Language load() {
        Language language = new Language();
        Set<String> namespaces = new TreeSet<>();
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            namespaces.add(id.getNamespace());
        }
        for (Identifier id : BuiltInRegistries.BLOCK.keySet()) {
            namespaces.add(id.getNamespace());
        }
        for (String namespace : namespaces) {
            try {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            language.entries.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Unable to read language for " + namespace, exception);
            }
        }
        return language;
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    /** Fills %s (and %1$s) placeholders; a missing key is shown as the key itself. */
    public String format(String key, Object... args) {
        String pattern = entries.getOrDefault(key, key);
        try {
            return String.format(pattern, args);
        } catch (RuntimeException exception) {
            return pattern;
        }
    }
}
