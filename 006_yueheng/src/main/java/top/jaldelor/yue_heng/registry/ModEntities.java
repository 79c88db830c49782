package top.jaldelor.yue_heng.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import top.jaldelor.yue_heng.entity.BaiHuEntity;
import top.jaldelor.yue_heng.entity.BaiHuWindEntity;
import top.jaldelor.yue_heng.entity.ChongCiEntity;
import top.jaldelor.yue_heng.entity.QingLongEntity;
import top.jaldelor.yue_heng.entity.QingNiaoEntity;
import top.jaldelor.yue_heng.entity.XuanWuEntity;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.entity.ZaDiEntity;
import top.jaldelor.yue_heng.entity.ZhuQueEntity;

// 实体注册常量类
public class ModEntities {
    // 注册实体的延迟注册器
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = 
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "yue_heng");
    // 注册岳恒实体
    public static final RegistryObject<EntityType<YueHengEntity>> YUE_HENG = ENTITY_TYPES.register("yue_heng",
            () -> EntityType.Builder.<YueHengEntity>m_20704_(YueHengEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.0F, 2.0F)
                    .m_20719_()
                    .m_20712_(new ResourceLocation("yue_heng", "yue_heng").toString()));
    // 注册朱雀实体
    public static final RegistryObject<EntityType<ZhuQueEntity>> ZHU_QUE = ENTITY_TYPES.register("zhu_que",
            () -> EntityType.Builder.<ZhuQueEntity>m_20704_(ZhuQueEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 0.5F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "zhu_que").toString()));
    // 注册青龙实体
    public static final RegistryObject<EntityType<QingLongEntity>> QING_LONG = ENTITY_TYPES.register("qing_long",
            () -> EntityType.Builder.<QingLongEntity>m_20704_(QingLongEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "qing_long").toString()));
    // 注册白虎风实体
    public static final RegistryObject<EntityType<BaiHuWindEntity>> BAI_HU_WIND = ENTITY_TYPES.register("bai_hu_wind",
            () -> EntityType.Builder.<BaiHuWindEntity>m_20704_(BaiHuWindEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "bai_hu_wind").toString()));
    // 注册白虎虎实体
    public static final RegistryObject<EntityType<BaiHuEntity>> BAI_HU = ENTITY_TYPES.register("bai_hu",
            () -> EntityType.Builder.<BaiHuEntity>m_20704_(BaiHuEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "bai_hu").toString()));
    // 注册玄武实体
    public static final RegistryObject<EntityType<XuanWuEntity>> XUAN_WU = ENTITY_TYPES.register("xuan_wu",
            () -> EntityType.Builder.<XuanWuEntity>m_20704_(XuanWuEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 2.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "xuan_wu").toString()));
    // 注册青鸟实体
    public static final RegistryObject<EntityType<QingNiaoEntity>> QING_NIAO = ENTITY_TYPES.register("qing_niao",
            () -> EntityType.Builder.<QingNiaoEntity>m_20704_(QingNiaoEntity::new, MobCategory.MISC)
                    .m_20699_(7.0F, 5.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "qing_niao").toString()));
    // 注册劄地实体
    public static final RegistryObject<EntityType<ZaDiEntity>> ZA_DI = ENTITY_TYPES.register("za_di",
            () -> EntityType.Builder.<ZaDiEntity>m_20704_(ZaDiEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 0.5F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "za_di").toString()));
    // 注册冲刺实体
    public static final RegistryObject<EntityType<ChongCiEntity>> CHONG_CI = ENTITY_TYPES.register("chong_ci",
            () -> EntityType.Builder.<ChongCiEntity>m_20704_(ChongCiEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 5.0F)
                    .m_20719_()
                    .m_20698_()
                    .m_20712_(new ResourceLocation("yue_heng", "chong_ci").toString()));
}
