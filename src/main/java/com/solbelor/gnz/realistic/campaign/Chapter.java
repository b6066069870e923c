package com.solbelor.gnz.realistic.campaign;

import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.player.PlayerStats;

/**
 * One world of the current chapter: counts the levels of that world that progress has unlocked.
 */
public class Chapter {
    public final int unlockedLevels;

    public Chapter(int world) {
        for (int level = 0; level < 7; level++) {
            if (LevelConfig.isUnlocked(PlayerStats.chapter, world, level)) {
                ChapterCounter.count++;
            }
        }
        unlockedLevels = ChapterCounter.count;
    }
}
