/*
 * Holds static tables and counters for purchases, zombie strength and spawning. The price table
 * and coin product ids have 10 entries each, and the bundle table and diamond product ids have 6
 * each. zombieStatTable holds an attack and defense pair per level, which getZombieAttack and
 * getZombieDefense read directly and extend linearly past the table. The remaining fields are
 * mutable state shared across the game.
 */
package com.solbelor.gnz.realistic.config;

import com.solbelor.glengine3d.core.util.lang.value.mutable.MutableInt;

public class ZombieConfig {
    public static final float[][] bundleTable = { { 0.99F, 10.0F }, { 4.99F, 55.0F }, { 9.99F, 120.0F }, { 19.99F, 260.0F }, { 39.99F, 550.0F }, { 79.99F, 1200.0F } };
    public static final float[] priceTable = { 0.99F, 1.99F, 1.99F, 2.99F, 2.99F, 3.99F, 3.99F, 4.99F, 4.99F, 4.99F };
    public static final String[] coinProductIds = { "ft_doomsday_zombie_0", "ft_doomsday_zombie_1", "ft_doomsday_zombie_1", "ft_doomsday_zombie_2", "ft_doomsday_zombie_2", "ft_doomsday_zombie_3", "ft_doomsday_zombie_3", "ft_doomsday_zombie_4", "ft_doomsday_zombie_5", "ft_doomsday_zombie_5" };
    public static final String[] diamondProductIds = { "ft_doomsday_zombie_6", "ft_doomsday_zombie_7", "ft_doomsday_zombie_8", "ft_doomsday_zombie_9", "ft_doomsday_zombie_10", "ft_doomsday_zombie_11" };
    /**
     * Even indexes hold attack and odd indexes defense, so level n uses entries 2n and 2n+1 for
     * levels 0 to 5.
     */
    public static final int[] zombieStatTable = { 10, 4, 20, 10, 30, 20, 50, 40, 100, 100, 200, 200 };
    public static boolean hasBonus = false;
    /**
     * Past level 5 the last attack, 200, gains 100 per extra level: level 5 gives 200, level 6
     * gives 200 + 1 * 100 = 300 and level 7 gives 400. A negative level throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int getZombieAttack(int level) {
        int length = zombieStatTable.length;
        if (level >= length / 2) {
            int attack = zombieStatTable[length - 2];
            int extraLevels = level - (length / 2 - 1);
            return extraLevels * 100 + attack;
        } else {
            return zombieStatTable[level * 2];
        }
    }

    /**
     * Same scheme on the odd entries: level 2 gives 20, and level 6 gives 200 + 1 * 100 = 300.
     */
    public static final int getZombieDefense(int level) {
        int length = zombieStatTable.length;
        if (level >= length / 2) {
            int defense = zombieStatTable[length - 1];
            int extraLevels = level - (length / 2 - 1);
            return defense + extraLevels * 100;
        } else {
            return zombieStatTable[level * 2 + 1];
        }
    }

    public static boolean hasSpecial = false;

    public static int zombieLevel = 0;

    public static int zombieIndex = 0;

    public static MutableInt zombieCounter = new MutableInt(0);

    public static int zoneProgress = 0;

    public static int stageCount = 0;

    public static int waveCount = 0;

    public static int spawnCount = 0;

    public static int killTotal = 0;

    /**
     * The bank's diamond pack that pays saleBonusRate extra, set by the remote config. Starts at
     * -1, so isOnSale is false both before any index is set and at zero.
     */
    public static int salePackIndex = -1;

    public static boolean isOnSale()
    {
        return salePackIndex > 0;
    }
    
    public static float saleBonusRate = 0.0f;

}
