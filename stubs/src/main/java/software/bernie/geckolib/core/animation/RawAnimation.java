// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** Named animations in the order they play, each looping, played once, or held at its end. */
public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        stages.add("play " + name);
        return this;
    }

    public RawAnimation thenLoop(String name) {
        stages.add("loop " + name);
        return this;
    }

    public RawAnimation thenPlayAndHold(String name) {
        stages.add("hold " + name);
        return this;
    }

    public List<String> stages() {
        return stages;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation other && other.stages.equals(stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }

    @Override
    public String toString() {
        return stages.toString();
    }
}
