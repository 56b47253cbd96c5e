// Stand-in for Forge's LazyOptional: a capability that may be absent.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;

public record LazyOptional<T>(T value) {
    public Optional<T> resolve() { return Optional.ofNullable(value); }

    public void ifPresent(Consumer<? super T> action) { resolve().ifPresent(action); }
}
