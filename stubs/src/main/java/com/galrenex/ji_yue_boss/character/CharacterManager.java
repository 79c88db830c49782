// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.character;

import java.util.HashMap;
import java.util.Map;

/** The known characters by id; the stand-in ships none, so every lookup finds nothing. */
public class CharacterManager {
    private static final CharacterManager INSTANCE = new CharacterManager();
    private final Map<String, Character> characters = new HashMap<>();

    public static CharacterManager getInstance() {
        return INSTANCE;
    }

    public Character getCharacter(String id) {
        return characters.get(id);
    }
}
