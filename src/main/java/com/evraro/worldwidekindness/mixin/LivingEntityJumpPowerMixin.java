/*
 * Multiplies the float that LivingEntity.getJumpPower returns for players by one plus the
 * JUMP_HEIGHT attribute value, after the original method has computed it.
 */
package com.evraro.worldwidekindness.mixin;

import com.evraro.worldwidekindness.init.ModAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityJumpPowerMixin {

    @Inject(method = "getJumpPower", at = @At("RETURN"), cancellable = true)
    private void wwk$modifyJumpPower(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof Player player) {
            AttributeInstance jumpAttr = player.m_21051_(ModAttributes.JUMP_HEIGHT.get());
            // A player with no JUMP_HEIGHT instance keeps the unmodified result.
            if (jumpAttr == null) return;

            double extra = jumpAttr.m_22135_();
            if (extra == 0.0) return;

            float original = cir.getReturnValue();
            // An offset of 0 has already returned; otherwise 0.4 with offset 0.5 becomes 0.4 × 1.5
            // = 0.6, and offset -1.0 gives 0.
            cir.setReturnValue(original * (float)(1.0 + extra));
        }
    }
}
