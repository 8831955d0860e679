/*
 * Builds the /horror command tree, whose root requires source.method_9259(2) to pass before any
 * subcommand runs. The subcommands control the session, jump to a phase, fire or spawn effects for
 * a player, and print config, profile or status reports. Handlers backed by a boolean spawn method
 * return 1 or 0 from that boolean. All other handlers return 1 unconditionally, and Brigadier
 * takes that number as the command result.
 */
package fr.garledor;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Brigadier handlers for the /horror command tree; each handler forwards to the single shared
 * GarleDor.
 */
public final class HorrorCommands {
    /**
     * Only static members, so instances are blocked.
     */
    private HorrorCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Each player-targeted subcommand has two forms: with no argument it acts on the source's
        // own player via method_9207, and with a "player" argument it resolves that player through
        // class_2186. The phase branch offers only learning, dismantling and final, so IDLE cannot
        // be set from here.
        dispatcher.register(class_2170.method_9247("horror")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("start").executes(context -> {
                    GarleDorMod.director().start();
                    return 1;
                }))
                .then(class_2170.method_9247("stop").executes(context -> {
                    GarleDorMod.director().stop(false);
                    return 1;
                }))
                .then(class_2170.method_9247("restore").executes(context -> {
                    GarleDorMod.director().restoreWorld();
                    return 1;
                }))
                .then(class_2170.method_9247("phase")
                        .then(class_2170.method_9247("learning").executes(context -> setPhase(HorrorPhase.LEARNING)))
                        .then(class_2170.method_9247("dismantling").executes(context -> setPhase(HorrorPhase.DISMANTLING)))
                        .then(class_2170.method_9247("final").executes(context -> setPhase(HorrorPhase.FINAL))))
                .then(class_2170.method_9247("trial")
                        .executes(context -> trial(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> trial(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("event")
                        .executes(context -> atmosphere(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> atmosphere(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("observer")
                        .executes(context -> observer(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> observer(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("scare")
                        .executes(context -> scare(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> scare(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("contrary")
                        .executes(context -> contrary(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> contrary(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("silhouette")
                        .executes(context -> silhouette(context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> silhouette(class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("reload").executes(context -> reload(context.getSource())))
                .then(class_2170.method_9247("profile")
                        .executes(context -> profile(context.getSource(), context.getSource().method_9207()))
                        .then(class_2170.method_9244("player", class_2186.method_9305()).executes(context -> profile(context.getSource(), class_2186.method_9315(context, "player")))))
                .then(class_2170.method_9247("status").executes(context -> status(context.getSource()))));
    }

    /**
     * Always returns 1, because setPhase gives no result to report.
     */
    private static int setPhase(HorrorPhase phase) {
        GarleDorMod.director().setPhase(phase);
        return 1;
    }

    /**
     * A false from spawnTrial becomes 0, so a failed spawn counts as a failed command. The same
     * mapping is used for observer, contrary and silhouette.
     */
    private static int trial(class_3222 player) {
        return GarleDorMod.director().spawnTrial(player) ? 1 : 0;
    }

    /**
     * Always returns 1, whether or not the atmosphere event produced anything.
     */
    private static int atmosphere(class_3222 player) {
        GarleDorMod.director().triggerAtmosphere(player);
        return 1;
    }

    private static int observer(class_3222 player) {
        return GarleDorMod.director().spawnObserver(player) ? 1 : 0;
    }

    /**
     * Fires the director's dread event directly instead of waiting for its timer, and always
     * returns 1.
     */
    private static int scare(class_3222 player) {
        GarleDorMod.director().triggerDreadEvent(player);
        return 1;
    }

    private static int contrary(class_3222 player) {
        return GarleDorMod.director().spawnContrary(player) ? 1 : 0;
    }

    private static int silhouette(class_3222 player) {
        return GarleDorMod.director().spawnSilhouette(player) ? 1 : 0;
    }

    /**
     * The config is reloaded before the feedback is built, so configSummary reflects the new
     * values. The feedback is sent with true as its second argument, while profile and status pass
     * false.
     */
    private static int reload(class_2168 source) {
        GarleDorMod.director().loadConfig();
        source.method_9226(() -> class_2561.method_43470("Configuration reloaded: " + GarleDorMod.director().configSummary()), true);
        return 1;
    }

    /**
     * Reads a single profile, then reports its dominant tag, three of the seven archetype scores,
     * dread rounded to an integer (42.6 shows as 43/100), the base coordinates, chests and
     * protectors.
     */
    private static int profile(class_2168 source, class_3222 player) {
        PlayerProfile profile = GarleDorMod.director().profile(player);
        source.method_9226(() -> class_2561.method_43470("Profile for " + profile.lastName + ": "
                + profile.dominant().tag() + " | coward="
                + profile.score(PlayerArchetype.PEUREUX) + ", reckless="
                + profile.score(PlayerArchetype.FONCE_TETE_BAISSEE) + ", cautious="
                + profile.score(PlayerArchetype.PRUDENT) + " | dread="
                + Math.round(profile.dread) + "/100 | base="
                + profile.baseX + "," + profile.baseY + "," + profile.baseZ
                + " | chests=" + profile.chests + ", pets/golems=" + profile.protectors), false);
        return 1;
    }

    /**
     * Dividing phaseTicks by 20 turns ticks into whole seconds with integer division. For example,
     * 1234 ticks shows as 61 s.
     */
    private static int status(class_2168 source) {
        GarleDor director = GarleDorMod.director();
        source.method_9226(() -> class_2561.method_43470("Phase: " + director.phase().displayName()
                + " | duration: " + director.phaseTicks() / 20L + " s"
                + " | removed blocks: " + director.removedBlockCount()), false);
        return 1;
    }
}
