/*
 * Holds the per-gun tables, all indexed by the same gun index 0 to 15 in gunNames order, and turns
 * them plus the saved PlayerData unlock table into live Gun objects. loadGunModels loads one model
 * set per gun and then calls initGuns. initGuns fills guns, sets each gun's unlocked flag from
 * LevelConfig.progress and gathers equipped guns into equippedGuns. findUnlockableGun and
 * countLockedGuns read guns, so they need loadGunModels to have run first. PlayerData and
 * LevelConfig.progress must already hold their saved values when it runs.
 */
package com.solbelor.gnz.realistic.config;

import com.solbelor.glengine3d.graphics.model.Model;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.weapon.Gun;
import com.solbelor.gnz.realistic.game.GameState;

/**
 * Static gun data and the gun table built from the saved player data.
 * ---------------------------------------------------------------------
 * Gun Names:
 * <p/>
 * The Index:   0   1   2   3   4   5   6   7   8   9   10  11  12  13  14  15
 * =========================================================================
 * Gun Name:    UMP UZI M870P   MP5 95M DE  AK   M4   M249    RPG
 * DOUBLE_BARREL   M82A1   GATLING  M202A1 M32 GOLDEN_AK
 */
public class GunConfig {
    /**
     * Filled only by initGuns, one Gun per gunNames entry; null until loadGunModels runs.
     */
    public static Gun[] guns;
    /**
     * Four slots, filled in gun-index order by initGuns. A fifth equipped gun would overflow it
     * with ArrayIndexOutOfBoundsException, and slots past the equipped count keep whatever they
     * held before.
     */
    public static Gun[] equippedGuns = new Gun[4];

    /**
     * Its length of 16 sets the size of guns and gunModels, so every parallel table in this class
     * must keep the same order and count.
     */
    public static final String[] gunNames = {"UMP", "UZI", "M870P", "MP5", "95M", "DE", "AK",
            "M4", "M249", "RPG", "DOUBLE_BARREL",
            "M82A1", "GATLING", "M202A1", "M32", "GOLDEN_AK"};

    public static float recoilFactor = 0.2f;

    // World, level and wave from which each gun unlocks
    public static int[][] gunLevelRequirements = {
            {0, 0, 0}, {0, 0, 0},
            {0, 1, 0}, {0, 2, 0}, {0, 3, 0},
            {0, 4, 0}, {0, 4, 3}, {0, 5, 0},
            {1, 0, 0}, {1, 0, 3},
            {1, 1, 0}, {1, 1, 3},
            {1, 2, 0}, {1, 2, 3},
            {1, 3, 0}, {1, 3, 3}
    };


    /**
     * One Model array per gun, filled by loadGunModels in gun-index order.
     */
    public static Model[][] gunModels;

    /**
     * One row of 13 values per gun. initGuns passes only columns 1, 5, 6, 7 and 8 to setStats,
     * cast to int, so the 9.5f in gun 7's row becomes 9.
     */
    public static float[][] gunStats = {

            {2, 2, 2, 5, 50, 13, 0, 7, 0, 33, 37, -3, 39},
            {2, 2, 4, 3, 50, 13, 0, 7, 0, 31, 44, -2, 31},
            {1, 7, -1, -1, -1, 6, 0, -1, 0, 32, 50, 0, 30},
            {2, 5, 6, 5, 50, 12, 0, 7, 0, 27, 5, -2, 55},
            {4, 13, 1, 0, 50, 6, 0, 11, 0, 29, 34, -0.5f, 45},

            {0, 30, 1, 0, 50, 6, 0, 7, 0, 34, 44, 0, 35},
            {2, 9, 5, 10, 50, 10, 0, 8, 0, 31, 3, -3, 55},
            {2, 9.5f, 6, 4, 50, 11, 0, 8, 0, 27, 7, -5.5f, 62},

            {3, 8, 8, 8, 50, 14, 0, 10, 0, 22, 8, -5.5f, 62},
            {5, 32, 1, 0, 50, 3, 0, 5, 110, 30, 8, 0, 0},
            {1, 21, -1, -1, -1, 3, 0, -1, 0, 30, 15, 0, 54},
            {4, 30, 1, 0, 50, 6, 0, 11, 0, 12, -5, 0, 70},

            {3, 10.5f, 10, 8, 50, 15, 0, 8, 0, 19, 10, -5, 63.5f},
            {5, 12.5f, 4, 10, 50, 8, 0, 6, 25, 26, 29, -2, 38},
            {5, 35, 1, 0, 50, 1, 0, 6, 110, 21, 32, 0, 0},

            {2, 14, 7, 10, 50, 13, 0, 8, 0, 33, 0, -4, 57}

    };


    /**
     * Three values per gun, in the same index order as gunNames.
     */
    public static float[][] gunExtraStats = {
            {5, 66, 0},
            {5, 64, 3},
            {18, 30, 15},
            {13, 61, 10},
            {33, 33, 28},
            {75, 26, 13},
            {23, 47, 14},
            {24, 57, 35},
            {20, 73, 25},
            {80, 19, 50},
            {53, 18, 25},
            {75, 33, 45},
            {26, 79, 35},
            {31, 41, 60},
            {88, 2, 70},
            {35, 69, 19}
    };

    public static String[] gunIconNames = {
            "gun_icon_ump", "gun_icon_uzi", "gun_icon_m870p", "gun_icon_mp5", "gun_icon_95m",
            "gun_icon_de", "gun_icon_ak", "gun_icon_m4", "gun_icon_m249", "gun_icon_rpg",
            "gun_icon_double_barrel", "gun_icon_silver_m82a1", "gun_icon_gatling",
            "gun_icon_m202a1", "gun_icon_m32", "gun_icon_golden_ak"
    };

    public static String[] gunTitleNames = {
            "gun_title_ump", "gun_title_uzi", "gun_title_m870P", "gun_title_mp5", "gun_title_95m",
            "gun_title_de", "gun_title_ak", "gun_title_m4", "gun_title_m249", "gun_title_rpg",
            "gun_title_double_barrel", "gun_title_silver_m82a1", "gun_title_gatling",
            "gun_title_m202a1", "gun_title_m32", "gun_title_golden_ak"
    };

    public static String[] gunDescriptionImageNames = {
            "gun_des_image_ump", "gun_des_image_uzi", "gun_des_image_m870p", "gun_des_image_mp5", "gun_des_image_95m",
            "gun_des_image_de", "gun_des_image_ak", "gun_des_image_m4", "gun_des_image_m249", "gun_des_image_rpg",
            "gun_des_image_double_barrel", "gun_des_image_silver_m82a1", "gun_des_image_gatling",
            "gun_des_image_m202a1", "gun_des_image_m32", "gun_des_image_golden_ak"
    };

    // init gun settings
    public static void loadGunModels() {
        // Sized from gunNames so that each fixed index below has a slot.
        gunModels = new Model[gunNames.length][];

        gunModels[0] = AnimationLoader.load(0, 3, "gun_ump");
        gunModels[1] = AnimationLoader.load(0, 3, "gun_uzi");
        gunModels[2] = AnimationLoader.load(0, 3, "gun_m870p");
        gunModels[3] = AnimationLoader.load(0, 3, "gun_mp5");
        gunModels[4] = AnimationLoader.load(0, 3, "gun_95m");

        gunModels[5] = AnimationLoader.load(0, 3, "gun_de");
        gunModels[6] = AnimationLoader.load(0, 3, "gun_ak");
        gunModels[7] = AnimationLoader.load(0, 3, "gun_m4");
        gunModels[8] = AnimationLoader.load(0, 3, "gun_m249");
        gunModels[9] = AnimationLoader.load(0, 3, "gun_rpg");

        gunModels[10] = AnimationLoader.load(0, 3, "gun_double_barrel");
        gunModels[11] = AnimationLoader.load(0, 3, "gun_silver_m82a1");
        gunModels[12] = AnimationLoader.load(0, 3, "gun_gatling");
        gunModels[13] = AnimationLoader.load(0, 3, "gun_m202a1");
        gunModels[14] = AnimationLoader.load(0, 3, "gun_m32");
        gunModels[15] = AnimationLoader.load(0, 3, "gun_golden_ak");
        // initGuns runs only after every model is loaded, and it rebuilds guns from PlayerData
        // each time this method is called.
        initGuns();
    }

    public static boolean isNewPlayer() {
        // True when column 1 of gun 1's saved row is 1; initGuns reads that same column as the
        // owned flag.
        return PlayerData.gunUnlockStatus[1][1] == 1;
    }

    /**
     * Scans in index order and returns the first gun whose requirement is within progress but is
     * still locked, or -1 if there is none. Requirements are mapped with chapter 0, so gun 6 at
     * {0, 4, 3} needs progress 27 and gun 8 at {1, 0, 0} needs 42.
     */
    public static int findUnlockableGun(int progress) {
        for (int i = 0; i < gunLevelRequirements.length; i++) {
            if (progress >= LevelConfig.toProgressIndex(0, gunLevelRequirements[i][0],
                    gunLevelRequirements[i][1], gunLevelRequirements[i][2])) {
                if (!guns[i].unlocked) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Counts locked guns among indices below max and ignores indices past the gun count, so a max
     * of 0 or less gives 0.
     */
    public static int countLockedGuns(int max) {
        int count = 0;
        for (int i = 0; i < max; i++) {
            if (i < guns.length) {
                if (!guns[i].unlocked) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int getRequiredLevel(Gun gun) {
        // Column 1 is the level part of the requirement; column 0 is the world.
        return gunLevelRequirements[gun.index][1];
    }

    /**
     * Rebuilds all guns from the saved status rows, where column 0 is the level, column 1 is owned
     * and column 2 is equipped.
     */
    private static void initGuns() {
        guns = new Gun[gunNames.length];
        for (int i = 0; i < guns.length; i++) {
            guns[i] = new Gun();
            guns[i].index = i;

            guns[i].owned = PlayerData.gunUnlockStatus[i][1] == 1;
            guns[i].equipped = PlayerData.gunUnlockStatus[i][2] == 1;
            guns[i].state = 0;
            guns[i].level = PlayerData.gunUnlockStatus[i][0];

            guns[i].setStats((int) gunStats[i][1], (int) gunStats[i][5], (int) gunStats[i][6], (int) gunStats[i][7], (int) gunStats[i][8]);

            guns[i].titleName = gunTitleNames[i];
            guns[i].iconName = gunIconNames[i];
            guns[i].descriptionImageName = gunDescriptionImageNames[i];
        }

        for (int i = 0; i < guns.length; i++) {
            int progress = LevelConfig.toProgressIndex(0, gunLevelRequirements[i][0],
                    gunLevelRequirements[i][1], gunLevelRequirements[i][2]);

            // User group two gets every gun unlocked. Otherwise a gun unlocks once its requirement
            // index is at or below LevelConfig.progress. With the default of 126 every gun
            // unlocks, since the largest requirement, gun 15 at {1, 3, 3}, maps to 63.
            if (PlayerData.isUserGroupTwo()) {
                guns[i].unlocked = true;
            } else {
                guns[i].unlocked = progress <= LevelConfig.progress;
            }
            // isNew is cleared for every gun on each rebuild.
            guns[i].isNew = false;
        }

        int totalEquippedCount = 0;
        for (int i = 0; i < guns.length; i++) {
            if (guns[i].equipped) {
                // Equipped guns fill slots in index order. selectedGunIndex ends on the last
                // equipped gun, which has the highest index, and stays unchanged if no gun is
                // equipped.
                equippedGuns[totalEquippedCount] = guns[i];
                totalEquippedCount++;
                GameState.selectedGunIndex = guns[i].index;
            }
        }
    }

}
