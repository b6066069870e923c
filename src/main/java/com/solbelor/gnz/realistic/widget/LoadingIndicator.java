/*
 * Keeps one loading sprite, built on first show and reused after that. show centers it on screen
 * and hide detaches it; whether it is shown is read from its having a parent.
 */
package com.solbelor.gnz.realistic.widget;

import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

/** The small "loading" sign shown on top while art loads. */
public class LoadingIndicator {
    private static Sprite indicator;

    public static void show() {
        if (indicator == null) {
            indicator = new Sprite(ResourceUtil.getTextureRegion("loading_indicator"));
        }
        GameScreens.showCentered(indicator);
    }

    /**
     * Does nothing when show was never called, since the sprite is still null then.
     */
    public static void hide() {
        if (indicator != null) {
            indicator.removeFromParent();
        }
    }

    public static boolean isShown() {
        return indicator != null && indicator.getParent() != null;
    }
}
