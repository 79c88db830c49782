// Stand-in for Ophidiophobia (not part of this project): only the mob that the project's rules name or whose drops they cancel.
package standin;

import net.minecraftforge.fml.common.Mod;

@Mod("ophidiophobia")
public class Ophidiophobia {
    public Ophidiophobia() {
        ModMonster.register("ophidiophobia", "mob", 20.0, "mob_loot");
    }
}
