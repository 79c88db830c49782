// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Slots 0-2 hold bottles, 3 the ingredient, 4 blaze powder. A blaze powder gives 20 brews of
 * fuel; a brew takes 400 ticks and turns each bottle the ingredient mixes with into its result.
 * A potion is a "minecraft:potion" item whose tag names it under "Potion"; the mixes are the
 * vanilla ones that make the base potions and each effect's plain potion.
 */
public class BrewingStandBlockEntity extends BaseContainerBlockEntity {
    private static final Map<String, String> MIXES = Map.ofEntries(
            Map.entry("water+nether_wart", "awkward"), Map.entry("water+glowstone_dust", "thick"),
            Map.entry("water+redstone", "mundane"), Map.entry("water+fermented_spider_eye", "weakness"),
            Map.entry("awkward+golden_carrot", "night_vision"), Map.entry("night_vision+fermented_spider_eye", "invisibility"),
            Map.entry("awkward+magma_cream", "fire_resistance"), Map.entry("awkward+rabbit_foot", "leaping"),
            Map.entry("awkward+turtle_helmet", "turtle_master"), Map.entry("awkward+sugar", "swiftness"),
            Map.entry("swiftness+fermented_spider_eye", "slowness"), Map.entry("leaping+fermented_spider_eye", "slowness"),
            Map.entry("awkward+pufferfish", "water_breathing"), Map.entry("awkward+glistering_melon_slice", "healing"),
            Map.entry("healing+fermented_spider_eye", "harming"), Map.entry("poison+fermented_spider_eye", "harming"),
            Map.entry("awkward+spider_eye", "poison"), Map.entry("awkward+ghast_tear", "regeneration"),
            Map.entry("awkward+blaze_powder", "strength"), Map.entry("awkward+phantom_membrane", "slow_falling"));

    public NonNullList<ItemStack> f_58975_ = NonNullList.m_122780_(5, ItemStack.f_41583_);
    int f_58976_;
    private Item ingredient;
    public int f_58979_;
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? f_58976_ : index == 1 ? f_58979_ : 0;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                f_58976_ = value;
            } else if (index == 1) {
                f_58979_ = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BREWING_STAND, pos, state);
    }

    /**
     * Unlike vanilla, this tick never updates the block state's bottle properties when slots 0-2
     * fill or empty, so the stand's model does not follow its bottles.
     */
    public static void m_155285_(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        ItemStack fuel = stand.f_58975_.get(4);
        if (stand.f_58979_ <= 0 && isFuel(fuel)) {
            stand.f_58979_ = 20;
            fuel.m_41774_(1);
            m_155232_(level, pos, state);
        }
        boolean brewable = m_155294_(stand.f_58975_);
        ItemStack ingredientStack = stand.f_58975_.get(3);
        if (stand.f_58976_ > 0) {
            stand.f_58976_--;
            if (stand.f_58976_ == 0 && brewable) {
                m_155290_(level, pos, stand.f_58975_);
                m_155232_(level, pos, state);
            } else if (!brewable || !ingredientStack.m_150930_(stand.ingredient)) {
                stand.f_58976_ = 0;
                m_155232_(level, pos, state);
            }
        } else if (brewable && stand.f_58979_ > 0) {
            stand.f_58979_--;
            stand.f_58976_ = 400;
            stand.ingredient = ingredientStack.m_41720_();
            m_155232_(level, pos, state);
        }
    }

    /** An ingredient that mixes with at least one of the three bottles. */
    public static boolean m_155294_(NonNullList<ItemStack> items) {
        ItemStack ingredient = items.get(3);
        if (ingredient.m_41619_()) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (mix(items.get(i), ingredient) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike vanilla, a brew here sends no brewing sound event and leaves no crafting remainder of
     * the ingredient behind.
     */
    private static void m_155290_(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        ItemStack ingredient = items.get(3);
        for (int i = 0; i < 3; i++) {
            ItemStack result = mix(items.get(i), ingredient);
            if (result != null) {
                items.set(i, result);
            }
        }
        ingredient.m_41774_(1);
    }

    /** The potion the bottle becomes with this ingredient, or null. */
    private static ItemStack mix(ItemStack bottle, ItemStack ingredient) {
        String result = MIXES.get(potionName(bottle) + "+" + itemName(ingredient));
        if (result == null) {
            return null;
        }
        // The result copies the bottle and so keeps any other tag data, whereas vanilla builds a
        // fresh potion stack with only the potion set.
        ItemStack potion = bottle.m_41777_();
        potion.m_41784_().m_128359_("Potion", "minecraft:" + result);
        return potion;
    }

    private static String potionName(ItemStack stack) {
        // Only a plain potion item is read, so splash and lingering potions never mix here, though
        // vanilla brews them too.
        if (!"potion".equals(itemName(stack)) || stack.m_41783_() == null) {
            return null;
        }
        return new ResourceLocation(stack.m_41783_().m_128461_("Potion")).m_135815_();
    }

    private static String itemName(ItemStack stack) {
        ResourceLocation id = stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null || !id.m_135827_().equals("minecraft") ? null : id.m_135815_();
    }

    public static boolean isFuel(ItemStack stack) {
        return "blaze_powder".equals(itemName(stack));
    }

    public static boolean isIngredient(ItemStack stack) {
        String name = itemName(stack);
        // Gunpowder and dragon's breath are not ingredients here, unlike vanilla, where they turn
        // potions into splash and lingering ones.
        return name != null && MIXES.keySet().stream().anyMatch(mix -> mix.endsWith("+" + name));
    }

    public static boolean isBottle(ItemStack stack) {
        String name = itemName(stack);
        // Splash and lingering potions are refused, though vanilla's bottle slots take them.
        return "potion".equals(name) || "glass_bottle".equals(name);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        f_58975_ = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, f_58975_);
        f_58976_ = tag.m_128448_("BrewTime");
        f_58979_ = tag.m_128445_("Fuel");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128376_("BrewTime", (short) f_58976_);
        ContainerHelper.m_18973_(tag, f_58975_);
        tag.m_128344_("Fuel", (byte) f_58979_);
    }

    @Override
    public int m_6643_() {
        return f_58975_.size();
    }

    @Override
    public boolean m_7983_() {
        return f_58975_.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < f_58975_.size() ? f_58975_.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        return ContainerHelper.m_18969_(f_58975_, slot, count);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(f_58975_, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < f_58975_.size()) {
            f_58975_.set(slot, stack);
        }
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == 3 ? isIngredient(stack) : slot == 4 ? isFuel(stack) : isBottle(stack) && m_8020_(slot).m_41619_();
    }

    @Override
    public void m_6211_() {
        f_58975_.clear();
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.brewing");
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return new BrewingStandMenu(id, inventory, this, dataAccess);
    }
}
