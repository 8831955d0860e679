package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for Minecraft's PlayerManager: the players online; broadcasts are printed. */
public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID id) {
        return players.stream().filter(player -> player.method_5667().equals(id)).findFirst().orElse(null);
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(player -> player.method_7334().getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * Only prints to standard output and ignores overlay, where Minecraft sends the message to
     * every online player.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[broadcast] " + message);
    }
}
