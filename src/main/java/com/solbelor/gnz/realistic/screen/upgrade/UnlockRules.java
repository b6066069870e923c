package com.solbelor.gnz.realistic.screen.upgrade;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlock flags and levels of the 11 upgrade slots, loaded and saved by PlayerData.
 */
public class UnlockRules {
    public static List<Boolean> unlocks = new ArrayList<Boolean>();

    private static final int[] upgradeLevels = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};

    public static int getUpgradeLevel(int index) {
        return upgradeLevels[index];
    }

    public static void setUpgradeLevel(int index, int level) {
        upgradeLevels[index] = level;
    }
}
