// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() {
        return name;
    }

    public Class<T> m_61709_() {
        return clazz;
    }

    public abstract Collection<T> m_6908_();

    /** How a value is written in block-state text and in saves: its name in lower case. */
    public String getName(Comparable<?> value) {
        return value.toString().toLowerCase(java.util.Locale.ROOT);
    }

    /** The value written under that name, if the property has one. */
    public java.util.Optional<T> getValue(String name) {
        return m_6908_().stream().filter(value -> getName(value).equals(name)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
