package com.solbelor.gnz.realistic.config;

import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.player.PlayerStats;

public class GameData {

    /**
     * Sets the current position from LevelConfig.progress, the inverse of
     * LevelConfig.toProgressIndex (126 per chapter, 42 per world, 6 per level).
     */
    public static void init() {
        int progress = LevelConfig.progress;
        PlayerStats.chapter = progress / 126;
        PlayerState.zone = progress % 126 / 42;
        PlayerState.stage = progress % 42 / 6;
        PlayerState.wave = progress % 6;
    }
}
