// Stand-in for The Ink Arena (not part of this project): only a mob whose drops the project's rules cancel, except the item they spare.
package net.mcreator.theinkarena;

import net.minecraftforge.fml.common.Mod;
import standin.ModMonster;

@Mod("theinkarena")
public class TheInkArenaMod {
    public TheInkArenaMod() {
        ModMonster.register("theinkarena", "mob", 20.0, "mob_loot", "soul_slasher");
    }
}
