// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.syncher;

/** A kind of synced value; values are copied as they are, so a mutable one is copied by its copier. */
public interface EntityDataSerializer<T> {
    default T m_7020_(T value) {
        return value;
    }

    default EntityDataAccessor<T> m_135021_(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
