// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

import java.util.ArrayList;
import java.util.List;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** The spells written on an item stack, kept in its tag under "ISB_Spells" (a list of {id, level}). */
public interface ISpellContainer {
    int getActiveSpellCount();

    /** The spell in the slot, or none() at level 0 for an empty slot. */
    SpellData getSpellAtIndex(int index);

    List<SpellSlot> getActiveSpells();

    /** What the stack carries; a stack without spells gives an empty container. */
    static ISpellContainer get(ItemStack stack) {
        List<SpellSlot> slots = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        ListTag list = tag == null ? new ListTag() : tag.m_128437_("ISB_Spells", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            slots.add(new SpellSlot(new SpellData(SpellRegistry.getSpell(entry.m_128461_("id")), entry.m_128451_("level"))));
        }
        return new Contents(List.copyOf(slots));
    }

    /** Makes the stack a scroll of the one spell at the level. */
    static void createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack stack) {
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", spell.getSpellId());
        entry.m_128405_("level", spellLevel);
        ListTag list = new ListTag();
        list.add(entry);
        stack.m_41784_().m_128365_("ISB_Spells", list);
    }

    record Contents(List<SpellSlot> getActiveSpells) implements ISpellContainer {
        @Override
        public int getActiveSpellCount() {
            return getActiveSpells.size();
        }

        @Override
        public SpellData getSpellAtIndex(int index) {
            return index >= 0 && index < getActiveSpells.size() ? getActiveSpells.get(index).spellData() : new SpellData(SpellRegistry.none(), 0);
        }
    }
}
