/*
 * Behaviour categories scored per player, each carrying the English tag that /horror profile
 * prints.
 */
package fr.garledor;

public enum PlayerArchetype {
    PEUREUX("coward"),
    FONCE_TETE_BAISSEE("reckless"),
    PROTECTEUR("protector"),
    EGOISTE("selfish"),
    PARANOIAQUE("paranoid"),
    CURIEUX("curious"),
    PRUDENT("cautious");

    private final String tag;

    PlayerArchetype(String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }
}
