/*
 * Static controller for the three guard slots: 0 is the left guard with arrows, 1 the middle guard
 * with the timed progress bar, and 2 the right guard with the range view. init must run before
 * createScene, because createScene uses the upgrade objects and the reset node. Touching a guard
 * records it in currentGuard and checks whether its elapsed time has reached its threshold.
 * updateGuard then performs that guard's action. start and stop toggle a shared running session
 * that the screen and GameEvents follow.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.glengine3d.engine.event.ClickListener;
import com.solbelor.glengine3d.engine.event.touch.TouchListener;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.engine.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.resource.Sounds;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.screen.data.UnlockRules;
import com.solbelor.gnz.realistic.entity.GameEvents;
import com.solbelor.gnz.realistic.entity.Unit;
import com.solbelor.gnz.realistic.widget.BlinkEffect;
import com.solbelor.gnz.realistic.widget.ProgressBar;
import com.solbelor.gnz.realistic.widget.ProgressListener;
import com.solbelor.gnz.realistic.ui.game.GameScreens;
import com.solbelor.gnz.realistic.animation.AnimationLoader;

public class UpgradeManager
{
    private static LevelUpgrade levelUpgrade;
    private static DurationUpgrade durationUpgrade;
    public static RangeUpgrade rangeUpgrade;

    public static GuardLevel guardHm;
    public static GuardLevel guardGk;
    public static GuardLevel guardTr;
    public static Sprite lightLeft;
    public static Sprite lightMiddle;
    public static Sprite lightRight;
    /**
     * Index of the last touched guard (0, 1 or 2), used by checkLevelUp and updateGuard.
     */
    private static int currentGuard;
    private static Node resetButton;
    private static ProgressBar progressBar;
    public static float thresholdHm = 20.0F;
    public static float thresholdGk = 20.0F;
    public static float thresholdTr = 30.0F;
    /**
     * A value of 1 means waiting, and 2 means a guard has reached its threshold.
     */
    public static int state = 1;
    public static float hitRadius = 80.0F;

    public static float elapsedHm = 0.0F;

    public static float elapsedGk = 0.0F;

    public static float elapsedTr = 0.0F;

    private static boolean started = false;

    public static long startTime = 0L;

    public static long lastShot = 0L;

    public static long lastTick = 0L;

    public static boolean leftFiring = false;
    public static boolean running = false;
    public static boolean rightFiring = false;
    public static boolean active = true;

    public static final void init() {
        // The reset node must exist before bindResetListener adds it to the scene.
        resetButton = new Node();
        createUpgrades();
    }

    public static final void createUpgrades() {
        levelUpgrade = new LevelUpgrade();
        durationUpgrade = new DurationUpgrade();
        rangeUpgrade = new RangeUpgrade();
    }

    private static void markGuardReady() {
        state = 2;
    }

    public static void resetState() {
        state = 1;
    }

    public static boolean isGuardReady() {
        return state == 2;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isUnlocked(int i) {
        return UnlockRules.isGuardUnlocked(i);
    }

    /**
     * The started guard makes repeated calls harmless, so the sound and the timer start only once
     * per session.
     */
    private static void start() {
        if (!started) {
            Sounds.guardStart.play();

            resetState();
            started = true;
        GameScreens.gameScreen.startGuardTimer();
        
        GameEvents.onGuardStarted();
        running = true;
        }
    }

    /**
     * This does nothing unless a session is running; it is reached from the progress bar's finish
     * callback.
     */
    private static void stop() {
        if (started) {
            started = false;
          GameScreens.gameScreen.stopGuardTimer();
          GameEvents.onGuardStopped();
          running = false;
        }
    }

    public static boolean inRange(Unit e, float x, float y, float radius) {
        return AnimationLoader.isInCircle(e.getX(), e.getY(), x, y, radius);
    }

    /**
     * Same as inRange, using the shared hitRadius of 80.
     */
    public static boolean inRangeDefault(Unit e, float x, float y) {
        return AnimationLoader.isInCircle(e.getX(), e.getY(), x, y, hitRadius);
    }

    /**
     * A zero value returns 0 without dividing, so 0 over a total of 0 gives 0 rather than NaN; a
     * nonzero value over 0 still divides.
     */
    public static float ratio(float value, float total) {
        if (value != 0.0F) {
            return value / total;
        }
        return 0.0F;
    }

    /**
     * Unlike resetAndStop, this also clears the firing and running flags but leaves state
     * unchanged.
     */
    public static void resetAll()
    {
        resetHm();
        resetGk();
        resetTr();
        leftFiring = false;
        running = false;
        rightFiring = false;
    }

    /**
     * All three stamps take separate clock reads, so they can differ by a millisecond.
     */
    public static void resetTimers()
    {
        startTime = System.currentTimeMillis();
        lastShot = System.currentTimeMillis();
        lastTick = System.currentTimeMillis();
    }

    public static void resetHm() {
        elapsedHm = 0.0F;
        resetGuard(guardHm, lightLeft);
    }

    public static void resetGk() {
        elapsedGk = 0.0F;
        resetGuard(guardGk, lightMiddle);
    }

    public static void resetTr() {
        elapsedTr = 0.0F;
        resetGuard(guardTr, lightRight);
    }

    /**
     * Guards behind a lock are null and are skipped; the light sprite is assumed to exist once the
     * guard does.
     */
    private static void resetGuard(GuardLevel guard, Sprite light) {
        if (guard != null) {
            guard.setState(GuardLevel.idleState);
            light.setVisible(false);
        }
    }

    /**
     * Clears elapsed times and returns state to waiting, but leaves the firing flags and started
     * as they are.
     */
    public static void resetAndStop()
    {
        resetHm();
        resetGk();
        resetTr();
        resetState();
    }

    /**
     * Only the touched guard's counter is checked. For example, with currentGuard 2, elapsedTr 30
     * reaches thresholdTr 30 and marks the state ready.
     */
    public static void checkLevelUp() {
        if ((currentGuard == 0) && (elapsedHm >= thresholdHm)) {
            GameScreens.gameScreen.showGuardReady();
            markGuardReady();
        }
        if ((currentGuard == 2) && (elapsedTr >= thresholdTr)) {
            GameScreens.gameScreen.showGuardReady();
            markGuardReady();
        }
        if ((currentGuard == 1) && (elapsedGk >= thresholdGk)) {
            GameScreens.gameScreen.showGuardReady();
            markGuardReady();
        }
    }

    /**
     * Acts for the last touched guard: 0 fires arrows at (x, y), 2 fires the range view, and 1
     * starts the timed session and its progress bar.
     */
    public static void updateGuard(Node scene, float x, float y) {
        if (currentGuard == 0) {
            GameScreens.gameScreen.playGuardHmAttack();
            leftFiring = true;
            levelUpgrade.arrows.fire(scene, x, y);
        }
        if (currentGuard == 2) {
            GameScreens.gameScreen.playGuardTrAttack();
            rightFiring = true;
            rangeUpgrade.view.fire(scene, x, y);
        }
        if (currentGuard == 1) {
            GameScreens.gameScreen.playGuardGkAttack();
            start();
            startProgress();
        }
    }

    /**
     * Lights must be created before the guards, because resetGuard toggles them. The three light
     * sprites sit about 100 units apart at y = -32, hidden until used.
     */
    public static void createScene(Node scene) {
        lightLeft = new Sprite(ResourceUtil.get("guard_light"));

        scene.addChild(lightLeft);

        lightLeft.setPosition(-23.0F, -32.0F);
        new BlinkEffect(lightLeft, 0.5F, 1.0F, 0.04F);

        lightLeft.setVisible(false);

        lightMiddle = new Sprite(ResourceUtil.get("guard_light"));

        scene.addChild(lightMiddle);

        lightMiddle.setPosition(77.0F, -32.0F);
        new BlinkEffect(lightMiddle, 0.5F, 1.0F, 0.04F);
        lightMiddle.setVisible(false);

        lightRight = new Sprite(ResourceUtil.get("guard_light"));

        scene.addChild(lightRight);

        lightRight.setPosition(176.0F, -32.0F);
        new BlinkEffect(lightRight, 0.5F, 1.0F, 0.04F);
        lightRight.setVisible(false);

        guardHm = new GuardLevel(0, scene);
        scene.addChild(guardHm);
        guardHm.setPosition(16.0F, 1.0F);
        // The touch area is 30 wider and taller than the sprite, making the guard easier to tap.
        guardHm.setTouchArea(guardHm.getWidth() + 30.0F, guardHm.getHeight() + 30.0F);

        levelUpgrade.createView(scene);

        bindGuard(guardHm, 0);

        // The progress bar and reset listener exist only when the middle guard is unlocked, which
        // is why startProgress and stopProgress check for null.
        if (isUnlocked(1)) {
            guardGk = new GuardLevel(1, scene);
            scene.addChild(guardGk);
            guardGk.setPosition(121.0F, 0.0F);
            guardGk.setTouchArea(guardGk.getWidth() + 30.0F, guardGk.getHeight() + 30.0F);
            bindGuard(guardGk, 1);

            createProgressBar();
            bindResetListener(scene);
        } else {
            Sprite lockedGk = new Sprite(ResourceUtil.get("guard_locked"));

            scene.addChild(lockedGk);
            lockedGk.setPosition(111.0F, 2.0F);
        }

        if (isUnlocked(2)) {
            guardTr = new GuardLevel(2, scene);
            scene.addChild(guardTr);
            guardTr.setPosition(220.0F, 1.0F);
            guardTr.setTouchArea(guardTr.getWidth() + 30.0F, guardTr.getHeight() + 30.0F);

            rangeUpgrade.createView(scene);
            bindGuard(guardTr, 2);
        } else {
            Sprite lockedTr = new Sprite(ResourceUtil.get("guard_locked"));

            scene.addChild(lockedTr);
            lockedTr.setPosition(212.0F, 3.0F);
        }
    }

    /**
     * The listener captures the guard index, so each sprite sets its own slot before checkLevelUp
     * runs.
     */
    private static final void bindGuard(GuardLevel guardSprite, final int guard) {
        guardSprite.setTouchable(true);
        guardSprite.setTouchListener(new TouchListener()
        {
            @Override
            public void onTouch(float x, float y) {
                currentGuard = guard;

                UpgradeManager.checkLevelUp();
            }
        });
    }

    private static final void bindResetListener(Node scene) {
        scene.addChild(resetButton);

        resetButton.setClickListener(new ClickListener()
        {
            @Override
            public void onClick() {
                UpgradeManager.stopProgress();
            }
        });
    }

    private static final void startProgress() {
        if (progressBar != null)
            progressBar.start();
    }

    private static final void stopProgress() {
        if (progressBar != null)
            progressBar.stop();
    }

    /**
     * The duration is read once here, so an upgrade applied after the scene is built does not
     * change this bar.
     */
    private static final void createProgressBar() {
        progressBar = new ProgressBar(durationUpgrade.getDuration(), new ProgressListener()
        {
            @Override
            public void onFinished() {
                UpgradeManager.stop();
            }
        });
    }

    /**
     * An unknown type returns null; the casting getters rely on 0 and 2 mapping to LevelUpgrade
     * and RangeUpgrade.
     */
    public static UpgradeLevel getUpgrade(int upgradeType)
    {
        UpgradeLevel upgrade = null;

        switch (upgradeType)
        {
        case 0:
            upgrade = levelUpgrade;
            break;
        case 1:
            upgrade = durationUpgrade;
            break;
        case 2:
            upgrade = rangeUpgrade;
        }

        return upgrade;
    }

    public static LevelUpgrade getLevelUpgrade()
    {
            return (LevelUpgrade)getUpgrade(0);
    }

    public static RangeUpgrade getRangeUpgrade()
    {
            return (RangeUpgrade)getUpgrade(2);
    }
}
