/*
 * Builds a modal 854 by 480 layer with a background, one clickable icon for each entry in
 * GunConfig.guns, and a back button. Clicking an icon plays the click sound and, for a gun that is
 * unlocked and not yet equipped, opens the arm-the-gun message through GameScreen. The back button
 * and the back key both call hideArmory.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.config.GunConfig;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.weapon.Gun;

/**
 * The armory: one icon per gun in four rows of four. An unlocked gun that is not armed asks to be
 * armed; back leaves.
 */
public class ArmoryScene extends Layer {
    /**
     * GameScreen.hideArmory reads this to decide whether to return to the main menu.
     */
    public static boolean openedFromMenu;

    public ArmoryScene() {
        super(854, 480);
        addChild(new Sprite(ResourceUtil.getTextureRegion("armory_bg")));
        for (int i = 0; i < GunConfig.guns.length; i++) {
            final Gun gun = GunConfig.guns[i];
            Sprite icon = new Sprite(ResourceUtil.getTextureRegion(gun.iconName));
            addChild(icon);
            // Icons sit in four columns 180 apart starting at x -270, and in rows 90 apart
            // starting at y 120; gun 5 lands in column 1, row 1, at (-90, 30).
            icon.setPosition(-270 + i % 4 * 180, 120 - i / 4 * 90);
            icon.setClickListener(new ClickListener() {
                @Override
                public void onClick(float x, float y) {
                    ClickSound.play();
                    // The gun's flags are read at click time, not when the icon is built, so a gun
                    // armed after the armory opened no longer asks.
                    if (gun.unlocked && !gun.equipped) {
                        GameScreens.instance.gameScreen.showArmTheGun(gun);
                    }
                }
            });
        }
        Sprite backButton = ButtonFactory.createButton(ResourceUtil.getTextureRegion("back"),
                ResourceUtil.getTextureRegion("back_press"), new ClickListener() {
                    @Override
                    public void onClick(float x, float y) {
                        ClickSound.play();
                        GameScreens.instance.gameScreen.hideArmory();
                    }
                });
        addChild(backButton);
        backButton.translate(-377, 210);
        setOnBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                GameScreens.instance.gameScreen.hideArmory();
                return true;
            }
        });
        setModal(true);
    }
}
