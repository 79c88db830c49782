// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** The client's own player: a copy of its server player, kept up to date as vanilla syncs it. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;
    public final Input f_108618_ = new Input();
    private final ItemStack[] lastSynced;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
        this.lastSynced = new ItemStack[m_150109_().m_6643_()];
    }

    /** The server is told to close its menu too; the screen goes. */
    @Override
    public void m_6915_() {
        if (f_36096_ != null) {
            int id = f_36096_.f_38840_;
            net.minecraft.network.Connection link = f_108617_.m_104910_();
            link.toServer(() -> {
                if (link.player.f_36096_ != null && link.player.f_36096_.f_38840_ == id) {
                    link.player.m_9230_();
                }
            });
        }
        super.m_6915_();
        net.minecraft.client.Minecraft.m_91087_().m_91152_(null);
    }

    /** A chat or action-bar message shown on this client is printed, as the server's are. */
    @Override
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
        net.minecraftforge.fml.loading.Launch.print("[" + m_36316_().getName() + (actionBar ? " action bar] " : "] ") + message.getString());
    }

    @Override
    public void m_213846_(net.minecraft.network.chat.Component message) {
        m_5661_(message, false);
    }

    /** The arm swings here, and the server is told to swing it too. */
    @Override
    public void m_6674_(net.minecraft.world.InteractionHand hand) {
        super.m_6674_(hand);
        net.minecraft.network.Connection link = f_108617_.m_104910_();
        link.toServer(() -> link.player.m_6674_(hand));
    }

    /** A book and quill in that hand opens for writing, in Scholar's spread edit screen in place of vanilla's. */
    @Override
    public void m_7739_(ItemStack stack, net.minecraft.world.InteractionHand hand) {
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42614_)) {
            net.minecraft.client.Minecraft.m_91087_().m_91152_(new io.github.mortuusars.scholar.screen.SpreadBookEditScreen(this, stack, hand));
        }
    }

    /**
     * Position, motion, rotation, whether it stands on the ground, synced data, game mode, each
     * inventory slot the server changed, and the item the server player is using.
     */
    public void syncFrom(ServerPlayer server) {
        m_20234_(server.m_19879_());
        m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        m_20256_(server.m_20184_());
        m_6853_(server.m_20096_());
        f_19804_.copyFrom(server.m_20088_());
        gameMode = server.gameMode();
        gameMode.m_46398_(m_150110_());
        m_150109_().f_35977_ = server.m_150109_().f_35977_;
        for (int i = 0; i < lastSynced.length; i++) {
            ItemStack now = server.m_150109_().m_8020_(i);
            if (lastSynced[i] == null || !ItemStack.m_41728_(lastSynced[i], now)) {
                lastSynced[i] = now.m_41777_();
                m_150109_().m_6836_(i, now.m_41777_());
            }
        }
        copyUseFrom(server);
    }

    /**
     * The movement, jump and sneak keys held make this tick's input, which mods may then change. The
     * player then sneaks or stops, and jumps from the ground, and so does its server player, as the
     * game's movement packets tell it.
     */
    public void updateInput(net.minecraft.client.Options options) {
        f_108618_.f_108568_ = options.f_92085_.m_90857_();
        f_108618_.f_108569_ = options.f_92087_.m_90857_();
        f_108618_.f_108570_ = options.f_92086_.m_90857_();
        f_108618_.f_108571_ = options.f_92088_.m_90857_();
        f_108618_.f_108567_ = (f_108618_.f_108568_ ? 1 : 0) - (f_108618_.f_108569_ ? 1 : 0);
        f_108618_.f_108566_ = (f_108618_.f_108570_ ? 1 : 0) - (f_108618_.f_108571_ ? 1 : 0);
        f_108618_.f_108572_ = options.f_92089_.m_90857_();
        f_108618_.f_108573_ = options.f_92090_.m_90857_();
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.MovementInputUpdateEvent(this, f_108618_));
        net.minecraft.network.Connection link = f_108617_.m_104910_();
        boolean sneaking = f_108618_.f_108573_;
        if (sneaking != m_6144_()) {
            m_20260_(sneaking);
            link.toServer(() -> link.player.m_20260_(sneaking));
        }
        if (f_108618_.f_108572_ && m_20096_()) {
            m_6135_();
            link.toServer(() -> {
                if (link.player.m_20096_()) {
                    link.player.m_6135_();
                }
            });
        }
    }
}
