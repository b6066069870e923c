package com.solbelor.gnz.realistic.game;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.scene.node.Layer;

/**
 * Stand-in for the in-game layer: the battle (zombies spawning, shooting, dying) is not in this
 * code. It runs or pauses, and the back key in a running level pauses it.
 */
public class GameScene extends Layer {
    private boolean paused;

    public GameScene() {
        setBackgroundColor(0.2f, 0.3f, 0.2f, 1f);
        setOnBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                pause();
                GameScreens.instance.gameScreen.showPause();
                return true;
            }
        });
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void clear() {
        children.clear();
        removeFromParent();
    }
}
