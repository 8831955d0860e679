/*
 * Holds the tunable settings as public fields with defaults. sanitize forces each value into a
 * usable range and keeps every max at least as large as its min. intensityMultiplier turns the
 * intensity word into a scaling factor.
 */
package fr.garledor;

public final class HorrorConfig {
    public int learningMinutes = 30;
    public int dismantlingMinutes = 15;
    public int atmosphereIntervalSeconds = 45;
    public double atmosphereChance = 0.7;
    public boolean destructionEnabled = true;
    public boolean restoreOnStop = false;
    public boolean fakePlayerMessages = true;
    public boolean profileSpecificEvents = true;
    public float learningAmbienceVolume = 0.72F;
    public float dismantlingAmbienceVolume = 1.05F;
    public float finalMusicVolume = 4.0F;
    public boolean adaptiveDreadEnabled = true;
    public boolean observerReturns = true;
    public int dreadEventMinSeconds = 12;
    public int dreadEventMaxSeconds = 30;
    /** "soft", "normal", or "extreme". */
    public String intensity = "normal";
    public int calmPeriodMinSeconds = 35;
    public int calmPeriodMaxSeconds = 90;
    public int learningAmbienceSilenceMinSeconds = 30;
    public int learningAmbienceSilenceMaxSeconds = 75;

    /**
     * Each min is clamped before its matching max, so the max compares against the corrected min.
     * For example, dread event bounds of 3 and 4 become 6 and 6. The atmosphere interval never
     * drops below 10 seconds, and the chance is clamped to 0 to 1.
     */
    public void sanitize() {
        learningMinutes = Math.max(1, learningMinutes);
        dismantlingMinutes = Math.max(1, dismantlingMinutes);
        atmosphereIntervalSeconds = Math.max(10, atmosphereIntervalSeconds);
        atmosphereChance = Math.max(0.0, Math.min(1.0, atmosphereChance));
        learningAmbienceVolume = Math.max(0.0F, Math.min(4.0F, learningAmbienceVolume));
        dismantlingAmbienceVolume = Math.max(0.0F, Math.min(6.0F, dismantlingAmbienceVolume));
        finalMusicVolume = Math.max(0.0F, Math.min(10.0F, finalMusicVolume));
        dreadEventMinSeconds = Math.max(6, dreadEventMinSeconds);
        dreadEventMaxSeconds = Math.max(dreadEventMinSeconds, dreadEventMaxSeconds);
        // Any value other than the three exact lowercase words, "Soft" included, falls back to
        // "normal".
        if (!intensity.equals("soft") && !intensity.equals("normal") && !intensity.equals("extreme")) {
            intensity = "normal";
        }
        calmPeriodMinSeconds = Math.max(12, calmPeriodMinSeconds);
        calmPeriodMaxSeconds = Math.max(calmPeriodMinSeconds, calmPeriodMaxSeconds);
        learningAmbienceSilenceMinSeconds = Math.max(10, learningAmbienceSilenceMinSeconds);
        learningAmbienceSilenceMaxSeconds = Math.max(learningAmbienceSilenceMinSeconds, learningAmbienceSilenceMaxSeconds);
    }

    /**
     * The default branch covers "normal" and also any unsanitized value, so an unknown word scales
     * by 1.0.
     */
    public float intensityMultiplier() {
        return switch (intensity) {
            case "soft" -> 0.65F;
            case "extreme" -> 1.45F;
            default -> 1.0F;
        };
    }
}
