/*
 * Builds the fixed popups and scenes once in its constructor, then adds them to or removes them
 * from the shared 2D layer, GameScreens.scene2d, to move between menu, story, level and dialogs.
 * Most show calls center a node through GameScreens.showCentered, and hide calls remove it from
 * its parent. Bank, armory and daily-task panels are rebuilt on each show and kept in public
 * fields so the matching hide can find them. Level flow reads PlayerState.zone and stage and goes
 * through GameScreens.instance.gameScene, so GameScreens.init must have set instance first.
 */
package com.solbelor.gnz.realistic.game;

import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.player.PlayerState;
import com.solbelor.gnz.realistic.screen.ArmoryScene;
import com.solbelor.gnz.realistic.screen.BankDialog;
import com.solbelor.gnz.realistic.screen.CreditsScene;
import com.solbelor.gnz.realistic.screen.DailyTaskPanel;
import com.solbelor.gnz.realistic.screen.MainMenuScene;
import com.solbelor.gnz.realistic.screen.MessageDialog;
import com.solbelor.gnz.realistic.screen.NoticePopup;
import com.solbelor.gnz.realistic.screen.OfferWallScene;
import com.solbelor.gnz.realistic.screen.PauseScene;
import com.solbelor.gnz.realistic.screen.ReviveScene;
import com.solbelor.gnz.realistic.screen.SettingsScene;
import com.solbelor.gnz.realistic.screen.StoryScene;
import com.solbelor.gnz.realistic.weapon.Gun;

/** Shows and hides the screens and popups on the 2D layer. */
public class GameScreen {
    private final GameActivity activity;
    public final MainMenuScene mainMenu;
    public final MessageDialog messageDialog;
    public final StoryScene storyScene;
    public final PauseScene pauseScene;
    public final SettingsScene settingsScene;
    public final ReviveScene reviveScene;
    public final OfferWallScene offerWallScene;
    public final NoticePopup gameOver;
    public final NoticePopup firstPurchaseReward;
    public final WeaponPanel weaponPanel;
    public BankDialog bank;
    public ArmoryScene armoryScene;
    public DailyTaskPanel dailyTaskPanel;

    public GameScreen(GameActivity activity) {
        this.activity = activity;
        mainMenu = new MainMenuScene(activity);
        messageDialog = new MessageDialog(activity);
        storyScene = new StoryScene();
        pauseScene = new PauseScene();
        settingsScene = new SettingsScene(activity);
        reviveScene = new ReviveScene();
        offerWallScene = new OfferWallScene();
        // Closing game over takes the level layer off the 2D layer and returns to the main menu.
        gameOver = new NoticePopup("game_over", new Runnable() {
            @Override
            public void run() {
                GameScreens.instance.gameScene.clear();
                showMainMenu();
            }
        });
        // With a null next, OK only closes this notice.
        firstPurchaseReward = new NoticePopup("first_purchase_reward_info", null);
        weaponPanel = new WeaponPanel(activity);
    }

    public void showMainMenu() {
        // Menu touch is turned back on and the arms button and tilt are refreshed before the menu
        // goes back on the layer; the banner ad is toggled last.
        mainMenu.setTouchEnabled(true);
        mainMenu.updateArmsButton();
        mainMenu.resumeTilt();
        GameScreens.showCentered(mainMenu);
        activity.toggleBannerAd();
    }

    /** The story for the current level where there is one, else the level at once. */
    public void startAdventure() {
        // For zone 1 and stage 2, the story plays only when the story scene has a dialog for that
        // pair; otherwise startLevel runs at once.
        if (storyScene.hasDialog(PlayerState.zone, PlayerState.stage)) {
            storyScene.setVisible(true);
            GameScreens.scene2d.addChild(storyScene);
            storyScene.playScene(PlayerState.zone, PlayerState.stage);
        } else {
            startLevel();
        }
    }

    public void startLevel() {
        // Takes the story off the layer in case it was shown, then hides the banner and puts the
        // game layer on the 2D layer unpaused.
        storyScene.removeFromParent();
        activity.hideBanner();
        GameScreens.scene2d.addChild(GameScreens.instance.gameScene);
        GameScreens.instance.gameScene.resume();
    }

    public void showPause() {
        GameScreens.showCentered(pauseScene);
    }

    public void hidePause() {
        pauseScene.removeFromParent();
    }

    public void showBank(Runnable closeListener) {
        // An open bank is taken off the layer before a new one replaces it, so repeated calls do
        // not stack banks.
        if (bank != null) {
            bank.removeFromParent();
        }
        bank = new BankDialog(activity);
        GameScreens.showCentered(bank);
        bank.setCloseListener(closeListener);
    }

    public void hideBank() {
        if (bank != null) {
            // The field is cleared before dismiss runs, so a hideBank reached from dismiss, or any
            // later one, finds no bank and does nothing.
            BankDialog closing = bank;
            bank = null;
            closing.dismiss();
        }
    }

    public void showFirstPurchaseReward() {
        GameScreens.showCentered(firstPurchaseReward);
    }

    public void showNotEnoughDiamond() {
        // The one shared message dialog is filled with its content before being centered, and it
        // serves both kinds of message.
        messageDialog.showNotEnoughDiamond();
        GameScreens.showCentered(messageDialog);
    }

    public void showArmTheGun(Gun gun) {
        messageDialog.showArmTheGun(gun);
        GameScreens.showCentered(messageDialog);
    }

    public void hideMessageDialog() {
        messageDialog.removeFromParent();
    }

    public void showDailyTask() {
        // A new panel is built each time; closeDailyTask needs an earlier showDailyTask, because
        // the field starts null.
        dailyTaskPanel = new DailyTaskPanel(activity);
        GameScreens.showCentered(dailyTaskPanel);
    }

    public void closeDailyTask() {
        dailyTaskPanel.removeFromParent();
    }

    public void showArmory(boolean inGame) {
        // Each call builds a new armory and keeps it in the field for hideArmory.
        armoryScene = new ArmoryScene();
        GameScreens.showCentered(armoryScene);
    }

    public void hideArmory() {
        armoryScene.removeFromParent();
        // Goes back to the main menu only when the static openedFromMenu flag on ArmoryScene is
        // set; otherwise only the armory is removed.
        if (ArmoryScene.openedFromMenu) {
            showMainMenu();
        }
    }

    public void showSettings(boolean inGame) {
        // Switch art is redrawn from PlayerData before showing, so it matches flags changed
        // anywhere else.
        settingsScene.refresh();
        GameScreens.showCentered(settingsScene);
    }

    public void hideSettings() {
        settingsScene.removeFromParent();
    }

    public void showInformation() {
        // Credits get a new scene each time, and it is not kept in a field.
        GameScreens.showCentered(new CreditsScene());
    }

    public void hideRevive() {
        reviveScene.removeFromParent();
    }

    public void showGameOver() {
        GameScreens.showCentered(gameOver);
    }

    public void hideOfferWall() {
        offerWallScene.removeFromParent();
    }
}
