// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    private DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class);
        this.values = values;
    }

    public static DirectionProperty create(String name, Predicate<Direction> allowed) {
        return new DirectionProperty(name, Arrays.stream(Direction.values()).filter(allowed).toList());
    }

    @Override
    public Collection<Direction> m_6908_() {
        return values;
    }
}
