// Stand-in for Minecraft's Options: key mappings, render distance, field of view and language; save() writes options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Options {
    private static final InputConstants.Type KEY = InputConstants.Type.KEYSYM;
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", KEY, 87);
    public final KeyMapping keyLeft = new KeyMapping("key.left", KEY, 65);
    public final KeyMapping keyDown = new KeyMapping("key.back", KEY, 83);
    public final KeyMapping keyRight = new KeyMapping("key.right", KEY, 68);
    public final KeyMapping keyJump = new KeyMapping("key.jump", KEY, 32);
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", KEY, 340);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", KEY, 69);
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1);
    public final KeyMapping[] f_92059_ = {f_92096_, keyUse, f_92085_, keyLeft, keyDown, keyRight, keyJump, f_92090_, keyInventory};
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    /**
     * Minecraft keeps the field of view as an OptionInstance; here it is a plain int.
     */
    public int fov = 70;
    public String languageCode = "en_us";
    private final Path file;

    public Options(Path gameDirectory) { this.file = gameDirectory.resolve("options.txt"); }

    public OptionInstance<Integer> m_231984_() { return renderDistance; }

    /**
     * Writes only these three options, where Minecraft writes every option.
     */
    public void m_92169_() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, "renderDistance:" + renderDistance.m_231551_() + "\nlang:" + languageCode + "\nfov:" + fov + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
