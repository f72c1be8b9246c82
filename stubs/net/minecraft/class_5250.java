// Stand-in for the host (Minecraft): MutableText, a literal text.
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }
}
