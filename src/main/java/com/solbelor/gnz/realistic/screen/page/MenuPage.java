/*
 * A menu sprite built from the given art. A click plays the click sound, resets the daily task
 * counters and then asks the game screen to show the daily task panel. The reset runs first so
 * that the panel is built from the fresh counts.
 */
package com.solbelor.gnz.realistic.screen.page;

import android.app.Activity;

import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.screen.DailyTaskPanel;

/** The menu's page entry: opens the daily tasks, counted afresh for the day. */
public class MenuPage extends Sprite {
    public MenuPage(Activity activity, String art) {
        super(ResourceUtil.getTextureRegion(art));
        setClickListener(new ClickListener() {
            @Override
            public void onClick(float x, float y) {
                ClickSound.play();
                DailyTaskPanel.resetDailyTasks();
                GameScreens.instance.gameScreen.showDailyTask();
            }
        });
    }
}
