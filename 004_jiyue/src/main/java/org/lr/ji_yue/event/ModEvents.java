/*
 * Forge-bus handlers that change how specific mod entities and item drops behave. When an entity
 * joins a level, the pale_monarch:pale_monarch type gets max health 200 once per UUID, and item
 * entities from the listed namespaces (plus one vanilla Items constant) are cancelled. When an
 * entity dies, certain type ids run fixed-coordinate server commands, hand a stone from Main.stone
 * to each player in the level, or spawn the next hadean_breathe stage in place. When a player is
 * hurt by a player holding a RainfallSerenityItem, the damage is cancelled and the same amount is
 * passed to the victim's m_5634_. The only shared state is the UUID set that keeps the health
 * change from repeating.
 */
package org.lr.ji_yue.event;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.bandit.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.Main;
import org.thecelestialworkshop.celestisynth.common.entity.projectile.RainfallArrow;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    // 这些模组的掉落物会被取消生成
    private static final Set<String> TARGET_MOD_IDS = Set.of(
            "theinkarena",
            "ogres",
            "ophidiophobia",
            "pale_monarch",
            "prehistoricexploration"
    );

    // 保存已修改过生命值的实体的UUID，防止重复修改
    private static final Set<UUID> MODIFIED_MAX_HEALTH = ConcurrentHashMap.newKeySet();

    /**
     * An entity reaches at most one branch, since an ItemEntity is not a LivingEntity. Cancelling
     * this event keeps the item entity from being added to the level.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {

        // 1. 苍白君主生命值上限设为200
        if (event.getEntity() instanceof LivingEntity living) {
            // The registry key's toString gives "namespace:path", which is the form the string
            // comparison below expects.
            ResourceLocation typeKey = EntityType.m_20613_(living.m_6095_());

            // 检查是否为苍白君主，并且尚未被修改
            if ("pale_monarch:pale_monarch".equals(typeKey.toString())
                    && !MODIFIED_MAX_HEALTH.contains(living.m_20148_())) {

                AttributeInstance maxHealthAttr = living.m_21051_(Attributes.f_22276_);
                // If the attribute is missing, nothing changes and the UUID is not recorded, so a
                // later join of the same entity tries again.
                if (maxHealthAttr != null) {
                    maxHealthAttr.m_22100_(200.0D);
                    // Must come after the new value is set, otherwise health would be synced to
                    // the old cap.
                    living.m_21153_(living.m_21233_()); // 同步血量到新上限
                    // Nothing in this class removes entries, so an entity whose UUID is recorded
                    // keeps its current health when it rejoins instead of being refilled.
                    MODIFIED_MAX_HEALTH.add(living.m_20148_());   // 防止重复修改
                }
            }
        }

        // 2. 取消掉落物生成
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            Item item = itemEntity.m_32055_().m_41720_();
            ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(item);
            // Items with no registry key return here and are never cancelled.
            if (registryName == null) return;

            // This single vanilla item is cancelled whatever the namespace checks below would say.
            if (item == Items.f_42500_) {
                event.setCanceled(true);
                return;
            }

            // Only the namespace is matched: for example, any "ogres:..." item is cancelled, while
            // the two theinkarena ids below still spawn.
            if (TARGET_MOD_IDS.contains(registryName.m_135827_())) {
                String fullName = registryName.toString();
                // 白名单例外
                if (fullName.equals("theinkarena:inkstained_grimoire")
                        || fullName.equals("theinkarena:soul_slasher")) {
                    return;
                }
                event.setCanceled(true);
            }
        }
    }

    /**
     * The checks are independent ifs keyed on the dead entity's type id, except the doppelganger
     * check, which goes by class, and the hadean pair, which is an else-if chain.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return; // 只在服务器端执行

        ResourceLocation entityTypeKey = EntityType.m_20613_(entity.m_6095_());
        String entityId = entityTypeKey.toString();

        if (entityId.equals("ogres:ogre_vil_2x")) {
            MinecraftServer server = entity.m_20194_();
            if (server != null) {
                String command = "setblock -7 -53 53 minecraft:air";
                try {
                    // Runs the fixed command string through the server's dispatcher with the
                    // server's command source. The block change uses absolute coordinates wherever
                    // the ogre died, and a syntax failure is only printed.
                    server.m_129892_().m_82094_().execute(command, server.m_129893_());
                } catch (CommandSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        if (entityId.equals("opposing_force:skyvern")) {
            // Loops over every player in the dead entity's level, not only the killer, so each of
            // them receives the stone and the message.
            for (Player player : entity.m_9236_().m_6907_()) {
                if (player instanceof ServerPlayer serverPlayer) {
                    // Created inside the loop so that each player gets a separate stack object.
                    ItemStack stone = Main.stone.get().m_7968_();
                    // If the first call with the stack returns false, the same stack is passed to
                    // the second call instead.
                    if (!serverPlayer.m_36356_(stone)) serverPlayer.m_36176_(stone, false);
                    serverPlayer.m_213846_(Component.m_237113_("腌臜飞龙死后，吐出一块石头..."));
                }
            }
        }

        if (entityId.equals("pale_monarch:pale_monarch")) {
            MinecraftServer server = entity.m_20194_();
            if (server != null) {
                String command = "fill 1761 -40 1153 1761 -42 1153 minecraft:air";
                try {
                    server.m_129892_().m_82094_().execute(command, server.m_129893_());
                } catch (CommandSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // 3. 暗影分身（dark_doppelganger）死亡时，将坐标403,26,934的方块设置为红石块
        if (entity instanceof DarkDoppelgangerEntity) {
            MinecraftServer server = entity.m_20194_();
            if (server != null) {
                String command = "setblock 403 26 934 minecraft:redstone_block";
                try {
                    server.m_129892_().m_82094_().execute(command, server.m_129893_());
                } catch (CommandSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // 4. 浩克三元神：死亡后生成下一阶段实体
        if (entityId.equals("hadean_breathe:hadean_blaster")) {
            // Blaster leads to smasher and smasher leads to enforcer; the enforcer has no
            // successor, so the chain ends after three stages.
            spawnPersistentEntity(entity, "hadean_breathe:hadean_smasher");
        } else if (entityId.equals("hadean_breathe:hadean_smasher")) {
            spawnPersistentEntity(entity, "hadean_breathe:hadean_enforcer");
        }
    }

    /**
     * 通用持久复活：在原位置生成新的持久实体
     * @param deadEntity 死亡的实体
     * @param entityTypeId 要生成的实体类型资源位置字符串，如 "hadean_breathe:hadean_smasher"
     */
    private static void spawnPersistentEntity(LivingEntity deadEntity, String entityTypeId) {
        // If parsing yields null or the type is not registered, the method returns without
        // spawning, so an absent hadean_breathe type makes the chain do nothing.
        ResourceLocation key = ResourceLocation.m_135820_(entityTypeId);
        if (key == null) return;

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(key);
        if (type == null) return;

        // Only a LivingEntity result is positioned and added to the level; any other result is
        // discarded.
        Entity newEntity = type.m_20615_(deadEntity.m_9236_());
        if (newEntity instanceof LivingEntity living) {
            // Uses the dead entity's x, y and z, so the next stage appears where the previous one
            // fell.
            living.m_6034_(deadEntity.m_20185_(), deadEntity.m_20186_(), deadEntity.m_20189_());
            if (living instanceof Mob mob) {
                mob.m_21530_(); // 设为持久，不会自然消失
            }
            deadEntity.m_9236_().m_7967_(living);
        }
    }

    /**
     * Applies only when both the victim and the resolved attacker are players. A 6-point hit is
     * then cancelled, and 6 is passed to the victim's m_5634_.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        LivingEntity victim = event.getEntity();
        if (!(victim instanceof Player)) return;

        DamageSource source = event.getSource();
        LivingEntity attacker = getAttacker(source);
        if (!(attacker instanceof Player playerAttacker)) {
            return;
        }

        // The weapon is checked in the attacker's hands at hurt time, so a RainfallArrow counts
        // only while its owner still holds the item.
        if (!isHoldingRainfallSerenity(playerAttacker)) {
            return;
        }

        victim.m_5634_(event.getAmount());
        event.setCanceled(true);
    }

    /**
     * If m_7640_ is a RainfallArrow whose m_19749_ is living, that owner is returned. Otherwise
     * m_7640_ itself is returned if it is living, then m_7639_ if it is living. Failing all of
     * these it returns null, which onLivingHurt treats as no player attacker.
     */
    private static LivingEntity getAttacker(DamageSource source) {
        if (source.m_7640_() instanceof RainfallArrow arrow) {
            if (arrow.m_19749_() instanceof LivingEntity owner) {
                return owner;
            }
        }
        if (source.m_7640_() instanceof LivingEntity direct) {
            return direct;
        }
        if (source.m_7639_() instanceof LivingEntity entity) {
            return entity;
        }
        return null;
    }

    /**
     * Either hand counts, and because of instanceof, an item subclassing RainfallSerenityItem
     * matches too.
     */
    private static boolean isHoldingRainfallSerenity(Player player) {
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        return (mainHand.m_41720_() instanceof RainfallSerenityItem) ||
                (offHand.m_41720_() instanceof RainfallSerenityItem);
    }
}
