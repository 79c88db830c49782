// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

public class CastResult {
    private final Type type;

    public CastResult(Type type) {
        this.type = type;
    }

    public boolean isSuccess() {
        return type == Type.SUCCESS;
    }

    public enum Type { SUCCESS, FAILURE }
}
