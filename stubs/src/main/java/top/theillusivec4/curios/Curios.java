// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.event.CurioChangeEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Every player carries curio slots (saved under ForgeCaps as curios:inventory). On the server a slot whose stack
 * changed is sent to the player's client and posts CurioChangeEvent on the next tick; a joining player gets all
 * its slots; at death each worn curio follows its drop rule.
 */
@Mod("curios")
public class Curios {
    public static final Capability<ICuriosItemHandler> INVENTORY = CapabilityManager.get(new CapabilityToken<>() {});
    /** No slot data is shipped, so players get Curios' generic slot type only. */
    private static final Map<String, Integer> SLOT_TYPES = Map.of("curio", 4);

    public Curios() {
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, (AttachCapabilitiesEvent<Entity> event) -> {
            if (event.getObject() instanceof Player) {
                event.addCapability(new ResourceLocation("curios", "inventory"), new Inventory());
            }
        });
        MinecraftForge.EVENT_BUS.addListener(Curios::onTick);
        MinecraftForge.EVENT_BUS.addListener(Curios::onLoggedIn);
        // No listener copies curios to the respawned player, so a curio kept by ALWAYS_KEEP stays
        // on the dead entity, whereas Curios carries kept curios over to the new player.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, Curios::onDeath);
    }

    private static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> inventory.getCurios().forEach((identifier, handler) -> {
            Slots slots = (Slots) handler;
            for (int i = 0; i < slots.stacks.length; i++) {
                if (!ItemStack.m_41728_(slots.seen[i], slots.stacks[i])) {
                    slots.seen[i] = slots.stacks[i].m_41777_();
                    sync(entity, identifier, slots, i);
                    // The event carries only the entity, whereas Curios' own CurioChangeEvent also
                    // gives the slot type, the index and the old and new stacks.
                    MinecraftForge.EVENT_BUS.post(new CurioChangeEvent(entity));
                }
            }
        }));
    }

    /** A player who joins gets all its curios on its client. */
    private static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        CuriosApi.getCuriosInventory(event.getEntity()).ifPresent(inventory -> inventory.getCurios().forEach((identifier, handler) -> {
            for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                sync(event.getEntity(), identifier, handler.getStacks(), i);
            }
        }));
    }

    /** The stack in that slot of a server player's curios is sent to its client, whose copy of the player takes it. */
    private static void sync(LivingEntity entity, String identifier, IDynamicStackHandler stacks, int slot) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        int id = player.m_19879_();
        CompoundTag tag = stacks.getStackInSlot(slot).m_41739_(new CompoundTag());
        // Only the player itself is sent the stack, whereas Curios also sends it to the players
        // tracking that entity.
        player.f_8906_.connection().toClient(tag::m_6426_, received -> () -> ClientHandler.setCurio(id, identifier, slot, received));
    }

    /** The client part, in a class of its own so that a dedicated server never loads the client's classes. */
    private static final class ClientHandler {
        static void setCurio(int id, String identifier, int slot, CompoundTag received) {
            net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
            Entity target = minecraft.f_91074_ != null && minecraft.f_91074_.m_19879_() == id ? minecraft.f_91074_
                    : minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_6815_(id);
            if (target instanceof LivingEntity living) {
                CuriosApi.getCuriosInventory(living).ifPresent(inventory ->
                        inventory.getCurios().get(identifier).getStacks().setStackInSlot(slot, ItemStack.m_41712_(received)));
            }
        }
    }

    private static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return;
        }
        CuriosApi.getCuriosInventory(entity).ifPresent(inventory -> inventory.getCurios().forEach((identifier, handler) -> {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                // Looting is passed as 0 and recently-hit as true whatever the death was, and the
                // keepInventory game rule is not checked, whereas Curios passes the real values
                // and keeps curios under keepInventory.
                ICurio.DropRule rule = stack.m_41720_() instanceof ICurioItem curio
                        ? curio.getDropRule(new SlotContext(identifier, entity, i), event.getSource(), 0, true, stack)
                        : ICurio.DropRule.DEFAULT;
                if (!stack.m_41619_() && rule == ICurio.DropRule.DEFAULT) {
                    // The stack is spawned into the world at once rather than added to the death's
                    // drop list as Curios does, so LivingDropsEvent listeners never see it.
                    entity.m_19983_(stack);
                    stacks.setStackInSlot(i, ItemStack.f_41583_);
                }
            }
        }));
    }

    private static final class Inventory implements ICuriosItemHandler, ICapabilitySerializable<CompoundTag> {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        private final LazyOptional<ICuriosItemHandler> self = LazyOptional.of(() -> this);

        Inventory() {
            SLOT_TYPES.forEach((identifier, size) -> curios.put(identifier, new Slots(size)));
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }

        @Override
        public boolean isEquipped(Item item) {
            return curios.values().stream().anyMatch(handler -> Arrays.stream(((Slots) handler).stacks).anyMatch(stack -> stack.m_150930_(item)));
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            return INVENTORY.orEmpty(cap, self);
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            curios.forEach((identifier, handler) -> {
                ListTag list = new ListTag();
                for (ItemStack stack : ((Slots) handler).stacks) {
                    list.add(stack.m_41739_(new CompoundTag()));
                }
                tag.m_128365_(identifier, list);
            });
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            curios.forEach((identifier, handler) -> {
                Slots slots = (Slots) handler;
                ListTag list = tag.m_128437_(identifier, 10);
                for (int i = 0; i < Math.min(list.size(), slots.stacks.length); i++) {
                    slots.stacks[i] = ItemStack.m_41712_(list.m_128728_(i));
                    slots.seen[i] = slots.stacks[i].m_41777_();
                }
            });
        }
    }

    private static final class Slots implements ICurioStacksHandler, IDynamicStackHandler {
        private final ItemStack[] stacks;
        /** The stacks as they were when last looked at by the tick. */
        private final ItemStack[] seen;

        Slots(int size) {
            stacks = new ItemStack[size];
            seen = new ItemStack[size];
            Arrays.fill(stacks, ItemStack.f_41583_);
            Arrays.fill(seen, ItemStack.f_41583_);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        @Override
        public int getSlots() {
            return stacks.length;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks[slot];
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks[slot] = stack;
        }
    }
}
