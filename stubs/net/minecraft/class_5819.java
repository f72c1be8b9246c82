// Stand-in for the host (Minecraft): Random, the random source interface.
package net.minecraft;

public interface class_5819 {
    float method_43057();

    double method_43058();

    void method_33650(int count);

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();
}
