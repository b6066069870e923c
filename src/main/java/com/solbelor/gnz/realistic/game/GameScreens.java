package com.solbelor.gnz.realistic.game;

import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.Node;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.config.GameData;

/** The 2D layer and the screens built on it once loading is done. */
public class GameScreens {
    public static Layer scene2d;
    public static GameScreens instance;

    public GameScene gameScene;
    public GameScreen gameScreen;

    /** Screens and popups laid out around their center go on top, at the center of the 854 by 480 screen. */
    public static void showCentered(Node screen) {
        screen.setPosition(427, 240);
        scene2d.addChild(screen);
    }

    public static void init(GameActivity activity) {
        instance = new GameScreens();
        instance.gameScene = new GameScene();
        instance.gameScreen = new GameScreen(activity);
        instance.gameScreen.showMainMenu();
    }

    /** After a level is left: the next adventure starts again from the saved progress. */
    public void reset() {
        GameData.init();
    }
}
