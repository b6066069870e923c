/*
 * Runs the whole game activity under Robolectric to check the services around it: the remote
 * config that sets the bank sale, offer-wall rewards, slide, interstitial and banner ads, key
 * handling, the piracy check, exit, and install and app-event reporting. The system properties
 * ads.enabled and ads.remote_config switch the ads and feed the config before the start. tearDown
 * clears them and restores the sale fields, the paid flag, isLoaded and the default locale, which
 * the tests change.
 */
package com.solbelor.gnz.realistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Settings;
import com.solbelor.bannerad.SlideAdManager;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.security.PiracyChecker;
import com.solbelor.sdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Captured when JUnit creates the test instance, before the test body runs, so tearDown can
     * restore them.
     */
    private final Locale locale = Locale.getDefault();
    private final boolean loaded = PlayerData.isLoaded;

    @After
    public void tearDown() {
        System.clearProperty("ads.enabled");
        System.clearProperty("ads.remote_config");
        ZombieConfig.salePackIndex = -1;
        ZombieConfig.saleBonusRate = 0.0f;
        PlayerData.isPaidUser = false;
        PlayerData.isLoaded = loaded;
        Locale.setDefault(locale);
    }

    private static int saved(String key) {
        // Reads through GameActivity.instance with 0 as the default, so it is only used after a
        // game has started.
        return PreferenceManager.getDefaultSharedPreferences(GameActivity.instance).getInt(key, 0);
    }

    private static int diamonds() {
        return PlayerData.diamonds.get();
    }

    private static int coins() {
        return PlayerData.coins.get();
    }

    // 5. remote config

    @Test
    public void remoteConfigSetsTheBankBonusWhenTheAdsStart() {
        // The value pairs a pack index with a bonus rate: 2 and 0.5, which also brings up the sale
        // tip.
        System.setProperty("ads.remote_config", "2:0.5");
        GameDriver.start();
        assertEquals(2, ZombieConfig.salePackIndex);
        assertEquals(0.5f, ZombieConfig.saleBonusRate, 0f);
        assertTrue(GameDriver.shows("sale_tip"));
    }

    @Test
    public void malformedRemoteConfigIsOnlyLogged() {
        // The index part still applies, the unreadable rate leaves 0, and the menu comes up as
        // usual.
        System.setProperty("ads.remote_config", "30:x");
        GameDriver.start();
        assertEquals(30, ZombieConfig.salePackIndex);
        assertEquals(0f, ZombieConfig.saleBonusRate, 0f);
        assertTrue(GameDriver.shows("menu_adventure"));
    }

    // 6. offer reward

    @Test
    public void offerRewardCreditsDiamondsSavesAndMovesTheTaskOnce() {
        GameActivity game = GameDriver.start();
        int before = diamonds();
        int coins = coins();
        // Two rewards of 5 add 10 diamonds and no coins, yet the reward count and the task
        // progress each rise by only one.
        game.onOfferReward(5);
        game.onOfferReward(5);
        assertEquals(before + 10, diamonds());
        assertEquals(coins, coins());
        assertEquals(1, saved("TAKE_REWARD_COUNT"));
        assertEquals(1, saved("OFFWALL_TASK_PROGRESS_STRING"));
        // Reloading from preferences still gives the extra 10, so the diamonds were saved.
        PlayerData.loadCoinsAndDiamonds(game);
        assertEquals(before + 10, diamonds());
    }

    @Test
    public void offerRewardBranches() {
        GameActivity game = GameDriver.start();
        // With the China locale, counts of 0 and below change nothing and are not counted.
        Locale.setDefault(Locale.CHINA);
        int coins = coins();
        int diamonds = diamonds();
        game.onOfferReward(0);
        game.onOfferReward(-3);
        assertEquals(coins, coins());
        assertEquals(0, saved("TAKE_REWARD_COUNT"));

        // Coins are zeroed in memory, yet the result is the earlier count plus 3 with diamonds
        // unchanged, so this path builds on the stored coins rather than the zeroed field.
        PlayerData.isLoaded = false;
        PlayerData.coins.set(0);
        game.onOfferReward(3);
        assertEquals(coins + 3, coins());
        assertEquals(diamonds, diamonds());
    }

    // 7. ads

    @Test
    public void slideAdAndInterstitialShowAfterLoading() {
        // Read before the build so the check is for exactly one more interstitial.
        int interstitials = SlideAdManager.interstitialCount;
        GameDriver.controller = Robolectric.buildActivity(GameActivity.class).setup();
        View slide = GameDriver.controller.get().findViewById(R.id.slide_ad);
        // The slide ad is hidden while loading; one frame later it is shown together with one
        // interstitial and an alert dialog.
        assertEquals(View.GONE, slide.getVisibility());
        GameDriver.frames(1);
        assertEquals(View.VISIBLE, slide.getVisibility());
        assertEquals(interstitials + 1, SlideAdManager.interstitialCount);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bannerShowsForPlayersWhoHaveNotPaidAndHidesForPaidOnes() throws Exception {
        java.lang.reflect.Field shown = GameActivity.class.getDeclaredField("bannerShown");
        shown.setAccessible(true);
        // bannerShown is static, set here with a null target, so its value carries over between
        // tests unless reset.
        shown.setBoolean(null, false); // as in a new process
        GameActivity game = GameDriver.start();
        ViewGroup wrapper = (ViewGroup) game.findViewById(R.id.ad_wrapper);
        assertEquals(View.VISIBLE, wrapper.getChildAt(0).getVisibility()); // with the menu
        GameScreens.instance.gameScreen.startLevel();
        GameDriver.frames(1);
        // Starting a level hides the banner; back at the menu, the toggle shows it again while the
        // wrapper still holds a single child.
        assertEquals(View.GONE, wrapper.getChildAt(0).getVisibility());
        GameScreens.instance.gameScreen.showMainMenu();
        game.toggleBannerAd();
        GameDriver.frames(1);
        assertEquals(1, wrapper.getChildCount());
        assertEquals(View.VISIBLE, wrapper.getChildAt(0).getVisibility());

        // For a paid user the next toggle hides the banner.
        PlayerData.isPaidUser = true;
        game.toggleBannerAd();
        GameDriver.frames(1);
        assertEquals(View.GONE, wrapper.getChildAt(0).getVisibility());
    }

    @Test
    public void withAdsOffNoConfigNoBannerNoSlideNoInterstitial() {
        System.setProperty("ads.enabled", "false");
        System.setProperty("ads.remote_config", "30:2.5");
        int interstitials = SlideAdManager.interstitialCount;
        GameActivity game = GameDriver.start();
        game.toggleBannerAd();
        GameDriver.frames(1);
        // With ads off the remote config is ignored too, the slide ad stays hidden, no
        // interstitial is counted and no banner view is added.
        assertEquals(-1, ZombieConfig.salePackIndex);
        assertEquals(View.GONE, game.findViewById(R.id.slide_ad).getVisibility());
        assertEquals(interstitials, SlideAdManager.interstitialCount);
        assertEquals(0, ((ViewGroup) game.findViewById(R.id.ad_wrapper)).getChildCount());
    }

    // 8. activity

    @Test
    public void menuAndSearchKeysAreConsumedOthersGoOn() {
        GameActivity game = GameDriver.start();
        // Menu and search return true, volume up returns false so the system still handles it.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(0, KeyEvent.KEYCODE_MENU)));
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_SEARCH,
                new KeyEvent(0, KeyEvent.KEYCODE_SEARCH)));
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));

        // the back key goes on to the menu, whose exit saves and finishes before the end
        GameDriver.key(KeyEvent.KEYCODE_BACK);
        // Coins added after the back key exist only in memory until the exit saves them; reloading
        // afterwards must give the same count.
        PlayerData.addCoins(7);
        int coins = coins();
        GameDriver.expectExit(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
                    .performClick();
            GameDriver.frames(1);
        });
        assertTrue(game.isFinishing());
        PlayerData.loadCoinsAndDiamonds(game);
        assertEquals(coins, coins());
    }

    @Test
    public void piracyCheckAndOnStartEndTheRenamedCopy() {
        Context app = GameDriver.start().getApplicationContext();
        // The real context passes, while a wrapper that changes nothing but getPackageName is
        // flagged.
        assertFalse(PiracyChecker.isPirated(app));
        assertTrue(PiracyChecker.isPirated(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.copy.renamed";
            }
        }));

        // Building the renamed copy ends under expectExit, yet the session count still rises by
        // one.
        int sessions = SdkManager.sessionCount;
        GameDriver.expectExit(() -> Robolectric.buildActivity(RenamedCopy.class).setup());
        assertEquals(sessions + 1, SdkManager.sessionCount);
    }

    /**
     * Activity whose only change is the package name, so the game's own start path meets a renamed
     * package.
     */
    public static class RenamedCopy extends GameActivity {
        @Override
        public String getPackageName() {
            return "com.copy.renamed";
        }
    }

    @Test
    public void onExitClearsTheInstanceBeforeTheEnd() {
        GameActivity game = GameDriver.start();
        // After onExit has run, GameActivity.instance is null.
        GameDriver.expectExit(game::onExit);
        assertNull(GameActivity.instance);
    }

    @Test
    public void inMobiReportsOncePerInstallAndFacebookPublishesOnEveryResume() {
        // Two starts and one pause and resume make three resumes: three more app-id publishes, but
        // installReports rises by only one.
        int reports = com.inmobi.adtracker.androidsdk.a.installReports;
        int publishes = Settings.publishedAppIds.size();
        GameDriver.start();
        GameDriver.controller.pause().resume();
        GameDriver.start();
        assertEquals(reports + 1, com.inmobi.adtracker.androidsdk.a.installReports);
        assertEquals(publishes + 3, Settings.publishedAppIds.size());
    }
}
