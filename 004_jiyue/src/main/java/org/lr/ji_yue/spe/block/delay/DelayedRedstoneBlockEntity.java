/*
 * Keeps a per-block delay state machine on the server. A rising redstone edge moves INACTIVE to
 * WAITING and schedules activationTime as the current game time plus delayTicks. Once game time
 * reaches that value, the static tick, checkActivation and onLoad each move WAITING to ACTIVE. On
 * ACTIVE, the block's DelayedRedstoneBlock.ACTIVE property is set true, or neighbours are updated
 * if it already was. The delay, state, edge flag and timer are saved to NBT, and only the delay
 * travels to clients for the settings screen.
 */
package org.lr.ji_yue.spe.block.delay;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.lr.ji_yue.spe.block.ModBlock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class DelayedRedstoneBlockEntity extends BlockEntity {

    // 状态枚举定义
    public enum State {
        /**
         * Saved as an ordinal, so reordering these constants changes the meaning of stored worlds.
         */
        INACTIVE,   // 未激活
        WAITING,    // 等待延迟
        ACTIVE      // 已激活
    }

    // 核心数据字段
    private int delayTicks = 40;          // 延迟游戏刻数 (1-72000)
    private boolean poweredPreviously = false; // 上次的红石信号状态
    private State currentState = State.INACTIVE; // 当前状态
    /**
     * Absolute game time at which activation is due. -1 means nothing is scheduled.
     */
    private long activationTime = -1L;     // 计划激活时间

    public DelayedRedstoneBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlock.DELAYED_REDSTONE_BE.get(), pos, state);
    }

    // 服务器端tick更新
    public static void tick(Level level, BlockPos pos, BlockState state, DelayedRedstoneBlockEntity be) {
        // The method only acts when f_46443_ is false, so client copies never change state here.
        if (level.f_46443_) return;

        // 检查是否需要激活
        if (be.currentState == State.WAITING && level.m_46467_() >= be.activationTime) {
            // Example: with a 40-tick delay and a trigger at game time 1000, activationTime is
            // 1040, and the first tick at or after 1040 activates.
            be.activate();
        }
    }

    /**
     * 核心激活逻辑
     */
    private void activate() {
        currentState = State.ACTIVE;
        activationTime = -1;
        // The entity is marked changed so the new state and the cleared timer are saved.
        m_6596_();

        // 更新方块状态
        BlockState state = f_58857_.m_8055_(f_58858_);
        // If the property is already true, writing it again would change nothing, so neighbours
        // are notified directly instead.
        if (!state.m_61143_(DelayedRedstoneBlock.ACTIVE)) {
            f_58857_.m_7731_(f_58858_, state.m_61124_(DelayedRedstoneBlock.ACTIVE, true), 3);
        } else {
            // 触发邻近方块更新
            f_58857_.m_46672_(f_58858_, state.m_60734_());
        }
    }

    /**
     * 接收红石信号
     *
     * @param currentlyPowered 当前是否有红石信号
     */
    public void onNeighborSignal(boolean currentlyPowered) {
        // Signals are ignored when there is no level or when f_46443_ is set.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // 检测信号上升沿
        if (currentlyPowered && !poweredPreviously) {
            // Only a false-to-true edge counts, because poweredPreviously is updated after this
            // check. A signal that stays high does not retrigger.
            if (currentState == State.INACTIVE) {
                // 首次触发：进入等待状态
                currentState = State.WAITING;
                activationTime = f_58857_.m_46467_() + delayTicks;
                m_6596_();
            } else if (currentState == State.WAITING) {
                // 等待期间再次触发：重置计时器
                activationTime = f_58857_.m_46467_() + delayTicks;
                // A new pulse while waiting restarts the countdown from now. Example: delay 40,
                // first pulse at 1000 gives 1040, and a second pulse at 1020 gives 1060.
                m_6596_();
            }
            // 激活状态时忽略触发
        }

        // 更新上次信号状态
        poweredPreviously = currentlyPowered;
    }

    /**
     * 主动检查是否需要激活
     */
    public void checkActivation() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // Performs the same transition as activate(), so a change to one must be mirrored in the
        // other.
        if (currentState == State.WAITING && f_58857_.m_46467_() >= activationTime) {
            currentState = State.ACTIVE;
            activationTime = -1;
            m_6596_();

            // 更新方块状态
            BlockState state = f_58857_.m_8055_(f_58858_);
            if (!state.m_61143_(DelayedRedstoneBlock.ACTIVE)) {
                f_58857_.m_7731_(f_58858_, state.m_61124_(DelayedRedstoneBlock.ACTIVE, true), 3);
            } else {
                // 触发邻近方块更新
                f_58857_.m_46672_(f_58858_, state.m_60734_());
            }
        }
    }

    /**
     * 是否处于活跃状态
     */
    public boolean isActive() {
        return currentState == State.ACTIVE;
    }

    /**
     * 设置延迟时间 (严格按照1-72000范围)
     *
     * @param ticks 新的延迟游戏刻数
     */
    public void setDelayTicks(int ticks) {
        // 如果当前是激活状态，尝试调整延迟则无效
        if (currentState == State.ACTIVE) {
            // While ACTIVE the request is dropped, with no save and no client sync.
            return;
        }

        // 严格限制延迟范围
        delayTicks = Math.max(1, Math.min(72000, ticks));
        // The clamp above maps, for example, 0 to 1 and 100000 to 72000.
        m_6596_(); //标记数据需要保存到磁盘
        // 重新计算等待时间
        if (currentState == State.WAITING && f_58857_ != null) {
            // Time already elapsed is discarded. Example: setting the delay to 100 at time 1000
            // reschedules activation to 1100.
            activationTime = f_58857_.m_46467_() + delayTicks;
        }

        // 服务器端同步到客户端
        if (f_58857_ instanceof ServerLevel serverLevel) {
            // The block update is sent with the same state as both old and new state, only to push
            // the update tag (the delay) to clients.
            serverLevel.m_7260_(f_58858_,m_58900_(),m_58900_(), 3);
        }
    }

    /**
     * 增加/减少延迟时间
     *
     * @param delta 变化量 (游戏刻)
     */
    public int adjustDelay(int delta) {
        // Returns the value after clamping, which stays unchanged while ACTIVE. Example: 71990 +
        // 20 returns 72000.
        setDelayTicks(delayTicks + delta);
        return delayTicks;
    }

    // NBT保存
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("Delay", delayTicks);
        tag.m_128379_("PoweredPreviously", poweredPreviously);
        tag.m_128405_("State", currentState.ordinal());
        tag.m_128356_("ActivationTime", activationTime);
    }

    // NBT加载
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A stored delay of 0 or less falls back to 40. Values above 72000 are not clamped here.
        delayTicks = tag.m_128451_("Delay");
        // 确保延迟值有效
        if (delayTicks <= 0) delayTicks = 40;

        poweredPreviously = tag.m_128471_("PoweredPreviously");
        int stateOrdinal = tag.m_128451_("State");
        // The modulo keeps larger ordinals in range. For example, 4 maps to WAITING.
        currentState = State.values()[stateOrdinal % State.values().length];
        // Because the time is absolute, time that passes while the chunk is unloaded still counts
        // toward the delay.
        activationTime = tag.m_128454_("ActivationTime");
    }

    // 区块加载时执行
    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ instanceof ServerLevel serverLevel) {
            // 处理区块加载时的状态
            if (currentState == State.WAITING) {
                if (f_58857_.m_46467_() >= activationTime) {
                    activate();
                }
                // 否则继续等待
            } else if (currentState == State.ACTIVE) {
                // 确保方块状态与BE状态一致
                BlockState state = f_58857_.m_8055_(f_58858_);
                // For an ACTIVE entity, the ACTIVE block property is forced to true so the block
                // state matches.
                if (!state.m_61143_(DelayedRedstoneBlock.ACTIVE)) {
                    f_58857_.m_7731_(f_58858_, state.m_61124_(DelayedRedstoneBlock.ACTIVE, true), 3);
                }
            }
        }
    }

    // 获取延迟时间
    public int getDelayTicks() {
        return delayTicks;
    }

    /**
     * 客户端数据包同步
     * 让客户端GUI获得最新的延迟时间
     */
    @Override
    public CompoundTag m_5995_() {
        // Only Delay is added to the update tag. The screen reads exactly this value from the
        // client copy.
        CompoundTag tag = super.m_5995_();
        tag.m_128405_("Delay", delayTicks);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        // Takes the synced delay as is, without clamping.
        delayTicks = tag.m_128451_("Delay");
    }

    /**
     * The packet is built from this entity, so it carries the update tag above.
     */
    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // 当BE（实体）数据发生变化时，生成一个包含其最新数据的数据包。这个包稍后会被发送给所有能看到这个实体的玩家。
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
