/*
 * Stages of the director, each labelled for /horror status; IDLE displays as "inactive".
 */
package fr.garledor;

public enum HorrorPhase {
    IDLE("inactive"),
    LEARNING("learning"),
    DISMANTLING("dismantling"),
    FINAL("last survivor");

    private final String displayName;

    HorrorPhase(String displayName) {
        this.displayName = displayName;
    }

    public String displayName() {
        return displayName;
    }
}
