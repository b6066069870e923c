/*
 * Checks, under Robolectric, the rules the game's screens depend on: saving and reloading player
 * data through preferences, building the gun table from saved status and progress, level index and
 * unlock arithmetic, rank and user-group updates, unloading zombie animations and zombie stat
 * lookups. Every test starts from freshProcess, which resets the static fields that a load leaves
 * alone, so a test can call it again part way through to act as a restart. Tests that need a full
 * start go through GameDriver.start, while the others call the config classes directly and read
 * stored ints back with stored.
 */
package com.solbelor.gnz.realistic;

import static com.solbelor.gnz.realistic.config.LevelConfig.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solbelor.glengine3d.graphics.animation.AnimationFrame;
import com.solbelor.gnz.realistic.config.GunConfig;
import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieAnimCache;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.game.GameState;
import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.player.PlayerStats;
import com.solbelor.gnz.realistic.screen.upgrade.UnlockRules;
import com.solbelor.gnz.realistic.weapon.Gun;
import com.solbelor.sdk.SdkManager;
import com.solbelor.util.preference.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** The saved data, the gun table, the level rules and the zombie stats the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Application context from Robolectric, used for every preference read and write in these
     * tests.
     */
    private Context c;

    /** The statics of a new process that loading does not overwrite. */
    @Before
    public void freshProcess() {
        c = RuntimeEnvironment.getApplication();
        UnlockRules.unlocks.clear();
        // Cleared so the gun table read after the next start is one that start built;
        // brokenSavedData also relies on it still being null after loadAll.
        GunConfig.guns = null;
        // Four empty equipped slots, the length every equippedGuns assertion compares against.
        GunConfig.equippedGuns = new Gun[4];
        GameState.selectedGunIndex = 0;
        // Loads are judged by this flag, so it starts false; the broken-data test checks that it
        // stays false when a load throws.
        PlayerData.isLoaded = false;
        // Events pile up across calls, so they are emptied for each assertion on them to count
        // from zero.
        SdkManager.events.clear();
    }

    /**
     * Uses -1 as the default, so an expected -1 means the key was never written.
     */
    private int stored(String key) {
        return PreferenceUtil.getInt(c, key, -1);
    }

    /**
     * Changes a broad set of values, saves them, then resets each static to something different
     * before the second start, so each assertion can only pass if its value came back from
     * preferences.
     */
    @Test
    public void savedDataComesBackInAFreshStart() {
        GameDriver.start();
        // a new player: group 2 picked and saved on the first tutorial step, every gun unlocked
        assertEquals(2, PlayerData.userGroup);
        assertEquals(2, stored("PREF_USER_GROUP"));
        assertTrue(SdkManager.events.contains("user_group:2"));
        for (Gun gun : GunConfig.guns) {
            assertTrue(gun.unlocked);
        }
        // With every gun unlocked, no index is found even for an argument of 999.
        assertEquals(-1, GunConfig.findUnlockableGun(999));
        assertFalse(GunConfig.isNewPlayer());

        PlayerData.coins.set(1234);
        PlayerData.diamonds.set(56);
        LevelConfig.progress = 50;
        GunConfig.guns[0].equipped = false;
        // Gun 0 was unequipped just above, so after the reload gun 3 is the only equipped gun and
        // gun 5 is owned only.
        GunConfig.guns[3].owned = GunConfig.guns[3].equipped = GunConfig.guns[5].owned = true;
        // Upgrade 10 is saved at level 4; the reset below sets it to 1, so reading 4 afterwards
        // proves the load.
        UnlockRules.setUpgradeLevel(10, 4);
        UnlockRules.unlocks.set(1, true);
        PlayerData.zombieKills = 7;
        PlayerData.doctorKills = 6;
        PlayerData.dailyItem2Finished = true;
        PlayerData.preYear = 2024;
        PlayerData.preMonth = 5;
        PlayerData.preDate = 9;
        PlayerData.item2Task = "KILL_DOG_TASK";
        PlayerData.musicOn = PlayerData.soundOn = false;
        PlayerData.saveAll(c);

        // freshProcess plus the assignments after it give every field a value other than the saved
        // one.
        freshProcess();
        PlayerData.coins.set(0);
        PlayerData.diamonds.set(0);
        UnlockRules.setUpgradeLevel(10, 1);
        PlayerData.zombieKills = PlayerData.doctorKills = PlayerData.preYear = 0;
        PlayerData.preMonth = PlayerData.preDate = 0;
        PlayerData.dailyItem2Finished = false;
        PlayerData.item2Task = "";
        PlayerData.musicOn = PlayerData.soundOn = true;
        GameDriver.start();

        assertTrue(PlayerData.isLoaded);
        assertEquals(1234, PlayerData.coins.get());
        assertEquals(56, PlayerData.diamonds.get());
        assertEquals(50, LevelConfig.progress);
        Gun[] guns = GunConfig.guns;
        assertTrue(guns[0].owned && !guns[0].equipped);
        assertTrue(guns[3].owned && guns[3].equipped && guns[5].owned && !guns[5].equipped);
        // Equipped guns are packed from slot 0 in gun order, so with only gun 3 equipped the other
        // three slots stay null.
        assertArrayEquals(new Gun[] {guns[3], null, null, null}, GunConfig.equippedGuns);
        // The selected index follows the equipped guns: 3 here with one equipped gun, 9 in the
        // next test where guns 0, 2 and 9 are equipped.
        assertEquals(3, GameState.selectedGunIndex);
        assertEquals(4, UnlockRules.getUpgradeLevel(10));
        // Upgrade 9 was never set and reads 1.
        assertEquals(1, UnlockRules.getUpgradeLevel(9));
        // Eleven unlock flags come back; flag 1 is the one set before saving.
        assertEquals("[true, true, false, true, false, false, true, false, false, false, false]",
                UnlockRules.unlocks.toString());
        assertEquals(7, PlayerData.zombieKills);
        assertEquals(6, PlayerData.doctorKills);
        assertTrue(PlayerData.dailyItem2Finished);
        assertArrayEquals(new int[] {2024, 5, 9},
                new int[] {PlayerData.preYear, PlayerData.preMonth, PlayerData.preDate});
        assertEquals("KILL_DOG_TASK", PlayerData.item2Task);
        assertFalse(PlayerData.musicOn || PlayerData.soundOn);
        assertEquals(2, PlayerData.userGroup);
    }

    /**
     * Only the user group, the highest sublevel and the gun status string are written before the
     * start, so the whole table is built from these three values.
     */
    @Test
    public void gunTableIsBuiltFromTheSavedDataAtStartup() {
        PreferenceUtil.putInt(c, "PREF_USER_GROUP", 1);
        PreferenceUtil.putInt(c, "PREF_HIGHEST_SUBLEVEL", 12);
        // Sixteen owned:equipped pairs, one per gun in index order: guns 0, 2 and 9 are 1:1 and
        // end up equipped, gun 1 is 1:0 and is owned only.
        PreferenceUtil.putString(c, "PREF_GUN_UNLOCK_STATUS",
                "1:1,1:0,1:1,0:0,0:0,0:0,0:0,0:0,0:0,1:1,0:0,0:0,0:0,0:0,0:0,0:0");
        GameDriver.start();

        Gun[] guns = GunConfig.guns;
        assertEquals(1, PlayerData.userGroup);
        assertTrue(guns[3].unlocked); // progress 12 reaches world 0 level 2
        assertFalse(guns[4].unlocked || guns[15].unlocked);
        assertTrue(guns[1].owned && !guns[1].equipped && !guns[4].owned);
        assertArrayEquals(new Gun[] {guns[0], guns[2], guns[9], null}, GunConfig.equippedGuns);
        assertEquals(9, GameState.selectedGunIndex);
        // No gun can be unlocked at 17, while at 18 gun 4 can.
        assertEquals(-1, GunConfig.findUnlockableGun(17));
        assertEquals(4, GunConfig.findUnlockableGun(18));
        // Locked counts rise with the argument: 0 at 0, 2 at 6 and 12 at 99, out of sixteen guns.
        assertEquals(0, GunConfig.countLockedGuns(0));
        assertEquals(2, GunConfig.countLockedGuns(6));
        assertEquals(12, GunConfig.countLockedGuns(99));
        // This setup counts as a new player, unlike the fully unlocked one in the first test.
        assertTrue(GunConfig.isNewPlayer());
        assertEquals(1, GunConfig.getRequiredLevel(guns[2])); // M870P: world 0, level 1
    }

    /**
     * Saves 100 coins and 5 diamonds, then overwrites each stored value by itself so it no longer
     * matches what was saved with it.
     */
    @Test
    public void coinsOrDiamondsChangedWithoutTheirHashLoadAsTheCap() {
        PlayerData.coins.set(100);
        PlayerData.diamonds.set(5);
        PlayerData.saveCoinsAndDiamonds(c);
        PreferenceUtil.putSecureInt(c, "PREF_COINS", 5000);
        PreferenceUtil.putString(c, "PREF_DIAMOND", "9");
        // In the default zone setup both changed values load as the cap 999999999.
        PlayerData.loadCoinsAndDiamonds(c);
        assertEquals(999999999, PlayerData.coins.get());
        assertEquals(999999999, PlayerData.diamonds.get());
        // the hashes are checked only in the default zone setup; a broken value is the cap anyway
        PreferenceUtil.putInt(c, "PREF_TOTAL_ZONE_COUNT", 4);
        PlayerData.loadCoinsAndDiamonds(c);
        // With a zone count of 4 the written 5000 coins are taken as they stand, while the plain
        // diamond string still loads as the cap.
        assertEquals(5000, PlayerData.coins.get());
        assertEquals(999999999, PlayerData.diamonds.get());
    }

    @Test
    public void rankSlotsChangeOnlyAsUpdateRankLevelAllows() {
        PlayerData.initRankLevels(c);
        // After initRankLevels every slot reads 'x', even slot 377.
        assertEquals('x', PlayerData.getRankLevel(377));
        // 'b' is accepted over the unset 'x'.
        PlayerData.updateRankLevel(0, 'b', c);
        PlayerData.updateRankLevel(0, 'c', c); // a higher rank is refused
        PlayerData.updateRankLevel(1, 'b', c);
        PlayerData.updateRankLevel(1, 's', c); // 's' replaces anything
        PlayerData.updateRankLevel(1, 'a', c); // and is final
        // Reading "bsx" after a second initRankLevels shows the updates outlive it: slot 0 kept
        // 'b', slot 1 kept 's', slot 2 stayed 'x'.
        PlayerData.initRankLevels(c);
        assertEquals("bsx", "" + PlayerData.getRankLevel(0) + PlayerData.getRankLevel(1)
                + PlayerData.getRankLevel(2));
    }

    @Test
    public void userGroupIsPickedOnceOnTheFirstTutorialStep() {
        // At step 2 nothing is picked: the group stays 0 and nothing is saved; at step 1 group 2
        // is picked, saved and reported once, and a group stored later is read as it stands with
        // no new event.
        PreferenceUtil.putInt(c, "PREF_TUTORIAL_STEP", 2);
        PlayerData.initUserGroup(c);
        assertEquals(0, PlayerData.userGroup);
        assertEquals(-1, stored("PREF_USER_GROUP"));
        PreferenceUtil.putInt(c, "PREF_TUTORIAL_STEP", 1);
        PlayerData.initUserGroup(c);
        assertEquals(2, stored("PREF_USER_GROUP"));
        PreferenceUtil.putInt(c, "PREF_USER_GROUP", 1);
        PlayerData.initUserGroup(c);
        assertEquals(1, PlayerData.userGroup);
        assertEquals(Collections.singletonList("user_group:2"), SdkManager.events);
    }

    @Test
    public void brokenSavedDataStopsTheLoadAndNoGunsSaveNoStatus() {
        // Three broken values: an unlock status of "1001", an upgrade list ending in a non-number,
        // and a gun status of only two pairs.
        String[][] broken = {{"PREF_UNLOCKS_STATUS", "1001"}, {"PREF_UPGRADE_LEVELS", "1,2,x"},
                {"PREF_GUN_UNLOCK_STATUS", "1:1,0:0"}};
        // Each broken key is written alone, must make loadAll throw and leave isLoaded false, and
        // is removed before the next, so only one bad key is tested at a time.
        for (String[] pref : broken) {
            PreferenceUtil.putString(c, pref[0], pref[1]);
            assertThrows(RuntimeException.class, () -> PlayerData.loadAll(c));
            assertFalse(PlayerData.isLoaded);
            // commit writes synchronously, so the key is gone before the next loadAll.
            PreferenceManager.getDefaultSharedPreferences(c).edit().remove(pref[0]).commit();
        }
        PlayerData.loadAll(c);
        assertTrue(PlayerData.isLoaded);
        // GunConfig.guns is still null from freshProcess, and saveAll then leaves the stored gun
        // status exactly as written.
        PreferenceUtil.putString(c, "PREF_GUN_UNLOCK_STATUS", "kept");
        PlayerData.saveAll(c);
        assertEquals("kept", PreferenceUtil.getString(c, "PREF_GUN_UNLOCK_STATUS", ""));
    }

    @Test
    public void levelIndexUnlockStarAndLevelAnswers() {
        // The index is chapter*126 + world*42 + level*6 + wave: 126 + 84 + 18 + 4 = 232.
        assertEquals(232, toProgressIndex(1, 2, 3, 4));
        // Level 1 wave 6 equals level 2 wave 0, so six waves make a level.
        assertEquals(toProgressIndex(0, 0, 2, 0), toProgressIndex(0, 0, 1, 6));
        // 232 / 126 gives chapter 1.
        assertEquals(1, getChapterOf(232));
        progress = 8; // the second level of chapter 0: the campaign goes on
        assertFalse(isCampaignCleared());
        // Progress 8 is level 1 wave 2: that level and its wave 2 are open, while level 2 and wave
        // 3 are not.
        assertTrue(isUnlocked(0, 0, 1) && isUnlocked(0, 0, 1, 2));
        assertFalse(isUnlocked(0, 0, 2) || isUnlocked(0, 0, 1, 3));
        assertEquals(2, getLevelNumber(0, 0));
        // Stars: 2 for the level in progress at wave 2, 6 for a finished level, -10 for a level
        // not yet reached.
        assertEquals(2, getStarsInStage(0, 0, 1));
        assertEquals(6, getStarsInStage(0, 0, 0));
        assertEquals(-10, getStarsInStage(0, 0, 3));
        // 126 is one full chapter, so this is chapter 1 world 0 level 0 wave 0.
        progress = 126;
        assertTrue(isCampaignCleared());
        assertEquals(1, getCurrentChapter());
        assertEquals(1, getChaptersLeftInWorld(0));
        assertTrue(isUnlocked(0, 2, 6, 5)); // a past chapter is wholly unlocked
        // A finished world reports 7, its 42 waves divided by 6.
        assertEquals(7, getLevelNumber(0, 1));
    }

    @Test
    public void initProgressSetsThePositionAndCountsTheWorldsLevels() {
        // Example row: 83 = 42*1 + 6*6 + 5 gives world 1 level 6 wave 5; earlier worlds' slots
        // hold all 7 levels, the current one level + 1, later ones 0; the current level is level +
        // 1 and the star rating is wave + 1.
        int[][] cases = { // progress; chapter, world, level, wave; slots; current level, stars
                {50, 0, 1, 1, 2, 7, 2, 0, 2, 3}, {83, 0, 1, 6, 5, 7, 7, 0, 7, 6},
                {130, 1, 0, 0, 4, 1, 0, 0, 1, 5}};
        for (int[] k : cases) {
            progress = k[0];
            initProgress();
            assertArrayEquals(k, new int[] {progress, PlayerStats.chapter, PlayerState.zone,
                    PlayerState.stage, PlayerState.wave, slots[0].unlockedLevels,
                    slots[1].unlockedLevels, slots[2].unlockedLevels, getCurrentLevel(),
                    getStarRating()});
        }
    }

    @Test
    public void unloadingARegionKeepsTheOtherRegionAndTheSmallZombies() {
        ZombieAnimCache.init();
        AnimationFrame[][] egypt = new AnimationFrame[6][];
        // Types 1 and 2 get distinct arrays so assertSame can tell which one survived.
        ZombieAnimCache.walkSide[1] = new AnimationFrame[6][];
        ZombieAnimCache.walkSide[2] = egypt;
        AnimationFrame[] frames = new AnimationFrame[8];
        // All three small-zombie slots share one frames array.
        Arrays.fill(ZombieAnimCache.smallWalkSide, frames);
        // Unloading type 1 clears only its own walk frames; the small frames stay while type 2 is
        // still loaded.
        ZombieAnimCache.unloadType(1);
        assertNull(ZombieAnimCache.walkSide[1]);
        assertSame(egypt, ZombieAnimCache.walkSide[2]);
        assertArrayEquals(new AnimationFrame[][] {frames, frames, frames},
                ZombieAnimCache.smallWalkSide);
        ZombieAnimCache.unloadType(2);
        // Once type 2 is unloaded as well, all three small slots are null.
        assertArrayEquals(new AnimationFrame[3][], ZombieAnimCache.smallWalkSide);
    }

    @Test
    public void zombieStatsInsideAndPastTheTable() {
        // Attack and defense give 10 at indices 0 and 1, 200 at 5, 300 at 6 and 400 at 7, while -1
        // throws ArrayIndexOutOfBoundsException.
        assertEquals(10, ZombieConfig.getZombieAttack(0));
        assertEquals(10, ZombieConfig.getZombieDefense(1));
        assertEquals(200, ZombieConfig.getZombieAttack(5));
        assertEquals(300, ZombieConfig.getZombieDefense(6));
        assertEquals(400, ZombieConfig.getZombieAttack(7));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ZombieConfig.getZombieAttack(-1));
    }
}
