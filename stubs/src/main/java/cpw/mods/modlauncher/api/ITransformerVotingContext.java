// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

public interface ITransformerVotingContext {
    String getClassName();
}
