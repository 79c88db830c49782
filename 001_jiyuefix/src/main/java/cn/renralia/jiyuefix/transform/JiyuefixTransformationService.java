/*
 * ModLauncher transformation service that decides in initialize whether the launch target looks
 * like a dedicated server. It then passes that flag to the single ThirdPartyClassTransformer that
 * transformers() returns. initialize must run before transformers(), because the flag otherwise
 * stays false.
 */
package cn.renralia.jiyuefix.transform;

import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.IncompatibleEnvironmentException;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class JiyuefixTransformationService implements ITransformationService {
    private boolean dedicatedServer;

    @Override
    public @NotNull String name() {
        return "jiyuefix";
    }

    @Override
    public void initialize(IEnvironment environment) {
        // Lowercases the launch target name and counts any name containing "server" as a dedicated
        // server; a missing property leaves the flag false.
        dedicatedServer = environment.getProperty(IEnvironment.Keys.LAUNCHTARGET.get())
                .map(Object::toString)
                .map(value -> value.toLowerCase(Locale.ROOT))
                .filter(value -> value.contains("server"))
                .isPresent();
    }

    @Override
    public void onLoad(IEnvironment environment, Set<String> otherServices) throws IncompatibleEnvironmentException {
    }

    @Override
    public @NotNull List<ITransformer> transformers() {
        return List.of(new ThirdPartyClassTransformer(dedicatedServer));
    }
}
