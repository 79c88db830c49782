// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.gui.inscription_table;

import java.util.function.BiFunction;

import io.redspace.ironsspellbooks.IronsSpellbooks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The inscription table's menu, tied to the table's place; inscribing itself is not modeled. */
public class InscriptionTableMenu extends AbstractContainerMenu {
    /** The client's copy is at no place. */
    private static final ContainerLevelAccess NOWHERE = new ContainerLevelAccess() {
        @Override
        public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T otherwise) {
            return otherwise;
        }
    };
    private final ContainerLevelAccess access;

    public InscriptionTableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, NOWHERE);
    }

    public InscriptionTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(IronsSpellbooks.INSCRIPTION_TABLE_MENU.get(), containerId);
        this.access = access;
    }

    /** Open while the player stays within 8 blocks of the table's place. */
    @Override
    public boolean m_6875_(Player player) {
        return access.m_39299_((level, pos) -> player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** It holds no slots of its own, so nothing moves. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
