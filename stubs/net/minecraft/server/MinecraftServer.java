package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** Stand-in for Minecraft's server: a save folder, a tick counter, a player list and a flat overworld. */
public class MinecraftServer {
    private final Path saveFolder;
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld;
    private int ticks;

    public MinecraftServer(Path saveFolder, long seed) throws IOException {
        this.saveFolder = Files.createDirectories(saveFolder);
        overworld = new class_3218(class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld")), seed);
    }

    public Path method_27050(class_5218 path) {
        return saveFolder.resolve(path.relativePath());
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    /**
     * Only the overworld exists here, so any other dimension key gives null; Minecraft also holds
     * the Nether and the End.
     */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return overworld.method_27983().equals(key) ? overworld : null;
    }

    public int method_3780() {
        return ticks;
    }

    /** One server tick: the counter, then every world. */
    public void tick() {
        ticks++;
        overworld.tick();
    }
}
