/*
 * Declares the mod's registrable content and wires it into Forge at load. Static deferred
 * registers for items, sounds, menu types, entity types and effects are created first. Static
 * fields then add suppliers to them, and those suppliers run later when Forge fires registration.
 * The constructor attaches these registers, plus several held by other classes, to the mod event
 * bus and registers the common config. It also subscribes handlers for common setup, entity
 * attributes, data reload listeners and command registration, and other classes such as
 * ClientSetup read the resulting RegistryObject fields after registration.
 */
package org.lr.ji_yue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lr.ji_yue.character.weapon.WeaponStackDataLoader;
import org.lr.ji_yue.character.xm.Unbreakable;
import org.lr.ji_yue.inlay.gem.FallingRockEntity;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.inlay.gem.gem.UntargetableEffect;
import org.lr.ji_yue.inlay.inlay.base.InlayMenu;
import org.lr.ji_yue.item.Config;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;
import org.lr.ji_yue.item.compass.ShuoDi;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.item.hun_fan.HunFan;
import org.lr.ji_yue.item.item.Fish;
import org.lr.ji_yue.item.item.FullRageItem;
import org.lr.ji_yue.item.item.KaoLengMian;
import org.lr.ji_yue.item.item.LianWu;
import org.lr.ji_yue.item.item.MengXie;
import org.lr.ji_yue.item.item.MingGu;
import org.lr.ji_yue.item.item.Shears;
import org.lr.ji_yue.item.item.Stone;
import org.lr.ji_yue.item.item.Treasure;
import org.lr.ji_yue.item.item.YinGu;
import org.lr.ji_yue.item.item.ZhuXia;
import org.lr.ji_yue.item.random.RandomBox;
import org.lr.ji_yue.item.random.RandomBoxCommand;
import org.lr.ji_yue.item.random.RandomBoxContainer;
import org.lr.ji_yue.item.weapon.Belief;
import org.lr.ji_yue.item.weapon.HuanShou;
import org.lr.ji_yue.item.weapon.Redeem;
import org.lr.ji_yue.item.weapon.WuTong;
import org.lr.ji_yue.item.weapon.XiuChun;
import org.lr.ji_yue.item.yu_hu.GongJi;
import org.lr.ji_yue.item.yu_hu.Reborn;
import org.lr.ji_yue.item.yu_hu.Snack;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.spe.burn.BurnAreaCommands;
import org.lr.ji_yue.spe.cloud.ModEntities;
import org.lr.ji_yue.spe.cloud.PlatformCommands;
import org.lr.ji_yue.spe.convulsion.ConvulsionCommands;
import org.lr.ji_yue.spe.data.FateCommands;
import org.lr.ji_yue.spe.entity.HanLianEntity;
import org.lr.ji_yue.spe.game.WuChongCommand;
import org.lr.ji_yue.spe.region.RegionCommands;
import org.lr.ji_yue.spe.snow.SnowCommands;
import org.lr.ji_yue.spe.task.TaskCommand;
import org.lr.ji_yue.upgrade.UpgradeCommands;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lr.ji_yue.upgrade.spell.CSpell;

@Mod(Main.MOD_ID)
public class Main {
    public static final String MOD_ID = "ji_yue";
    /**
     * The registers must be declared above the fields that call register on them. Static fields
     * initialise top to bottom, so a register declared later would still be null when used.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MOD_ID);
    public static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MOD_ID);
    public static final DeferredRegister<net.minecraft.world.entity.EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    public static final DeferredRegister<net.minecraft.world.effect.MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MOD_ID);

    /**
     * Only the supplier is stored at this point. The item object is built when Forge fires item
     * registration, so calling justice.get() before then fails.
     */
    public static final RegistryObject<Item> justice = ITEMS.register("justice", () -> new Justice("justice"));
    public static final RegistryObject<Item> sunset = ITEMS.register("sunset", () -> new Sunset("sunset"));
    public static final RegistryObject<Item> redeem = ITEMS.register("redeem", () -> new Redeem("redeem"));
    public static final RegistryObject<Item> belief = ITEMS.register("belief", () -> new Belief("belief"));
    public static final RegistryObject<Item> kao_leng_mian = ITEMS.register("kao_leng_mian", KaoLengMian::new);
    public static final RegistryObject<Item> random_box = ITEMS.register("random_box", () -> new RandomBox(new Item.Properties()));
    public static final RegistryObject<Item> yu_hu = ITEMS.register("yu_hu", () -> new Reborn(new Item.Properties()));
    public static final RegistryObject<Item> ling_she = ITEMS.register("ling_she", () -> new Snack("ling_she"));
    /**
     * The three xiu_chun entries build the same class with the same name string. They differ only
     * in the tier number (1, 2 or 3) and their registry ids.
     */
    public static final RegistryObject<Item> xiu_chun_1 = ITEMS.register("xiu_chun_1",
            () -> new XiuChun("xiu_chun", 1));
    public static final RegistryObject<Item> xiu_chun_2 = ITEMS.register("xiu_chun_2",
            () -> new XiuChun("xiu_chun", 2));
    public static final RegistryObject<Item> xiu_chun_3 = ITEMS.register("xiu_chun_3",
            () -> new XiuChun("xiu_chun", 3));
    public static final RegistryObject<Item> hun_fan = ITEMS.register("hun_fan",
            () -> new HunFan(new Item.Properties()));
    public static final RegistryObject<Item> compass = ITEMS.register("compass",
            () -> new WaypointCompass(new Item.Properties()));

    public static final RegistryObject<Item> meng_xie = ITEMS.register("meng_xie",
            () -> new MengXie(new Item.Properties()));

    /**
     * ming_gu_1 and ming_gu_2 are constructed identically and differ only in registry id.
     * ClientSetup gives them rarities 2 and 3.
     */
    public static final RegistryObject<Item> ming_gu_1 = ITEMS.register("ming_gu_1",
            () -> new MingGu(new Item.Properties()));

    public static final RegistryObject<Item> ming_gu_2 = ITEMS.register("ming_gu_2",
            () -> new MingGu(new Item.Properties()));

    public static final RegistryObject<Item> zhu_xia = ITEMS.register("zhu_xia",
            () -> new ZhuXia(new Item.Properties()));

    public static final RegistryObject<Item> treasure = ITEMS.register("treasure",
            () -> new Treasure(new Item.Properties()));

    public static final RegistryObject<Item> stone = ITEMS.register("stone",
            () -> new Stone(new Item.Properties()));

    public static final RegistryObject<Item> fish = ITEMS.register("fish",
            () -> new Fish(new Item.Properties()));

    public static final RegistryObject<Item> yin_gu = ITEMS.register("yin_gu", () -> new YinGu(new Item.Properties()));

    public static final RegistryObject<Item> shears = ITEMS.register("shears",
            () -> new Shears(new Item.Properties()));

    public static final RegistryObject<Item> huan_shou = ITEMS.register("huan_shou", HuanShou::new);

    public static final RegistryObject<Item> wu_tong = ITEMS.register("wu_tong", WuTong::new);

    public static final RegistryObject<Item> shuo_di = ITEMS.register("shuo_di",
            () -> new ShuoDi(new Item.Properties()));

    public static final RegistryObject<Item> FULL_RAGE_ITEM = ITEMS.register("full_rage_item",
            () -> new FullRageItem(new net.minecraft.world.item.Item.Properties()));

    /**
     * Builds the location from MOD_ID and name and reuses that name as the registry name. For
     * example, "dash" yields ji_yue:dash both as the sound's location and as its registry entry.
     * It is called from static initialisers, which is why SOUND_EVENTS is declared above every
     * caller.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, name);
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }

    // 定义音效实例
    public static final RegistryObject<SoundEvent> DASH_SOUND = registerSoundEvent("dash");
    public static final RegistryObject<SoundEvent> CHARGE_SOUND = registerSoundEvent("charge");
    public static final RegistryObject<SoundEvent> LOADING_MUSIC = registerSoundEvent("loading");
    public static final RegistryObject<SoundEvent> UPGRADE_SOUND = registerSoundEvent("upgrade");
    public static final RegistryObject<SoundEvent> RANDOM_SOUND = registerSoundEvent("random");
    public static final RegistryObject<SoundEvent> CRITICAL_SOUND = registerSoundEvent("critical");
    public static final RegistryObject<SoundEvent> SNACK_SOUND = registerSoundEvent("snack");
    public static final RegistryObject<SoundEvent> YU_HU_SOUND = registerSoundEvent("yu_hu");
    public static final RegistryObject<SoundEvent> DIE_SOUND = registerSoundEvent("die");
    public static final RegistryObject<SoundEvent> ZI_DAN_SOUND = registerSoundEvent("zi_dan");
    public static final RegistryObject<SoundEvent> SUCCESS_SOUND = registerSoundEvent("success");
    public static final RegistryObject<SoundEvent> HUN_FAN_SOUND = registerSoundEvent("hun_fan");

    public static final RegistryObject<SoundEvent> QIE_QU_SOUND = registerSoundEvent("qie_qu");

    public static final RegistryObject<SoundEvent> FATE_SOUND = registerSoundEvent("fate");

    public static final RegistryObject<SoundEvent> TASK_SOUND = registerSoundEvent("task");

    public static final RegistryObject<SoundEvent> TIAN_YAN_SOUND = registerSoundEvent("tian_yan");

    public static final RegistryObject<SoundEvent> GAME_SOUND = registerSoundEvent("wu_chong");

    public static final RegistryObject<SoundEvent> UPGRADE_LOOP = registerSoundEvent("upgrade_loop");
    public static final RegistryObject<SoundEvent> UPGRADE_SUCCESS = registerSoundEvent("upgrade_success");

    public static final RegistryObject<SoundEvent> SPELL_DRAW = registerSoundEvent("spell_draw");
    public static final RegistryObject<SoundEvent> TREASURE_SOUND = registerSoundEvent("treasure");
    public static final RegistryObject<SoundEvent> FAIL_SOUND_1 = registerSoundEvent("fail_1");
    public static final RegistryObject<SoundEvent> FAIL_SOUND_2 = registerSoundEvent("fail_2");
    public static final RegistryObject<SoundEvent> FAIL_SOUND_3 = registerSoundEvent("fail_3");

    public static final RegistryObject<SoundEvent> CHARGE_READY = registerSoundEvent("charge_ready");
    public static final RegistryObject<SoundEvent> CHARGE_RELEASE = registerSoundEvent("charge_release");
    public static final RegistryObject<SoundEvent> RAGE_SOUND = registerSoundEvent("rage");

    // 镶嵌系统音效
    public static final RegistryObject<SoundEvent> GEM_TRIGGER_JIN  = registerSoundEvent("gem_trigger_jin");
    public static final RegistryObject<SoundEvent> GEM_TRIGGER_MU   = registerSoundEvent("gem_trigger_mu");
    public static final RegistryObject<SoundEvent> GEM_TRIGGER_SHUI = registerSoundEvent("gem_trigger_shui");
    public static final RegistryObject<SoundEvent> GEM_TRIGGER_HUO  = registerSoundEvent("gem_trigger_huo");
    public static final RegistryObject<SoundEvent> GEM_TRIGGER_TU   = registerSoundEvent("gem_trigger_tu");
    public static final RegistryObject<SoundEvent> GEM_COMBO        = registerSoundEvent("gem_combo");
    public static final RegistryObject<SoundEvent> GEM_DECOMPOSE    = registerSoundEvent("gem_decompose");

    /**
     * Uses the Forge menu factory, whose constructor receives a window id, the player inventory
     * and the extra data buffer, so RandomBoxContainer::new must accept those three arguments.
     */
    public static final RegistryObject<MenuType<RandomBoxContainer>> RANDOM_BOX = CONTAINERS.register("random_box",
            () -> IForgeMenuType.create(RandomBoxContainer::new));

    // 镶嵌菜单
    public static final RegistryObject<MenuType<InlayMenu>> INLAY_MENU = CONTAINERS.register("inlay",
            () -> IForgeMenuType.create((windowId, inv, data) -> {
                // When the menu is created from extra data, the first integer read is taken as an
                // inventory slot index, and the stack in that slot becomes the menu's weapon.
                // Whoever opens this menu must therefore write that slot index into the buffer
                // first. The weapon is looked up by index rather than read from the buffer.
                int slotIndex = data.m_130242_();
                ItemStack weapon = inv.f_35978_.m_150109_().m_8020_(slotIndex);
                return new InlayMenu(windowId, inv, weapon);
            }));

    /**
     * Put in the monster category. The spawn egg below and registerEntityAttributes both refer to
     * this type.
     */
    public static final RegistryObject<EntityType<GongJi>> GONG_JI = ENTITIES.register("gong_ji",
            () -> EntityType.Builder.<GongJi>m_20704_(GongJi::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 1.4F)
                    .m_20702_(10)
                    .m_20712_("gong_ji"));

    public static final RegistryObject<EntityType<HanLianEntity>> HAN_LIAN = ENTITIES.register("han_lian",
            () -> EntityType.Builder.<HanLianEntity>m_20704_(HanLianEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("han_lian"));

    /**
     * Put in the misc category, and unlike the two monster types it receives no attributes in
     * registerEntityAttributes.
     */
    public static final RegistryObject<EntityType<FallingRockEntity>> FALLING_ROCK = ENTITIES.register("falling_rock",
            () -> EntityType.Builder.<FallingRockEntity>m_20704_(FallingRockEntity::new, MobCategory.MISC)
                    .m_20699_(0.98F, 0.98F)
                    .m_20702_(10)
                    .m_20717_(20)
                    .m_20712_("falling_rock"));

    /**
     * ForgeSpawnEggItem takes the RegistryObject itself as a supplier, so the entity type is
     * resolved lazily rather than while this field initialises. Both colour arguments are 0.
     */
    public static final RegistryObject<SpawnEggItem> GONG_JI_EGG = ITEMS.register("gong_ji_egg",
            () -> new ForgeSpawnEggItem(GONG_JI, 0, 0, new Item.Properties()));

    public static final RegistryObject<SpawnEggItem> HAN_LIAN_EGG = ITEMS.register("han_lian_egg",
            () -> new ForgeSpawnEggItem(HAN_LIAN, 0, 0, new Item.Properties()));

    /**
     * Each effect is built through its no-argument constructor only when the effect registry
     * fires.
     */
    public static final RegistryObject<MobEffect> lian_wu = EFFECTS.register("lian_wu", LianWu::new);
    public static final RegistryObject<MobEffect> unbreakable = EFFECTS.register("unbreakable", Unbreakable::new);
    public static final RegistryObject<MobEffect> UNTARGETABLE = EFFECTS.register("untargetable", UntargetableEffect::new);

    public Main(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ITEMS.register(modEventBus);
        // UpgradeItem and GemItem keep their own item registers, separate from ITEMS, and each
        // needs its own attach call. ClientSetup reads UpgradeItem.ring, which is only filled
        // because of this line.
        UpgradeItem.ITEMS.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        CONTAINERS.register(modEventBus);
        ENTITIES.register(modEventBus);
        EFFECTS.register(modEventBus);
        ModBlock.register(modEventBus);
        CSpell.register(modEventBus);
        ModEntities.register(modEventBus);
        // 镶嵌宝石注册
        GemItem.ITEMS.register(modEventBus);

        // Registers Config.SPEC as the common config so Forge creates and loads its file.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // setup and registerEntityAttributes listen on the mod bus during loading. The next two
        // listeners go on the game bus because reload listeners and commands are gathered when
        // server resources load.
        modEventBus.addListener(this::setup);
        modEventBus.addListener(this::registerEntityAttributes);
        MinecraftForge.EVENT_BUS.addListener(this::onAddReloadListeners);
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    /**
     * Network registration is queued to the main thread rather than run directly inside the common
     * setup handler.
     */
    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(NetworkHandler::register);
    }

    /**
     * Only GongJi and HanLian get attribute sets, each built by its class's createAttributes and
     * finished by the builder call. FALLING_ROCK gets none here.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(GONG_JI.get(), GongJi.createAttributes().m_22265_());
        event.put(HAN_LIAN.get(), HanLianEntity.createAttributes().m_22265_());
    }

    private void onAddReloadListeners(
            net.minecraftforge.event.AddReloadListenerEvent event) {
        // A new loader instance is added each time this event fires, so every data reload gets a
        // fresh one.
        event.addListener(new WeaponStackDataLoader());
    }

    /**
     * Each command group registers into the dispatcher carried by this event. The handler runs
     * every time the event fires, so all ten groups are added again to each new dispatcher.
     */
    private void onRegisterCommands(net.minecraftforge.event.RegisterCommandsEvent event) {
        UpgradeCommands.register(event.getDispatcher());
        WuChongCommand.register(event.getDispatcher());
        FateCommands.register(event.getDispatcher());
        TaskCommand.register(event.getDispatcher());
        RandomBoxCommand.register(event.getDispatcher());
        SnowCommands.register(event.getDispatcher());
        ConvulsionCommands.register(event.getDispatcher());
        BurnAreaCommands.register(event.getDispatcher());
        PlatformCommands.register(event.getDispatcher());
        RegionCommands.register(event.getDispatcher());
    }
}
