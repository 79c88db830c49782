// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

public class IncompatibleEnvironmentException extends Exception {
    public IncompatibleEnvironmentException(String message) {
        super(message);
    }
}
