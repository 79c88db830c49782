// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

public enum TransformerVoteResult { YES, NO, REJECT, DEFER }
