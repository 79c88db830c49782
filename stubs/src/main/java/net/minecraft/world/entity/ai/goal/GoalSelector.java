// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Goals by priority (lower first). A goal that can no longer continue stops; one that can be used
 * starts when the controls it needs are free, or held by an interruptible goal of a later priority.
 * A goal taken out of the set (also through m_148105_) is stopped at the next tick if it ran.
 */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locked = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> running = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) {
            if (wrapped.m_26015_() == goal) {
                stop(wrapped);
                availableGoals.remove(wrapped);
            }
        }
    }

    /** The goals with their priorities; removing from it takes goals out. */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    private void stop(WrappedGoal wrapped) {
        if (wrapped.running) {
            wrapped.m_8041_();
        }
        running.remove(wrapped);
        locked.values().removeIf(holder -> holder == wrapped);
    }

    public void m_25373_() {
        for (WrappedGoal wrapped : List.copyOf(running)) {
            if (!availableGoals.contains(wrapped) || !wrapped.m_8045_()) {
                stop(wrapped);
            }
        }
        List<WrappedGoal> byPriority = new ArrayList<>(availableGoals);
        byPriority.sort(Comparator.comparingInt(w -> w.priority));
        for (WrappedGoal wrapped : byPriority) {
            if (wrapped.running || !availableGoals.contains(wrapped) || !wrapped.m_7684_().stream().allMatch(flag -> {
                WrappedGoal holder = locked.get(flag);
                return holder == null || holder.m_6767_() && wrapped.priority < holder.priority;
            }) || !wrapped.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.m_7684_()) {
                WrappedGoal holder = locked.get(flag);
                if (holder != null) {
                    stop(holder);
                }
                locked.put(flag, wrapped);
            }
            running.add(wrapped);
            wrapped.m_8056_();
        }
        for (WrappedGoal wrapped : List.copyOf(running)) {
            if (wrapped.running) {
                wrapped.m_8037_();
            }
        }
    }
}
