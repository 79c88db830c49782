/*
 * Forge instantiates this class for the given mod id, and constructing it only logs one
 * initialization message.
 */
package com.galrenex.timeless_moonglow_custom_modifications;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(CustomModifications.MODID)
public class CustomModifications {

    public static final String MODID = "timeless_moonglow_custom_modifications";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CustomModifications() {
        LOGGER.info("Timeless Moonglow Custom Modifications has been initialized.");
    }
}
