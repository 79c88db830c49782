// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.event;

/** Marks the events that go to a mod's own bus. */
public interface IModBusEvent {}
