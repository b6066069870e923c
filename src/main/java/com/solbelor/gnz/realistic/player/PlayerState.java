package com.solbelor.gnz.realistic.player;

/**
 * The position being played: world (zone), level (stage) and wave, and the player's level.
 */
public class PlayerState {
    public static int zone = 0;
    public static int stage = 0;
    public static int wave = 0;
    public static int level = 0;
}
