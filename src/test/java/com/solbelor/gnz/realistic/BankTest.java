/*
 * Robolectric tests that start the whole game through GameDriver and open the bank from the main
 * menu. They drive it with taps and keys, then check shown art, text labels, saved preferences,
 * the product handed to GameActivity and the events SdkManager records. Much of this state is
 * static and outlives a single test. Setup clears the events and the pending product. Teardown
 * clears the remote config property, the sale fields and the fake store switches.
 */
package com.solbelor.gnz.realistic;

import static com.solbelor.gnz.realistic.GameDriver.frames;
import static com.solbelor.gnz.realistic.GameDriver.key;
import static com.solbelor.gnz.realistic.GameDriver.shows;
import static com.solbelor.gnz.realistic.GameDriver.shown;
import static com.solbelor.gnz.realistic.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.android.vending.billing.BillingStore;
import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.glengine3d.framework.scene.node.Node;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.scene.node.text.TextLabel;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.game.GameScreen;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.screen.MessageDialog;
import com.solbelor.offerwall.gl3d.OfferWall;
import com.solbelor.sdk.SdkManager;
import com.solbelor.util.preference.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The bank, the purchases it starts and the popups they open, as a player runs them. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    private GameActivity activity;

    /**
     * Without this clearing, a contains check or an assertNull could see what an earlier test left
     * behind.
     */
    @Before
    public void clear() {
        SdkManager.events.clear();
        GameActivity.product = null;
    }

    /**
     * A sale pack or rate set by one test would otherwise shape the packs of the next. The store
     * is left refusing both billing and purchases, which is the state the purchase test expects
     * when it begins.
     */
    @After
    public void reset() {
        System.clearProperty("ads.remote_config");
        ZombieConfig.salePackIndex = -1;
        ZombieConfig.saleBonusRate = 0f;
        BillingStore.setBillingSupported(false);
        BillingStore.setPurchaseAllowed(false);
    }

    /**
     * Starts a fresh game and keeps the activity for preference reads.
     */
    private GameScreen start() {
        activity = GameDriver.start();
        return GameScreens.instance.gameScreen;
    }

    /** A tap on the menu's bank animation, found by its art prefix. */
    private void openBank() {
        // Only direct children of the main menu are searched; the first Sprite that matches is
        // tapped and the search stops, whatever frame the animation is showing.
        for (Node node : GameScreens.instance.gameScreen.mainMenu.getChildren()) {
            if (node instanceof Sprite && ((Sprite) node).getTexture().name.startsWith("bank_ani_")) {
                tap(node);
                return;
            }
        }
        throw new AssertionError("no bank on the menu");
    }

    /**
     * label("small_gold", 0) is the text of the first child under the topmost shown small_gold
     * sprite. Missing art throws a NullPointerException, and a child that is not a label throws a
     * ClassCastException.
     */
    private static String label(String parentArt, int child) {
        return ((TextLabel) shown(parentArt).getChildren().get(child)).getText();
    }

    /**
     * Keeps the scene manager's order, and the tests use that order as the pack index.
     */
    private static List<Node> packs() {
        List<Node> packs = new ArrayList<Node>();
        for (Node node : SceneManager.getInstance().visibleNodes()) {
            if ("bank_diamond_frame".equals(node.describe())) {
                packs.add(node);
            }
        }
        return packs;
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must still be showing, so a dialog that was opened and then closed fails the
        // test.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    private int savedSecure(String key) {
        // The default is -1 so that a key that was never saved cannot pass for a saved 0.
        return PreferenceUtil.getSecureInt(activity, key, -1);
    }

    @Test
    public void exchangeTurnsTwoDiamondsIntoCoinsOrAsksForDiamonds() {
        start();
        PlayerData.coins.set(100);
        PlayerData.diamonds.set(3);
        // The player starts with 100 coins and 3 diamonds. One exchange takes 2 diamonds and adds
        // 2000 coins, giving 2100 coins and 1 diamond, both on the labels and in the secure
        // preferences.
        openBank();
        tap("bank_exchange");
        assertEquals("2100", label("small_gold", 0));
        assertEquals("1", label("small_diamond", 0));
        assertEquals(2100, savedSecure("PREF_COINS"));
        assertEquals(1, savedSecure("PREF_DIAMOND"));

        // With 1 diamond left, the exchange is refused and the not-enough-diamond prompt opens.
        // Its OK returns to the bank and logs entry source 4.
        tap("bank_exchange");
        assertEquals(1, PlayerData.diamonds.get());
        assertTrue(shows("not_enough_diamond"));
        tap("dialog_btn_ok");
        assertFalse(shows("not_enough_diamond"));
        assertTrue(shows("bank_title"));
        assertTrue(SdkManager.events.contains("bank_entry:4"));
    }

    @Test
    public void coinPackPriceIsCappedAndResetsOnALaterDay() {
        start();
        // Twenty buys today cap the price index at 9. The label, the logged coins_purchase:9, the
        // product id and the price all come from entry 9 of the tables, while the coin count is
        // still 30000.
        PlayerData.coinsBuyCount = 20;
        PlayerData.lastBuyCoinsTime = System.currentTimeMillis();
        openBank();
        assertEquals("$" + ZombieConfig.priceTable[9], label("bank_coins_section", 2));
        tap("bank_buy");
        assertTrue(SdkManager.events.contains("coins_purchase:9"));
        assertEquals(ZombieConfig.coinProductIds[9], GameActivity.product.productId);
        assertEquals(30000, GameActivity.product.count);
        assertEquals(ZombieConfig.priceTable[9], GameActivity.product.price, 0f);
        // Starting a purchase closes the bank.
        assertFalse(shows("bank_title"));

        // A last buy two days back makes the next opening reset the buy count to 1, so the label
        // falls back to price entry 1.
        PlayerData.coinsBuyCount = 3;
        PlayerData.lastBuyCoinsTime = System.currentTimeMillis() - 2 * 86400000L;
        openBank();
        assertEquals(1, PlayerData.coinsBuyCount);
        assertEquals("$" + ZombieConfig.priceTable[1], label("bank_coins_section", 2));
    }

    @Test
    public void diamondPacksByUserKindWithRemoteBonusAndFirstPurchaseReward() {
        // The remote config 2:0.5 is expected to give pack 2 a 50% bonus. Its label reads 180 and
        // the tip's label reads 50. In the loop below, only pack 2's bought count is 1.5 times its
        // table value.
        System.setProperty("ads.remote_config", "2:0.5");
        start();
        openBank();
        // A player who has not paid sees four packs and the first purchase reward, whose info
        // popup closes with OK.
        assertEquals(4, packs().size());
        assertEquals("180", ((TextLabel) packs().get(2).getChildren().get(1)).getText());
        assertEquals("50", ((TextLabel) shown("extra_tip").getParent().getChildren().get(5)).getText());
        tap("first_purchase_reward");
        assertTrue(shows("first_purchase_reward_info"));
        tap("dialog_btn_ok");
        assertFalse(shows("first_purchase_reward_info"));
        tap("close");

        // Paid users see six packs and no first purchase reward. Each round reopens the bank,
        // because every pack tap starts a purchase and closes the bank.
        PlayerData.isPaidUser = true;
        for (int i = 0; i < 6; i++) {
            openBank();
            assertEquals(6, packs().size());
            assertFalse(shows("first_purchase_reward"));
            tap(packs().get(i));
            assertTrue(SdkManager.events.contains("diamond_purchase:" + i));
            assertEquals(ZombieConfig.diamondProductIds[i], GameActivity.product.productId);
            int diamonds = (int) ZombieConfig.bundleTable[i][1];
            // For example, a pack 2 table value of 120 gives 120 * 3 / 2 = 180; integer division
            // drops any half.
            assertEquals(i == 2 ? diamonds * 3 / 2 : diamonds, GameActivity.product.count);
            assertFalse(shows("bank_title"));
        }
    }

    @Test
    public void hackAppBlocksEveryBuy() {
        start();
        PackageInfo hack = new PackageInfo();
        hack.packageName = "cc.cz.madkite.freedom";
        // With a package the game counts as a hack app installed, the coin buy and a diamond pack
        // tap each show a toast instead of buying. No product is set and no purchase event is
        // logged.
        shadowOf(activity.getPackageManager()).installPackage(hack);
        openBank();
        tap("bank_buy");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("hack app"));
        // Cleared so that the second check reads the diamond pack's toast and not the coin buy's.
        ShadowToast.reset();
        tap("bank_diamond_frame");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("hack app"));
        assertNull(GameActivity.product);
        assertFalse(SdkManager.events.toString().contains("purchase"));
    }

    @Test
    public void purchaseIsSavedAndRefusedByTheStore() {
        start();
        openBank();
        tap("bank_buy");
        // The pending coin product (its id, count 30000 and index 1) is written to preferences
        // before the store answers. One frame later, the store's refusal shows the
        // billing-not-supported message.
        assertEquals(ZombieConfig.coinProductIds[1], PreferenceUtil.getString(activity, "pid", null));
        assertEquals(30000, PreferenceUtil.getInt(activity, "count", 0));
        assertEquals(1, PreferenceUtil.getInt(activity, "index", 0));
        frames(1);
        assertEquals(activity.getString(R.string.felpay_billing_not_supported_message), dialogMessage());

        // With billing on but purchases not allowed, a diamond buy ends in the billing-fail
        // message and nothing is recorded as bought.
        BillingStore.setBillingSupported(true);
        openBank();
        tap("bank_diamond_frame");
        frames(1);
        assertEquals(activity.getString(R.string.felpay_billing_fail), dialogMessage());
        assertTrue(BillingStore.purchases.isEmpty());
    }

    @Test
    public void closeButtonOrPanelTouchHidesTheBank() {
        GameScreen screen = start();
        openBank();
        tap("close");
        // Closing also drops the screen's reference to the bank.
        assertNull(screen.bank);
        assertFalse(shows("bank_title"));

        final boolean[] closed = {false};
        // showBank takes a Runnable that runs when the bank closes. A tap on the panel itself
        // closes it, and the flag records that.
        screen.showBank(new Runnable() {
            @Override
            public void run() {
                closed[0] = true;
            }
        });
        tap(screen.bank);
        assertTrue(closed[0]);
        assertFalse(shows("bank_title"));
    }

    @Test
    public void revivePopupBuysTheReviveOrLeadsToGameOverAndTheMenu() {
        GameScreen screen = start();
        // The menu is removed and a level is started, so the revive popup sits over a running
        // game.
        screen.mainMenu.removeFromParent();
        screen.startLevel();
        GameScreens.scene2d.addChild(screen.reviveScene);
        // Back neither closes the revive popup nor pauses the level.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(shows("revive_title"));
        assertFalse(GameScreens.instance.gameScene.isPaused());
        // OK logs revive with an empty value and starts buying the revive product, whose price
        // 0.99 lands in the default shared preferences; the store then refuses it.
        tap("dialog_btn_ok");
        assertTrue(SdkManager.events.contains("revive:"));
        assertEquals("ft_doomsday_zombie_12", GameActivity.product.productId);
        assertEquals(0.99f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("price", 0f), 0f);
        frames(1);
        assertEquals(activity.getString(R.string.felpay_billing_not_supported_message), dialogMessage());
        // Skip leads to game over, and the game over OK removes the level and brings back the menu
        // backdrop.
        tap("skip");
        assertFalse(shows("revive_title"));
        assertTrue(shows("game_over"));
        tap("dialog_btn_ok");
        assertFalse(shows("game_over"));
        assertNull(GameScreens.instance.gameScene.getParent());
        assertTrue(shows("menu_bg"));
    }

    @Test
    public void offerWallPopupOpensTheWallOrCloses() {
        GameScreen screen = start();
        // Opens are counted from the static showCount, so earlier tests do not matter.
        int opened = OfferWall.showCount;
        GameScreens.scene2d.addChild(screen.offerWallScene);
        // OK opens the wall once for this activity and logs dailyTask. Skip and back below only
        // close the popup, so the count stays one above the start.
        tap("dialog_btn_ok");
        assertFalse(shows("offwall_title"));
        assertEquals(opened + 1, OfferWall.showCount);
        assertEquals(activity, OfferWall.lastActivity);
        assertTrue(SdkManager.events.contains("dailyTask:"));

        GameScreens.scene2d.addChild(screen.offerWallScene);
        tap("skip");
        assertFalse(shows("offwall_title"));
        GameScreens.scene2d.addChild(screen.offerWallScene);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("offwall_title"));
        assertEquals(opened + 1, OfferWall.showCount);
    }

    @Test
    public void messagePromptsOpenTheBankOrTheMarketOrDismiss() {
        GameScreen screen = start();
        final MessageDialog dialog = screen.messageDialog;
        // The prompt is chosen first and then attached to the 2D scene by hand before its button
        // is tapped.
        dialog.showNotEnoughCoins();
        GameScreens.scene2d.addChild(dialog);
        // OK on not-enough-coins opens the bank with source 4 and closes the prompt. The bank is
        // hidden again before the next case.
        tap("dialog_btn_ok");
        assertTrue(shows("bank_title"));
        assertTrue(SdkManager.events.contains("bank_entry:4"));
        assertFalse(shows("not_enough_coins"));
        screen.hideBank();

        dialog.showPleaseRate();
        GameScreens.scene2d.addChild(dialog);
        // OK on the rate prompt starts a market intent for this package and saves the rated flag
        // in memory and in preferences.
        tap("dialog_btn_ok");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(PlayerData.isRated);
        assertTrue(PreferenceUtil.getBoolean(activity, "PREF_IS_RATED", false));
        assertFalse(shows("please_rate"));

        // Cancel on each of the three prompts removes the dialog without opening the bank or
        // starting an activity.
        for (Runnable prompt : new Runnable[] {
                () -> dialog.showNotEnoughCoins(), () -> dialog.showNotEnoughDiamond(),
                () -> dialog.showPleaseRate() }) {
            prompt.run();
            GameScreens.scene2d.addChild(dialog);
            tap("dialog_btn_cancle");
            assertNull(dialog.getParent());
        }
        assertFalse(shows("bank_title"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
