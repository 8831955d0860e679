package net.minecraft;

import java.util.Random;

/** Stand-in for Minecraft's Random: a seeded java.util.Random. */
public class class_5819 extends Random {
    public class_5819(long seed) {
        super(seed);
    }

    public double method_43058() {
        return nextDouble();
    }

    public int method_43048(int bound) {
        return nextInt(bound);
    }

    public boolean method_43056() {
        return nextBoolean();
    }

    public float method_43057() {
        return nextFloat();
    }
}
