// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

/** Ints a block entity shows through its menu, e.g. a brewing stand's brew time and fuel. */
public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);

    int m_6499_();
}
