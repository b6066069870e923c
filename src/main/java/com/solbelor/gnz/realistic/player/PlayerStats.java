package com.solbelor.gnz.realistic.player;

public class PlayerStats {
    public static int chapter = 0;
    public static int level = 0;
    // true when a level is continued rather than started from the adventure button
    public static boolean resumeLevel = false;
}
