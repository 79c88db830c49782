// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import org.thecelestialworkshop.celestisynth.common.item.weapons.AquafloraItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.BreezebreakerItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.CrescentiaItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.FrostboundItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.KeresItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.PoltergeistItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;
import org.thecelestialworkshop.celestisynth.common.item.weapons.SolarisItem;

/**
 * The weapons of this package; registered by the mod class com.aqutheseal.celestisynth.Celestisynth. That package's
 * Breezebreaker and Keres already take the ids breezebreaker and keres, so this package's get ids of their own.
 */
public class CSItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "celestisynth");

    static {
        ITEMS.register("aquaflora", () -> new AquafloraItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("workshop_breezebreaker", () -> new BreezebreakerItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("crescentia", () -> new CrescentiaItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("frostbound", () -> new FrostboundItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("workshop_keres", () -> new KeresItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("poltergeist", () -> new PoltergeistItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("rainfall_serenity", () -> new RainfallSerenityItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("solaris", () -> new SolarisItem(new Item.Properties().m_41487_(1)));
    }
}
