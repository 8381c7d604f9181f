/*
 * Plain stand-in for the game's ResourceManager: reads assets/<namespace>/<path> from the
 * classpath. Not the game's code.
 */
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /**
     * Reads straight from the classpath under assets/, unlike the game, which looks resources up
     * through its loaded resource packs.
     */
    ResourceManager CLASSPATH = location -> {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream stream = ResourceManager.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            throw new FileNotFoundException(location.toString());
        }
        return stream;
    };

    InputStream open(Identifier location) throws IOException;

    default BufferedReader openAsReader(Identifier location) throws IOException {
        return new BufferedReader(new InputStreamReader(open(location), StandardCharsets.UTF_8));
    }
}
