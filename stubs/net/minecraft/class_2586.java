package net.minecraft;

/** Stand-in for Minecraft's BlockEntity: the block that holds it. */
public record class_2586(class_2680 state) {
}
