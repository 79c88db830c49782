// Stand-in for Prehistoric Exploration (not part of this project): only the mob that the project's rules name or whose drops they cancel.
package standin;

import net.minecraftforge.fml.common.Mod;

@Mod("prehistoricexploration")
public class PrehistoricExploration {
    public PrehistoricExploration() {
        ModMonster.register("prehistoricexploration", "mob", 20.0, "mob_loot");
    }
}
