/*
 * Changes the collision shape of one block, registered as ultramarine:yuan_nianyuzhuang_zhaotou.
 * When a player for whom Equal.character(player, 3) holds is the one colliding, the shape becomes
 * Shapes.m_83040_(). Each check returns early on failure. The block's original shape is then kept
 * for every other block, for any context that is not an EntityCollisionContext, for a context with
 * no entity, and for non-player entities.
 */
package org.lr.ji_yue.mixin.cr;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.character.character.Equal;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {
    /**
     * Built once per class load, so the registry lookup below compares against a single shared id.
     */
    @Unique
    private static final ResourceLocation TARGET_BLOCK_ID =
            ResourceLocation.fromNamespaceAndPath("ultramarine", "yuan_nianyuzhuang_zhaotou");

    @Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
    private void onGetCollisionShape(
            BlockState state, BlockGetter level, BlockPos pos, CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir) {
        // The double cast lets the mixin view the BlockBehaviour instance as a Block for the
        // registry lookup.
        Block thisBlock = (Block) (Object) this;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(thisBlock);
        // An unregistered block (null id) or any other block leaves cir untouched, so the original
        // shape is computed.
        if (id == null || !id.equals(TARGET_BLOCK_ID)) {
            return;
        }
        if (!(context instanceof EntityCollisionContext entityContext)) {
            return;
        }
        Entity entity = entityContext.m_193113_();
        // An entity collision context can still hold no entity, and that case keeps the normal
        // shape.
        if (entity == null) {
            return;
        }
        if (entity instanceof Player player) {
            // If the check fails, the player collides with the block as usual.
            if (Equal.character(player, 3)) {
                cir.setReturnValue(Shapes.m_83040_());
            }
        }
    }
}
