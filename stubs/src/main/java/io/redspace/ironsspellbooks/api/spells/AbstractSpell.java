// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.network.casting.OnClientCastPacket;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

/**
 * A spell: its id is its registry name, its school, levels and cooldown come from its DefaultConfig. A cast is
 * checked (canBeCastedBy), announced (SpellPreCastEvent, which may cancel it) and then run (castSpell): at once, or
 * for a LONG spell once its effective cast time is over.
 */
public abstract class AbstractSpell {
    protected int baseSpellPower = 1;
    protected int spellPowerPerLevel = 1;
    protected int castTime;

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    public ResourceLocation getSpellResource() {
        return SpellRegistry.REGISTRY.get().getKey(this);
    }

    public String getSpellId() {
        return getSpellResource().toString();
    }

    public ResourceLocation getSpellIconResource() {
        ResourceLocation id = getSpellResource();
        return new ResourceLocation(id.m_135827_(), "textures/gui/spell_icons/" + id.m_135815_() + ".png");
    }

    public Component getDisplayName(Player player) {
        ResourceLocation id = getSpellResource();
        return Component.m_237115_("spell." + id.m_135827_() + "." + id.m_135815_());
    }

    public int getMaxLevel() {
        return getDefaultConfig().maxLevel;
    }

    public SchoolType getSchoolType() {
        return SchoolRegistry.getSchool(getDefaultConfig().schoolResource);
    }

    /** The level's power, times the caster's power in the spell's school. */
    public float getSpellPower(int spellLevel, Entity sourceEntity) {
        float power = baseSpellPower + spellPowerPerLevel * (spellLevel - 1);
        SchoolType school = getSchoolType();
        return sourceEntity instanceof LivingEntity living && school != null ? (float) (power * school.getPowerFor(living)) : power;
    }

    public int getEffectiveCastTime(int spellLevel, LivingEntity entity) {
        return castTime;
    }

    /** A spell that is still cooling down for the player cannot be cast. */
    public CastResult canBeCastedBy(int spellLevel, CastSource castSource, MagicData playerMagicData, Player player) {
        boolean cooling = playerMagicData.isOnCooldown(getSpellId(), player.m_9236_().m_46467_());
        return new CastResult(cooling ? CastResult.Type.FAILURE : CastResult.Type.SUCCESS);
    }

    /**
     * Checks, announces and casts, or starts the wait of a LONG spell's cast time (one cast at a time); false when
     * the cast did not start.
     */
    public boolean attemptInitiateCast(int spellLevel, ServerPlayer player, CastSource castSource) {
        MagicData magicData = MagicData.getPlayerMagicData(player);
        if (magicData.isCasting() || !canBeCastedBy(spellLevel, castSource, magicData, player).isSuccess()) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, getSpellId()))) {
            return false;
        }
        int castTime = getEffectiveCastTime(spellLevel, player);
        if (getCastType() == CastType.LONG && castTime > 0) {
            magicData.initiateCast(this, spellLevel, castTime, castSource);
        } else {
            castSpell(player.m_9236_(), spellLevel, player, castSource, true);
        }
        return true;
    }

    /**
     * SpellOnCastEvent, mana, cooldown, the spell's effect, then the client is told. Spells cost no mana of their
     * own here; a cost a listener sets is spent.
     */
    public void castSpell(Level world, int spellLevel, ServerPlayer serverPlayer, CastSource castSource, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        SpellOnCastEvent event = new SpellOnCastEvent(serverPlayer, 0);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getManaCost() > 0) {
            magicData.setMana(Math.max(0, magicData.getMana() - event.getManaCost()));
            PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
        }
        if (triggerCooldown) {
            magicData.addCooldown(getSpellId(), world.m_46467_() + Math.round(getDefaultConfig().cooldownInSeconds * 20));
        }
        onCast(world, spellLevel, serverPlayer, castSource, magicData);
        PacketDistributor.sendToPlayer(serverPlayer, new OnClientCastPacket(getSpellId(), spellLevel, castSource, magicData.getAdditionalCastData()));
    }

    /** The spell's effect; the cast sound is not played here. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
    }
}
