/*
 * Plain stand-in for Fabric Loader's ClientModInitializer: a mod's client entry point. Not
 * Fabric's code.
 */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
