// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

import java.util.List;
import java.util.Set;

public interface ITransformationService {
    String name();

    void initialize(IEnvironment environment);

    void onLoad(IEnvironment env, Set<String> otherServices) throws IncompatibleEnvironmentException;

    @SuppressWarnings("rawtypes")
    List<ITransformer> transformers();
}
