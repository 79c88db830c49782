// Stand-in for Combat Roll (not part of this project): only what this project's mixins target.
package net.combatroll;

import net.combatroll.network.ServerNetwork;

import net.minecraftforge.fml.common.Mod;

@Mod("combatroll")
public class CombatRoll {
    public CombatRoll() {
        ServerNetwork.initializeHandlers();
    }
}
