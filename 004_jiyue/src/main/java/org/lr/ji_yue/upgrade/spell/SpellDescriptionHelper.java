/*
 * Builds a lookup from spell registry ids to Chinese description text and hands out entries on
 * request. Each description is written as "English name：text" in a string array, parsed into keys
 * shaped like registry paths, adjusted by a rename table, then matched against every spell in the
 * spell registry. The table is filled lazily: the public getter calls the private setup first, and
 * the setup runs its body only once.
 */
package org.lr.ji_yue.upgrade.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class SpellDescriptionHelper {
    /**
     * Filled only by init; holds an entry just for spells whose registry path matched a parsed
     * name, so other spells have no key here.
     */
    private static final Map<ResourceLocation, Component> DESCRIPTIONS = new HashMap<>();
    /**
     * Set before the table is built, so any later call skips setup even if the registry gave no
     * spells at that moment.
     */
    private static boolean initialized = false;

    /**
     * Returns null for a spell whose id has no entry, so callers must handle a missing
     * description.
     */
    public static Component getDescription(AbstractSpell spell) {
        init();
        return DESCRIPTIONS.get(spell.getSpellResource());
    }

    private static void init() {
        if (initialized) return;
        initialized = true;

        // Each entry must hold an ASCII or full-width colon after the spell name; text before it
        // becomes the key and text after it the description.
        String[] data = {
                "Acid Orb：发射一颗蚀酸球；会在碰到方块或生物后爆炸，并对范围内生物施加破甲效果",
                "Poison Arrow：发射一支剧毒之箭，爆炸后产生一片剧毒云雾",
                "Earthquake：召唤一片地震区域，范围内生物会持续受到伤害，并施加缓慢",
                "Firefly Swarm：选中一个目标后，召唤一群毒虫跟踪该目标，毒虫会对周围造成持续范围伤害",
                "Poison Spray：按住施法键，向前方持续喷射毒雾，并施加中毒",
                "Oakski：获得一定时间的伤害减免和挖掘疲劳",
                "Gluttony：可以在一定时间内通过食用食物来恢复法力值",
                "Poison Splash：召唤一片毒云，对范围内敌人造成持续伤害，并施加中毒",
                "Root：选中一个目标后，使其无法移动",
                "Stomp：向前释放一道短暂的地震波，对路径上的敌人造成伤害",
                "Blight：选择一个目标，令其获得[枯萎]效果，减少其治疗与输出",
                "Aspect of the Spider：获得一段时间的[蛛之势]效果，增加对已中毒的敌人的伤害",
                "Electrocute：长按，向前方释放闪电，造成范围伤害",
                "Chain Lightning：发射连锁闪电击中生物后，传递到最近的三个生物身上并重复传递",
                "Charge：获得[八九玄功]效果，期间速度、伤害、法术强度都会增强",
                "Lightning Lance：投掷一支雷电聚集而成的长枪，对敌人造成大量伤害",
                "Shockwave：对周围敌人造成伤害，并使他们退散。",
                "Ball Lightning：发射一颗向前移动的电球，对敌人造成伤害，碰到方块会反弹",
                "Lightning Bolt：召唤一道落雷",
                "Thunderstorm：获得[雷暴]效果，期间每两秒对附近生物释放一道闪电",
                "Icicle：释放一道可穿透生物的冰锥",
                "Cone of Cold：长按，往前方释放寒风，造成伤害的同时冰冻敌人四秒",
                "Ice Block：召唤一块冰块，随后砸下并造成范围性的冰冻伤害，冰块在掉落途中也会对生物造成伤害",
                "Frost Step：向前方瞬移，并在原地留下一个冰雕，冰雕会在受到伤害或五秒后破碎，对附近敌人造成冰冻伤害",
                "Summon Polar Bear：召唤一只白熊，可以帮你攻击，也可以骑乘",
                "Frostbite：获得[霜噬]效果，期间使用法术直接杀死生物会使其变成冰雕，冰雕会在受到伤害或五秒后破碎，对附近敌人造成冰冻伤害",
                "Ray of Forst：发射一道冰霜射线，对目标造成伤害并使其获得冻结效果",
                "Frostwave：以自身为中心，对周围生物施加冰封效果，降低生物移速，并让其受到其他冰霜法术的冻结效果的时长增加",
                "Ice Spikes : 向前方释放蔓延的冰晶，最后一个冰晶造成额外伤害，触碰到目标时，冰晶将停止蔓延",
                "Snowball：向前方发射一颗大雪球，雪球会在撞击方块或生物时爆裂，形成持续一定时间的霜冻区域，该区域的生物会受到冰封效果",
                "Ice Tomb：将自己封印在冰块中，持续恢复生命，不能移动和攻击",
                "Wither Skull：向前发射一个魔骷，造成小范围伤害",
                "Heartstop：获得“止心”效果，期间免疫任何伤害，效果结束后会将期间受到的伤害的一半返还给玩家",
                "Raise Dead：召唤阿渺魔气所化成的魔族战士帮忙作战",
                "Ray of Siphoning：长按，对目标持续造成伤害，同时恢复自身同等血量",
                "Blood Slash：向前方释放一道可穿透敌人的血斩，并恢复自身成伤害的15%的血量，血斩接触到方块后会消失",
                "Blood Needles：向前方发射五道血刺，回复自身造成伤害的25%的血量",
                "Acupuncture：在生物的周围召唤一圈血刺，回复自身造成伤害的25%的血量",
                "Devour：选择一个目标，召唤魔气所化魔物啃咬其，回复自身造成伤害的15%的血量，若此次啃咬杀死了其，则获得临时生命上限提升",
                "Sacrifice：瞄准召唤的魔族战士，使其自爆，对周围造成大量伤害",
                "Summon Horse：召唤一匹可供骑乘的幽灵马，施法时若已存在的幽灵马，则会将其传送至你身边",
                "Shield：在前面召唤一道抵御伤害和生物前进的墙体",
                "Summon Vex：召唤小鬼为你作战",
                "Firecracker：先前方射出一道烟花，造成范围伤害",
                "Fang Strike：在前方召唤出一列来自地府的尖牙，对敌人造成伤害",
                "Fang Ward：在自身周围召唤一圈来自地府的尖牙，对敌人造成伤害",
                "Lob Creeper：向前方发射苦力怕头颅，造成范围爆炸",
                "Chain Creeper：在选中的目标周围召唤一圈苦力怕，造成爆炸伤害，若目标被炸死，则会继续产生苦力怕",
                "Invisibility：获得隐身效果，降低敌人的仇恨范围",
                "Gust：召唤一阵阴风击退前方生物，在途中撞到方块则会受到伤害",
                "Arrow Volley：召唤无数箭矢射向选择的目标",
                "Slow：以选择目标为中心，造成范围的减少移度、攻速效果",
                "Heal：恢复自身生命",
                "Greater Heal：一段前摇后，恢复自己所有生命",
                "Wisp：召唤一道光芒，造成伤害",
                "Blessing of Life：治疗其他玩家",
                "Fortify：以对自身以及周围玩家施加[玉灯佑护]效果，给予他们伤害吸收",
                "Healing Circle：在一片区域召唤一个治愈之环，区域内的自己和其他玩家将持续恢复生命",
                "Guiding Bolt：发射一道光球，被击中的生物会吸引附近投射物飞向自己",
                "Sunbeam：从天而降一道光柱，造成范围伤害",
                "Haste：选择一个目标后，使其获得[宝莲祝福]效果，期间增加移速、攻速、回蓝速度，减少施法吟唱时间。若未选择目标，则对自己生效",
                "Divine Smite：对自身周围造成范围伤害，玩家主手近战武器伤害越高，该法术伤害就越高",
                "Cleanse：消除范围内自身与其他玩家身上的负面效果",
                "Magic Missile：先前方发射一枚飞弹，造成伤害",
                "Starfall：选择一个区域，造成持续范围伤害",
                "Magic Arrow：蓄力后发射一道可穿透的飞箭，造成伤害",
                "Black Hole：召唤一个黑洞，将玄溟之外的所有生物吸引过去，造成持续伤害",
                "Portal：创造一个传送门，两分钟内可再次创造其他传送门，穿过传送门的实体会传送到其他传送门之中",
                "Echoing Strikes：获得[魇声回响]效果，期间玩家对生物造成物理伤害时，会对该生物额外造成一次范围伤害",
                "Recall：传送到复活点",
                "Dragon Breath：长按，向前方不断吐息，若对生物造成伤害，则有几率在其脚下留下小范围的吐息。",
                "Summon Swords：召唤一把阔剑、一把长剑、双刃剑为自己作战",
                "Shadow Slash：向前冲刺，挥出暗影斩击，伤害路径上的生物，手上武器近战伤害越高，此技能伤害越高",
                "Volt Strike：旋转攻击，对击中的第一个生物造成伤害，并在其周围造成雷电爆炸",
                "Firebolt：向前方发射一颗小火球并燃烧目标",
                "Fireball：蓄力发射一枚巨型火球，造成爆炸范围伤害",
                "Magma Bomb：发射一枚熔岩火球，火球落地后爆炸，并留下一片灼烧区域",
                "Wall of Fire： 长按画出路径，随后生成一道火墙，将会阻挡投射物并点燃穿过它的生物",
                "Flaming Barrage：可至多选择5次目标，随后向目标发射该目标被选定次数的追踪火球，并使其燃烧2秒",
                "Flaming Strike：近战火焰横扫攻击。手中武器近战伤害越高，该法术伤害越高",
                "Scorch：在一片区域释放爆发的持续灼热攻击",
                "Heat Surge：点燃附近敌人，并给予他们[破甲]效果，降低其护甲值",
                "Blaze Storm：长按，发射一连串带灼烧的火球",
                "Fire Breath：长按向前方持续造成范围火焰伤害",
                "Raise Hell：在周围大范围产生炽焰波，手持武器伤害越高，该法术伤害就越高",
                "Fire Arrow：发射爆炎箭，击中时制造范围爆炸。爆炎箭会受到重力影响",
                "Sonic Boom：发射一道音爆，伤害路径上的所有生物，可穿过方块",
                "Planar Sight：获得[窥生之眼]效果，期间可探查到周围生灵",
                "Telekinesis：选择一个目标长按，拖动鼠标可甩动它，目标被撞到墙上时会受到一定伤害，拖动速度越快伤害越高",
                "Sculk Tentacles：召唤一堆触手，每秒对范围生物造成伤害，并施加失明效果",
                "Eldritch Blast：获得一定数量可存储的法术波，可随时释放",
                "Spider Aspect：获得一个状态，该状态下增加宁无瑕的法术的伤害，并对中毒的生物造成额外伤害"
        };

        Map<String, String> rawMap = new HashMap<>();
        for (String entry : data) {
            // The limit of 2 splits only at the first colon, so any later colons stay inside the
            // description.
            String[] parts = entry.split("[:：]", 2);
            // Entries with no colon give a single part and are dropped without notice.
            if (parts.length == 2) {
                String name = parts[0].trim();
                String desc = parts[1].trim();

                // Example: "Acid Orb：…" gives name "Acid Orb" and key "acid_orb", the form of a
                // registry path. If two names map to the same key, the later entry replaces the
                // earlier one.
                String key = name.toLowerCase().replace(' ', '_');

                rawMap.put(key, desc);
            }
        }
        // Maps a key as parsed from the text to the registry path it should match, e.g. "oakski"
        // becomes "oakskin".
        Map<String, String> corrections = new HashMap<>();
        corrections.put("poison_spray", "poison_breath");
        corrections.put("oakski", "oakskin");
        corrections.put("ray_of_forst", "ray_of_frost");
        corrections.put("ice_spikes_", "ice_spikes");

        for (Map.Entry<String, String> correction : corrections.entrySet()) {
            String wrongKey = correction.getKey();
            String correctKey = correction.getValue();

            // Applied only when the parsed key exists; the description is moved, so the old key no
            // longer matches any spell, and an entry already stored under the new key is
            // overwritten.
            if (rawMap.containsKey(wrongKey)) {
                String desc = rawMap.remove(wrongKey);
                rawMap.put(correctKey, desc);
            }
        }

        // The registry is read only after all text is parsed and renamed, so the renamed keys are
        // the ones compared against spell paths.
        IForgeRegistry<AbstractSpell> registry = SpellRegistry.REGISTRY.get();
        // With no registry, nothing is added and the description table stays empty.
        if (registry != null) {
            for (AbstractSpell spell : registry.getValues()) {
                ResourceLocation id = spell.getSpellResource();
                // Only the path part of the id is compared; the namespace is ignored, so spells
                // from different namespaces sharing a path all get the same text.
                String path = id.m_135815_();

                if (rawMap.containsKey(path)) {
                    // Stored under the full id, which is the same key getDescription uses when it
                    // looks a spell up.
                    DESCRIPTIONS.put(id, Component.m_237113_(rawMap.get(path)));
                }
            }
        }
    }
}
