/*
 * Runs a phased horror game on the server that moves from IDLE through LEARNING and DISMANTLING to
 * FINAL, driven by tick. While learning, it builds a profile of each player: it classifies how
 * they react to nearby monsters, samples where they spend time to find a base, and counts the
 * blocks and protector mobs around that base. While dismantling, it removes one block per profile
 * around each base every 200 ticks and records the original states so restoreWorld can put them
 * back. A per-player dread value, updated every second, schedules scares that are chosen by the
 * player's dominant archetype. The finale splits the players apart and ends the game when at most
 * one participant is left. The phase, its tick count and the profiles are written to a JSON state
 * file, and settings come from a JSON config file.
 */
package fr.garledor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.garledor.entity.ContraryEntity;
import fr.garledor.entity.ObserverEntity;
import fr.garledor.entity.SilhouetteEntity;
import fr.garledor.registry.ModEntities;
import fr.garledor.registry.ModSounds;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1321;
import net.minecraft.class_1427;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.server.MinecraftServer;

public final class GarleDor {
    /**
     * One pretty-printing Gson instance serves both the state file and the config file, so both
     * stay readable when edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FINAL_TAG = "horror_finale";
    /**
     * The phase gates every branch of tick, which returns at once while it is IDLE. Only setPhase,
     * stop and load assign it.
     */
    private volatile HorrorPhase phase = HorrorPhase.IDLE;
    /**
     * Counts ticks since the last setPhase or stop, and is saved and restored with the phase. All
     * periodic work in tick uses this counter modulo a fixed period, so every schedule restarts
     * whenever the phase changes.
     */
    private long phaseTicks;
    /**
     * A phaseTicks value before which no new phase ambience starts. Resetting it to 1 lets a new
     * phase play its first track on its first tick, because phaseTicks has already been
     * incremented to 1 by then.
     */
    private long nextPhaseAmbienceAt = 1L;
    private MinecraftServer server;
    private Path stateFile;
    private Path configFile;
    private HorrorConfig config = new HorrorConfig();
    /**
     * Insertion-ordered so saves list the profiles in the order they were first seen. This is the
     * only per-player data that load restores after a restart.
     */
    private final Map<UUID, PlayerProfile> profiles = new LinkedHashMap<>();
    /**
     * Per player, maps a packed chunk-section key to the number of 100-tick samples taken there.
     * sampleHomes reads it to choose the base section; it is not saved.
     */
    private final Map<UUID, Map<Long, Integer>> visitedSections = new HashMap<>();
    /**
     * At most one pending monster observation per player. Its start time is a phaseTicks value, so
     * the map must be cleared whenever phaseTicks resets.
     */
    private final Map<UUID, Encounter> encounters = new HashMap<>();
    /**
     * The original state of each block the dismantling removed, keyed by dimension id and
     * position. restoreWorld replays it in insertion order.
     */
    private final Map<WorldBlock, class_2680> removedBlocks = new LinkedHashMap<>();
    /**
     * UUIDs of protector mobs that have already been moved once, so each dismantling pass
     * relocates a different mob. restoreWorld clears it.
     */
    private final Set<UUID> relocatedProtectors = ConcurrentHashMap.newKeySet();
    /**
     * Server tick (method_3780) at which each player's next dread event becomes due. It is absent
     * until the player first reaches 18 dread.
     */
    private final Map<UUID, Integer> nextDreadEventAt = new HashMap<>();
    /**
     * Server tick at which each player should get a returning observer. processObserverReturns
     * retries every 100 ticks until the spawn succeeds or the player is gone.
     */
    private final Map<UUID, Integer> observerReturnAt = new HashMap<>();
    /**
     * Players who were online when the finale began. Only they can be eliminated or win.
     */
    private final Set<UUID> finalParticipants = ConcurrentHashMap.newKeySet();
    private final Set<UUID> eliminatedPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Game modes recorded at the start of the finale, so stop and restoreFinalGameModes can undo
     * the spectator mode given to eliminated players.
     */
    private final Map<UUID, class_1934> originalGameModes = new HashMap<>();

    public HorrorPhase phase() { return phase; }

    /**
     * Must run before anything that needs the server or the files. The config is loaded before the
     * state, and tags are synced last so they reflect the loaded profiles.
     */
    public void onServerStarted(MinecraftServer server) {
        this.server = server;
        stateFile = server.method_27050(net.minecraft.class_5218.field_24188).resolve("horror_director_state.json");
        configFile = server.method_27050(net.minecraft.class_5218.field_24188).resolve("horror_director_config.json");
        loadConfig();
        load();
        syncAllTags();
    }

    public void onServerStopping(MinecraftServer ignored) {
        // Saves while the state file path is still set, then drops the server so that setPhase,
        // restoreWorld, level and announce become no-ops.
        save();
        server = null;
    }

    /**
     * Each tick advances the phase clock and ambience. Once per second (every 20 ticks) it runs
     * the per-player checks and the finale checks. At fixed periods it samples homes (100), scans
     * protections (200), dismantles (200) and saves (600), then advances the phase when its time
     * is up.
     */
    public void tick(MinecraftServer server) {
        if (phase == HorrorPhase.IDLE) return;
        phaseTicks++;
        playPhaseAmbience();

        // Runs once per second, so every dread rate in updateDread is applied per second.
        if (phaseTicks % 20 == 0) {
            for (class_3222 player : server.method_3760().method_14571()) {
                PlayerProfile profile = profile(player);
                observeMonsterReaction(player, profile);
                updateDread(player, profile);
                processDreadEvent(player, profile);
                if (phase == HorrorPhase.FINAL) applyFinale(player);
            }
            processObserverReturns();
            // This may call stop, which sets IDLE and resets phaseTicks to 0 partway through this
            // tick; the rest of the tick is then skipped, so no atmosphere event follows the stop.
            if (phase == HorrorPhase.FINAL) checkFinalWinner();
            // checkFinalWinner may have called stop, which set the phase to IDLE and reset
            // phaseTicks. Returning here keeps the periodic steps below from running after the
            // game ended.
            if (phase == HorrorPhase.IDLE) return;
        }

        if (phase == HorrorPhase.LEARNING  && phaseTicks % 100 == 0) sampleHomes();
        if (phase == HorrorPhase.LEARNING  && phaseTicks % 200 == 0) scanProtections();
        if (phase == HorrorPhase.DISMANTLING && config.destructionEnabled && phaseTicks % 200 == 0) dismantleOneLayer();
        // With atmosphereIntervalSeconds of 30, the interval is 600 ticks, and an atmosphere roll
        // happens each time phaseTicks is a multiple of 600.
        long atmosphereInterval = config.atmosphereIntervalSeconds * 20L;
        // The event fires only when a random double from the overworld's random source is at or
        // below atmosphereChance. It then targets one online player picked uniformly at random.
        if (phaseTicks % atmosphereInterval == 0 && server.method_30002().field_9229.method_43058() <= config.atmosphereChance) {
            List<class_3222> players = server.method_3760().method_14571();
            if (!players.isEmpty()) triggerAtmosphere(players.get(server.method_30002().field_9229.method_43048(players.size())));
        }
        if (phaseTicks % 600 == 0) save();

        // One minute is 1200 ticks, so learningMinutes of 10 moves to DISMANTLING at phaseTicks
        // 12000. setPhase resets phaseTicks, so dismantlingMinutes is counted from that switch.
        if (phase == HorrorPhase.LEARNING && phaseTicks >= 1200L * config.learningMinutes)
            setPhase(HorrorPhase.DISMANTLING);
        else if (phase == HorrorPhase.DISMANTLING && phaseTicks >= 1200L * config.dismantlingMinutes)
            setPhase(HorrorPhase.FINAL);
    }

    public void start() { setPhase(HorrorPhase.LEARNING); }
    /**
     * The world is restored if the caller asks for it or restoreOnStop is set. Clearing the
     * encounter and dread schedules matters because their times refer to the old phase clock or
     * would fire in the next game.
     */
    public void stop(boolean restore) {
        if (restore || config.restoreOnStop) restoreWorld();
        phase = HorrorPhase.IDLE;
        phaseTicks = 0;
        nextPhaseAmbienceAt = 1L;
        encounters.clear();
        nextDreadEventAt.clear();
        observerReturnAt.clear();
        if (server != null) {
            // Only players online now get the finale tag removed and their recorded game mode
            // back. The recorded modes are cleared afterwards either way.
            for (class_3222 player : server.method_3760().method_14571()) {
                player.method_5738(FINAL_TAG);
                class_1934 original = originalGameModes.get(player.method_5667());
                if (original != null) player.method_7336(original);
            }
            announce("The Director goes dormant.");
        }
        finalParticipants.clear();
        eliminatedPlayers.clear();
        originalGameModes.clear();
        // Persists IDLE, so a restart does not resume the game.
        save();
    }

    /**
     * Does nothing without a server, because announcing, tagging and the finale setup all need the
     * player list.
     */
    public void setPhase(HorrorPhase next) {
        if (server == null) return;
        // Leaving FINAL for any other phase first returns participants to their recorded game
        // modes and empties the finale sets.
        if (phase == HorrorPhase.FINAL && next != HorrorPhase.FINAL) restoreFinalGameModes();
        phase = next;
        phaseTicks = 0;
        nextPhaseAmbienceAt = 1L;
        // Encounters store phaseTicks start times; after the reset below those times would lie in
        // the future and never mature, so they are dropped.
        encounters.clear();
        if (next != HorrorPhase.FINAL) for (class_3222 player : server.method_3760().method_14571()) player.method_5738(FINAL_TAG);
        if (next == HorrorPhase.FINAL) beginFinale();
        String text = switch (next) {
            case IDLE -> "Silence returns.";
            case LEARNING -> "Something is watching you.";
            case DISMANTLING -> "Your shelter is no longer safe.";
            case FINAL -> "ONLY ONE WILL REMAIN.";
        };
        announce(text);
        save();
    }

    /**
     * Returning false blocks the message during FINAL, and the sender sees a notice in the action
     * bar instead.
     */
    public boolean allowChat(class_3222 sender) {
        if (phase != HorrorPhase.FINAL) return true;
        sender.method_7353(class_2561.method_43470("§4No one can hear you."), true);
        return false;
    }

    /**
     * Only a server player hitting a class_1588 counts. Each hit adds 3 to FONCE_TETE_BAISSEE and
     * marks any open encounter as attacked, so observeMonsterReaction scores it as a fight.
     * Another player near the target adds 1 to PROTECTEUR.
     */
    public void onAttack(class_1657 attacker, class_1297 target) {
        if (!(attacker instanceof class_3222 player) || !(target instanceof class_1588)) return;
        PlayerProfile profile = profile(player);
        profile.add(PlayerArchetype.FONCE_TETE_BAISSEE, 3);
        Encounter encounter = encounters.get(player.method_5667());
        if (encounter != null) encounter.attacked = true;
        // Compares method_5858 between each other player and the target against 64; any one match
        // is enough.
        boolean friendNearby = player.method_51469().method_18766(other -> other != player && other.method_5858(target) < 64).size() > 0;
        if (friendNearby) profile.add(PlayerArchetype.PROTECTEUR, 1);
        syncTag(player, profile);
    }

    /**
     * Creates a profile on first sight and refreshes the stored name on every call, so saved
     * profiles keep the most recent name for the UUID.
     */
    public PlayerProfile profile(class_3222 player) {
        PlayerProfile profile = profiles.computeIfAbsent(player.method_5667(), id -> new PlayerProfile(id, player.method_7334().getName()));
        profile.lastName = player.method_7334().getName();
        return profile;
    }
    public PlayerProfile findProfile(UUID uuid) { return profiles.get(uuid); }
    public long phaseTicks() { return phaseTicks; }
    public int removedBlockCount() { return removedBlocks.size(); }
    public float dread(class_3222 player) { return profile(player).dread; }
    /**
     * A one-line text dump of the active config; the chance is shown as a rounded percentage, so
     * 0.35 prints as 35%.
     */
    public String configSummary() {
        return "learning=" + config.learningMinutes + " min, dismantling=" + config.dismantlingMinutes +
            " min, atmosphere=" + config.atmosphereIntervalSeconds + " s, chance=" + Math.round(config.atmosphereChance * 100) +
            "%, destruction=" + config.destructionEnabled + ", intensity=" + config.intensity +
            ", calm period=" + config.calmPeriodMinSeconds + "-" + config.calmPeriodMaxSeconds +
            " s, learning silence=" + config.learningAmbienceSilenceMinSeconds + "-" + config.learningAmbienceSilenceMaxSeconds + " s";
    }

    /**
     * Tracks the nearest living class_1588 in a box expanded by 16 around the player. A new
     * nearest monster restarts the observation. Once the same encounter has lasted 80 ticks (four
     * one-second calls), the player's movement and distance decide which archetype gains points.
     */
    private void observeMonsterReaction(class_3222 player, PlayerProfile profile) {
        List<class_1588> monsters = player.method_51469().method_8390(class_1588.class,
            player.method_5829().method_1014(16), class_1297::method_5805);
        class_1588 nearest = monsters.stream().min(Comparator.comparingDouble(player::method_5858)).orElse(null);
        Encounter current = encounters.get(player.method_5667());

        // A different nearest monster replaces the encounter, so a reaction is scored only if the
        // same monster stays nearest, or nothing is nearby, for the full 80 ticks.
        if (nearest != null && (current == null || !current.monster.equals(nearest.method_5667()))) {
            encounters.put(player.method_5667(), new Encounter(nearest.method_5667(), phaseTicks, player.method_19538(), player.method_5739(nearest)));
            return;
        }
        if (current == null || phaseTicks - current.started < 80) return;

        class_1297 monster = player.method_51469().method_14190(current.monster);
        double moved = player.method_19538().method_1022(current.startPosition);
        // A monster that can no longer be found counts as 32 away, which usually reads as the
        // player having got away from it.
        double newDistance = monster == null ? 32 : player.method_5739(monster);

        // The checks run in order and only the first match scores. Example with a start distance
        // of 5: moving 8 blocks and ending 10 away gives PEUREUX (10 > 9). Ending 1 away instead
        // gives CURIEUX (1 < 2). Anything else gives PRUDENT.
        if (current.attacked) profile.add(PlayerArchetype.FONCE_TETE_BAISSEE, 2);
        else if (moved > 6 && newDistance > current.startDistance + 4) profile.add(PlayerArchetype.PEUREUX, 3);
        else if (newDistance < current.startDistance - 3) profile.add(PlayerArchetype.CURIEUX, 2);
        else profile.add(PlayerArchetype.PRUDENT, 1);
        syncTag(player, profile);
        // Removing the encounter lets the next nearest monster start a fresh observation on the
        // following call.
        encounters.remove(player.method_5667());
    }

    /**
     * Every 100 ticks, counts where each player stands by chunk section. The base is moved to the
     * current section once that section has at least as many samples as the section holding the
     * current base.
     */
    private void sampleHomes() {
        for (class_3222 player : server.method_3760().method_14571()) {
            int sectionX = player.method_24515().method_10263() >> 4;
            int sectionZ = player.method_24515().method_10260() >> 4;
            // Packs the chunk coordinates into one key: x in the high 32 bits, z in the low 32 bits.
            long key = ((long) sectionX << 32) ^ (sectionZ & 0xffffffffL);
            Map<Long, Integer> visits = visitedSections.computeIfAbsent(player.method_5667(), ignored -> new HashMap<>());
            int visitsHere = visits.merge(key, 1, Integer::sum);
            PlayerProfile profile = profile(player);
            // Rebuilds the key of the current base section from the stored base. Base coordinates
            // are section*16+8, so shifting right by 4 gets the section back, also for negative
            // values: section -2 gives -24, and -24 >> 4 is -2.
            long previousKey = ((long) (profile.baseX >> 4) << 32) ^ ((profile.baseZ >> 4) & 0xffffffffL);
            // On a tie the base moves. While the player stands in the base section the check is
            // always true, so baseY keeps following their current height there.
            if (visitsHere >= visits.getOrDefault(previousKey, 0)) {
                profile.baseX = (sectionX << 4) + 8;
                profile.baseY = player.method_24515().method_10264();
                profile.baseZ = (sectionZ << 4) + 8;
                profile.baseDimension = player.method_51469().method_27983().method_29177().toString();
            }
        }
    }

    /**
     * Runs every 200 ticks during LEARNING for every saved profile, online or not, whose base
     * dimension still resolves. It counts blocks in a 21×13×21 box around the base and protector
     * mobs in a box expanded by 14.
     */
    private void scanProtections() {
        for (PlayerProfile profile : profiles.values()) {
            class_3218 level = level(profile);
            if (level == null) continue;
            class_2338 center = new class_2338(profile.baseX, profile.baseY, profile.baseZ);
            int chests = 0, beds = 0, doors = 0, windows = 0;
            for (class_2338 cursor : class_2338.method_10097(center.method_10069(-10, -6, -10), center.method_10069(10, 6, 10))) {
                class_2680 state = level.method_8320(cursor);
                if (state.method_27852(net.minecraft.class_2246.field_10034) || state.method_27852(net.minecraft.class_2246.field_10380) || state.method_27852(net.minecraft.class_2246.field_16328)) chests++;
                if (state.method_26164(class_3481.field_16443)) beds++;
                if (state.method_26204() instanceof class_2323) doors++;
                if (isWindow(state)) windows++;
            }
            class_238 area = new class_238(center).method_1014(14);
            profile.chests = chests;
            profile.beds = beds;
            profile.doors = doors;
            profile.windows = windows;
            profile.protectors = level.method_8390(class_1308.class, area, this::isProtector).size();
            // More than 8 doors and windows combined adds PARANOIAQUE on every scan, so a heavily
            // walled base keeps raising that archetype throughout LEARNING.
            if (doors + windows > 8) profile.add(PlayerArchetype.PARANOIAQUE, 1);
        }
    }

    /**
     * For each profile, one pass either moves one protector mob away or removes one block. Windows
     * go first, then doors, then solid blocks near the center, then farther ones.
     */
    private void dismantleOneLayer() {
        for (PlayerProfile profile : profiles.values()) {
            class_3218 level = level(profile);
            if (level == null) continue;
            class_2338 center = new class_2338(profile.baseX, profile.baseY, profile.baseZ);
            // A relocation uses up this profile's turn, so blocks start disappearing only after
            // every protector near the base has been moved once.
            if (relocateProtector(level, center)) continue;
            class_2338 target = findTarget(level, center, 1);
            target = target == null ? findTarget(level, center, 2) : target;
            target = target == null ? findTarget(level, center, 3) : target;
            target = target == null ? findTarget(level, center, 4) : target;
            if (target != null) removeBlock(level, target);
        }
    }

    /**
     * Picks the first protector near the base that has not been moved yet and sends it 24 blocks
     * toward +x and +z, placed at the heightmap surface of that column.
     */
    private boolean relocateProtector(class_3218 level, class_2338 center) {
        class_238 area = new class_238(center).method_1014(14);
        class_1308 protector = level.method_8390(class_1308.class, area,
            mob -> isProtector(mob) && !relocatedProtectors.contains(mob.method_5667())).stream().findFirst().orElse(null);
        if (protector == null) return false;
        class_2338 destination = center.method_10069(24, 0, 24);
        int y = level.method_8624(net.minecraft.class_2902.class_2903.field_13203, destination.method_10263(), destination.method_10260());
        protector.method_5859(destination.method_10263() + 0.5, y, destination.method_10260() + 0.5);
        relocatedProtectors.add(protector.method_5667());
        return true;
    }

    /**
     * Scans square rings from radius 2 out to 14, over heights -5 to +7 around the center, and
     * returns the first matching block. The first inner loop walks the two full rows at z =
     * ±radius. The second walks the two columns at x = ±radius without their corners, so each ring
     * cell is checked once.
     */
    private class_2338 findTarget(class_3218 level, class_2338 center, int priority) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int radius = 2; radius <= 14; radius++) {
            for (int y = -5; y <= 7; y++) {
                for (int x = -radius; x <= radius; x++) for (int z : new int[]{-radius, radius}) {
                    cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    // The cursor is reused on every step, so the method_10062 result is returned
                    // rather than the cursor itself.
                    if (matches(level, cursor, center, priority)) return cursor.method_10062();
                }
                for (int z = -radius + 1; z < radius; z++) for (int x : new int[]{-radius, radius}) {
                    cursor.method_10103(center.method_10263() + x, center.method_10264() + y, center.method_10260() + z);
                    if (matches(level, cursor, center, priority)) return cursor.method_10062();
                }
            }
        }
        return null;
    }

    /**
     * Rejects empty states, states tagged class_3481.field_17754 and positions where method_8321
     * returns non-null, whatever the priority. The horizontal distance is the larger of the x and
     * z offsets, so priorities 3 and 4 split the square at 9 blocks.
     */
    private boolean matches(class_3218 level, class_2338 pos, class_2338 center, int priority) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26215() || state.method_26164(class_3481.field_17754) || level.method_8321(pos) != null) return false;
        double horizontal = Math.max(Math.abs(pos.method_10263() - center.method_10263()), Math.abs(pos.method_10260() - center.method_10260()));
        return switch (priority) {
            case 1 -> isWindow(state);
            case 2 -> state.method_26204() instanceof class_2323;
            case 3 -> horizontal <= 9 && state.method_26216(level, pos);
            case 4 -> horizontal > 9 && (state.method_26164(class_3481.field_15504) || state.method_26216(level, pos));
            default -> false;
        };
    }

    /**
     * putIfAbsent keeps the first recorded state, so removing a block a second time at the same
     * position does not replace what restoreWorld will put back.
     */
    private void removeBlock(class_3218 level, class_2338 pos) {
        WorldBlock key = new WorldBlock(level.method_27983().method_29177().toString(), pos.method_10062());
        removedBlocks.putIfAbsent(key, level.method_8320(pos));
        level.method_8652(pos, net.minecraft.class_2246.field_10124.method_9564(), 3);
        level.method_8396(null, pos, net.minecraft.class_3417.field_14562, net.minecraft.class_3419.field_15251, 1.4f, 0.65f);
    }

    /**
     * Puts each recorded block back only where that position is empty now, so anything built there
     * since is left untouched. The whole record is then cleared, including the skipped entries,
     * and protectors become eligible for relocation again.
     */
    public void restoreWorld() {
        if (server == null) return;
        int restored = 0;
        for (Map.Entry<WorldBlock, class_2680> entry : new ArrayList<>(removedBlocks.entrySet())) {
            class_3218 level = level(entry.getKey().dimension);
            if (level != null && level.method_8320(entry.getKey().pos).method_26215()) {
                level.method_8652(entry.getKey().pos, entry.getValue(), 3);
                restored++;
            }
        }
        removedBlocks.clear();
        relocatedProtectors.clear();
        announce(restored + " blocks were restored.");
    }

    /**
     * Spawns a creature chosen by the player's dominant archetype, 7 blocks behind where they
     * look. It is raised to the heightmap surface when that is above the point behind the player.
     * Returns false if the entity type could not create an instance.
     */
    public boolean spawnTrial(class_3222 player) {
        class_3218 level = player.method_51469();
        class_1588 spawned = switch (profile(player).dominant()) {
            case PEUREUX -> net.minecraft.class_1299.field_6046.method_5883(level);
            case FONCE_TETE_BAISSEE -> net.minecraft.class_1299.field_6137.method_5883(level);
            case CURIEUX, PARANOIAQUE -> ModEntities.OBSERVER.method_5883(level);
            default -> net.minecraft.class_1299.field_6051.method_5883(level);
        };
        if (spawned == null) return false;
        // Subtracting the scaled look vector places the spawn behind the player's facing,
        // including its vertical part.
        class_243 behind = player.method_19538().method_1020(player.method_5720().method_1021(7));
        int y = level.method_8624(net.minecraft.class_2902.class_2903.field_13203, (int) Math.floor(behind.field_1352), (int) Math.floor(behind.field_1350));
        spawned.method_5808(behind.field_1352, Math.max(y, behind.field_1351), behind.field_1350, player.method_36454(), 0);
        level.method_8649(spawned);
        level.method_8396(null, player.method_24515(), net.minecraft.class_3417.field_14564.comp_349(), net.minecraft.class_3419.field_15256, 2f, 0.5f);
        return true;
    }

    /**
     * Refuses while a living ObserverEntity is inside the player's box expanded by 56, so at most
     * one observer per area is spawned through here. The new one is placed 13 blocks behind the
     * player.
     */
    public boolean spawnObserver(class_3222 player) {
        class_3218 level = player.method_51469();
        if (!level.method_8390(ObserverEntity.class, player.method_5829().method_1014(56),
            class_1297::method_5805).isEmpty()) return false;
        ObserverEntity observer = ModEntities.OBSERVER.method_5883(level);
        if (observer == null) return false;
        class_243 behind = player.method_19538().method_1020(player.method_5720().method_1021(13));
        int x = (int) Math.floor(behind.field_1352);
        int z = (int) Math.floor(behind.field_1350);
        int ground = level.method_8624(net.minecraft.class_2902.class_2903.field_13203, x, z);
        observer.method_5808(x + 0.5, Math.max(ground, (int) behind.field_1351), z + 0.5, player.method_36454(), 0);
        // During LEARNING the observer is given null through method_5980; in later phases it gets
        // the player.
        observer.method_5980(phase == HorrorPhase.LEARNING ? null : player);
        level.method_8649(observer);
        return true;
    }

    /**
     * Only schedules for server players while a game runs and observerReturns is enabled. The
     * delay is 200 plus a random 0 to 400, so 10 to 30 seconds. putIfAbsent keeps an earlier
     * pending return instead of pushing it back.
     */
    public void scheduleObserverReturn(class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer) || server == null || phase == HorrorPhase.IDLE || !config.observerReturns) return;
        int delay = 200 + serverPlayer.method_51469().field_9229.method_43048(401);
        observerReturnAt.putIfAbsent(serverPlayer.method_5667(), server.method_3780() + delay);
    }

    /**
     * Raises dread by 12 and runs one dread event at once, outside the regular schedule in
     * processDreadEvent.
     */
    public void triggerDreadEvent(class_3222 player) {
        PlayerProfile profile = profile(player);
        profile.changeDread(12f);
        performDreadEvent(player, profile);
    }

    /**
     * Refuses while a living ContraryEntity is within 64 of the player. Otherwise it spawns one 17
     * blocks ahead, turned 180 degrees so it faces the player.
     */
    public boolean spawnContrary(class_3222 player) {
        class_3218 level = player.method_51469();
        if (!level.method_8390(ContraryEntity.class, player.method_5829().method_1014(64),
            class_1297::method_5805).isEmpty()) return false;
        ContraryEntity contrary = ModEntities.CONTRARY.method_5883(level);
        if (contrary == null) return false;
        class_243 ahead = player.method_19538().method_1019(player.method_5720().method_1021(17));
        int x = (int) Math.floor(ahead.field_1352);
        int z = (int) Math.floor(ahead.field_1350);
        int ground = level.method_8624(net.minecraft.class_2902.class_2903.field_13203, x, z);
        contrary.method_5808(x + 0.5, Math.max(ground, (int) ahead.field_1351), z + 0.5, player.method_36454() + 180f, 0);
        level.method_8649(contrary);
        return true;
    }

    /**
     * Places a silhouette 15 blocks ahead and 7 blocks to a random side. The side vector (-z, 0,
     * x) is the look direction turned 90 degrees in the horizontal plane; looking along +z gives
     * (-1, 0, 0).
     */
    public boolean spawnSilhouette(class_3222 player) {
        class_3218 level = player.method_51469();
        if (!level.method_8390(SilhouetteEntity.class, player.method_5829().method_1014(48),
            class_1297::method_5805).isEmpty()) return false;
        SilhouetteEntity silhouette = ModEntities.SILHOUETTE.method_5883(level);
        if (silhouette == null) return false;
        class_243 look = player.method_5720();
        class_243 side = new class_243(-look.field_1350, 0, look.field_1352).method_1029()
            .method_1021(level.field_9229.method_43056() ? 7 : -7);
        class_243 distant = player.method_19538().method_1019(look.method_1021(15)).method_1019(side);
        int x = (int) Math.floor(distant.field_1352);
        int z = (int) Math.floor(distant.field_1350);
        int ground = level.method_8624(net.minecraft.class_2902.class_2903.field_13203, x, z);
        silhouette.method_5808(x + 0.5, Math.max(ground, (int) distant.field_1351), z + 0.5,
            player.method_36454() + 180f, 0);
        level.method_8649(silhouette);
        return true;
    }

    /**
     * Only deaths of finale participants during FINAL count. An eliminated player then respawns as
     * a witness in onPlayerRespawn and is left out of checkFinalWinner.
     */
    public void onPlayerDeath(class_3222 player) {
        if (phase != HorrorPhase.FINAL || !finalParticipants.contains(player.method_5667())) return;
        eliminatedPlayers.add(player.method_5667());
        announce("A voice has fallen silent.");
    }

    public void onPlayerRespawn(class_3222 player) {
        if (phase != HorrorPhase.FINAL || !eliminatedPlayers.contains(player.method_5667())) return;
        player.method_7336(class_1934.field_9219);
        player.method_43496(class_2561.method_43470("§8You are now a silent witness."));
    }

    /**
     * With profileSpecificEvents off, everyone gets the PRUDENT variant. The 1-in-7 observer spawn
     * happens before the themed effect and does not depend on the archetype.
     */
    public void triggerAtmosphere(class_3222 player) {
        PlayerArchetype type = config.profileSpecificEvents ? profile(player).dominant() : PlayerArchetype.PRUDENT;
        class_3218 level = player.method_51469();
        class_243 behind = player.method_19538().method_1020(player.method_5720().method_1021(5));
        // One random variant 0 to 2 picks the whisper text and, for PROTECTEUR, the fake chat
        // line.
        int variant = level.field_9229.method_43048(3);
        if (level.field_9229.method_43048(7) == 0) spawnObserver(player);
        switch (type) {
            case PEUREUX -> {
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 45, 0, false, false, false));
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_15057, net.minecraft.class_3419.field_15251, 1.6f, 0.55f);
                whisper(player, variant == 0 ? "Run." : variant == 1 ? "It is behind you." : "Do not turn around.");
            }
            case FONCE_TETE_BAISSEE -> {
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_15174, net.minecraft.class_3419.field_15251, 1.3f, 0.6f);
                whisper(player, variant == 0 ? "Strike before it sees you." : variant == 1 ? "It is alone." : "You can kill it.");
            }
            case CURIEUX -> {
                level.method_14199(net.minecraft.class_2398.field_23114, behind.field_1352, behind.field_1351 + 1, behind.field_1350, 12, 0.8, 0.5, 0.8, 0.02);
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_26980, net.minecraft.class_3419.field_15256, 1.5f, 0.45f);
                whisper(player, variant == 0 ? "Follow the lights." : variant == 1 ? "Something is waiting for you." : "Just a little farther.");
            }
            case PARANOIAQUE -> {
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_14982, net.minecraft.class_3419.field_15245, 1.8f, 0.5f);
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 25, 0, false, false, false));
                whisper(player, variant == 0 ? "Someone is searching your chests." : variant == 1 ? "The door was closed." : "They know where you live.");
            }
            case PROTECTEUR -> fakeFriendMessage(player, variant);
            case EGOISTE -> {
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_14807, net.minecraft.class_3419.field_15251, 1.4f, 0.7f);
                whisper(player, variant == 0 ? "You abandoned them." : variant == 1 ? "They will remember." : "Save yourself again.");
            }
            case PRUDENT -> {
                level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, net.minecraft.class_3417.field_38068, net.minecraft.class_3419.field_15251, 1.7f, 0.65f);
                player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 30, 0, false, false, false));
                whisper(player, variant == 0 ? "Silence will not protect you." : variant == 1 ? "I saw you." : "Keep hiding.");
            }
        }
    }

    /**
     * Shows a chat line that looks like it came from another online player, using that player's
     * real name. Without fakePlayerMessages, or alone on the server, it falls back to a plain
     * whisper.
     */
    private void fakeFriendMessage(class_3222 target, int variant) {
        if (!config.fakePlayerMessages) {
            whisper(target, "Someone is calling your name.");
            return;
        }
        class_3222 friend = server.method_3760().method_14571().stream()
            .filter(player -> player != target).findAny().orElse(null);
        if (friend == null) { whisper(target, "You saved no one."); return; }
        String message = switch (variant) {
            case 0 -> "help me please";
            case 1 -> "I'm inside your base";
            default -> "that wasn't me you just saw";
        };
        target.method_43496(class_2561.method_43470("§7<" + friend.method_7334().getName() + "> " + message));
        target.method_17356(net.minecraft.class_3417.field_15015.comp_349(), net.minecraft.class_3419.field_15250, 0.8f, 0.6f);
    }

    /**
     * The message goes to the action bar (second argument true), in dark gray italic.
     */
    private void whisper(class_3222 player, String message) {
        player.method_7353(class_2561.method_43470("§8§o" + message), true);
    }

    /**
     * Records every online player as a participant together with their current game mode, then
     * moves them 32 blocks apart. Player index mod 4 picks +x, -x, +z or -z. With five players the
     * fifth, index 4, goes +x like the first, but from its own position.
     */
    private void beginFinale() {
        List<class_3222> players = server.method_3760().method_14571();
        finalParticipants.clear();
        eliminatedPlayers.clear();
        originalGameModes.clear();
        for (int i = 0; i < players.size(); i++) {
            class_3222 player = players.get(i);
            finalParticipants.add(player.method_5667());
            originalGameModes.put(player.method_5667(), player.field_13974.method_14257());
            player.method_5780(FINAL_TAG);
            int offsetX = switch (i % 4) { case 0 -> 32; case 1 -> -32; default -> 0; };
            int offsetZ = switch (i % 4) { case 2 -> 32; case 3 -> -32; default -> 0; };
            class_2338 destination = player.method_24515().method_10069(offsetX, 0, offsetZ);
            int y = player.method_51469().method_8624(net.minecraft.class_2902.class_2903.field_13203, destination.method_10263(), destination.method_10260());
            player.method_48105(player.method_51469(), destination.method_10263() + 0.5, y, destination.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455());
            player.method_43496(class_2561.method_43470("§4Dominant instinct: §f" + profile(player).dominant().tag()));
        }
    }

    /**
     * Called every second during FINAL, so the tag and both effects are renewed before the 160-
     * and 80-tick durations run out.
     */
    private void applyFinale(class_3222 player) {
        player.method_5780(FINAL_TAG);
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 160, 1, false, false, true));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5919, 80, 0, false, false, true));
    }

    /**
     * Computes a per-second change in dread from the phase, company, light level, nearby monsters,
     * distance from base and an active class_1294.field_38092 effect, then scales it by intensity.
     * Example in LEARNING, alone, at light 3 and with nothing else: 0.18 + 0.72 + 0.52 = 1.42.
     * With another player near and light 14 it is 0.18 - 0.82 - 0.24 = -0.88.
     */
    private void updateDread(class_3222 player, PlayerProfile profile) {
        if (!config.adaptiveDreadEnabled) return;
        class_3218 level = player.method_51469();
        boolean alone = level.method_18766(other -> other != player && other.method_5805() && other.method_5858(player) < 256).isEmpty();
        boolean monsterNearby = !level.method_8390(class_1588.class, player.method_5829().method_1014(12), class_1297::method_5805).isEmpty();
        int brightness = level.method_22339(player.method_24515());
        double baseDistance = player.method_5649(profile.baseX + 0.5, profile.baseY + 0.5, profile.baseZ + 0.5);
        float change = switch (phase) {
            case IDLE -> -1f;
            case LEARNING -> 0.18f;
            case DISMANTLING -> 0.42f;
            case FINAL -> 1.05f;
        };
        if (alone) change += 0.72f; else change -= 0.82f;
        if (brightness <= 5) change += 0.52f;
        else if (brightness >= 12) change -= 0.24f;
        if (monsterNearby) change += 0.75f;
        // The base distance is compared with 48*48, so it is a squared distance and the bonus
        // applies beyond 48 blocks.
        if (baseDistance > 48 * 48) change += 0.18f;
        if (player.method_6059(net.minecraft.class_1294.field_38092)) change += 0.22f;
        profile.changeDread(change * config.intensityMultiplier());
    }

    /**
     * Below 18 dread nothing is scheduled. The first call at or above 18 only books an event at
     * calmPeriodMaxSeconds from now. After each event, higher dread shortens the next wait, which
     * never drops below calmPeriodMinSeconds.
     */
    private void processDreadEvent(class_3222 player, PlayerProfile profile) {
        if (!config.adaptiveDreadEnabled || profile.dread < 18f) return;
        int now = server.method_3780();
        int due = nextDreadEventAt.getOrDefault(player.method_5667(), now + config.calmPeriodMaxSeconds * 20);
        if (!nextDreadEventAt.containsKey(player.method_5667())) {
            nextDreadEventAt.put(player.method_5667(), due);
            return;
        }
        if (now < due) return;
        performDreadEvent(player, profile);
        float pressure = profile.dread / 100f;
        int range = config.calmPeriodMaxSeconds - config.calmPeriodMinSeconds;
        // Example with calm period 30 to 120, dread 50 and multiplier 1: range 90, pressure 0.5,
        // 120 - 45 = 75 s. A random -4 to +4 is added, and the result is floored at 30 s before
        // converting to ticks.
        int seconds = config.calmPeriodMaxSeconds - Math.round(range * pressure);
        seconds = Math.round(seconds / config.intensityMultiplier());
        seconds += player.method_51469().field_9229.method_43048(9) - 4;
        nextDreadEventAt.put(player.method_5667(), now + Math.max(config.calmPeriodMinSeconds, seconds) * 20);
    }

    /**
     * Maps the dominant archetype to one of eight effects. Archetypes without a case draw 0 to 6
     * at random, and 0 to 7 once dread reaches 70, which adds the Contrary spawn. Spawning choices
     * fall back to another effect when the spawn is refused.
     */
    private void performDreadEvent(class_3222 player, PlayerProfile profile) {
        int choice = switch (profile.dominant()) {
            case PEUREUX -> player.method_51469().field_9229.method_43056() ? 0 : 3;
            case CURIEUX -> profile.dread >= 58f ? (player.method_51469().field_9229.method_43056() ? 4 : 6) : 1;
            case PARANOIAQUE -> player.method_51469().field_9229.method_43056() ? 5 : 6;
            case PROTECTEUR -> player.method_51469().field_9229.method_43056() ? 1 : 2;
            default -> player.method_51469().field_9229.method_43048(profile.dread >= 70f ? 8 : 7);
        };
        switch (choice) {
            case 0 -> dreadHeartbeat(player, profile);
            case 1 -> dreadWhisper(player, profile);
            case 2 -> slamNearbyDoor(player);
            case 3 -> blackout(player);
            case 4 -> { if (!spawnObserver(player)) dreadWhisper(player, profile); }
            case 5 -> fakePlayerNoise(player);
            case 6 -> { if (!spawnSilhouette(player)) fakePlayerNoise(player); }
            case 7 -> { if (!spawnContrary(player)) blackout(player); }
            default -> dreadHeartbeat(player, profile);
        }
    }

    /**
     * Louder and higher as dread rises: dread 40 gives volume 1.2 and pitch 0.9. From 65 dread it
     * also applies a short effect.
     */
    private void dreadHeartbeat(class_3222 player, PlayerProfile profile) {
        float volume = 0.7f + profile.dread / 80f;
        float pitch = 0.82f + profile.dread / 500f;
        player.method_17356(ModSounds.DREAD_HEARTBEAT, net.minecraft.class_3419.field_15256, volume, pitch);
        if (profile.dread >= 65f) player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 28, 0, false, false, false));
    }

    private void dreadWhisper(class_3222 player, PlayerProfile profile) {
        class_3218 level = player.method_51469();
        class_243 behind = player.method_19538().method_1020(player.method_5720().method_1021(3.5));
        level.method_43128(null, behind.field_1352, behind.field_1351 + 1.2, behind.field_1350, ModSounds.DREAD_WHISPER,
            net.minecraft.class_3419.field_15256, 1.35f, 0.88f + level.field_9229.method_43057() * 0.16f);
        String name = player.method_7334().getName();
        String message = switch (profile.dominant()) {
            case PEUREUX -> name + "... do not run.";
            case FONCE_TETE_BAISSEE -> "Strike before they recognize you.";
            case CURIEUX -> "Come a little closer.";
            case PARANOIAQUE -> "Someone is already inside.";
            case PROTECTEUR -> "You cannot save them all.";
            case EGOISTE -> "They know you will abandon them.";
            case PRUDENT -> "I can hear you breathing.";
        };
        whisper(player, message);
    }

    /**
     * Searches rings of radius 1 to 9 around the player, from 3 below to 3 above, for a class_2323
     * block whose class_2741.field_12537 property is true. The labelled break stops at the first
     * one, so nearer rings win.
     */
    private void slamNearbyDoor(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 center = player.method_24515();
        class_2338 found = null;
        search: for (int radius = 1; radius <= 9; radius++)
            for (int y = -3; y <= 3; y++) for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
                if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                class_2338 pos = center.method_10069(x, y, z);
                class_2680 state = level.method_8320(pos);
                if (state.method_26204() instanceof class_2323 && state.method_28498(net.minecraft.class_2741.field_12537)
                    && state.method_11654(net.minecraft.class_2741.field_12537)) { found = pos.method_10062(); break search; }
            }
        // Without a matching door, the slam still plays 4 blocks behind the player's facing.
        class_243 soundPosition = found == null ? player.method_19538().method_1020(player.method_5720().method_1021(4))
            : class_243.method_24953(found);
        // Sets the property to false on the found block and on the blocks just above and below
        // that carry it, so both halves of a two-block door change together.
        if (found != null) for (int offset = -1; offset <= 1; offset++) {
            class_2338 part = found.method_10069(0, offset, 0);
            class_2680 state = level.method_8320(part);
            if (state.method_26204() instanceof class_2323 && state.method_28498(net.minecraft.class_2741.field_12537))
                level.method_8652(part, state.method_11657(net.minecraft.class_2741.field_12537, false), 2);
        }
        level.method_43128(null, soundPosition.field_1352, soundPosition.field_1351, soundPosition.field_1350,
            ModSounds.DREAD_DOOR_SLAM, net.minecraft.class_3419.field_15245, 1.8f, 0.9f + level.field_9229.method_43057() * 0.12f);
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 18, 0, false, false, false));
    }

    /**
     * Plays the blackout sound, applies two effects of 80 and 14 ticks, and puts 18 particles 1.5
     * blocks in front of the eyes.
     */
    private void blackout(class_3222 player) {
        class_3218 level = player.method_51469();
        player.method_17356(ModSounds.DREAD_BLACKOUT, net.minecraft.class_3419.field_15256, 1.55f, 0.92f);
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_38092, 80, 1, false, false, false));
        player.method_6092(new net.minecraft.class_1293(net.minecraft.class_1294.field_5919, 14, 0, false, false, false));
        class_243 ahead = player.method_33571().method_1019(player.method_5720().method_1021(1.5));
        level.method_14199(net.minecraft.class_2398.field_11237, ahead.field_1352, ahead.field_1351, ahead.field_1350,
            18, 0.7, 0.45, 0.7, 0.015);
    }

    /**
     * Iterates a copy because entries are removed or rescheduled inside the loop. A return is
     * dropped once the spawn succeeds or the player is offline or not alive. A refused spawn is
     * retried 100 ticks later.
     */
    private void processObserverReturns() {
        int now = server.method_3780();
        for (Map.Entry<UUID, Integer> entry : new ArrayList<>(observerReturnAt.entrySet())) {
            if (now < entry.getValue()) continue;
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null || !player.method_5805() || spawnObserver(player)) observerReturnAt.remove(entry.getKey());
            else observerReturnAt.put(entry.getKey(), now + 100);
        }
    }

    /**
     * One random kind picks both the sound played 5.5 blocks behind the player and the matching
     * fake chat line. The chat line shows only half the time and needs another online player.
     */
    private void fakePlayerNoise(class_3222 player) {
        class_3218 level = player.method_51469();
        int kind = level.field_9229.method_43048(3);
        net.minecraft.class_3414 sound = switch (kind) {
            case 0 -> ModSounds.FAKE_MINING;
            case 1 -> ModSounds.FAKE_CHEST;
            default -> ModSounds.FAKE_STEPS;
        };
        class_243 behind = player.method_19538().method_1020(player.method_5720().method_1021(5.5));
        level.method_43128(null, behind.field_1352, behind.field_1351, behind.field_1350, sound,
            net.minecraft.class_3419.field_15256, 1.35f, 0.9f + level.field_9229.method_43057() * 0.15f);
        class_3222 friend = server.method_3760().method_14571().stream().filter(other -> other != player).findAny().orElse(null);
        if (friend != null && level.field_9229.method_43056()) {
            String message = switch (kind) {
                case 0 -> "I found something beneath your base";
                case 1 -> "I'm only taking what I need";
                default -> "I'm right behind you";
            };
            player.method_43496(class_2561.method_43470("§7<" + friend.method_7334().getName() + "> " + message));
        }
    }

    /**
     * With fewer than two participants it never ends the finale. It counts participants who are
     * online, not eliminated and not matched by method_7325. One left wins and has dread reset to
     * 0; none left gives a no-winner announcement. Either way the game is stopped without forcing
     * a world restore.
     */
    private void checkFinalWinner() {
        if (finalParticipants.size() < 2) return;
        List<class_3222> survivors = server.method_3760().method_14571().stream()
            .filter(player -> finalParticipants.contains(player.method_5667()))
            .filter(player -> !eliminatedPlayers.contains(player.method_5667()))
            .filter(player -> !player.method_7325()).toList();
        if (survivors.size() > 1) return;
        if (survivors.size() == 1) {
            class_3222 winner = survivors.getFirst();
            server.method_3760().method_43514(class_2561.method_43470("§4[Director] §f" + winner.method_7334().getName() + " is the last survivor."), false);
            winner.method_17356(ModSounds.FINAL_VICTORY, net.minecraft.class_3419.field_15250, 2.2f, 1.0f);
            profile(winner).dread = 0f;
        } else {
            announce("No one remains.");
        }
        stop(false);
    }

    /**
     * Only players who are online get their mode back, but all recorded modes are discarded
     * afterwards.
     */
    private void restoreFinalGameModes() {
        for (Map.Entry<UUID, class_1934> entry : originalGameModes.entrySet()) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player != null) player.method_7336(entry.getValue());
        }
        finalParticipants.clear();
        eliminatedPlayers.clear();
        originalGameModes.clear();
    }

    /**
     * Plays the phase track to every online player, then waits for the track length plus a silence
     * before the next one. Example in LEARNING with silence 20 to 40 s: the next start is 480
     * ticks plus 400 to 800 ticks after this one. DISMANTLING waits 8 to 24 s, FINAL 0 to 3 s.
     */
    private void playPhaseAmbience() {
        if (phase == HorrorPhase.IDLE || phaseTicks < nextPhaseAmbienceAt) return;
        net.minecraft.class_3414 sound = switch (phase) {
            case LEARNING -> ModSounds.PHASE_LEARNING;
            case DISMANTLING -> ModSounds.PHASE_DISMANTLING;
            case FINAL -> ModSounds.PHASE_FINAL;
            case IDLE -> null;
        };
        if (sound == null) return;
        long durationTicks = switch (phase) {
            case LEARNING -> 24 * 20L;
            case DISMANTLING -> 18 * 20L;
            case FINAL -> 16 * 20L;
            case IDLE -> 0L;
        };
        int silenceSeconds = switch (phase) {
            case LEARNING -> config.learningAmbienceSilenceMinSeconds + server.method_30002().field_9229
                .method_43048(config.learningAmbienceSilenceMaxSeconds - config.learningAmbienceSilenceMinSeconds + 1);
            case FINAL -> server.method_30002().field_9229.method_43048(4);
            case DISMANTLING -> 8 + server.method_30002().field_9229.method_43048(17);
            case IDLE -> 0;
        };
        nextPhaseAmbienceAt = phaseTicks + durationTicks + silenceSeconds * 20L;
        float volume = switch (phase) {
            case LEARNING -> config.learningAmbienceVolume;
            case DISMANTLING -> config.dismantlingAmbienceVolume;
            case FINAL -> config.finalMusicVolume;
            case IDLE -> 0f;
        };
        float pitch = phase == HorrorPhase.LEARNING ? 0.96f + server.method_30002().field_9229.method_43057() * 0.08f : 1f;
        net.minecraft.class_3419 source = phase == HorrorPhase.FINAL
            ? net.minecraft.class_3419.field_15253 : net.minecraft.class_3419.field_15256;
        for (class_3222 player : server.method_3760().method_14571())
            player.method_17356(sound, source, volume, pitch);
    }

    private void syncAllTags() {
        if (server == null) return;
        for (class_3222 player : server.method_3760().method_14571()) syncTag(player, profile(player));
    }

    /**
     * Clears the tag for every archetype and for each older tag spelling before adding the
     * dominant one, so a player carries a single horror_profile tag after the call.
     */
    private void syncTag(class_3222 player, PlayerProfile profile) {
        for (PlayerArchetype type : PlayerArchetype.values()) player.method_5738("horror_profile_" + type.tag());
        for (String legacy : new String[] {"peureux", "fonce-tete-baissee", "protecteur", "egoiste", "paranoiaque", "curieux", "prudent"})
            player.method_5738("horror_profile_" + legacy);
        player.method_5780("horror_profile_" + profile.dominant().tag());
    }

    /**
     * Counts any block whose string form contains "glass" as a window; this drives the window
     * count and dismantling priority 1.
     */
    private boolean isWindow(class_2680 state) {
        return state.method_26204().toString().toLowerCase(Locale.ROOT).contains("glass");
    }
    /**
     * A protector is any class_1427, or a class_1321 for which method_6181 returns true.
     */
    private boolean isProtector(class_1308 mob) { return mob instanceof class_1427 || mob instanceof class_1321 tame && tame.method_6181(); }
    private class_3218 level(PlayerProfile profile) { return level(profile.baseDimension); }
    /**
     * Resolves a saved dimension id string back to a level. It gives null when there is no server,
     * the id does not parse, or no level is registered under it, and callers skip such profiles.
     */
    private class_3218 level(String dimension) {
        if (server == null) return null;
        class_2960 id = class_2960.method_12829(dimension);
        return id == null ? null : server.method_3847(net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41223, id));
    }
    private void announce(String message) { if (server != null) server.method_3760().method_43514(class_2561.method_43470("§4[Director] §f" + message), false); }

    /**
     * Restores only the phase, its tick count and the profiles; profiles without a UUID are
     * skipped. A saved running phase resumes on the next tick. Any failure is logged and leaves
     * whatever had been set so far.
     */
    private void load() {
        profiles.clear();
        encounters.clear();
        if (stateFile == null || !Files.exists(stateFile)) return;
        try {
            SavedState state = GSON.fromJson(Files.readString(stateFile), SavedState.class);
            if (state == null) return;
            phase = state.phase == null ? HorrorPhase.IDLE : state.phase;
            phaseTicks = state.phaseTicks;
            if (state.profiles != null) for (PlayerProfile profile : state.profiles) if (profile.uuid != null) profiles.put(UUID.fromString(profile.uuid), profile);
        } catch (Exception error) { GarleDorMod.LOGGER.error("Unable to load Observer's Game state", error); }
    }

    /**
     * A missing or empty file falls back to defaults. The values are sanitized and written back,
     * so the file afterwards lists every setting in its sanitized form.
     */
    public void loadConfig() {
        if (configFile == null) return;
        try {
            if (Files.exists(configFile)) {
                HorrorConfig loaded = GSON.fromJson(Files.readString(configFile), HorrorConfig.class);
                config = loaded == null ? new HorrorConfig() : loaded;
            } else config = new HorrorConfig();
            config.sanitize();
            Files.writeString(configFile, GSON.toJson(config));
        } catch (IOException error) { GarleDorMod.LOGGER.error("Unable to load Observer's Game configuration", error); }
    }

    /**
     * Writes a snapshot list of the profiles so the saved JSON does not depend on later changes to
     * the map.
     */
    private void save() {
        if (stateFile == null) return;
        try { Files.writeString(stateFile, GSON.toJson(new SavedState(phase, phaseTicks, new ArrayList<>(profiles.values())))); }
        catch (IOException error) { GarleDorMod.LOGGER.error("Unable to save Observer's Game state", error); }
    }

    /**
     * Identifies a removed block across dimensions; as a record it compares by dimension string
     * and position, which makes the putIfAbsent in removeBlock work.
     */
    private record WorldBlock(String dimension, class_2338 pos) {}
    /**
     * One monster observation: the monster's UUID, the phaseTicks start, and the player's position
     * and distance at the start. The attacked flag is set by onAttack.
     */
    private static final class Encounter {
        final UUID monster; final long started; final class_243 startPosition; final double startDistance; boolean attacked;
        Encounter(UUID monster, long started, class_243 startPosition, double startDistance) {
            this.monster = monster; this.started = started; this.startPosition = startPosition; this.startDistance = startDistance;
        }
    }
    /**
     * The JSON shape of the state file, read by load and written by save.
     */
    private static final class SavedState {
        HorrorPhase phase; long phaseTicks; List<PlayerProfile> profiles;
        SavedState(HorrorPhase phase, long phaseTicks, List<PlayerProfile> profiles) {
            this.phase = phase; this.phaseTicks = phaseTicks; this.profiles = profiles;
        }
    }
}
