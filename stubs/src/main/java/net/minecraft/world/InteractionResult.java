/*
 * Plain stand-in for the game's InteractionResult: success kinds that consume the action, and
 * fail, pass and try-with-empty-hand that do not. Not the game's code.
 */
package net.minecraft.world;

public interface InteractionResult {
    Success SUCCESS = new Success("SUCCESS");
    Success SUCCESS_SERVER = new Success("SUCCESS_SERVER");
    Success CONSUME = new Success("CONSUME");
    InteractionResult FAIL = new Other("FAIL");
    InteractionResult PASS = new Other("PASS");
    InteractionResult TRY_WITH_EMPTY_HAND = new Other("TRY_WITH_EMPTY_HAND");

    default boolean consumesAction() {
        return this instanceof Success;
    }

    record Success(String name) implements InteractionResult {
        /** The same success, reported for a click with no item. */
        public Success withoutItem() {
            return name.endsWith("without item") ? this : new Success(name + " without item");
        }

        @Override
        public String toString() {
            return name;
        }
    }

    record Other(String name) implements InteractionResult {
        @Override
        public String toString() {
            return name;
        }
    }
}
