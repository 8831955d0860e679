/*
 * Records one player's archetype scores, base position and dimension, counts of chests, beds,
 * doors, windows and protectors, and a dread level. The no-argument constructor seeds every
 * archetype with zero, and the UUID constructor chains to it. add accumulates points, dominant
 * picks the highest score, and changeDread keeps dread within 0 to 100.
 */
package fr.garledor;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public final class PlayerProfile {
    public String uuid;
    public String lastName;
    public Map<PlayerArchetype, Integer> scores = new EnumMap<>(PlayerArchetype.class);
    public String baseDimension = "minecraft:overworld";
    public int baseX;
    public int baseY = 64;
    public int baseZ;
    public int chests;
    public int beds;
    public int doors;
    public int windows;
    public int protectors;
    public float dread;

    public PlayerProfile() {
        for (PlayerArchetype type : PlayerArchetype.values()) {
            scores.put(type, 0);
        }
    }

    public PlayerProfile(UUID uuid, String name) {
        this();
        this.uuid = uuid.toString();
        this.lastName = name;
    }

    public void add(PlayerArchetype type, int amount) {
        scores.merge(type, amount, Integer::sum);
    }

    /**
     * The PRUDENT fallback only applies to an empty map, which the constructor prevents unless
     * scores is replaced.
     */
    public PlayerArchetype dominant() {
        return scores.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(PlayerArchetype.PRUDENT);
    }

    public int score(PlayerArchetype type) {
        return scores.getOrDefault(type, 0);
    }

    public void changeDread(float amount) {
        // Clamps after adding, so 95 plus 10 gives 100, and 3 minus 8 gives 0.
        dread = Math.max(0.0F, Math.min(100.0F, dread + amount));
    }
}
