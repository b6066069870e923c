/*
 * Stand-in for the GL engine's game activity. It does the host's part the GL thread would do:
 * onCreateGame, initViews, then onGlCreated; one frame later onLoadResources and onLoadFinished;
 * then a frame every 16 ms on the main looper. The back key goes to the topmost node that listens
 * for it; when none takes it, the game exits through onExit.
 */
package com.solbelor.glengine3d.framework;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.glengine3d.framework.view.ReplicaView;

public abstract class GameBaseActivity extends Activity {
    public static final long FRAME_MILLIS = 16;

    protected RelativeLayout bodyLayout;
    protected ReplicaView replicaView;
    private GameLifecycle lifecycle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                SceneManager.getInstance().update();
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public abstract void onCreateGame();

    public abstract void initViews();

    public void setLifecycle(GameLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateGame();
        initViews();
        lifecycle.onGlCreated(null);
        running = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lifecycle.onLoadResources();
                lifecycle.onLoadFinished();
                handler.postDelayed(frame, FRAME_MILLIS);
            }
        }, FRAME_MILLIS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SceneManager.getInstance().back()) {
                lifecycle.onExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        lifecycle.onGlReleased();
        super.onDestroy();
    }
}
