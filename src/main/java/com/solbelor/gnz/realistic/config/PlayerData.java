/*
 * Keeps the player's saved progress in static fields and moves it to and from preferences through
 * PreferenceUtil. loadAll reads every group in turn and sets isLoaded last. saveAll writes back
 * currency, unlocks, upgrade levels, gun status, level progress, kill counts, dates, the second
 * daily task and audio settings. Rating, purchase, first-pay and rank data are written by their
 * own methods when they change. Several groups are stored as delimited strings of fixed length,
 * and coins and diamonds are stored with a hash tied to the device id so a load can check them.
 */
package com.solbelor.gnz.realistic.config;

import android.content.Context;

import com.solbelor.gnz.realistic.DebugLog;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.data.ProtectedInt;
import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.player.PlayerStats;
import com.solbelor.gnz.realistic.screen.upgrade.UnlockRules;
import com.solbelor.gnz.realistic.stats.EffectUtil;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.weapon.Gun;
import com.solbelor.random.RandomUtil;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.preference.PreferenceUtil;

import java.util.Random;

public class PlayerData
{
    /**
     * Set to true only at the end of loadAll, after every group has been read.
     */
    public static boolean isLoaded = false;

    public static boolean musicOn = true;
    public static boolean soundOn = true;

    /**
     * Currency held as ProtectedInt; this class reads and writes it only through get, set and add.
     */
    public static ProtectedInt coins = new ProtectedInt();
    public static ProtectedInt diamonds = new ProtectedInt();

    /**
     * Starts at 1 and is persisted with the currency in saveCoinsAndDiamonds; isFirstTutorialStep
     * reads the stored value rather than this field.
     */
    public static int tutorialStep = 1;
    public static int unusedCounterG = 0;

    public static boolean isPaidUser = false;
    public static boolean isRated = false;

    // whether take out the first pay reward
    public static boolean gotFirstPayReward = false;

    public static int zombieKills = 0;
    public static int dogKills = 0;
    public static int fatKills = 0;
    public static int doctorKills = 0;

    public static int offwallTaskProgress = 0;

    public static int rewardTakeCount = 0;

    // daily task
    public static boolean dailyItem1Finished = false;
    public static boolean dailyItem2Finished = false;
    public static boolean dailyItem3Finished = false;

    /**
     * One character per rank slot, read and written by index; stays null until initRankLevels
     * runs, so getRankLevel and updateRankLevel need that call first.
     */
    private static String rankLevels;

    /**
     * Replaced in loadItem2Task by the stored value, or by a randomly chosen default when none is
     * stored.
     */
    public static String item2Task = "KILL_FAT_TASK";

    public static int preYear = 0;
    public static int preMonth = 0;
    public static int preDate = 0;

    public static int coinsBuyCount = 1;
    /**
     * Persisted with isPaidUser and coinsBuyCount by savePurchaseData, which saveAll does not
     * call.
     */
    public static long lastBuyCoinsTime = 0;

    /**
     * Overwritten by initUserGroup with the stored value, whose default there is 0, not this 1.
     */
    public static int userGroup = 1;

    // load rank levels
    public static void initRankLevels ( final Context context )
    {
        String s = "";

        // Builds a default of 378 'x' characters, used only when no string is stored, so indexes 0
        // to 377 are valid on a fresh install.
        for ( int i = 0 ; i < 378 ; i++ )
        {
            s = s + "x";
        }

        rankLevels = PreferenceUtil.getString ( context , "PREF_RANK_RANK_LEVEL" , s );
    }

    public static void saveRankLevels ( final Context context )
    {
        PreferenceUtil.putString ( context , "PREF_RANK_RANK_LEVEL" , rankLevels );

    }

    /**
     * A slot already holding 's' is final and is never changed. Otherwise the new rank is stored
     * when it is 's' or sorts lower than the current char: current 'x' and new 'b' stores 'b',
     * while current 'b' and new 'c' changes nothing. Each change is saved at once.
     */
    public static void updateRankLevel ( final int index , final char newRank ,
            final Context context )
    {
        final char ch = getRankLevel ( index );

        if ( ch == 's' )
        {
            // ignore
            return;
        }

        if ( newRank == 's' || newRank < ch )
        {
            // Strings are immutable, so the char is replaced in a buffer and the string rebuilt;
            // an index past the string length throws StringIndexOutOfBoundsException.
            final StringBuffer sb = new StringBuffer ( rankLevels );
            sb.setCharAt ( index , newRank );
            rankLevels = sb.toString ( );

            saveRankLevels ( context );
        }
    }

    public static char getRankLevel ( final int index )
    {
        return rankLevels.charAt ( index );
    }

    /**
     * loadGunUnlockStatus overwrites only columns 1 and 2 of each row, from the stored
     * owned:equipped pairs. The other columns stay as written here.
     */
    public static int[][] gunUnlockStatus = { 
            { 0, 0, 0, 0, 0, 0 },
            { 5000, 0, 0, 1, 0, 0 },
            { 10000, 0, 0, 0, 1, 0 },
            { -18, 0, 0, 0, 0, 1 },
            { 25000, 0, 0, 0, 0, 1 },
            { 40000, 0, 0, 1, 0, 0 },
            { -42, 0, 0, 1, 0, 1 },
            { 65000, 0, 0, 0, 0, 0 },
            { 120000, 0, 0, 1, 1, 1 },
            { -110, 0, 0, 0, 1, 0 },
            { -150, 0, 0, 0, 1, 0 },
            { -190, 0, 0, 1, 0, 1 },
            { 350000, 0, 0, 0, 0, 1 },
            { -400, 0, 0, 0, 1, 0 },
            { -300, 0, 0, 0, 1, 0 },
            { -680, 0, 0, 1, 1, 1 }
    };

    public static boolean isUserGroupTwo ( )
    {
        return userGroup == 2;
    }

    public static void addCoins ( final int n )
    {
        coins.add ( n );
    }

    public static void resetCoins ( )
    {
        coins.set ( 0 );
    }

    public static void addDiamonds ( final int n )
    {
        diamonds.add ( n );
    }

    /**
     * Writes every group except rating, purchase, first-pay reward and rank data, which their own
     * methods save when they change.
     */
    public static void saveAll ( final Context context )
    {
        saveCoinsAndDiamonds ( context );
        saveUnlockStatus ( context );

        saveUpgradeLevels ( context );

        saveGunUnlockStatus ( context );

        saveHighestSublevel ( context );

        saveKillCounts ( context );

        saveDate ( context );

        saveItem2Task ( context );

        saveMusicAndSound ( context );
        EffectUtil.save ( context );
    }

    /**
     * Persists at once, since saveAll does not write the rated flag.
     */
    public static void markRated ( final Context context )
    {
        isRated = true;

        PreferenceUtil.putBoolean ( context , "PREF_IS_RATED" , true );

    }

    public static void loadRated ( final Context context )
    {
        isRated = PreferenceUtil.getBoolean ( context , "PREF_IS_RATED" , false );
    }

    public static void saveUpgradesAndUnlocks ( final Context context )
    {
        saveUpgradeLevels ( context );
        saveUnlockStatus ( context );
    }

    /**
     * Must run before the fields are used; the initRankLevels call here is what makes rankLevels
     * non-null.
     */
    public static void loadAll ( final Context context )
    {
        loadUnlockStatus ( context );
        loadCoinsAndDiamonds ( context );
        loadUpgradeLevels ( context );
        loadGunUnlockStatus ( context );
        loadHighestSublevel ( context );
        loadFirstPayReward ( context );
        loadRated ( context );
        loadPurchaseData ( context );

        initRankLevels ( context );

        loadKillCounts ( context );

        loadDate ( context );
        loadItem2Task ( context );
        loadMusicAndSound ( context );

        EffectUtil.load ( context );
        isLoaded = true;
    }

    public static void loadFirstPayReward ( final Context context )
    {
        gotFirstPayReward = PreferenceUtil.getBoolean ( context ,
                "PREF_IS_GOT_FIRST_PAY_REWARD" , false );
    }

    /**
     * Sets the flag and persists it at once; nothing in this class sets it back to false.
     */
    public static void markFirstPayRewardTaken ( final Context context )
    {
        gotFirstPayReward = true;

        PreferenceUtil.putBoolean ( context , "PREF_IS_GOT_FIRST_PAY_REWARD" ,
                gotFirstPayReward );
    }

    public static void loadPurchaseData ( final Context context )
    {
        isRated = PreferenceUtil.getBoolean ( context , "PREF_IS_RATED" , false );

        isPaidUser = PreferenceUtil.getBoolean ( context , "PREF_IS_PAID_USER" , false );

        // A missing count defaults to 1 and a missing time to 0.
        coinsBuyCount = PreferenceUtil.getInt ( context , "PREF_COINS_BUY_COUNT" , 1 );

        lastBuyCoinsTime = PreferenceUtil.getLong ( context ,
                "PREF_LAST_BUY_COINS_TIME" , 0L );
    }

    public static void savePurchaseData ( final Context context )
    {
        PreferenceUtil.putBoolean ( context , "PREF_IS_PAID_USER" , isPaidUser );

        PreferenceUtil.putInt ( context , "PREF_COINS_BUY_COUNT" , coinsBuyCount );

        PreferenceUtil.putLong ( context , "PREF_LAST_BUY_COINS_TIME" ,
                lastBuyCoinsTime );
    }

    private static void saveHighestSublevel ( final Context context )
    {
        PreferenceUtil.putInt ( context , "PREF_HIGHEST_SUBLEVEL" ,
                LevelConfig.progress );
    }

    /**
     * With nothing stored, LevelConfig.progress starts at 0.
     */
    private static void loadHighestSublevel ( final Context context )
    {
        LevelConfig.progress = PreferenceUtil.getInt ( context ,
                "PREF_HIGHEST_SUBLEVEL" , 0 );
    }

    /**
     * Each key here is read back by loadKillCounts, with defaults of 0 for counts and false for
     * the daily flags.
     */
    public static void saveKillCounts ( final Context context )
    {
        PreferenceUtil.putInt ( context , "KILL_ZOMBIES_NUM" , zombieKills );

        PreferenceUtil.putInt ( context , "KILL_ZOMBIES_DOCTOR_NUM" , doctorKills );

        PreferenceUtil.putInt ( context , "KILL_ZOMBIES_DOG_NUM" , dogKills );

        PreferenceUtil.putInt ( context , "KILL_ZOMBIES_FAT_NUM" , fatKills );

        PreferenceUtil.putInt ( context , "OFFWALL_TASK_PROGRESS_STRING" ,
                offwallTaskProgress );

        PreferenceUtil.putInt ( context , "TAKE_REWARD_COUNT" , rewardTakeCount );

        PreferenceUtil.putBoolean ( context , "DAILY_TASK_ITEM1_FINISHED" ,
                dailyItem1Finished );
        PreferenceUtil.putBoolean ( context , "DAILY_TASK_ITEM2_FINISHED" ,
                dailyItem2Finished );
        PreferenceUtil.putBoolean ( context , "DAILY_TASK_ITEM3_FINISHED" ,
                dailyItem3Finished );
    }

    /**
     * Stores the date parts separately; loadDate reads each back with a default of 0.
     */
    public static void saveDate ( final Context context )
    {
        PreferenceUtil.putInt ( context , "PRE_DATE_YEAR" , preYear );

        PreferenceUtil.putInt ( context , "PRE_DATE_MONTH" , preMonth );

        PreferenceUtil.putInt ( context , "PRE_DATE_DATE" , preDate );
    }

    public static void saveItem2Task ( final Context context )
    {
        PreferenceUtil.putString ( context , "ITEM2_TASK" , item2Task );
    }

    public static void saveGunUnlockStatus ( final Context context )
    {
        // With no guns configured nothing is written, so any previously stored string remains.
        if ( GunConfig.guns == null || GunConfig.guns.length <= 0 )
        {
            return;
        }

        String value = "";

        for ( int i = 0 ; i < GunConfig.guns.length ; i++ )
        {
            final Gun gun = GunConfig.guns [ i ];

            // Each flag is stored as 1 or 0 and read back into columns 1 and 2 of gunUnlockStatus.
            final int owned = gun.owned ? 1 : 0;
            final int equipped = gun.equipped ? 1 : 0;

            // Builds "owned:equipped," per gun. split(",") drops the trailing empty entry, so the
            // comma is harmless on load.
            value += owned + ":" + equipped + ",";
        }

        PreferenceUtil.putString ( context , "PREF_GUN_UNLOCK_STATUS" , value );
    }

    public static void loadGunUnlockStatus ( final Context context )
    {
        // The default has 16 pairs, one per row, and marks only the first gun as owned and
        // equipped.
        final String status = PreferenceUtil.getString ( context ,
                "PREF_GUN_UNLOCK_STATUS" ,
                "1:1,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0,0:0" );

        final String [ ] statusStrings = status.split ( "," );

        // Iterates over the 16 rows, so the stored string needs at least 16 comma-separated pairs;
        // fewer throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        for ( int i = 0 ; i < gunUnlockStatus.length ; i++ )
        {
            final String [ ] s = statusStrings [ i ].split ( ":" );

            gunUnlockStatus [ i ] [ 1 ] = Integer.parseInt ( s [ 0 ] );
            gunUnlockStatus [ i ] [ 2 ] = Integer.parseInt ( s [ 1 ] );
        }

    }

    private static void saveUpgradeLevels ( final Context context )
    {
        String levelsStr = "";

        // Writes the 11 upgrade levels with a trailing comma, for example
        // "1,1,3,1,1,1,1,1,1,1,1,", the format loadUpgradeLevels splits.
        for ( int i = 0 ; i < 11 ; i++ )
        {
            final int level = UnlockRules.getUpgradeLevel ( i );

            levelsStr = levelsStr + level + ",";
        }

        PreferenceUtil.putString ( context , "PREF_UPGRADE_LEVELS" , levelsStr );
    }

    private static void loadKillCounts ( final Context context )
    {
        zombieKills = PreferenceUtil.getInt ( context , "KILL_ZOMBIES_NUM" ,
                0 );

        doctorKills = PreferenceUtil.getInt ( context ,
                "KILL_ZOMBIES_DOCTOR_NUM" , 0 );

        dogKills = PreferenceUtil.getInt ( context , "KILL_ZOMBIES_DOG_NUM" ,
                0 );

        fatKills = PreferenceUtil.getInt ( context , "KILL_ZOMBIES_FAT_NUM" ,
                0 );

        offwallTaskProgress = PreferenceUtil
                .getInt ( context , "OFFWALL_TASK_PROGRESS_STRING" ,
                        0 );

        rewardTakeCount = PreferenceUtil.getInt ( context , "TAKE_REWARD_COUNT" ,
                0 );

        dailyItem1Finished = PreferenceUtil.getBoolean ( context ,
                "DAILY_TASK_ITEM1_FINISHED" , false );

        dailyItem2Finished = PreferenceUtil.getBoolean ( context ,
                "DAILY_TASK_ITEM2_FINISHED" , false );

        dailyItem3Finished = PreferenceUtil.getBoolean ( context ,
                "DAILY_TASK_ITEM3_FINISHED" , false );
    }

    private static void loadItem2Task ( final Context context )
    {
        // The random number only picks the default: when ITEM2_TASK is stored, every branch
        // returns the stored task. Values 0 to 32 give the doctor task, 33 to 65 the dog task and
        // 66 to 99 the fat task, about one third each.
        final int random = new Random ( ).nextInt ( 100 );

        if ( random < 33 )
        {
            item2Task = PreferenceUtil.getString ( context , "ITEM2_TASK" ,
                    "KILL_DOCTOR_TASK" );
        }
        else if ( random < 66 )
        {
            item2Task = PreferenceUtil.getString ( context , "ITEM2_TASK" ,
                    "KILL_DOG_TASK" );
        }
        else
        {
            item2Task = PreferenceUtil.getString ( context , "ITEM2_TASK" ,
                    "KILL_FAT_TASK" );
        }
    }

    private static void loadDate ( final Context context )
    {
        preYear = PreferenceUtil
                .getInt ( context , "PRE_DATE_YEAR" , 0 );

        preMonth = PreferenceUtil.getInt ( context , "PRE_DATE_MONTH" ,
                0 );

        preDate = PreferenceUtil
                .getInt ( context , "PRE_DATE_DATE" , 0 );
    }

    private static void loadUpgradeLevels ( final Context context )
    {
        // The default sets all 11 upgrades to level 1; a stored string needs at least 11 numeric
        // entries or parsing throws.
        final String levelsStr = PreferenceUtil.getString ( context ,
                "PREF_UPGRADE_LEVELS" ,
                "1,1,1,1,1,1,1,1,1,1,1" );

        final String [ ] levels = levelsStr.split ( "," );

        for ( int i = 0 ; i < 11 ; i++ )
        {
            final int level = Integer.parseInt ( levels [ i ] );

            UnlockRules.setUpgradeLevel ( i , level );
        }
    }

    public static void saveMusicAndSound ( final Context context )
    {
        PreferenceUtil.putBoolean ( context , "music_on" , musicOn );

        PreferenceUtil.putBoolean ( context , "sound_on" , soundOn );
    }

    /**
     * Both settings default to on when nothing is stored.
     */
    public static void loadMusicAndSound ( final Context context )
    {
        musicOn = PreferenceUtil.getBoolean ( context , "music_on" , true );

        soundOn = PreferenceUtil.getBoolean ( context , "sound_on" , true );
    }

    public static void saveCoinsAndDiamonds ( final Context context )
    {
        // Each amount is saved twice, as a secure int and as a hash of the amount with the device
        // id, which loadCoinsAndDiamonds recomputes to check the amount.
        final int coinValue = coins.get ( );

        final int diamondValue = diamonds.get ( );

        PreferenceUtil.putSecureInt ( context , "PREF_COINS" , coinValue );

        PreferenceUtil.putSecureInt ( context , "PREF_DIAMOND" , diamondValue );

        PreferenceUtil.putString ( context , "coinh" ,
                encodeCoins ( context , coinValue ) );

        PreferenceUtil.putString ( context , "diamondh" ,
                encodeDiamonds ( context , diamondValue ) );

        // The tutorial step is saved here with the currency, not as a separate group in saveAll.
        PreferenceUtil.putInt ( context , "PREF_TUTORIAL_STEP" ,
                tutorialStep );
    }

    public static void loadCoinsAndDiamonds ( final Context context )
    {
        // Starts each amount at the same value used as the getSecureInt default and the mismatch
        // result, so a read that throws leaves it unchanged.
        int loadCoins = 999999999;
        int loadDiamond = 999999999;

        try
        {
            // Exceptions from the secure read are swallowed, leaving the starting value.
            loadCoins = PreferenceUtil.getSecureInt ( context , "PREF_COINS" ,
                    999999999 );
        }
        catch ( final Exception ex )
        {
        }

        try
        {
            loadDiamond = PreferenceUtil.getSecureInt ( context , "PREF_DIAMOND" ,
                    999999999 );
        }
        catch ( final Exception ex )
        {
        }

        // the stored hashes are only checked in the default zone setup
        if ( 3 == PreferenceUtil.getInt ( context , "PREF_TOTAL_ZONE_COUNT" , 3 ) )
        {
            // Recomputes each hash from the loaded amount and compares it, ignoring case, with the
            // text saved under coinh and diamondh.
            final String encodeLocFoundCoins = encodeCoins ( context ,
                    loadCoins );
            final String passedInCoins = PreferenceUtil
                    .getString ( context , "coinh" , "" );

            final String encodeLocFoundDIAMOND = encodeDiamonds (
                    context , loadDiamond );

            final String passedInDIAMOND = PreferenceUtil.getString (
                    context , "diamondh" , "" );

            // On a mismatch the amount becomes the same value used as the load default.
            if ( encodeLocFoundCoins.compareToIgnoreCase ( passedInCoins ) != 0 )
            {
                loadCoins = 999999999;
            }

            if ( encodeLocFoundDIAMOND
                    .compareToIgnoreCase ( passedInDIAMOND ) != 0 )
            {
                loadDiamond = 999999999;
            }
        }

        coins.set ( loadCoins );
        diamonds.set ( loadDiamond );

        tutorialStep = PreferenceUtil.getInt ( context ,
                "PREF_TUTORIAL_STEP" , 1 );
    }

    /**
     * Hashes the decimal amount joined with the device id and a fixed suffix through
     * AnimationLoader.hash; any exception yields an empty string. The load check compares this
     * text for the same amount and device.
     */
    public static String encodeCoins ( final Context context , final int coinCnt )
    {
        String result = "";

        try
        {
            result = AnimationLoader
                    .hash ( ( String.valueOf ( coinCnt ) + DeviceUtil.getDeviceId ( context )
                            + "COIN_SALT_PLACEHOLDER" ) );
        }
        catch ( final Exception ex )
        {
        }

        return result;
    }

    /**
     * Same scheme as encodeCoins with a different fixed suffix, so coin and diamond hashes are
     * computed over different input.
     */
    public static String encodeDiamonds ( final Context context , final int dimods )
    {
        String result = "";

        try
        {
            result = AnimationLoader
                    .hash ( ( String.valueOf ( dimods ) + DeviceUtil.getDeviceId ( context )
                            + "DIAMOND_SALT_PLACEHOLDER" ) );
        }
        catch ( final Exception ex )
        {
        }

        return result;
    }

    /**
     * Reads the stored step, not the tutorialStep field, so it gives an answer even before
     * loadCoinsAndDiamonds has run.
     */
    public static boolean isFirstTutorialStep ( final Context context )
    {
        return PreferenceUtil.getInt ( context , "PREF_TUTORIAL_STEP" , 1 ) == 1;
    }

    /**
     * A group is assigned only when none is stored (0) and the stored tutorial step is still 1; it
     * is then saved and passed to GameStats. Otherwise userGroup keeps the stored value.
     */
    public static void initUserGroup ( final Context context )
    {
        userGroup = PreferenceUtil.getInt ( context , "PREF_USER_GROUP" , 0 );

        if ( userGroup == 0 && PlayerData.isFirstTutorialStep ( context ) )
        {
            if ( RandomUtil.nextInt ( 100 ) <= 50 )
            {
                userGroup = 2;
            }
            else
            {
                userGroup = 2;
            }

            DebugLog.log ( "userGroup:" + userGroup );

            PreferenceUtil.putInt ( context , "PREF_USER_GROUP" , userGroup );

            GameStats.setUserGroup ( userGroup );
        }

    }

    private static void saveUnlockStatus ( final Context context )
    {
        String unlockStatus = "";
        // Writes one character per unlock, '1' for unlocked and '0' otherwise, 11 in all.
        for ( int i = 0 ; i < 11 ; i++ )
        {
            if ( UnlockRules.unlocks.get ( i ) )
            {
                unlockStatus = unlockStatus + "1";
            }
            else
            {
                unlockStatus = unlockStatus + "0";
            }
        }

        PreferenceUtil.putString ( context , "PREF_UNLOCKS_STATUS" ,
                unlockStatus );
    }

    private static void loadUnlockStatus ( final Context context )
    {
        // Appends one flag per character to UnlockRules.unlocks in index order, so list index i
        // matches character i only when the list starts empty; the stored string needs at least 11
        // characters.
        final String unlockStatus = PreferenceUtil.getString ( context ,
                "PREF_UNLOCKS_STATUS" , "10010010000" );

        for ( int i = 0 ; i < 11 ; i++ )
        {
            if ( unlockStatus.charAt ( i ) == '1' )
            {
                UnlockRules.unlocks.add ( true );
            }
            else
            {
                UnlockRules.unlocks.add ( false );
            }
        }

    }

    /**
     * For example, PlayerState.level 2 and PlayerStats.level 5 give 1 + 1.2 + 1.0 = 3.2.
     */
    public static float getBonusMultiplier ( )
    {
        return 1.0F + PlayerState.level * 0.6F + PlayerStats.level * 0.2F;
    }
}
