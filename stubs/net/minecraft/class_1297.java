/*
 * Unlike Minecraft's Entity, nothing here joins or leaves a world's entity list; teleports and
 * removals are printed to standard output so tests can read them.
 */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Minecraft's Entity: UUID, position, rotation, velocity, age, removal, command tags,
 * a box from its type's size and a data tracker.
 */
public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    protected UUID field_6021;
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;
    public int field_6012;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        field_5974 = new class_5819(world.field_9229.nextLong());
        field_6021 = new UUID(field_5974.nextLong(), field_5974.nextLong());
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    /** One server tick. */
    public void method_5773() {
        field_6012++;
    }

    public UUID method_5667() {
        return field_6021;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_243 method_5720() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /**
     * tickDelta is ignored and the current rotation returned, while Minecraft blends previous and
     * current rotation by it.
     */
    public class_243 method_5828(float tickDelta) {
        return method_5720();
    }

    public float method_17682() {
        return type.height;
    }

    public float method_5751() {
        return type.eyeHeight;
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public class_238 method_5829() {
        double half = type.width / 2;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5649(double otherX, double otherY, double otherZ) {
        return (x - otherX) * (x - otherX) + (y - otherY) * (y - otherY) + (z - otherZ) * (z - otherZ);
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
        System.out.println("[moved] " + this + " to " + method_19538());
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    /**
     * Only a flag is set, while Minecraft also takes the entity out of its world.
     */
    public void method_31472() {
        removed = true;
        System.out.println("[removed] " + this);
    }

    public Set<String> method_5752() {
        return tags;
    }

    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    public void method_5684(boolean invulnerable) {}

    /**
     * Silence is never checked and the category is fixed, while Minecraft skips silent entities
     * and asks each entity for its category.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.field_15251, volume, pitch);
    }

    protected void method_5712(class_2338 pos, class_2680 state) {}

    @Override
    public String toString() {
        return type.toString();
    }
}
