// Stand-in for Minecraft's keyboard Input: movement impulses from the movement keys' down state.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class Input {
    private final Options options;
    public float f_108566_;
    public float f_108567_;

    public Input(Options options) { this.options = options; }

    private static float impulse(boolean positive, boolean negative) { return positive == negative ? 0 : positive ? 1 : -1; }

    /**
     * Minecraft's keyboard input also sets the key, jump and sneak flags; this sets impulses only.
     */
    public void m_214106_(boolean isMovingSlowly, float slowFactor) {
        f_108567_ = impulse(options.f_92085_.m_90857_(), options.keyDown.m_90857_());
        f_108566_ = impulse(options.keyLeft.m_90857_(), options.keyRight.m_90857_());
        if (isMovingSlowly) {
            f_108566_ *= slowFactor;
            f_108567_ *= slowFactor;
        }
    }
}
