/*
 * Robolectric tests that start the whole game and work each main menu control through taps, keys,
 * sensor events and reflection. They read the outcome from shown art, text labels, default shared
 * preferences, SdkManager events and static player and gun state. Setup clears the events, the
 * sale pack index and the equipped guns array, because these statics survive from one test to the
 * next.
 */
package com.solbelor.gnz.realistic;

import static com.solbelor.gnz.realistic.GameDriver.frames;
import static com.solbelor.gnz.realistic.GameDriver.key;
import static com.solbelor.gnz.realistic.GameDriver.shown;
import static com.solbelor.gnz.realistic.GameDriver.shows;
import static com.solbelor.gnz.realistic.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.glengine3d.framework.event.listener.OnTouchDownListener;
import com.solbelor.glengine3d.framework.scene.node.Node;
import com.solbelor.glengine3d.framework.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.scene.node.text.TextLabel;
import com.solbelor.gnz.realistic.config.GunConfig;
import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.game.GameScene;
import com.solbelor.gnz.realistic.game.GameScreen;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.game.GameState;
import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.screen.ArmoryScene;
import com.solbelor.gnz.realistic.weapon.Gun;
import com.solbelor.offerwall.gl3d.OfferWall;
import com.solbelor.sdk.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every control of the main menu, tapped as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private GameActivity activity;
    private GameScreen screen;

    @Before
    public void clear() {
        SdkManager.events.clear();
        ZombieConfig.salePackIndex = -1;
        GunConfig.equippedGuns = new Gun[4];
    }

    @After
    public void reset() {
        // The remote config set by the bank test below would otherwise keep the sale tip on for
        // later tests.
        System.clearProperty("ads.remote_config");
        ZombieConfig.salePackIndex = -1;
    }

    private void start() {
        activity = GameDriver.start();
        screen = GameScreens.instance.gameScreen;
    }

    private static SharedPreferences prefs() {
        // The game's preference keys are read from the application's default shared preferences.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static List<Node> all(String art) {
        // Unlike GameDriver.shown, this returns every visible sprite with the art, in scene order,
        // so a test can pick the nth progress bar or claim button.
        List<Node> out = new ArrayList<>();
        for (Node node : SceneManager.getInstance().visibleNodes()) {
            if (node instanceof Sprite && ((Sprite) node).getTexture() != null
                    && ((Sprite) node).getTexture().name.equals(art)) {
                out.add(node);
            }
        }
        return out;
    }

    @Test
    public void adventurePlaysTheStoryThenStartsTheLevel() {
        prefs().edit().putInt("PREF_HIGHEST_SUBLEVEL", 36).commit(); // world 0, level 6: two lines
        start();
        Node adventure = shown("menu_adventure");
        // The tap goes straight to the scene manager because tap() would run a frame and finish
        // the load before the indicator could be checked.
        assertTrue(SceneManager.getInstance().tap(adventure));
        assertTrue(shows("loading_indicator"));
        // While the load is pending, the button refuses a second tap.
        assertFalse("a second load", SceneManager.getInstance().tap(adventure));
        frames(1);
        assertFalse(shows("loading_indicator"));
        assertNull(screen.mainMenu.getParent());
        // After one frame the menu is gone and every game texture is loaded.
        for (String art : ResourceUtil.GAME_TEXTURES) {
            assertTrue(art, ResourceUtil.isLoaded(art));
        }
        Node top = shown("black_top");
        Node bottom = shown("black_bottom");
        assertFalse(shows("us_a7_1"));
        // The black bars slide in over 32 frames. The top bar ends with its center at 426 plus
        // half its height, and the bottom bar at half its height. The first story line then shows
        // with the hero avatar.
        frames(32);
        assertEquals(426 + top.getHeight() / 2, top.getY(), 0.01);
        assertEquals(bottom.getHeight() / 2, bottom.getY(), 0.01);
        assertTrue(shows("us_a7_1") && shows("hero_avatar") && !shows("general_avatar"));
        // Each tap on the bottom bar moves to the next line. The level stays detached until the
        // last line is passed, then joins scene2d unpaused.
        tap(bottom);
        assertTrue(shows("us_a7_2") && shows("general_avatar") && !shows("hero_avatar"));
        assertNull(GameScreens.instance.gameScene.getParent());
        tap(bottom);
        assertNull(screen.storyScene.getParent());
        assertSame(GameScreens.scene2d, GameScreens.instance.gameScene.getParent());
        assertFalse(GameScreens.instance.gameScene.isPaused());
    }

    @Test
    public void backKeyPausesTheLevelAndQuitReturnsToTheMenu() {
        prefs().edit().putInt("PREF_HIGHEST_SUBLEVEL", 1).commit(); // level 0 seen: no story
        start();
        tap("menu_adventure");
        GameScene level = GameScreens.instance.gameScene;
        assertNull(screen.storyScene.getParent());
        assertSame(GameScreens.scene2d, level.getParent());
        // Back toggles pause: one press pauses, and either resume or a second press unpauses.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(level.isPaused() && shows("pause_icon"));
        tap("btn_resume");
        assertFalse(level.isPaused() || shows("pause_icon"));
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(level.isPaused() || shows("pause_icon"));
        key(KeyEvent.KEYCODE_BACK);
        // Quit resets the stage to 0, unloads game art such as btn_quit, reloads the menu art and
        // detaches the level. Adventure then reloads the art and reattaches the same level object.
        PlayerState.stage = 4;
        tap("btn_quit");
        assertFalse(ResourceUtil.isLoaded("btn_quit"));
        assertTrue(ResourceUtil.isLoaded("menu_bg") && shows("menu_adventure"));
        assertFalse(shows("pause_icon"));
        assertNull(level.getParent());
        assertEquals(0, PlayerState.stage);
        tap("menu_adventure");
        assertTrue(ResourceUtil.isLoaded("btn_quit"));
        assertSame(GameScreens.scene2d, level.getParent());
    }

    @Test
    public void bankGrowsWhilePressedThenOpens() throws Exception {
        start();
        assertFalse(shows("sale_tip"));
        Node bank = null;
        for (Node node : screen.mainMenu.getChildren()) {
            // Keeps the last AnimatedSprite child, which the test treats as the bank.
            bank = node instanceof AnimatedSprite ? node : bank;
        }
        // A tap sends down and up together, so the press alone is made by calling the private
        // touch-down listener through reflection. Pressed, the bank scales to 1.1. After the tap
        // it is back to 1 and open, logged with source 0.
        Field down = Node.class.getDeclaredField("touchDownListener");
        down.setAccessible(true);
        ((OnTouchDownListener) down.get(bank)).onTouchDown(0, 0);
        assertEquals(1.1f, bank.getScale(), 1e-6);
        tap(bank);
        assertEquals(1f, bank.getScale(), 1e-6);
        assertSame(GameScreens.scene2d, screen.bank.getParent());
        assertTrue(SdkManager.events.contains("bank_entry:0"));

        System.setProperty("ads.remote_config", "30:2.5"); // a bonus pack is on
        start();
        Node tip = shown("sale_tip");
        // The tip sits 351 right of and 223 below the screen center at 427, 240.
        assertEquals(427 + 351, tip.getWorldX(), 0.01);
        assertEquals(240 - 223, tip.getWorldY(), 0.01);
        // min starts above and max below any scale the tip takes. Over 40 frames the pulse peaks
        // at exactly 1.2 and dips under 1, but never under 0.6.
        float min = 9, max = 0;
        for (int i = 0; i < 40; i++) {
            frames(1);
            min = Math.min(min, tip.getScale());
            max = Math.max(max, tip.getScale());
        }
        assertEquals(1.2f, max, 1e-4);
        assertTrue(min < 1f && min >= 0.6f - 1e-4);
    }

    @Test
    public void armsOpensTheArmoryAndArmsAGun() {
        start();
        assertFalse(shows("arms"));
        // The arms button appears only after progress reaches 2 and the button is refreshed.
        LevelConfig.progress = 2;
        screen.mainMenu.updateArmsButton();
        tap("arms");
        assertTrue(ArmoryScene.openedFromMenu);
        assertNull(screen.mainMenu.getParent());
        for (String icon : GunConfig.gunIconNames) {
            assertTrue(icon, shows(icon));
        }
        // Cancel on the m870p prompt leaves gun 2 unarmed. OK on the uzi arms gun 1, puts it in
        // slot 1, selects it and saves the status string checked below.
        tap("gun_icon_m870p");
        assertTrue(shows("arm_the_gun"));
        tap("dialog_btn_cancle");
        assertFalse(shows("arm_the_gun") || GunConfig.guns[2].equipped);
        tap("gun_icon_uzi");
        tap("dialog_btn_ok");
        assertFalse(shows("arm_the_gun"));
        assertTrue(GunConfig.guns[1].equipped);
        assertSame(GunConfig.guns[1], GunConfig.equippedGuns[1]);
        assertEquals(1, GameState.selectedGunIndex);
        assertTrue(prefs().getString("PREF_GUN_UNLOCK_STATUS", "").startsWith("1:1,0:1,0:0,"));
        // A gun that is already armed opens no prompt.
        tap("gun_icon_uzi");
        assertFalse("armed already", shows("arm_the_gun"));
        tap("back");
        assertSame(GameScreens.scene2d, screen.mainMenu.getParent());
        assertTrue(shows("arms") && !shows("armory_bg"));
    }

    @Test
    public void moreGamesOpensTheMarketForThisPublisher() {
        start();
        tap("more_games");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:solbelor", intent.getDataString());
    }

    /** Whether the click sound was played since the last look. */
    private static boolean clicked() throws Exception {
        // Reads SoundPlayer's private static pool through reflection and checks whether the click
        // resource was played. It then clears the record, so each call reports only the plays
        // since the previous one.
        Field field = Class.forName("com.solbelor.gnz.realistic.resource.sound.SoundPlayer")
                .getDeclaredField("pool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(null);
        boolean played = shadowOf(pool).wasResourcePlayed(R.raw.click);
        shadowOf(pool).clearPlayed();
        return played;
    }

    @Test
    public void settingsFlipAndSaveMusicAndSound() throws Exception {
        start();
        tap("common_setting");
        assertTrue(clicked());
        assertTrue(shows("music_on") && shows("sound_on"));
        // Each flip updates PlayerData and the matching preference and swaps the art. The click
        // still sounds with only music off, is silent once sound is off, and sounds again after
        // sound is turned back on.
        tap("music_on");
        assertFalse(PlayerData.musicOn || prefs().getBoolean("music_on", true));
        assertTrue(shows("music_off") && clicked());
        tap("sound_on");
        assertFalse(PlayerData.soundOn || prefs().getBoolean("sound_on", true));
        assertTrue(shows("sound_off"));
        tap("close");
        tap("common_setting");
        assertFalse("click with sound off", clicked());
        tap("sound_off");
        assertTrue(PlayerData.soundOn && prefs().getBoolean("sound_on", false));
        assertTrue(clicked());
        // Back closes the settings panel.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("sound_on"));
    }

    @Test
    public void informationShowsTheCreditsUntilBack() {
        start();
        tap("common_information");
        assertTrue(shows("producer_logo"));
        tap("back");
        assertFalse(shows("producer_logo"));
        tap("common_information");
        // The latest alert is captured before back, so the check below can show that back on the
        // credits opens no exit dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(shows("producer_logo"));
        assertTrue(shows("menu_adventure"));
        assertSame("no exit dialog", before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Seven taps on the role, then the setting button; types the code and presses OK. */
    private Dialog gift(String code) {
        // The loop stops at seven whatever count earlier taps left behind.
        while (screen.mainMenu.tapCount < 7) {
            tap("menu_role");
        }
        tap("common_setting");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // At seven taps, the setting button opens the gift dialog instead of the settings panel.
        assertTrue(dialog.isShowing() && !shows("music_on"));
        if (code != null) {
            ((EditText) dialog.findViewById(R.id.edittext_gift_code)).setText(code);
            ok(dialog);
        }
        return dialog;
    }

    /** Presses OK: the redeem runs off the UI thread, under the loading sign, until its outcome. */
    private static void ok(Dialog dialog) {
        // The button stays disabled while the redeem runs. The loop waits up to 500 rounds of 10
        // ms, idling the main looper so the result is delivered, and the button is enabled again
        // once the redeem ends.
        View ok = dialog.findViewById(R.id.btn_gift_ok);
        ok.performClick();
        assertTrue(shows("loading_indicator") && !ok.isEnabled());
        for (int i = 0; i < 500 && shows("loading_indicator"); i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok.isEnabled());
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void giftCodeAfterSevenRoleTaps() {
        start();
        // Six taps are not enough, so settings open as usual.
        for (int i = 0; i < 6; i++) {
            tap("menu_role");
        }
        tap("common_setting");
        assertTrue(shows("music_on"));
        tap("close");
        int diamonds = PlayerData.diamonds.get();
        int coins = PlayerData.coins.get();
        // A good code closes the dialog, credits the reward, shows an alert titled with the reward
        // and resets the tap count.
        assertFalse(gift("GEMS50").isShowing());
        assertEquals(diamonds + 50, PlayerData.diamonds.get());
        assertEquals("You received 50 diamonds!", alert());
        assertEquals(0, screen.mainMenu.tapCount);
        assertFalse(gift("COINS500").isShowing());
        assertEquals(coins + 500, PlayerData.coins.get());
        assertEquals("You received 500 gold coins!", alert());
        // A bad code keeps the dialog open with a failure alert, and the tap count is still reset.
        Dialog dialog = gift("NOPE");
        assertTrue(dialog.isShowing());
        assertEquals("This gift code could not be redeemed.", alert());
        assertEquals(0, screen.mainMenu.tapCount);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edittext_gift_code)).setText("");
        ok(dialog);
        assertNotSame(failed, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("This gift code could not be redeemed.", alert());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        dialog = gift(null);
        // Cancel closes the dialog and changes no balance.
        dialog.findViewById(R.id.btn_gift_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, screen.mainMenu.tapCount);
        assertEquals(diamonds + 50, PlayerData.diamonds.get());
        assertEquals(coins + 500, PlayerData.coins.get());
        // Eight taps open settings, not the gift dialog.
        for (int i = 0; i < 8; i++) {
            tap("menu_role");
        }
        tap("common_setting");
        assertTrue("eight taps: settings", shows("music_on"));
    }

    @Test
    public void backKeyOnTheMenuAsksThenSavesAndExits() {
        start();
        key(KeyEvent.KEYCODE_BACK);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The kill count is set before confirming, to check that the exit path saves it under
        // KILL_ZOMBIES_NUM.
        PlayerData.zombieKills = 77;
        // The positive button ends the process, so it runs under expectExit, which catches the
        // exit and fails if none comes. Idling the looper runs any work the click posted.
        GameDriver.expectExit(new Runnable() {
            @Override
            public void run() {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        assertEquals(77, prefs().getInt("KILL_ZOMBIES_NUM", 0));
        assertTrue(activity.isFinishing());
    }

    private static void tilt(Sensor sensor, float y) {
        // Sends one accelerometer event with this y value and gravity on z to every registered
        // listener.
        shadowOf(GameActivity.sensorManager).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder().setSensor(sensor).setValues(new float[]{0, y, 9.8f}).build());
    }

    @Test
    public void tiltMovesTheBackdropWithinItsBounds() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        start();
        Node background = shown("menu_bg");
        Node role = shown("menu_role");
        Node title = shown("menu_title");
        // the menu stands at the screen's center, x 427
        tilt(accelerometer, 5);
        // One tilt of 5 moves the backdrop 0.5 from the center. The role and title sit at 427 +
        // 177.5 and 426, the same values they show after the repeated tilts below.
        assertEquals(427.5f, background.getX(), 1e-4);
        assertEquals(427 + 177.5f, role.getX(), 1e-4);
        assertEquals(426f, title.getX(), 1e-4);
        // Repeated tilts of 50 push the backdrop to its right limit of 482.5. Repeated tilts of
        // -50 bring it back to 427.5 and no further left.
        for (int i = 0; i < 200; i++) {
            tilt(accelerometer, 50);
        }
        assertEquals(482.5f, background.getX(), 1e-3);
        for (int i = 0; i < 200; i++) {
            tilt(accelerometer, -50);
        }
        assertEquals(427.5f, background.getX(), 1e-3);
        assertEquals(427 + 177.5f, role.getX(), 1e-3);
        assertEquals(426f, title.getX(), 1e-3);
        assertEquals(240 + 130, title.getY(), 1e-3);
        LevelConfig.progress = 2;
        screen.mainMenu.updateArmsButton();
        tap("arms"); // the menu goes, and its tilt with it
        // With the menu off screen, a tilt leaves the backdrop at 427.5.
        tilt(accelerometer, 5);
        assertEquals(427.5f, background.getX(), 1e-3);
        tap("back"); // back on the menu, once
        // Back on the menu, one tilt moves the backdrop a single 0.5 step, to 428.
        tilt(accelerometer, 5);
        assertEquals(428f, background.getX(), 1e-3);
    }

    private static List<String> texts() {
        List<String> out = new ArrayList<>();
        // Collects the text of every visible TextLabel, in scene order.
        for (Node node : SceneManager.getInstance().visibleNodes()) {
            if (node instanceof TextLabel) {
                out.add(((TextLabel) node).getText());
            }
        }
        return out;
    }

    @Test
    public void dailyTasksShowProgressPayRewardsAndOpenTheOfferWall() {
        start();
        PlayerData.zombieKills = 5; // counted yesterday
        // Opening the page resets the day's counts. The kills become 0 and the item task is drawn
        // anew from doctor, dog or fat.
        tap("menu_page");
        assertEquals(0, PlayerData.zombieKills);
        assertTrue(PlayerData.item2Task.matches("KILL_(DOCTOR|DOG|FAT)_TASK"));
        List<String> texts = texts();
        // The expected targets are 1500 zombies, one offer wall, and 40, 100 or 50 for the drawn
        // item task.
        assertTrue(texts.toString(), texts.contains("0/1500") && texts.contains("0/1"));
        assertTrue(texts.contains("0/40") || texts.contains("0/100") || texts.contains("0/50"));
        int walls = OfferWall.showCount;
        List<Node> bars = all("progress");
        // The third progress bar, the offer wall task, opens the wall and logs dailytask.
        tap(bars.get(2));
        assertEquals(walls + 1, OfferWall.showCount);
        assertTrue(SdkManager.events.contains("dailytask:"));
        tap("close");
        assertNull(screen.dailyTaskPanel.getParent());
        assertTrue(shows("menu_adventure"));

        // Each task is set to its target before the page is reopened on the same day.
        PlayerData.zombieKills = 1500;
        PlayerData.item2Task = "KILL_DOG_TASK";
        PlayerData.dogKills = 100;
        PlayerData.offwallTaskProgress = 1;
        int diamonds = PlayerData.diamonds.get();
        int coins = PlayerData.coins.get();
        tap("menu_page");
        assertEquals(100, PlayerData.dogKills); // the same day: nothing cleared
        List<Node> claims = all("btn_take_reward");
        assertEquals(3, claims.size());
        // Tapping the three claims pays 4 diamonds and 6000 coins in all and marks each task
        // finished.
        for (Node claim : claims) {
            tap(claim);
        }
        assertEquals(diamonds + 4, PlayerData.diamonds.get());
        assertEquals(coins + 6000, PlayerData.coins.get());
        assertEquals(3, all("task_finish").size());
        assertTrue(all("btn_take_reward").isEmpty());
    }
}
