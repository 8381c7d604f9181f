/*
 * Plain stand-in for Fabric Loader's ModInitializer: a mod's main entry point. Not Fabric's code.
 */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
