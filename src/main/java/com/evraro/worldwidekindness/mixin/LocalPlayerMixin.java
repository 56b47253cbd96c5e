/*
 * Replaces the Input.tick call inside LocalPlayer.aiStep so that, while SNEAK_EFFECT is non-zero,
 * the slow-movement flag is never passed on and the fields f_108567_ and f_108566_ are rescaled
 * from the attribute instead.
 */
package com.evraro.worldwidekindness.mixin;

import com.evraro.worldwidekindness.init.ModAttributes;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin extends AbstractClientPlayer {

    @Shadow
    public Input f_108618_;

    public LocalPlayerMixin(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Redirect(method = "aiStep",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/player/Input;tick(ZF)V"))
    private void wwk$inputTick(Input input, boolean isMovingSlowly, float slowFactor) {
        AttributeInstance inst = m_21051_(ModAttributes.SNEAK_EFFECT.get());

        if (inst != null && inst.m_22135_() != 0.0) {
            // Passing false makes tick ignore the slow flag; the scaling below applies only when
            // isMovingSlowly was true.
            input.m_214106_(false, slowFactor);
            if (isMovingSlowly) {
                // Factor is 0.3 × (1 + value): 0.5 gives 0.45, 1.0 gives 0.6, and -1.0 sets both
                // fields to 0.
                float speed = (float)(0.3 * (1.0 + inst.m_22135_()));
                input.f_108567_ *= speed;
                input.f_108566_ *= speed;
            }
        } else {
            // A missing or zero attribute keeps the call with its original arguments.
            input.m_214106_(isMovingSlowly, slowFactor);
        }
    }
}
