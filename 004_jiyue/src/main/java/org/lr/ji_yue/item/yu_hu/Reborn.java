/*
 * Implements a consumable item that, on the server, runs one of twelve numbered events on every
 * player in the level, using the number stored on the stack or a random one. Timed events record
 * their start game time in the shared EVENT map. The static Forge handlers read that map to double
 * damage, cancel player attacks, block eating or heal adjacent players. onWorldTick removes each
 * entry and undoes the speed modifiers once its tick window ends. The lightning event keeps its
 * own per-player counter in persistent data.
 */
package org.lr.ji_yue.item.yu_hu;

import com.unusualmodding.opposing_force.registry.OPItems;
import com.voxelutopia.ultramarine.data.registry.ItemRegistry;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@MethodsReturnNonnullByDefault @ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Reborn extends Item{
    /**
     * Maps an event number (2, 3, 4, 7, 8 or 12) to the game time it started; a key being present
     * is what makes the event active. Triggering the same event again overwrites the start time,
     * which restarts its window.
     */
    public static final Map<Integer, Long> EVENT = new ConcurrentHashMap<>();
    // 不要乱动这些UUID!
    private static final UUID CHOUNIU_UUID = UUID.fromString("c65925ac-9683-485a-9ac3-716f7b10ad47");
    /**
     * Removal in onWorldTick and onPlayerLogin rebuilds the modifiers with these same UUIDs, so
     * changing either would leave already-applied modifiers impossible to remove.
     */
    private static final UUID WUMA_UUID = UUID.fromString("102d6b6c-ff24-4d80-921f-8b744cd07c4f");
    /**
     * NBT key holding the fixed event number, 0 to 12, where 0 means "pick at random".
     */
    private static final String TAG = "ji_yue:yu_hu";
    /**
     * Indexed by event number; slot 0 is empty because 0 means no fixed event and is never shown.
     */
    private static final String[] DI_ZHI = {"", "子鼠", "丑牛", "寅虎", "卯兔", "辰龙", "巳蛇",
            "午马","未羊","申猴","酉鸡","戌狗","亥猪"};
    /**
     * Per-player tick counter for the adjacency heal, cleared when event 4 expires.
     */
    private static final Map<UUID, Integer> MAO_TU_MAP = new WeakHashMap<>();
    public Reborn(Properties pProperties) {
        super(pProperties);
    }
    /**
     * Copies the inherited display name and colours it yellow.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130940_(ChatFormatting.YELLOW);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237113_("右键可请来六丁六甲中的一位"));
        // Reads the tag twice; the first read also clamps a stored out-of-range value, so the
        // index is always 1 to 12 here.
        if(Reborn.getTag(pStack) != 0) pTooltipComponents.add(Component.m_237113_("当前状态：" + DI_ZHI[Reborn.getTag(pStack)]));
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only a death respawn gives a new item; the return from the End is skipped. The boolean
        // result of the inventory add is not checked.
        if (!event.isEndConquered()) {
            event.getEntity().m_150109_().m_36054_(Main.yu_hu.get().m_7968_());
            if(event.getEntity() instanceof ServerPlayer serverPlayer)
                serverPlayer.m_240418_(Component.m_237113_("六丁六甲有意助你，也许吧..."), false);
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        // All effects happen server-side; the client only returns the result.
        if (!level.m_5776_()) {
            int eventKey = getTag(itemStack);
            if(eventKey == 0)
                eventKey = new Random().nextInt(12) + 1;// 生成 1~12 的随机事件
            // The stack shrinks before the event runs, so each use consumes exactly one item
            // whether the event was fixed or random.
            itemStack.m_41774_(1); // 消耗一个物品
            startEventForAllPlayers(level, eventKey);
            level.m_247517_(null, player.m_20183_(), Main.YU_HU_SOUND.get(), SoundSource.PLAYERS); // 播放音效
        }
        // Returns the same stack, now one smaller on the server, with a success result that
        // depends on the side.
        return InteractionResultHolder.m_19092_(itemStack, level.m_5776_());
    }

    /**
     * Applies the chosen event to each player in this level. Timed cases write EVENT once per
     * player with the same time, so the map ends up with a single entry. An unknown key matches no
     * case and does nothing.
     */
    private void startEventForAllPlayers(Level pLevel, int eventKey) {
        if(!pLevel.m_5776_() && pLevel instanceof ServerLevel serverLevel) {
            List<ServerPlayer> players = serverLevel.m_6907_();
            for (ServerPlayer player : players ) {
                switch (eventKey) {
                    case 1: // 子鼠
                        ZiShu(player);
                        sendActionBarToPlayer(player, "「子鼠」钱财到！好运滚滚！");
                        break;
                    case 2: // 丑牛
                        ChouNiu(player);
                        sendActionBarToPlayer(player, "「丑牛」丑牛束脚，寸步难行。");
                        // Uses the player's level time instead of pLevel; onWorldTick compares it
                        // against whichever level is ticking.
                        EVENT.put(2, player.m_9236_().m_46467_());
                        break;
                    case 3: // 寅虎
                        sendActionBarToPlayer(player, "「寅虎」30秒内，所有玩家造成和受到的伤害都翻倍。");
                        EVENT.put(3, pLevel.m_46467_());
                        break;
                    case 4: // 卯兔
                        sendActionBarToPlayer(player, "「卯兔」诸位百年好合!彼此紧挨可互相治愈。");
                        EVENT.put(4, pLevel.m_46467_());
                        break;
                    case 5: // 辰龙
                        // The counter is per player and not timed; ChenLong decrements it on each
                        // attack until it reaches 0.
                        CompoundTag data = player.getPersistentData();
                        data.m_128405_("ji_yue:chen_long", 5);
                        sendActionBarToPlayer(player, "「辰龙」所有玩家的下五次攻击将附带落雷。");
                        break;
                    case 6: // 巳蛇
                        ItemStack lingShe = Main.ling_she.get().m_7968_();
                        // If the inventory cannot take the sword, it is dropped at the player
                        // instead.
                        if (!player.m_150109_().m_36054_(lingShe))
                            player.m_36176_(lingShe, false);
                        sendActionBarToPlayer(player, "「巳蛇」所有玩家获得灵蛇剑相助。");
                        break;
                    case 7: // 午马
                        WuMa(player);
                        sendActionBarToPlayer(player, "「午马」踏风而行！");
                        EVENT.put(7, pLevel.m_46467_());
                        break;
                    case 8: // 未羊
                        sendActionBarToPlayer(player, "「未羊」15秒内所有玩家无法造成任何伤害。");
                        EVENT.put(8, pLevel.m_46467_());
                        break;
                    case 9: // 申猴
                        ShenHou(player);
                        sendActionBarToPlayer(player, "「申猴」灵猴为大家送来鲜果。");
                        break;
                    case 10: // 酉鸡
                        YouJi(player);
                        sendActionBarToPlayer(player, "「酉鸡」鸡群作乱！");
                        break;
                    case 11: // 戌狗
                        // Sets health to 1 rather than dealing damage.
                        player.m_21153_(1);
                        sendActionBarToPlayer(player, "「戌狗」所有玩家遭到戌狗的啃咬。");
                        break;
                    case 12: // 亥猪
                        EVENT.put(12, pLevel.m_46467_());
                        sendActionBarToPlayer(player, "「亥猪」所有人的食物失效一分钟。");
                        break;
                }
            }
        }
    }

    //子鼠：金钱雨
    private void ZiShu(Player player) {
        // 获取玩家所在的世界
        Level level = player.m_9236_();
        // 随机数生成器
        RandomSource random = level.m_213780_();
        // 生成硬币的数量，可以根据需要调整
        int count = 1 + random.m_188503_(5); // 随机生成1到5个硬币
        // 循环生成硬币实体
        for (int i = 0; i < count; i++) {
            // 随机偏移位置，使硬币散落在玩家周围
            double x = player.m_20185_() + (random.m_188500_() - 0.5) * 5; // 在X轴上随机偏移
            // Spawns 2 to 3 blocks above the player's feet, while x and z get a spread of 2.5
            // blocks either side, a 5-block-wide square.
            double y = player.m_20186_() + 2 + random.m_188500_(); // 在Y轴上随机偏移，从玩家头顶开始
            double z = player.m_20189_() + (random.m_188500_() - 0.5) * 5; // 在Z轴上随机偏移
            // 创建硬币实体
            ItemEntity itemEntity = new ItemEntity(level, x, y, z, ItemRegistry.COPPER_CASH_COIN.get().m_7968_());
            // 设置硬币的初始速度，使其向上和向外飞溅
            itemEntity.m_20334_((random.m_188500_() - 0.5) * 0.1, random.m_188500_() * 0.2, (random.m_188500_() - 0.5) * 0.1);
            // 设置硬币的拾取延迟，防止立即被玩家拾取
            itemEntity.m_32010_(20); // 延迟1秒
            // Falls under gravity.
            itemEntity.m_20242_(false); // 受重力影响下落
            // 在世界中添加硬币实体
            level.m_7967_(itemEntity);
        }
    }

    //丑牛：缓慢（10s）
    private void ChouNiu(Player player) {
        // 获取玩家的移动速度属性
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        // 创建一个缓慢效果属性修改器
        AttributeModifier speedModifier = new AttributeModifier(CHOUNIU_UUID, "ChouNiu_MovementSpeed", -0.8, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // 检查玩家是否已经有该属性修改器，没有则添加
        if (!speedAttr.m_22109_(speedModifier))
            speedAttr.m_22125_(speedModifier);
    }
    //寅虎：造成和受到的伤害翻倍（30s）
    @SubscribeEvent
    public static void YinHu(LivingHurtEvent event) {
        // Active for 600 ticks (30 s at 20 ticks per second) after event 3 starts, until
        // onWorldTick removes the key.
        if(!EVENT.containsKey(3)) return;
        // A hit between two players matches both checks but is still doubled only once; for
        // example, 4 damage becomes 8.
        if (event.getEntity() instanceof Player || event.getSource().m_7639_() instanceof Player)
            event.setAmount(event.getAmount() * 2.0f);// 将伤害翻倍
    }
    //卯兔：紧挨着的玩家互相恢复生命值(30s)
    @SubscribeEvent
    public static void MaoTu(TickEvent.PlayerTickEvent event){
        // Runs once per player per tick, at the end phase and on the server only.
        if(event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        // Checks the 600-tick window here as well, so healing stops on time even before
        // onWorldTick removes the key.
        if(!EVENT.containsKey(4) || event.player.m_9236_().m_46467_() - EVENT.get(4) >= 600) return;
        // 获取当前玩家和所在的世界
        Player currentPlayer = event.player;
        Level level = currentPlayer.m_9236_();
        // 获取当前玩家的坐标
        BlockPos playerPos = currentPlayer.m_20183_();
        // 检查四周方块上是否有其他玩家
        if(checkForNearbyPlayers(currentPlayer, level, playerPos)){
            // The counter keeps its value on ticks when no neighbour is present, so 20 adjacent
            // ticks need not be in a row. When it reaches 20 it resets and heals 3.0 health, about
            // once per second while adjacent.
            int time = MAO_TU_MAP.getOrDefault(currentPlayer.m_20148_(), 0);
            ++time;
            if (time >= 20) {
                time = 0;
                currentPlayer.m_5634_(3.0f);
            }
            MAO_TU_MAP.put(currentPlayer.m_20148_(), time);
        }
    }
    /**
     * Returns true if any other player's hitbox touches one of the four horizontally adjacent
     * block cells; the player's own cell and diagonals are not checked.
     */
    private static boolean checkForNearbyPlayers(Player currentPlayer, Level level, BlockPos playerPos) {
        BlockPos[] checkPositions = {
                playerPos.m_122012_(),
                playerPos.m_122019_(),
                playerPos.m_122029_(),
                playerPos.m_122024_()
        };
        for (BlockPos pos : checkPositions) {
            // Each box covers exactly one block cell, so a player touching the edge of a
            // neighbouring cell counts.
            AABB boundingBox = new AABB(pos);
            List<Player> playersAtPos = level.m_45976_(Player.class, boundingBox);
            // 遍历当前位置的所有玩家，检查是否有其他玩家
            for (Player player : playersAtPos)
                if (!player.equals(currentPlayer))
                    return true;// 发现其他玩家
        }
        return false; // 四周方块都没有其他玩家
    }

    //辰龙：所有玩家的下五次攻击将附带落雷
    @SubscribeEvent
    public static void ChenLong(AttackEntityEvent event){
        Player player = event.getEntity();
        // 获取玩家的标签数据
        CompoundTag data = player.getPersistentData();
        // A missing key reads as 0, so players who never got event 5 skip this.
        if (data.m_128451_("ji_yue:chen_long") > 0) {
            // 剩余使用次数减一
            data.m_128405_("ji_yue:chen_long", data.m_128451_("ji_yue:chen_long") - 1);
            Level level = player.m_9236_();
            Entity target = event.getTarget();
            double x = target.m_20185_();
            // Lightning lands one block above the target's feet, at its x and z.
            double y = target.m_20186_() + 1.0D;
            double z = target.m_20189_();
            // 创建闪电实体
            Entity lightning = EntityType.f_20465_.m_20615_(level);
            // Entity creation can return null; the charge has already been spent in that case.
            if (lightning != null) {
                lightning.m_6027_(x, y, z);
                level.m_7967_(lightning);
                // 发出游戏事件
                level.m_214171_(GameEvent.f_157772_, target.m_20182_(), GameEvent.Context.m_223717_(player));
            }
        }
    }

    //午马：移动速度加成（20s）
    private void WuMa(Player player) {
        // 获取玩家的移动速度属性
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        // 创建一个移动速度效果属性修改器
        AttributeModifier speedModifier = new AttributeModifier(WUMA_UUID, "WuMa_MovementSpeed", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // 检查玩家是否已经有该属性修改器，没有则添加
        if (!speedAttr.m_22109_(speedModifier))
            speedAttr.m_22125_(speedModifier);
    }
    //未羊：所有人无法造成伤害（15s）
    @SubscribeEvent
    public static void WeiYang(LivingAttackEvent event) {
        // Cancelling the attack event prevents the hit entirely, so player damage is blocked for
        // 300 ticks (15 s), until onWorldTick removes key 8.
        if(!EVENT.containsKey(8)) return;
        // 检查攻击来源是否为玩家
        if (event.getSource().m_7639_() instanceof Player)
            event.setCanceled(true); // 取消伤害事件
    }
    //亥猪：所有人的食物失效（60s）
    @SubscribeEvent
    public static void HaiZhu(LivingEntityUseItemEvent.Start event) {
        // Active only while key 12 is present, up to 1200 ticks (60 s).
        if(!EVENT.containsKey(12)) return;
        // 玩家无法开始食用食物
        if (event.getEntity() instanceof Player && event.getItem().m_41614_())
            event.setCanceled(true);
    }
    //申猴：分发十六个鲜果
    private void ShenHou(Player player) {
        // Gives one stack of 16 raw tarts.
        ItemStack stack = OPItems.RAW_TART.get().m_7968_();
        stack.m_41764_(16); // 设置数量为16
        // Whatever the inventory cannot hold is dropped at the player.
        if (!player.m_36356_(stack)) // 将物品给予玩家
            player.m_36176_(stack, false);
    }
    //酉鸡：召唤三只好战鸡
    private void YouJi(Player player) {
        Level level = player.m_9236_();
        for (int i = 0; i < 3; i++) {
            // Spawns three chickens, each within 2 blocks of the player on x and z at the player's
            // height, facing the player's yaw, with the player set as target.
            GongJi hostileChicken = Main.GONG_JI.get().m_20615_(level);
            if(hostileChicken != null) {
                // 设置好战鸡的位置
                double offsetX = (player.m_217043_().m_188500_() - 0.5) * 4;
                double offsetZ = (player.m_217043_().m_188500_() - 0.5) * 4;
                hostileChicken.m_7678_(player.m_20185_() + offsetX, player.m_20186_(), player.m_20189_() + offsetZ, player.m_146908_(), 0.0F);
                // 将好战鸡的AI目标设为玩家
                hostileChicken.m_6710_(player);
                // 生成好战鸡
                level.m_7967_(hostileChicken);
            }
        }
    }

    // 向玩家发送消息（专门为当前项目设置）
    public static void sendActionBarToPlayer(Player player, String message) {
        // Players that are not ServerPlayer instances are skipped without a message.
        if (player instanceof ServerPlayer) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            Component component = Component.m_237113_(message);
            serverPlayer.m_240418_(component, false);
        }
    }
    // 物品Tag相关设置与获取
    public static void setTag(ItemStack stack, int value) {
        // 检查传入的物品是否是Reborn类型
        if (!(stack.m_41720_() instanceof Reborn))
            return;
        // 获取物品的NBT标签
        CompoundTag tag = stack.m_41784_();
        // Clamps to 0 to 12 before storing; for example, 15 is saved as 12 and -3 as 0. Stacks of
        // other item types are ignored.
        if(value < 0) value = 0;
        if(value > 12) value = 12;
        // 设置自定义标签
        tag.m_128405_(TAG, value);
    }
    /**
     * Returns 0 for other item types or a missing key. An out-of-range stored value is corrected
     * in the tag and returned clamped, so callers can index DI_ZHI with it directly.
     */
    public static int getTag(ItemStack stack) {
        // 检查传入的物品是否是Reborn类型
        if (!(stack.m_41720_() instanceof Reborn))
            return 0;
        // 获取物品的NBT标签
        CompoundTag tag = stack.m_41784_();
        int value = tag.m_128451_(TAG);
        if(value < 0) {
            tag.m_128405_(TAG, 0);
            return 0;
        }
        if(value > 12) {
            tag.m_128405_(TAG, 12);
            return 12;
        }
        return tag.m_128451_(TAG);
    }
    // 限时效果在世界Tick中消逝
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Runs for each level each tick, comparing that level's game time with the stored start
        // times.
        if (event.phase != TickEvent.Phase. END)
            return;
        Level level = event.level;
        if (level.m_5776_())
            return;
        long currentTime = level.m_46467_();
        // 處理 EVENT 逻辑
        if (EVENT. containsKey(2) && currentTime - EVENT.get(2) >= 200) {
            EVENT. remove(2);
            if(level instanceof ServerLevel serverLevel)
                for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                    AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                    // -0.8 with MULTIPLY_TOTAL scales speed by 1 - 0.8 = 0.2; for example, 0.1
                    // becomes 0.02.
                    AttributeModifier speedModifier = new AttributeModifier(CHOUNIU_UUID, "ChouNiu_MovementSpeed", -0.8, AttributeModifier.Operation.MULTIPLY_TOTAL);
                    if (speedAttr.m_22109_(speedModifier)){
                        speedAttr.m_22130_(speedModifier);
                        sendActionBarToPlayer(player, "速度已恢复正常。");
                    }
                }
        }
        if (EVENT. containsKey(3) && currentTime - EVENT.get(3) >= 600) {
            EVENT. remove(3);
            if(level instanceof ServerLevel serverLevel)
                for (ServerPlayer player : serverLevel.m_6907_())
                    sendActionBarToPlayer(player, "伤害翻倍已消失。");
        }
        if (EVENT. containsKey(4) && currentTime - EVENT.get(4) >= 600) {
            EVENT. remove(4);
            // Clearing the counters stops a partial count carrying into the next use of event 4.
            MAO_TU_MAP.clear();
        }
        // The speed boost lasts 400 ticks (20 s); 1.0 with MULTIPLY_TOTAL doubles speed, for
        // example 0.1 to 0.2.
        if (EVENT. containsKey(7) && currentTime - EVENT.get(7) >= 400) {
            EVENT. remove(7);
            if(level instanceof ServerLevel serverLevel)
                for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                    AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
                    AttributeModifier speedModifier = new AttributeModifier(WUMA_UUID, "WuMa_MovementSpeed", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
                    if (speedAttr.m_22109_(speedModifier)){
                        speedAttr.m_22130_(speedModifier);
                        sendActionBarToPlayer(player, "移速加成已消失。");
                    }
                }
        }
        if (EVENT. containsKey(8) && currentTime - EVENT.get(8) >= 300) {
            EVENT. remove(8);
            if(level instanceof ServerLevel serverLevel)
                for (ServerPlayer player : serverLevel.m_6907_())
                    sendActionBarToPlayer(player, "已可以正常造成伤害。");
        }
        // Food stays blocked for 1200 ticks (60 s).
        if (EVENT. containsKey(12) && currentTime - EVENT.get(12) >= 1200) {
            EVENT. remove(12);
            if(level instanceof ServerLevel serverLevel)
                for (ServerPlayer player : serverLevel.m_6907_())
                    sendActionBarToPlayer(player, "亥猪不再偷吃你的食物。");
        }
    }
    /**
     * Removes a slowness or speed modifier the player kept after logging out during the event,
     * because onWorldTick only updates players who are online. A modifier is kept while its event
     * is still running.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        Level level = player.m_9236_();
        // 检查玩家是否在服务器端
        if(level.m_5776_()) return;
        // 取消该玩家的缓慢效果
        if (!EVENT.containsKey(2)) {
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            AttributeModifier modifier = new AttributeModifier(CHOUNIU_UUID, "ChouNiu_MovementSpeed", -0.8, AttributeModifier.Operation.MULTIPLY_TOTAL);
            if (speedAttr.m_22109_(modifier)){
                speedAttr.m_22130_(modifier);
                sendActionBarToPlayer(player, "速度已恢复正常。");
            }
        }
        // 取消该玩家的速度加成
        if (!EVENT.containsKey(7)) {
            AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
            AttributeModifier modifier = new AttributeModifier(WUMA_UUID, "WuMa_MovementSpeed", 1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
            if (speedAttr.m_22109_(modifier)){
                speedAttr.m_22130_(modifier);
                sendActionBarToPlayer(player, "移速加成已消失。");
            }
        }
    }
}
