package com.solbelor.gnz.realistic;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.glengine3d.framework.scene.node.Node;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

/** Runs the game under Robolectric as a player would: frames, taps on what is shown, keys. */
public class GameDriver {
    public static ActivityController<GameActivity> controller;

    /** GameActivity created, started and resumed, then loaded. */
    public static GameActivity start() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        frames(3);
        return controller.get();
    }

    public static void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    /** The topmost shown node with this art, or null. */
    public static Node shown(String art) {
        Node found = null;
        for (Node node : SceneManager.getInstance().visibleNodes()) {
            if (node instanceof Sprite && ((Sprite) node).getTexture() != null
                    && art.equals(((Sprite) node).getTexture().name)) {
                found = node;
            }
        }
        return found;
    }

    public static boolean shows(String art) {
        return shown(art) != null;
    }

    /** A finger on the shown node with this art; fails when the tap cannot reach it. */
    public static void tap(String art) {
        Node node = shown(art);
        if (node == null) {
            fail("not on screen: " + art + "\n" + SceneManager.getInstance().dump());
        }
        tap(node);
    }

    public static void tap(Node node) {
        assertTrue("tap did not reach it", SceneManager.getInstance().tap(node));
        frames(1);
    }

    public static void key(int keyCode) {
        controller.get().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
    }

    /** Runs what should end the process; the end is caught so the test run lives on. */
    public static void expectExit(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCaught();
            }
        });
        try {
            action.run();
        } catch (Throwable thrown) {
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                if (t instanceof ExitCaught) {
                    return;
                }
            }
            throw thrown;
        } finally {
            System.setSecurityManager(old);
        }
        fail("the process was not ended");
    }

    private static class ExitCaught extends SecurityException {
    }
}
