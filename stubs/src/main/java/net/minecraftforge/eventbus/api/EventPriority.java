// Stand-in for Forge EventBus 6 (not served here): only what this project calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
