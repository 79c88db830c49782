// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.List;

public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
    public FMLDedicatedServerSetupEvent(List<Runnable> work) {
        super(work);
    }
}
