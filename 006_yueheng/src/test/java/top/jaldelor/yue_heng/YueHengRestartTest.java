package top.jaldelor.yue_heng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.jaldelor.yue_heng.entity.YueHengEntity;

class YueHengRestartTest {
    @TempDir
    Path gameDir;

    private static List<YueHengEntity> bosses(Launch.Game game) {
        return game.level().m_6443_(YueHengEntity.class, new AABB(-500, -100, -500, 500, 300, 500), e -> true);
    }

    @Test
    void theBossIsBackAfterARestartInItsFightWithItsHealth() {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        game.input("/yue_heng spawn_boss");
        game.tick();
        YueHengEntity boss = bosses(game).get(0);
        assertTrue(boss.isInCombat());
        game.stop();

        game = Launch.start(gameDir, "world", "Dev");
        YueHengEntity back = bosses(game).get(0);
        assertEquals(boss.m_20148_(), back.m_20148_());
        assertEquals(boss.m_20182_(), back.m_20182_());
        assertTrue(back.isInCombat(), "read back by the boss's own load");
        assertEquals(boss.m_21233_(), back.m_21233_());
        assertEquals(boss.m_21223_(), back.m_21223_());
        game.stop();
    }
}
