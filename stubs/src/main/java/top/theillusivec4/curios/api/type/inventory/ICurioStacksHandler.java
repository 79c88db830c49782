// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api.type.inventory;

/** The slots of one slot type. */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
