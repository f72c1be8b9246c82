// Stand-in for the host (Minecraft): RegistryEntryList (only the empty list is used).
package net.minecraft;

public final class class_6885<T> {
    private class_6885() {
    }

    public static <T> class_6885<T> method_58563() {
        return new class_6885<>();
    }
}
