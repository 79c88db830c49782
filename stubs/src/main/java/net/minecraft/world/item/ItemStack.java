// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * An item, a count, a tag and damage; a count of 0 or the air item is empty. Forge: a non-empty stack gathers
 * its capabilities when made (AttachCapabilitiesEvent), saves them under "ForgeCaps", and a copy carries them.
 */
public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    private ItemStack(ItemLike item, int count, CompoundTag capNBT) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item != Items.f_41852_) {
            gatherCapabilities();
            if (capNBT != null) {
                deserializeCaps(capNBT);
            }
        }
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, tag.m_128445_("Count"), tag.m_128425_("ForgeCaps", 10) ? tag.m_128469_("ForgeCaps") : null);
        if (tag.m_128425_("tag", 10)) {
            stack.tag = tag.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        CompoundTag caps = serializeCaps();
        if (!caps.m_128456_()) {
            out.m_128365_("ForgeCaps", caps);
        }
        return out;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41614_() {
        // Calls the stored item directly, where Minecraft goes through getItem, which gives air
        // for an empty stack.
        return item.m_41472_();
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count, serializeCaps());
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    public ItemStack m_255036_(int count) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = m_41777_();
        copy.m_41764_(count);
        return copy;
    }

    public void m_41666_(net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        if (!m_41619_()) {
            item.m_6883_(this, level, entity, slot, selected);
        }
    }

    /** The item's modifiers for the slot, then Forge's ItemAttributeModifierEvent, whose listeners may change them. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_41638_(
            net.minecraft.world.entity.EquipmentSlot slot) {
        if (m_41619_()) {
            return com.google.common.collect.ImmutableMultimap.of();
        }
        // Ignores an "AttributeModifiers" list in the tag, which in Minecraft replaces the item's
        // own modifiers before the event runs.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, item.getAttributeModifiers(slot, this));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    public void m_41640_(net.minecraft.world.entity.LivingEntity target, net.minecraft.world.entity.player.Player attacker) {
        // Only calls the item's hurtEnemy, where Minecraft also credits the player's used-item
        // stat when that returns true.
        item.m_7579_(this, target, attacker);
    }

    public boolean m_41763_() {
        return !m_41619_() && item.isDamageable(this) && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return item.getMaxDamage(this);
    }

    /** Wears the stack by that much (creative players excepted); at its maximum it breaks and the callback runs. */
    public <T extends net.minecraft.world.entity.LivingEntity> void m_41622_(int amount, T entity, java.util.function.Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !m_41763_() || entity instanceof net.minecraft.world.entity.player.Player player && player.m_7500_()) {
            return;
        }
        // Applies the whole amount, where Minecraft first lets Unbreaking cancel points at random
        // and, on a break, credits the player's broken-item stat.
        m_41721_(m_41773_() + amount);
        if (m_41773_() >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public net.minecraft.network.chat.Component m_41786_() {
        // Ignores a custom name under display.Name in the tag, which Minecraft shows instead of
        // the item's name.
        return m_41720_().m_7626_(this);
    }

    /** The name, then the item's own lines; Forge's ItemTooltipEvent may change them. The player may be null. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) {
            // Only the name and the item's own lines are added, where Minecraft also adds
            // enchantment, attribute and other lines by the flag.
            item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    // Enchantments: the "Enchantments" list of {id, lvl}

    /** Forge: the stack's enchantments and their levels, as a map the caller may change. */
    public Map<Enchantment, Integer> getAllEnchantments() {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
        if (tag != null) {
            ListTag list = tag.m_128437_("Enchantments", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(ResourceLocation.m_135820_(entry.m_128461_("id")));
                if (enchantment != null) {
                    enchantments.put(enchantment, (int) entry.m_128448_("lvl"));
                }
            }
        }
        return enchantments;
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
        entry.m_128376_("lvl", (short) level);
        list.add(entry);
        m_41784_().m_128365_("Enchantments", list);
    }

    /** Used on a block: a player who may not build (adventure mode) uses it only on a block its place check allows; then the item's useOn runs. */
    public net.minecraft.world.InteractionResult m_41661_(net.minecraft.world.item.context.UseOnContext context) {
        Player player = context.m_43723_();
        BlockInWorld block = new BlockInWorld(context.m_43725_(), context.m_8083_(), false);
        if (player != null && !player.m_150110_().f_35938_
                && !m_204121_(net.minecraftforge.registries.RegistryManager.get(ForgeRegistries.BLOCKS.getRegistryKey()), block)) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        // Minecraft also credits the player's used-item stat when the result says to.
        return m_41720_().m_6225_(context);
    }

    // Adventure mode: the block ids listed under "CanPlaceOn" / "CanDestroy"

    public boolean m_204121_(Registry<Block> blocks, BlockInWorld block) {
        // Matches only plain block ids and ignores the registry, where Minecraft reads each entry
        // as a block predicate, so tags and state or NBT filters also match.
        return listsBlock("CanPlaceOn", block);
    }

    public boolean m_204128_(Registry<Block> blocks, BlockInWorld block) {
        return listsBlock("CanDestroy", block);
    }

    private boolean listsBlock(String key, BlockInWorld block) {
        if (tag == null || !tag.m_128425_(key, 9)) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block.m_61168_().m_60734_());
        ListTag list = tag.m_128437_(key, 8);
        for (int i = 0; i < list.size(); i++) {
            if (id != null && id.equals(ResourceLocation.m_135820_(list.m_128778_(i)))) {
                return true;
            }
        }
        return false;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_());
    }

    /** Same item and tag; Forge: and equal capabilities. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) {
            return false;
        }
        return a.m_41619_() && b.m_41619_() || java.util.Objects.equals(a.tag, b.tag) && a.serializeCaps().equals(b.serializeCaps());
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() && b.m_41619_() || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
