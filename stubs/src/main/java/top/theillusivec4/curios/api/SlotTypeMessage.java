// Stand-in for Curios' SlotTypeMessage: the slot type that a mod asks for through IMC.
package top.theillusivec4.curios.api;

import net.minecraft.resources.ResourceLocation;

public record SlotTypeMessage(String identifier, int size) {
    public static class Builder {
        private final String identifier;
        private int size = 1;

        public Builder(String identifier) { this.identifier = identifier; }

        public Builder icon(ResourceLocation icon) { return this; }

        public Builder priority(int priority) { return this; }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() { return new SlotTypeMessage(identifier, size); }
    }
}
