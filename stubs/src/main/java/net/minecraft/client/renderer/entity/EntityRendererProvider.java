/* Plain stand-in for the game's EntityRendererProvider: makes an entity renderer from a context. Not the game's code. */
package net.minecraft.client.renderer.entity;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final ResourceManager resourceManager;

        public Context(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager getResourceManager() {
            return resourceManager;
        }
    }
}
