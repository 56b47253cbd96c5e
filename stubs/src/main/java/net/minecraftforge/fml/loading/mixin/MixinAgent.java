// Stand-in glue of Forge's mixin launch: an agent that weaves the game's and the mod's classes as the JVM loads them.
package net.minecraftforge.fml.loading.mixin;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class MixinAgent implements ClassFileTransformer {
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    /**
     * Runs as a JVM agent, whereas Forge weaves classes through ModLauncher instead.
     */
    public static void premain(String config, Instrumentation instrumentation) {
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            Mixins.addConfiguration(config);
            // Side is fixed at client, where Forge's launch takes it from the running side.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            instrumentation.addTransformer(new MixinAgent(((StandInMixinService) MixinService.getService()).start()));
        } finally {
            System.setOut(out);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("com/evraro/")) return null;
        try {
            return transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            t.printStackTrace();
            return new byte[1];
        }
    }
}
