// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class EMConfigHandler {
    public static final Common COMMON;
    public static final ForgeConfigSpec SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        COMMON = new Common(builder);
        SPEC = builder.build();
    }

    public static class Common {
        public final Item ITEM;
        public final DamageCapConfig NAMELESS_GUARDIAN_DAMAGE_CAP;

        Common(ForgeConfigSpec.Builder builder) {
            builder.push("item");
            ITEM = new Item(builder);
            builder.pop();
            builder.push("nameless_guardian");
            NAMELESS_GUARDIAN_DAMAGE_CAP = new DamageCapConfig(builder, 0.05);
            builder.pop();
        }
    }

    public static class Item {
        /** Seconds the guardian axe's ability cools down. */
        public final ForgeConfigSpec.DoubleValue itemGuardianAxeCoolingTime;

        Item(ForgeConfigSpec.Builder builder) {
            itemGuardianAxeCoolingTime = builder.defineInRange("itemGuardianAxeCoolingTime", 15.0, 0.0, 1000.0);
        }
    }

    /** The share of its max health a mob may lose to one hit. */
    public static class DamageCapConfig {
        public final ForgeConfigSpec.DoubleValue damageCap;

        DamageCapConfig(ForgeConfigSpec.Builder builder, double defaultCap) {
            damageCap = builder.defineInRange("damageCap", defaultCap, 0.0, 1.0);
        }
    }
}
