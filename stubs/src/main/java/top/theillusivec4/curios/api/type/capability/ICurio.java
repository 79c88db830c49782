// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api.type.capability;

public interface ICurio {
    /** What happens to a worn curio when its wearer dies: DEFAULT drops it, ALWAYS_KEEP leaves it in its slot. */
    enum DropRule {
        DEFAULT, ALWAYS_KEEP
    }
}
