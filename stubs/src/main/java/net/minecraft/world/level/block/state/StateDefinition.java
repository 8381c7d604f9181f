/*
 * Plain stand-in for the game's StateDefinition: the properties a block declares, and its first
 * state with every property at its first value. Not the game's code.
 */
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> property : properties) {
                values.put(property, property.getPossibleValues().get(0));
            }
            return new StateDefinition<>(factory.create(owner, values));
        }
    }
}
