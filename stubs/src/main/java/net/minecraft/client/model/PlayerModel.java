// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public PlayerModel(ModelPart root, boolean slim) {
    }
}
