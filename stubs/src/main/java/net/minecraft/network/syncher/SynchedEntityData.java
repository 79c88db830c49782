// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/** The values an entity shares with the client; a change is marked dirty until it has been sent. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** Ids continue from the highest one the superclasses took. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(clazz)) {
            id = ID_POOL.get(clazz) + 1;
        } else {
            int base = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (ID_POOL.containsKey(c)) {
                    base = ID_POOL.get(c) + 1;
                    break;
                }
            }
            id = base;
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        ID_POOL.put(clazz, id);
        return serializer.m_135021_(id);
    }

    /**
     * Only duplicate ids are rejected here; Minecraft also rejects ids above 254 and serializers
     * that are not registered with EntityDataSerializers.
     */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        }
        items.put(key.m_135015_(), new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> item = (DataItem<T>) items.get(key.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data value " + key.m_135015_() + " for " + entity.getClass().getName());
        }
        return item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return item(key).value;
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!java.util.Objects.equals(item.value, value)) {
            item.value = value;
            item.dirty = true;
            dirty = true;
            entity.m_7350_(key);
        }
    }

    /**
     * Nothing here ever clears this flag; in Minecraft, packing the dirty values for sending
     * resets it and each value's own flag.
     */
    public boolean m_135352_() {
        return dirty;
    }

    /** Copies every value the other holds into this one, as the client receives them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        for (DataItem<?> source : other.items.values()) {
            DataItem target = items.get(source.key.m_135015_());
            if (target != null && !java.util.Objects.equals(target.value, source.value)) {
                target.value = ((EntityDataSerializer) source.key.m_135016_()).m_7020_(source.value);
                entity.m_7350_(target.key);
            }
        }
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> key;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> key, T value) {
            this.key = key;
            this.value = value;
        }
    }
}
