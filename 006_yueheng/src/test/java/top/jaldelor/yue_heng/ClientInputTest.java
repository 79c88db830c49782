package top.jaldelor.yue_heng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.registry.ModItems;

/** 006's spawn egg used by the player's right click through the client. */
class ClientInputTest {
    @TempDir
    Path gameDir;

    @Test
    void aRightClickWithTheEggOnTheGroundSpawnsYueHengOnItAndUsesTheEggUp() {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        ServerPlayer player = game.player();
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(ModItems.YUE_HENG_SPAWN_EGG.get()));
        player.m_146926_(90);
        game.tick(2);
        game.client().mouseButton(1, 1);
        game.client().mouseButton(1, 0);
        game.tick(2);
        List<YueHengEntity> bosses = game.level().m_6443_(YueHengEntity.class, new AABB(-50, -70, -50, 50, 0, 50), e -> true);
        assertEquals(1, bosses.size());
        assertEquals(player.m_20186_(), bosses.get(0).m_20186_());
        assertTrue(player.m_21205_().m_41619_());
        game.stop();
    }
}
