package com.solbelor.gnz.realistic.campaign;

public class ChapterCounter {
    // unlocked levels counted by the Chapter being built; LevelConfig resets it before each one
    public static int count = 0;
}
