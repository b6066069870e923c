/*
 * Keeps the hero's state in static fields shared by the whole game: health, which revive sets back
 * to the full value, and one sprite that attach builds on first use and adds to the layer it is
 * given.
 */
package com.solbelor.gnz.realistic.actor.hero;

import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

/** The player's hero in a level: full health again on a revive, shown with its revive effect. */
public class Hero {
    public static final int FULL_HEALTH = 100;
    public static int health = FULL_HEALTH;
    public static final ReviveEffect reviveEffect = new ReviveEffect();
    private static Sprite sprite;

    public static void revive() {
        health = FULL_HEALTH;
    }

    public static void attach(Layer layer) {
        // The sprite is made once and reused, so a later attach adds that same sprite to whatever
        // layer is passed.
        if (sprite == null) {
            sprite = new Sprite(ResourceUtil.getTextureRegion("full_blood"));
        }
        layer.addChild(sprite);
    }

    public static class ReviveEffect {
        public void play(Layer layer, float x, float y) {
            // Each play builds a new explosion sprite and sets its position after adding it to the
            // layer; nothing here removes it.
            Sprite effect = new Sprite(ResourceUtil.getTextureRegion("effect_terminator_explosion_4"));
            layer.addChild(effect);
            effect.setPosition(x, y);
        }
    }
}
