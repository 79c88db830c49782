// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.capability;

import com.eeeab.eeeabsmobs.sever.ability.Ability;

public class AbilityCapability {
    /** An entity's ability state: the ability it is using. */
    public interface IAbilityCapability {
        void activate(Ability ability);
    }

    public static class AbilityCapabilityImp implements IAbilityCapability {
        private Ability active;

        @Override
        public void activate(Ability ability) {
            active = ability;
            active.start();
        }
    }
}
