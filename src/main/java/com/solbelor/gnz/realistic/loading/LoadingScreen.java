/*
 * Builds a modal full-screen layer with the loading background and centers it on the 2D layer
 * through GameScreens, then later takes it off; isShown reports whether it is still attached. show
 * must run before hide, since hide uses the layer that show made.
 */
package com.solbelor.gnz.realistic.loading;

import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

/** The full screen shown while the game loads. */
public class LoadingScreen {
    private static Layer screen;

    public static void show() {
        screen = new Layer(854, 480);
        screen.addChild(new Sprite(ResourceUtil.getTextureRegion("loading_bg")));
        screen.setModal(true);
        GameScreens.showCentered(screen);
    }

    public static void hide() {
        screen.removeFromParent();
    }

    public static boolean isShown() {
        return screen != null && screen.getParent() != null;
    }
}
