package fr.garledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Starts the example host in its own JVM, as a server owner starts it, and gives back what it printed. */
final class Host {
    /** Atmosphere events off, so that only what a test types brings creatures and whispers. */
    static final String QUIET = "{\"atmosphereChance\": 0}";

    private Host() {}

    /** A new save folder holding the config, or none when it is null. */
    static Path save(String config) throws Exception {
        Path save = Files.createTempDirectory("observers-game");
        if (config != null) Files.writeString(save.resolve("horror_director_config.json"), config);
        return save;
    }

    static String run(String config, String... lines) throws Exception {
        return run(save(config), lines);
    }

    static String run(Path save, String... lines) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.ExampleServer", save.toString()).redirectErrorStream(true).start();
        try (OutputStream input = process.getOutputStream()) {
            input.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), printed);
        return printed;
    }

    /** Each part is printed after the one before it. */
    static void assertOrder(String printed, String... parts) {
        int from = 0;
        for (String part : parts) {
            int at = printed.indexOf(part, from);
            assertTrue(at >= 0, () -> "'" + part + "' not printed in order:\n" + printed);
            from = at + part.length();
        }
    }

    /** What was printed between two marks. */
    static String between(String printed, String start, String end) {
        int from = printed.indexOf(start);
        assertTrue(from >= 0 && printed.indexOf(end, from) >= 0, () -> start + " .. " + end + " not printed:\n" + printed);
        return printed.substring(from, printed.indexOf(end, from));
    }
}
