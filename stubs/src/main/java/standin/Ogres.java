// Stand-in for Ogres (not part of this project): only the mob that the project's rules name or whose drops they cancel.
package standin;

import net.minecraftforge.fml.common.Mod;

@Mod("ogres")
public class Ogres {
    public Ogres() {
        ModMonster.register("ogres", "ogre_vil_2x", 150.0, "ogre_vil_2x_loot");
    }
}
