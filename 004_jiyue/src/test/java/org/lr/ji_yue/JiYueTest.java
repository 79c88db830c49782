package org.lr.ji_yue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;

/** A fresh world for each test, in one game folder: the mods load once a JVM and keep the first start's config files. */
abstract class JiYueTest {
    static final Path GAME_DIR = folder();
    private static final String[] CHARACTERS = {"", "ting_wan", "liu_chen_xiang", "ji_xiang", "xuan_ming", "shao_li", "shen_luo_qi",
            "su_bai_zhi", "jiang_xian"};
    private static int worlds;
    private final String world = getClass().getSimpleName() + worlds++;
    Launch.Game game;
    ServerPlayer player;
    private int printed;
    private String configBefore;

    private static Path folder() {
        try {
            return Files.createTempDirectory(Path.of("target"), "game");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @BeforeEach
    void start() {
        game = Launch.start(GAME_DIR, world, "Dev");
        player = game.player();
        printed = game.output().size();
    }

    @AfterEach
    void stop() throws Exception {
        if (configBefore != null) {
            Files.writeString(configFile(), configBefore);
            game.tick();
        }
        game.stop();
    }

    private static Path configFile() {
        return GAME_DIR.resolve("config/ji_yue-common.toml");
    }

    /** The player leaves and the world starts again from its folder. */
    void restart() {
        game.stop();
        start();
    }

    /** A data pack with those files (path, content pairs) is put in the world's datapacks folder, and the world starts again with it. */
    void dataPack(String... files) throws Exception {
        game.stop();
        Path pack = GAME_DIR.resolve("saves/" + world + "/datapacks/test");
        for (int i = 0; i < files.length; i += 2) {
            Files.createDirectories(pack.resolve(files[i]).getParent());
            Files.writeString(pack.resolve(files[i]), files[i + 1]);
        }
        Files.writeString(pack.resolve("pack.mcmeta"), "{\"pack\": {\"pack_format\": 15, \"description\": \"test\"}}");
        start();
    }

    /** The player picks character 1 to 8 as the ji_yue_boss mod keeps that choice (its saved data); the world starts again with it. */
    void character(int slot) throws Exception {
        game.stop();
        CompoundTag selected = new CompoundTag();
        selected.m_128359_(player.m_20148_().toString(), CHARACTERS[slot]);
        CompoundTag choices = new CompoundTag();
        choices.m_128365_("Selected", selected);
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", choices);
        Path data = Files.createDirectories(GAME_DIR.resolve("saves/" + world + "/data"));
        NbtIo.m_128944_(root, data.resolve("ji_yue_boss_characters.dat").toFile());
        start();
        game.tick();
    }

    /** Edits ji_yue's config file as a server owner would; it is read again on the next tick. */
    void config(String key, Object value) throws Exception {
        if (configBefore == null) {
            configBefore = Files.readString(configFile());
        }
        try (CommentedFileConfig file = CommentedFileConfig.of(configFile())) {
            file.load();
            file.set(List.of(key), value);
            file.save();
        }
        game.tick();
    }

    ItemStack hold(ItemLike item) {
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    int count(net.minecraft.world.item.Item item) {
        return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /** A right click with the main hand, as the server takes it. */
    void use() {
        player.useItem(InteractionHand.MAIN_HAND);
    }

    /** The player holds the right mouse button that many ticks, with no block under the crosshair, then lets go; the server hears it a tick later. */
    void holdUse(int ticks) {
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.tick(ticks);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        game.tick(2);
    }

    /** The player turns to look at that point. */
    void lookAt(Vec3 point) {
        Vec3 to = point.m_82546_(player.m_20299_(1.0F));
        player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
        game.tick();
    }

    private static Vec3 topOf(BlockPos pos) {
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
    }

    /** The player turns to the middle of that block's top and right-clicks it. */
    void rightClick(BlockPos pos) {
        lookAt(topOf(pos));
        rightClick();
    }

    /** A right click on what the crosshair is on. */
    void rightClick() {
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        game.tick(2);
    }

    /** The player turns to the middle of that block's top and holds the left mouse button on it that many ticks. */
    void mine(BlockPos pos, int ticks) {
        lookAt(topOf(pos));
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        game.tick(ticks);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0);
        game.tick(2);
    }

    /** A key pressed through a client tick, then let go. */
    void press(int key) {
        game.client().keyPress(key, 1);
        game.tick();
        game.client().keyPress(key, 0);
        game.tick();
    }

    /** A mouse click at that point of the GUI (the window has twice its pixels). */
    void click(double x, double y, int button) {
        game.client().mouseMove(2 * x, 2 * y);
        game.client().mouseButton(button, 1);
        game.client().mouseButton(button, 0);
        game.tick(2);
    }

    void click(AbstractWidget widget) {
        click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** A click on that slot of the open container screen; with shift held it moves the stack across. */
    void clickSlot(int index, int button, boolean shift) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) game.client().f_91080_;
        Slot slot = game.client().f_91074_.f_36096_.f_38839_.get(index);
        if (shift) {
            game.client().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, 1);
        }
        click(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8, button);
        if (shift) {
            game.client().keyPress(GLFW.GLFW_KEY_LEFT_SHIFT, 0);
        }
    }

    /** The text field is clicked, emptied and typed into. */
    void type(EditBox box, String text) {
        click(box);
        game.client().keyPress(GLFW.GLFW_KEY_END, 1);
        for (int i = box.m_94155_().length(); i > 0; i--) {
            game.client().keyPress(GLFW.GLFW_KEY_BACKSPACE, 1);
        }
        text.chars().forEach(c -> game.client().charTyped((char) c));
    }

    /** The open screen's widgets of that kind, in the order it added them. */
    <T extends AbstractWidget> T widget(Class<T> type, int index) {
        return game.client().f_91080_.widgets().stream().filter(type::isInstance).map(type::cast).toList().get(index);
    }

    <T extends Entity> T spawn(EntityType<T> type, double dx, double dz) {
        T entity = type.m_20615_(game.level());
        entity.m_6034_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz);
        game.level().m_7967_(entity);
        return entity;
    }

    <T extends Entity> List<T> all(Class<T> type) {
        return game.level().m_6443_(type, new AABB(-500, -100, -500, 500, 300, 500), e -> true);
    }

    boolean said(String text) {
        return game.output().subList(printed, game.output().size()).stream().anyMatch(line -> line.contains(text));
    }
}
