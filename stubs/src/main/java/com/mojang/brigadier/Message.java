// Stand-in for Mojang Brigadier (not served here): only what this project calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
