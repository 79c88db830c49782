/*
 * Forge-bus handlers that enforce player rules. They strip one attribute's modifiers from one
 * vanilla item, and limit spells to the school tied to the player's character index unless
 * UpgradeUtil exempts the player or the spell is ELDRITCH. Max health and max mana are reset to 30
 * and 150 on login and after death. Players below y -64, or hurt by one damage type, get a
 * Float.MAX_VALUE hit. Level gains and respawns refill mana and sync it with SyncManaPacket, and
 * EnderMan drops no experience. The handlers share no state.
 */
package org.lr.ji_yue.event;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NewEvents {

    /**
     * Removes every modifier under f_22281_ from stacks of f_42386_. The list is copied first so
     * that removal does not alter the collection being iterated.
     */
    @SubscribeEvent
    public static void onItemAttributeModifier(ItemAttributeModifierEvent event) {
        if (event.getItemStack().m_150930_(Items.f_42386_)) {
            var modifiers = event.getModifiers().get(Attributes.f_22281_);
            if (!modifiers.isEmpty()) {
                List<AttributeModifier> toRemove = new ArrayList<>(modifiers);
                toRemove.forEach(mod -> event.removeModifier(Attributes.f_22281_, mod));
            }
        }
    }

    // 角色对应的学派
    private static SchoolType getSchoolForCharacter(int characterIndex) {
        // Indices 1 to 8 each map to one school; any other index gives null, which onSpellPreCast
        // treats as a mismatch and cancels the cast.
        return switch (characterIndex) {
            case 1 -> SchoolRegistry.FIRE.get();
            case 2 -> SchoolRegistry.HOLY.get();
            case 3 -> SchoolRegistry.EVOCATION.get();   // 秘法
            case 4 -> SchoolRegistry.ENDER.get();       // 虚空
            case 5 -> SchoolRegistry.ICE.get();
            case 6 -> SchoolRegistry.BLOOD.get();
            case 7 -> SchoolRegistry.NATURE.get();      // 自然
            case 8 -> SchoolRegistry.LIGHTNING.get();
            default -> null;
        };
    }

    /**
     * Checks run in order: the none spell passes, players for whom isSpecial or isEND is true
     * pass, and ELDRITCH spells pass. Every other cast is cancelled unless its school equals the
     * one for the player's character index.
     */
    @SubscribeEvent
    public static void onSpellPreCast(SpellPreCastEvent event) {
        Player player = event.getEntity();
        String spellId = event.getSpellId();

        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        // A spell id that resolves to the none spell is left alone rather than cancelled.
        if (spell == SpellRegistry.none()) {
            return;
        }
        
        if (UpgradeUtil.isSpecial(player) || UpgradeUtil.isEND(player)) {
            return;
        }

        SchoolType school = spell.getSchoolType();

        // 特殊处理奥术学派（ELDRITCH）—— 所有角色都可以使用
        if (school == SchoolRegistry.ELDRITCH.get()) {
            return; // 直接允许，不进行角色限制
        }

        int characterIndex = -1;
        // Takes the first index from 1 to 8 for which Equal.character is true, so if several match
        // the lowest wins; a player matching only 4 gets ENDER.
        for (int i = 1; i <= 8; i++) {
            if (Equal.character(player, i)) {
                characterIndex = i;
                break;
            }
        }

        if (characterIndex == -1) {
            event.setCanceled(true);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_240418_(Component.m_237113_("你尚未选择角色，无法施放法术！"), true);
            }
            return;
        }

        SchoolType allowedSchool = getSchoolForCharacter(characterIndex);

        // Schools are compared by reference, so a match depends on both sides coming from the same
        // registry instances.
        if (allowedSchool == null || allowedSchool != school) {
            event.setCanceled(true);
            if (player instanceof ServerPlayer serverPlayer) {
                String schoolName = school.getDisplayName().getString();
                serverPlayer.m_240418_(Component.m_237113_("你的角色无法使用「" + schoolName + "」的法术！"), true);
            }
        }
    }

    /**
     * Any value other than 30 or 150 is overwritten, so bonuses stored in these values do not
     * survive a login; current health and mana are not touched here.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
        if (maxHealth != null && maxHealth.m_22115_() != 30.0) {
            maxHealth.m_22100_(30.0);
        }

        AttributeInstance maxMana = player.m_21051_(AttributeRegistry.MAX_MANA.get());
        if (maxMana != null && maxMana.m_22115_() != 150.0) {
            maxMana.m_22100_(150.0);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only clones caused by death are handled, and the new player gets the same 30 and 150
        // values as at login.
        if (event.isWasDeath()) {
            Player newPlayer = event.getEntity();

            AttributeInstance maxHealth = newPlayer.m_21051_(Attributes.f_22276_);
            if (maxHealth != null && maxHealth.m_22115_() != 30.0) {
                maxHealth.m_22100_(30.0);
            }

            AttributeInstance maxMana = newPlayer.m_21051_(AttributeRegistry.MAX_MANA.get());
            if (maxMana != null && maxMana.m_22115_() != 150.0) {
                maxMana.m_22100_(150.0);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Returning on END means the check runs once per tick, in the START phase.
        if (event.phase == TickEvent.Phase.END) return;

        Player player = event.player;

        // Players for whom m_7500_ or m_5833_ is true are exempt, and client-side copies are
        // skipped next.
        if (player.m_7500_() || player.m_5833_()) return;

        if (player.m_9236_().f_46443_) return;

        // At y -64.5, for example, the player takes Float.MAX_VALUE damage from the m_269264_
        // source on every tick while below the limit.
        if (player.m_20186_() < -64) {
            DamageSource voidDamage = player.m_269291_().m_269264_();
            player.m_6469_(voidDamage, Float.MAX_VALUE);
        }
    }

    /**
     * HIGH priority runs this before normal-priority LivingHurtEvent listeners such as
     * ModEvents.onLivingHurt. A hit of type f_268722_ triggers an extra Float.MAX_VALUE hit, and
     * the original event is not cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (event.getSource().m_276093_(DamageTypes.f_268722_)) {
                DamageSource lethalVoid = player.m_269291_().m_269264_();
                player.m_6469_(lethalVoid, Float.MAX_VALUE);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLevelChange(PlayerXpEvent.LevelChange event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        // Only a positive level delta, that is, a gain, triggers the refill; losses and zero do
        // nothing.
        int levelChange = event.getLevels();

        // 升级时满状态
        if (levelChange > 0) {
            player.m_21153_(player.m_21233_());
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(20.0f);

            MagicData magicData = MagicData.getPlayerMagicData(player);
            // Mana is set to the current MAX_MANA attribute value, which is 150 after a reset plus
            // any modifiers, and is then sent to the client so its display matches.
            float maxMana = (float) player.m_21133_(AttributeRegistry.MAX_MANA.get());
            magicData.setMana(maxMana);

            if (player instanceof ServerPlayer serverPlayer) {
                PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
            }

        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // Refills mana the same way as a level gain, reading MAX_MANA at respawn time.
        MagicData magicData = MagicData.getPlayerMagicData(player);
        float maxMana = (float) player.m_21133_(AttributeRegistry.MAX_MANA.get());
        magicData.setMana(maxMana);

        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
        }
    }

    @SubscribeEvent
    public static void onXPThrow(LivingExperienceDropEvent event) {
        // EnderMan and its subclasses still fire the drop event, but the amount is set to 0.
        if(event.getEntity() instanceof EnderMan){
            event.setDroppedExperience(0);
        }
    }
}
