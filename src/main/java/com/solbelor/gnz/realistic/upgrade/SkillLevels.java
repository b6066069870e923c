/*
 * Keeps the player's skill levels as static ints keyed by numeric skill ids 3 to 10, and turns
 * each level into a value. valueAt is the single formula that the getters, the display text, the
 * random rolls and the strike logic all read. rollSkills and applyStrike compare a RandomUtil roll
 * against those values, so raising a level directly changes the odds. UnlockRules decides which
 * skills count and what the maximum level is.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.util.RandomUtil;
import com.solbelor.gnz.realistic.DebugLog;
import com.solbelor.gnz.realistic.ui.game.GameScreens;
import com.solbelor.gnz.realistic.screen.data.UnlockRules;
import com.solbelor.gnz.realistic.entity.Unit;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SkillLevels
{
    public static int hpLevel = 1;

    public static int reloadLevel = 1;

    public static int criticalLevel = 1;

    public static int chanceLevel = 1;

    public static int goldLevel = 1;

    public static int extraLevel = 1;

    public static int powerLevel = 1;

    public static int rangeLevel = 1;

    /**
     * An unknown id returns 0, which valueAt never sees because it switches on the id itself.
     */
    public static int getLevel(int skillId) {
        switch (skillId) {
        case 3:
            return hpLevel;
        case 8:
            return reloadLevel;
        case 7:
            return criticalLevel;
        case 6:
            return chanceLevel;
        case 10:
            return goldLevel;
        case 9:
            return extraLevel;
        case 4:
            return rangeLevel;
        case 5:
            return powerLevel;
        }
        return 0;
    }

    /**
     * An unknown id is silently ignored, and no range check is made.
     */
    public static void setLevel(int skillId, int level) {
        switch (skillId) {
        case 3:
            hpLevel = level;
            break;
        case 8:
            reloadLevel = level;
            break;
        case 7:
            criticalLevel = level;
            break;
        case 6:
            chanceLevel = level;
            break;
        case 10:
            goldLevel = level;
            break;
        case 9:
            extraLevel = level;
            break;
        case 4:
            rangeLevel = level;
            break;
        case 5:
            powerLevel = level;
        }
    }

    /**
     * There is no upper bound here; callers rely on UnlockRules.getMaxLevel for the cap.
     */
    public static void increaseLevel(int skillId)
    {
        switch (skillId) {
        case 3:
            hpLevel += 1;
            break;
        case 8:
            reloadLevel += 1;
            break;
        case 7:
            criticalLevel += 1;
            break;
        case 6:
            chanceLevel += 1;
            break;
        case 10:
            goldLevel += 1;
            break;
        case 9:
            extraLevel += 1;
            break;
        case 4:
            rangeLevel += 1;
            break;
        case 5:
            powerLevel += 1;
        }
    }

    /**
     * Value at the current level.
     */
    public static float getValue(int skillId)
    {
        return valueAt(skillId, false);
    }

    // peek gives the value for the next level instead of the current one
    public static float valueAt(int skillId, boolean peek) {
        float v = 0.0F;
        switch (skillId) {
        case 7:
            int l = criticalLevel;

            if (peek) l++;
                    l--;
                    // Fractional chance: level 1 gives 0.02, and each level adds 0.02.
                    v = l * 0.02F + 0.02F;
            break;
        case 8:
            l = reloadLevel;

            if (peek) l++;
                    l--;
                    v = l * 0.02F + 0.02F;
            break;
        case 3:
            l = hpLevel;

            if (peek) l++;
                    l--;
                    // Health starts at 100 and adds 5 per level, so level 5 gives 120.
                    v = l * 5 + 100;
            break;
        case 10:
            l = goldLevel;

            if (peek) l++;
                    l--;
                    // Gold and the other skills below start at 4 and add 1 per level, a percent
                    // value compared against a 0–99 style roll.
                    v = l * 1 + 4.0F;
            break;
        case 9:
            l = extraLevel;

            if (peek) l++;
                    l--;
                    v = l * 1 + 4.0F;
            break;
        case 6:
            l = chanceLevel;

            if (peek) l++;
                    l--;
                    v = l * 1 + 4.0F;
            break;
        case 4:
            l = rangeLevel;

            if (peek) l++;
                    l--;
                    v = l * 1 + 4.0F;
            break;
        case 5:
            l = powerLevel;

            if (peek) l++;
                    l--;
                    v = l * 1 + 4.0F;
        }

        return v;
    }

    public static float criticalChance()
    {
        return valueAt(7, false);
    }

    public static float reloadChance() {
        return valueAt(8, false);
    }

    /**
     * Health shows as a plain number, skills 7 and 8 as a fraction times 100, and the rest as
     * their value with "%" appended.
     */
    public static String getDisplayText(int skillId)
    {
        if (skillId == 3)
            return String.valueOf((int)valueAt(skillId, false));
        if ((skillId == 7) || (skillId == 8)) {
            // The cast truncates, so a float product just under a whole number drops by one (for
            // example 5.9999 shows as "5%").
            return (int)(valueAt(skillId, false) * 100.0F) + "%";
        }

        return (int)valueAt(skillId, false) + "%";
    }

    public static String getNextText(int skillId)
    {
        // Returns "m" only when the level exactly equals the maximum, so a level above it still
        // gets a next value.
        if (getLevel(skillId) == UnlockRules.getMaxLevel(skillId)) {
            return "m";
        }

        if (skillId == 3) {
            return String.valueOf((int)valueAt(skillId, true));
        }

        if ((skillId == 7) || (skillId == 8)) {
            DebugLog.log("level value : " + valueAt(skillId, true));
            DebugLog.log("level value 100: " + valueAt(skillId, true) * 100.0F);
            float f = valueAt(skillId, true);
            f *= 100.0F;
            BigDecimal b = new BigDecimal(f);
            // Rounding half up, so a float product like 5.9999 shows as 6.
            int percent = b.setScale(0, RoundingMode.HALF_UP).intValue();
            return percent + "%";
        }

        return (int)valueAt(skillId, true) + "%";
    }

    /**
     * Three independent rolls for skills 6, 9 and 10, filling slots 0, 1 and 2. A locked skill
     * leaves its slot at 0.
     */
    public static int[] rollSkills()
    {
        int[] a = new int[3];

        // A roll below the chance value sets the slot, so value 4 succeeds on rolls 0–3.
        if ((UnlockRules.isSkillUnlocked(6)) && (RandomUtil.nextInt(100) < getValue(6))) {
            a[0] = 1;
        }

        if ((UnlockRules.isSkillUnlocked(9)) && (RandomUtil.nextInt(100) < getValue(9))) {
            a[1] = 1;
        }

        if ((UnlockRules.isSkillUnlocked(10)) && (RandomUtil.nextInt(100) < getValue(10))) {
            a[2] = 1;
        }

        return a;
    }

    /**
     * Reads slot 0, which the skill 6 roll sets.
     */
    public static boolean isHpActive(int[] a) {
        return a[0] == 1;
    }

    /**
     * Reads slot 1, which the skill 9 roll sets.
     */
    public static boolean isGoldActive(int[] a) {
        return a[1] == 1;
    }

    /**
     * Reads slot 2, which the skill 10 roll sets.
     */
    public static boolean isLuckActive(int[] a) {
        return a[2] == 1;
    }

    /**
     * Skill 5 is tried first; on success it deals a -999 hit, notifies the screen and stops.
     * Otherwise skill 4 gets a roll if it is unlocked.
     */
    public static void applyStrike(Unit unit)
    {
        if (UnlockRules.isSkillUnlocked(5))
        {
                int chance = RandomUtil.nextInt(100);

                // A roll of 0 never counts, so value 4 succeeds only on 1–3.
                if ((chance > 0) && (chance < getValue(5)))
                {
                    unit.hit(unit.type, -999.0F, false, false, false);
                    GameScreens.gameScreen.onUnitHit(unit.type);
                    return;
                }
        }

        if (UnlockRules.isSkillUnlocked(4))
        {
                int chance = RandomUtil.nextInt(100);

                // The same open range (0, value) applies; outside it the unit is only reported as
                // hit.
                if ((chance <= 0) || (chance >= getValue(4)))
                {
                    GameScreens.gameScreen.onUnitHit(unit.type);
                    return;
                }
            
                // A stun skips onUnitHit, so the screen is not notified on this path.
                unit.stun();
        }
        else
        {
            GameScreens.gameScreen.onUnitHit(unit.type);
        }
    }
}
