// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
