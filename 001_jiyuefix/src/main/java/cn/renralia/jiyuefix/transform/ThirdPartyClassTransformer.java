/*
 * Rewrites a fixed list of third-party classes as they load, so that a dedicated server can load
 * them without client-only code. Every listed class becomes a target. transform copies the input
 * and applies, in order, each patch whose set holds the class name, then returns a fresh copy.
 * Three of the patches run only when dedicatedServer is true: adding Dist.CLIENT to the event
 * subscriber annotation, reducing mixin classes to a bare constructor, and stubbing methods that
 * touch net/minecraft/client/. The spawnParticles stub runs on every side.
 */
package cn.renralia.jiyuefix.transform;

import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class ThirdPartyClassTransformer implements ITransformer<ClassNode> {
    /**
     * Descriptors in the L...; form that ASM uses for annotation types and for the first half of
     * enum values.
     */
    private static final String EVENT_BUS_SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String DIST_DESC = "Lnet/minecraftforge/api/distmarker/Dist;";
    /**
     * Internal-name prefix: any descriptor, signature or owner containing it counts as a client
     * reference, e.g. "(Lnet/minecraft/client/Minecraft;)V" matches.
     */
    private static final String CLIENT_PACKAGE = "net/minecraft/client/";
    private static final String MOB_EFFECTS_VFX_CLASS = "com/github/darksonic300/mob_effect_vfx/MobEffectsVFX";

    /**
     * On a dedicated server each of these gets Dist.CLIENT added to its event bus subscriber
     * annotation. Justice, Sunset, Redeem, Armor and YanTian also appear in
     * SERVER_METHOD_STUB_CLASSES, so both patches run on them.
     */
    private static final Set<String> CLIENT_EVENT_SUBSCRIBERS = Set.of(
        "org/lr/ji_yue/ClientSetup",
        "org/lr/ji_yue/character/ClientEvents",
        "org/lr/ji_yue/character/GlowingKeyHandler",
        "org/lr/ji_yue/character/KeyBindings",
        "org/lr/ji_yue/character/KeyInputHandler",
        "org/lr/ji_yue/character/capability/ClientRKeyHandler",
        "org/lr/ji_yue/character/xm/ClientChargeHandler",
        "org/lr/ji_yue/character/xm/Event",
        "org/lr/ji_yue/inlay/inlay/base/tooltip/GemInlayOverlayHandler",
        "org/lr/ji_yue/inlay/inlay/base/tooltip/TooltipCaptureHandler",
        "org/lr/ji_yue/item/Justice",
        "org/lr/ji_yue/item/Sunset",
        "org/lr/ji_yue/item/compass/PathfindingClient",
        "org/lr/ji_yue/item/weapon/BeliefClient",
        "org/lr/ji_yue/item/weapon/ClientSetup",
        "org/lr/ji_yue/item/weapon/Redeem",
        "org/lr/ji_yue/spe/block/hopper/ClientModEvents",
        "org/lr/ji_yue/spe/block/spawner/ClientSetup",
        "org/lr/ji_yue/spe/brew/BrewGameButtonAdder",
        "org/lr/ji_yue/spe/cloud/ClientModEvents",
        "org/lr/ji_yue/spe/convulsion/ClientRegionEffectHandler",
        "org/lr/ji_yue/spe/rage/RageHudOverlay",
        "org/lr/ji_yue/spe/task/ClientModEvents",
        "org/lr/ji_yue/upgrade/item/Armor",
        "org/lr/ji_yue/upgrade/item/ClientTooltipHandler",
        "org/lr/ji_yue/upgrade/item/YanTian"
    );

    /**
     * On a dedicated server each of these is reduced to a class with only an empty no-arg
     * constructor.
     */
    private static final Set<String> SERVER_STUB_MIXINS = Set.of(
        "org/lr/ji_yue/mixin/curios/CPacketToggleRenderMixin",
        "org/lr/ji_yue/mixin/curios/CuriosScreenMixin",
        "org/lr/ji_yue/mixin/other/ClientEventsMixin",
        "org/lr/ji_yue/mixin/other/DarkDoppelgangerEntityMixin",
        "org/lr/ji_yue/mixin/other/ItemBaseToggleMixin",
        "com/galrenex/ji_yue_boss/mixin/PoltergeistItemMixin",
        "com/galrenex/ji_yue_boss/mixin/ThirstforBloodItemMixin"
    );

    /**
     * On a dedicated server these keep their structure, but every non-initializer method that
     * references a client class becomes a default-return stub.
     */
    private static final Set<String> SERVER_METHOD_STUB_CLASSES = Set.of(
        "org/lr/ji_yue/item/Justice",
        "org/lr/ji_yue/item/Sunset",
        "org/lr/ji_yue/item/compass/WaypointCompass",
        "org/lr/ji_yue/item/weapon/Redeem",
        "org/lr/ji_yue/network/brew/BrewingStandSyncPacket",
        "org/lr/ji_yue/network/brew/StartBrewGamePacket",
        "org/lr/ji_yue/network/character/OpenInscriptionTablePacket",
        "org/lr/ji_yue/network/character/PlaySoundPacket",
        "org/lr/ji_yue/network/character/rage/SyncRagePacket",
        "org/lr/ji_yue/network/game/OpenWuChongGamePacket",
        "org/lr/ji_yue/network/game/WuChongResultPacket",
        "org/lr/ji_yue/network/inlay/ShowGemOverlayPacket",
        "org/lr/ji_yue/network/spell/OpenSpellSelectionPacket",
        "org/lr/ji_yue/network/task/TaskDisplaySyncPacket",
        "org/lr/ji_yue/network/upgrade/SyncUpgradeDataPacket",
        "org/lr/ji_yue/spe/block/delay/DelayedRedstoneBlock",
        "org/lr/ji_yue/upgrade/item/Armor",
        "org/lr/ji_yue/upgrade/item/YanTian"
    );

    /**
     * Patched in every environment, not only on a dedicated server.
     */
    private static final Set<String> CLIENT_GUARD_CLASSES = Set.of(MOB_EFFECTS_VFX_CLASS);

    private static final Set<Target> TARGETS;

    static {
        // The LinkedHashSet merges the four sets, so a class listed in two of them, such as
        // Justice, yields one Target before the immutable copy.
        Set<Target> targets = new LinkedHashSet<>();
        CLIENT_EVENT_SUBSCRIBERS.forEach(clazz -> targets.add(Target.targetClass(clazz)));
        SERVER_STUB_MIXINS.forEach(clazz -> targets.add(Target.targetClass(clazz)));
        SERVER_METHOD_STUB_CLASSES.forEach(clazz -> targets.add(Target.targetClass(clazz)));
        CLIENT_GUARD_CLASSES.forEach(clazz -> targets.add(Target.targetClass(clazz)));
        TARGETS = Set.copyOf(targets);
    }

    /**
     * Fixed at construction; it gates the three server-only patches in transform.
     */
    private final boolean dedicatedServer;

    public ThirdPartyClassTransformer(boolean dedicatedServer) {
        this.dedicatedServer = dedicatedServer;
    }

    @Override
    public @NotNull ClassNode transform(ClassNode input, ITransformerVotingContext context) {
        // Works on a serialized round-trip copy instead of mutating input. The final copyOf writes
        // the edited node with COMPUTE_MAXS, so stack and local sizes are recomputed after the
        // bodies change.
        ClassNode node = copyOf(input);

        // The checks run one after another, so a class in several sets gets each matching patch in
        // turn; e.g. on a server, Justice gets the subscriber patch and then the method stubs.
        if (dedicatedServer && CLIENT_EVENT_SUBSCRIBERS.contains(node.name)) {
            patchEventBusSubscriber(node);
        }

        if (dedicatedServer && SERVER_STUB_MIXINS.contains(node.name)) {
            patchServerStubMixin(node);
        }

        if (dedicatedServer && SERVER_METHOD_STUB_CLASSES.contains(node.name)) {
            patchClientMethodsToServerNoop(node);
        }

        // Not gated on dedicatedServer, unlike the three checks above.
        if (CLIENT_GUARD_CLASSES.contains(node.name)) {
            patchMobEffectsVfx(node);
        }

        return copyOf(node);
    }

    @Override
    public @NotNull TransformerVoteResult castVote(ITransformerVotingContext context) {
        return TransformerVoteResult.YES;
    }

    @Override
    public @NotNull Set<Target> targets() {
        return TARGETS;
    }

    /**
     * Looks for the first event bus subscriber annotation among the runtime-visible class
     * annotations and adds value = {Dist.CLIENT} unless CLIENT is already listed. A class with no
     * visible annotations, or without this annotation, is returned unchanged.
     */
    private static void patchEventBusSubscriber(ClassNode node) {
        if (node.visibleAnnotations == null) {
            return;
        }

        for (AnnotationNode annotation : node.visibleAnnotations) {
            if (!EVENT_BUS_SUBSCRIBER_DESC.equals(annotation.desc)) {
                continue;
            }

            // ASM leaves values null when the annotation has no elements written, so a list is
            // created before appending.
            if (annotation.values == null) {
                annotation.values = new ArrayList<>();
            }

            if (hasClientDist(annotation.values)) {
                return;
            }

            // Restrict the subscriber to Dist.CLIENT: an array value holding one enum entry.
            annotation.values.add("value");
            // ASM stores elements as a flat [name, value, name, value, ...] list. An enum constant
            // is a String[]{descriptor, constant name}, and an array element is a List of such
            // entries.
            annotation.values.add(List.of((Object) new String[]{"Lnet/minecraftforge/api/distmarker/Dist;", "CLIENT"}));
            return;
        }
    }

    /**
     * Walks the flat name/value list two at a time and reads names at even indexes. It returns
     * true only when a "value" element is a list holding the Dist.CLIENT entry. E.g. ["value",
     * [[DIST_DESC, "CLIENT"]]] gives true, while ["modid", "x"] gives false.
     */
    private static boolean hasClientDist(List<Object> values) {
        // The bound size() - 1 keeps i + 1 in range for an odd-sized list; an empty list gives a
        // bound of -1 and no iterations.
        for (int i = 0; i < values.size() - 1; i += 2) {
            if (!"value".equals(values.get(i))) {
                continue;
            }

            Object raw = values.get(i + 1);
            if (raw instanceof List<?> entries) {
                for (Object entry : entries) {
                    if (entry instanceof String[] enumValue
                        && enumValue.length == 2
                        && DIST_DESC.equals(enumValue[0])
                        && "CLIENT".equals(enumValue[1])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops every field, method and inner-class entry so that no member remains to reference
     * client code; class-level annotations are not touched.
     */
    private static void patchServerStubMixin(ClassNode node) {
        node.fields.clear();
        node.methods.clear();
        node.innerClasses.clear();

        // Leave only an empty public no-arg constructor.
        MethodNode constructor = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        // Loads this, calls Object's constructor and returns; one stack slot and one local (this)
        // are enough.
        constructor.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        constructor.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false));
        constructor.instructions.add(new InsnNode(Opcodes.RETURN));
        constructor.maxStack = 1;
        constructor.maxLocals = 1;
        node.methods.add(constructor);
    }

    private static void patchClientMethodsToServerNoop(ClassNode node) {
        for (MethodNode method : node.methods) {
            // Constructors and static initializers keep their original bodies even when they touch
            // client classes.
            if ("<init>".equals(method.name) || "<clinit>".equals(method.name)) {
                continue;
            }
            if (methodHasClientReference(method)) {
                replaceMethodWithDefaultReturn(method);
            }
        }
    }

    /**
     * Reports a client reference from the method's descriptor or generic signature, or from its
     * visible annotation types. It also checks the owners and descriptors of method, field, type,
     * class-constant and invokedynamic instructions, and stops at the first match.
     */
    private static boolean methodHasClientReference(MethodNode method) {
        if (containsClientReference(method.desc) || containsClientReference(method.signature)) {
            return true;
        }

        if (method.visibleAnnotations != null) {
            for (var annotation : method.visibleAnnotations) {
                if (containsClientReference(annotation.desc)) {
                    return true;
                }
            }
        }

        for (AbstractInsnNode insn : method.instructions) {
            if (insn instanceof MethodInsnNode methodInsn) {
                if (containsClientReference(methodInsn.owner) || containsClientReference(methodInsn.desc)) {
                    return true;
                }
            } else if (insn instanceof FieldInsnNode fieldInsn) {
                if (containsClientReference(fieldInsn.owner) || containsClientReference(fieldInsn.desc)) {
                    return true;
                }
            } else if (insn instanceof TypeInsnNode typeInsn) {
                if (containsClientReference(typeInsn.desc)) {
                    return true;
                }
            } else if (insn instanceof LdcInsnNode ldcInsn && ldcInsn.cst instanceof Type type) {
                if (containsClientReference(type.getDescriptor()) || containsClientReference(type.getInternalName())) {
                    return true;
                }
            } else if (insn instanceof InvokeDynamicInsnNode indyInsn && containsClientReference(indyInsn.desc)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsClientReference(String value) {
        // The null check lets an absent signature or annotation value count as no reference.
        return value != null && value.contains(CLIENT_PACKAGE);
    }

    // Replaces the method body with a return of the return type's default value.
    private static void replaceMethodWithDefaultReturn(MethodNode method) {
        // Clearing the instructions also removes their labels, so try-catch entries and local
        // variable debug entries are dropped too rather than left pointing at labels that no
        // longer exist.
        method.instructions.clear();
        method.tryCatchBlocks.clear();
        method.localVariables = null;

        // The stub's value comes from the descriptor's return type: e.g.
        // "(Lnet/minecraft/world/entity/player/Player;)Z" gives ICONST_0 and IRETURN, which is
        // false. Object and array returns give null.
        Type returnType = Type.getReturnType(method.desc);
        switch (returnType.getSort()) {
            case Type.VOID -> method.instructions.add(new InsnNode(Opcodes.RETURN));
            case Type.BOOLEAN, Type.CHAR, Type.BYTE, Type.SHORT, Type.INT -> {
                method.instructions.add(new InsnNode(Opcodes.ICONST_0));
                method.instructions.add(new InsnNode(Opcodes.IRETURN));
            }
            case Type.LONG -> {
                method.instructions.add(new InsnNode(Opcodes.LCONST_0));
                method.instructions.add(new InsnNode(Opcodes.LRETURN));
            }
            case Type.FLOAT -> {
                method.instructions.add(new InsnNode(Opcodes.FCONST_0));
                method.instructions.add(new InsnNode(Opcodes.FRETURN));
            }
            case Type.DOUBLE -> {
                method.instructions.add(new InsnNode(Opcodes.DCONST_0));
                method.instructions.add(new InsnNode(Opcodes.DRETURN));
            }
            default -> {
                method.instructions.add(new InsnNode(Opcodes.ACONST_NULL));
                method.instructions.add(new InsnNode(Opcodes.ARETURN));
            }
        }

        // Two slots cover a long or double zero. maxStack is never lowered here, and maxLocals
        // stays as it was because the parameters still occupy their slots.
        method.maxStack = Math.max(method.maxStack, 2);
    }

    private static void patchMobEffectsVfx(ClassNode node) {
        for (MethodNode method : node.methods) {
            // Matches by name alone, so every overload of spawnParticles is stubbed, each with its
            // own return type's default.
            if (!"spawnParticles".equals(method.name)) {
                continue;
            }
            replaceMethodWithDefaultReturn(method);
        }
    }

    private static ClassNode copyOf(ClassNode original) {
        // Writes the node to bytes with COMPUTE_MAXS and parses them into a new ClassNode. The
        // result shares no tree objects with the original, so later edits cannot touch the input.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        original.accept(writer);

        ClassNode copy = new ClassNode();
        new ClassReader(writer.toByteArray()).accept(copy, 0);
        return copy;
    }
}
