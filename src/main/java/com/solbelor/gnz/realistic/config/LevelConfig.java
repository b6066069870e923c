/*
 * Maps campaign positions to a single progress index and answers unlock, level and rating queries
 * by comparing positions with the static progress value. A chapter holds 3 worlds, a world holds 7
 * levels and a level holds 6 waves, so one chapter spans 126 indices. Every query here derives its
 * numbers from that layout. initProgress sets up GameData and then the three chapter slots. The
 * wave tables give, per difficulty, seven levels of six waves each.
 */
package com.solbelor.gnz.realistic.config;

import com.solbelor.glengine3d.debug.Logger;
import com.solbelor.gnz.realistic.campaign.Chapter;
import com.solbelor.gnz.realistic.campaign.ChapterCounter;
import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.player.PlayerStats;

public class LevelConfig {


    /**
     * Equals toProgressIndex(1, 0, 0, 0), the start of chapter 1. Until it is changed,
     * isCampaignCleared is true and every chapter 0 position counts as unlocked.
     */
    public static int progress = 126;

    public static Chapter[] slots;

    public static boolean isCampaignCleared() {
        // Past chapter 0's last wave, progress stands at the start of chapter 1.
        return progress >= toProgressIndex(1, 0, 0, 0);
    }

    public static boolean isUnlocked(int chapter, int world, int level) {
        // Compares against the level's wave 0, so reaching any wave of that level unlocks it. A
        // chapter earlier than the one progress is in is unlocked outright.
        return chapter < getChapterOf(progress) || toProgressIndex(chapter, world, level, 0) <= progress;
    }

    public static boolean isUnlocked(int chapter, int world, int level, int wave) {
        return chapter < getChapterOf(progress) || toProgressIndex(chapter, world, level, wave) <= progress;
    }

    public static int toProgressIndex(int chapter, int world, int level, int wave) {
        // 7 * 3 * 6 is 126, so (0, 1, 2, 3) gives 42 + 12 + 3 = 57. The parts are not range
        // checked, so wave 6 lands on the next level's wave 0.
        return chapter * 7 * 3 * 6 + world * 7 * 6 + level * 6 + wave;
    }

    public static int getCurrentProgressIndex() {
        // Builds the index from the player's current chapter, with zone as world, stage as level,
        // and then wave.
        return toProgressIndex(PlayerStats.chapter, PlayerState.zone, PlayerState.stage, PlayerState.wave);
    }

    public static int getChapterOf(int progressIndex) {
        return progressIndex / (3 * 6 * 7);
    }

    public static int getCurrentChapter() {
        // The chapter that progress is in, as getChapterOf: progress 126 gives 1.
        return progress / (3 * 6 * 7);
    }

    public static int getLevelNumber(int chapter, int world) {
        // A chapter before the one progress is in reports all 7 levels. Otherwise the code counts
        // 6-wave blocks from the world's start, so progress 50 in chapter 0, world 1 gives (50 -
        // 42) / 6 + 1 = 2.
        return getChapterOf(progress) > chapter ? 7 :
                (progress - chapter * 3 * 6 * 7 - world * 7 * 6) / 6 + 1;
    }

    public static int getChaptersLeftInWorld(int world) {
        // progress / 42 counts whole worlds passed, so progress 126 with world 0 gives 3 / 3 = 1.
        return (progress / (7 * 6) - world) / 3;
    }

    public static int getStarsInStage(int chapter, int world, int level) {
        // Counts the waves passed in the stage, capped at 6 but with no floor, so a stage not yet
        // reached gives a negative value. Progress 50 at chapter 0, world 1, level 1 gives 50 - 42
        // - 6 = 2.
        int stars = progress - chapter * 3 * 6 * 7 - world * 7 * 6 - level * 6;
        if (stars > 6) {
            stars = 6;
        }
        return stars;
    }

    // counted from 1
    public static int getCurrentLevel() {
        // Reaching the seventh level, index 6, of the current world means all 7 levels are open.
        // Otherwise getLevelNumber counts them and the result is logged.
        if (isUnlocked(PlayerStats.chapter, PlayerState.zone, 6)) {
            return 7;
        } else {
            int level = LevelConfig.getLevelNumber(PlayerStats.chapter, PlayerState.zone);
            Logger.log("lv" + level);
            return level;
        }
    }

    // counted from 1
    public static int getStarRating() {
        // current stage 6 stars
        if (isUnlocked(PlayerStats.chapter, PlayerState.zone, PlayerState.stage, 5)) {
            return 6;
        }
        // The two positions below differ by 6 - currentStars, so the return reduces to
        // currentStars + 1; progress 2 waves into the stage gives 3. Wave 5 has not been reached
        // on this path, so the result is at most 5.
        int currentStars = getStarsInStage(PlayerStats.chapter, PlayerState.zone, PlayerState.stage);
        int currentStagePos = LevelConfig.toProgressIndex(PlayerStats.chapter, PlayerState.zone, PlayerState.stage, currentStars);
        int onGoing = LevelConfig.toProgressIndex(PlayerStats.chapter, PlayerState.zone, PlayerState.stage, 6);

        return 6 - (onGoing - currentStagePos) + 1;
    }

    public static final void initProgress() {
        GameData.init();
        initSlots();
    }

    private static final void initSlots() {
        slots = new Chapter[3];

        for (int i = 0; i < slots.length; i++) {
            // The shared counter is reset before each Chapter is built, so each of the three
            // starts counting from 0.
            ChapterCounter.count = 0;
            slots[i] = new Chapter(i);
        }
    }

    /**
     * Seven rows of six waves, the same shape as the levels and waves in toProgressIndex. Each
     * wave is a flat list of number pairs.
     */
    public static final int[][][] waveConfigsEasy = {
            {{0, 1}, {1, 20}, {96, 1}, {1, 30}, {96, 1}, {1, 10, 96, 1}},
            {{0, 30}, {2, 8, 95, 8}, {95, 20}, {96, 2, 95, 10}, {3, 12}, {96, 3}},
            {{2, 20}, {2, 20, 95, 5}, {3, 15, 97, 3}, {97, 10}, {96, 2, 95, 8, 97, 2},
                    {4, 25}},
            {{3, 20}, {3, 35}, {4, 20, 95, 10}, {4, 15, 95, 20},
                    {96, 4, 95, 10, 97, 8}, {5, 15, 96, 5}},
            {{4, 30}, {5, 20, 95, 10}, {5, 25, 97, 5}, {95, 35},
                    {96, 6, 95, 25}, {96, 6, 97, 3}},
            {{5, 30}, {5, 15}, {95, 20, 97, 5},
                    {5, 10, 96, 4, 97, 3, 95, 15}, {5, 35}, {5, 20, 95, 20}},
            {{5, 30}, {5, 20}, {95, 35}, {96, 8, 95, 20},
                    {5, 30, 96, 10, 97, 3}, {96, 5}}
    };

    public static final int[][][] waveConfigsMedium = {
            {{1, 15}, {1, 20, 97, 3}, {96, 3}, {96, 3, 95, 5}, {2, 25},
                    {1, 20, 96, 4}},
            {{0, 30}, {2, 15, 97, 5}, {97, 20}, {97, 25, 95, 10}, {3, 20},
                    {96, 8, 97, 20}},
            {{1, 20}, {2, 25, 95, 10}, {3, 15, 97, 3}, {97, 15},
                    {96, 2, 95, 8, 97, 10}, {4, 25}},
            {{3, 20}, {3, 35}, {4, 20, 97, 10}, {4, 15, 95, 15, 96, 3},
                    {96, 6, 97, 4}, {5, 15, 96, 4, 97, 5}},
            {{4, 30}, {5, 20, 97, 5}, {5, 35}, {95, 35},
                    {96, 5, 97, 15}, {96, 10}},
            {{5, 30}, {5, 15}, {95, 20, 97, 5},
                    {5, 10, 96, 4, 97, 3, 95, 15}, {5, 35}, {5, 20, 95, 20}},
            {{5, 30}, {5, 20}, {95, 35}, {97, 15, 96, 15, 95, 20},
                    {5, 30, 96, 10, 97, 3}, {96, 5}}
    };

    public static final int[][][] waveConfigsHard = {
            {{1, 15}, {1, 15}, {96, 5}, {1, 20}, {96, 5}, {1, 10, 96, 3}},
            {{0, 30}, {2, 10, 95, 10}, {95, 20, 96, 5},
                    {96, 2, 95, 15}, {3, 12}, {96, 5}},
            {{2, 20}, {2, 25}, {3, 15, 97, 3}, {97, 15},
                    {96, 2, 95, 8, 97, 5}, {4, 25}},
            {{3, 20}, {3, 35}, {4, 15, 95, 10}, {4, 10, 95, 20},
                    {96, 6, 97, 4}, {5, 15, 96, 2}},
            {{4, 30}, {5, 10, 95, 10}, {5, 25}, {95, 35},
                    {96, 5, 97, 15}, {96, 10}},
            {{1, 15}, {5, 15}, {95, 15, 97, 5},
                    {5, 10, 96, 4, 97, 3, 95, 15}, {5, 25}, {5, 10, 95, 20}},
            {{5, 30}, {5, 15}, {95, 35}, {96, 15, 95, 20},
                    {5, 30, 96, 13, 97, 3}, {96, 5}}
    };

    /**
     * Indexed 0 for easy, 1 for medium and 2 for hard.
     */
    public static int[][][][] allWaveConfigs = {waveConfigsEasy, waveConfigsMedium, waveConfigsHard};
    public static int[][] difficultyTiers = {{1, 2, 2, 2, 2, 3}, {2, 2, 2, 2, 3, 3}, {2, 2, 3, 3, 3, 4}};
}
