/*
 * Declares one integer setting for the maximum page count, ranging from 100 to 1000 with a default
 * of 200, and builds the spec that holds it.
 */
package org.lr.long_book;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue MAX_PAGE = BUILDER
            .comment("最大页数（向下取偶）")
            .defineInRange("最大页数", 200, 100, 1000);

    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * An odd setting is rounded down to even so the limit covers whole two-page spreads; for
     * example, 201 gives 200.
     */
    public static int getMaxPage() {
        int page = MAX_PAGE.get();
        if (page % 2 != 0) {
            page = page - 1; // 奇数向下取偶
        }
        return page;
    }
}
