// Stand-in for Pale Monarch (not part of this project): only the mob that the project's rules name or whose drops they cancel.
package standin;

import net.minecraftforge.fml.common.Mod;

@Mod("pale_monarch")
public class PaleMonarch {
    public PaleMonarch() {
        ModMonster.register("pale_monarch", "pale_monarch", 500.0, "pale_monarch_loot");
    }
}
