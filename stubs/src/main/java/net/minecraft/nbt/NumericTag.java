// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** Byte, short, int, long, float and double tags, each one value. */
public abstract class NumericTag implements Tag {
    public abstract Number m_8103_();

    public int m_7047_() {
        return m_8103_().intValue();
    }

    public long m_7046_() {
        return m_8103_().longValue();
    }

    public float m_7057_() {
        return m_8103_().floatValue();
    }

    public double m_7061_() {
        return m_8103_().doubleValue();
    }

    public byte m_7063_() {
        return m_8103_().byteValue();
    }

    public short m_7053_() {
        return m_8103_().shortValue();
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        // Gives the bare number, such as 5 for a byte tag; Minecraft's string form adds the type
        // suffix, giving 5b.
        return m_8103_().toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (m_7060_()) {
            case 1 -> out.writeByte(m_7063_());
            case 2 -> out.writeShort(m_7053_());
            case 3 -> out.writeInt(m_7047_());
            case 4 -> out.writeLong(m_7046_());
            case 5 -> out.writeFloat(m_7057_());
            default -> out.writeDouble(m_7061_());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && other.m_7060_() == m_7060_() && other.m_8103_().equals(m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
