/*
 * Turns a numbered range of asset names into arrays of models or animation frames, or into one
 * animated sprite, each built from name_i for i from first to last. It also builds text labels
 * from named font art through ResourceUtil and gives an MD5 hex digest of a string.
 */
package com.solbelor.gnz.realistic.animation;

import com.solbelor.glengine3d.framework.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.scene.node.text.TextLabel;
import com.solbelor.glengine3d.graphics.animation.AnimationFrame;
import com.solbelor.glengine3d.graphics.model.Model;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Builds animations, models and labels from numbered art: first to last inclusive, each named
 * name_i.
 */
public class AnimationLoader {

    public static Model[] load(int first, int last, String name) {
        // Array length is last - first + 1, so first 3 and last 5 give three slots, for name_3,
        // name_4 and name_5 at indexes 0 to 2. When last is one below first the array is empty,
        // and a lower last throws NegativeArraySizeException.
        Model[] models = new Model[last - first + 1];
        for (int i = first; i <= last; i++) {
            models[i - first] = new Model(name + "_" + i);
        }
        return models;
    }

    public static AnimatedSprite createAnimation(int first, int last, String name) {
        TextureRegion[] frames = new TextureRegion[last - first + 1];
        for (int i = first; i <= last; i++) {
            // Each region comes through ResourceUtil, which returns a cached region or reads it
            // from assets, so a missing name fails there with its exception.
            frames[i - first] = ResourceUtil.getTextureRegion(name + "_" + i);
        }
        return new AnimatedSprite(frames);
    }

    /**
     * Uses the same range rule as load, but wraps each region in an AnimationFrame instead of
     * building one sprite.
     */
    public static AnimationFrame[] loadFrames(int first, int last, String name) {
        AnimationFrame[] frames = new AnimationFrame[last - first + 1];
        for (int i = first; i <= last; i++) {
            frames[i - first] = new AnimationFrame(ResourceUtil.getTextureRegion(name + "_" + i));
        }
        return frames;
    }

    /**
     * The label factories differ only in the font art they name.
     */
    public static TextLabel createCurrencyLabel() {
        return new TextLabel(ResourceUtil.getTextureRegion("font_currency"));
    }

    public static TextLabel createAmountLabel() {
        return new TextLabel(ResourceUtil.getTextureRegion("font_amount"));
    }

    public static TextLabel createPriceLabel() {
        return new TextLabel(ResourceUtil.getTextureRegion("font_price"));
    }

    public static TextLabel createBonusLabel() {
        return new TextLabel(ResourceUtil.getTextureRegion("font_bonus"));
    }

    public static TextLabel createText() {
        return new TextLabel(ResourceUtil.getTextureRegion("font_text"));
    }

    /** MD5 of the text, as lower-case hex. */
    public static String hash(String text) throws Exception {
        // The text is digested as UTF-8 bytes; getInstance and getBytes both declare checked
        // exceptions, hence throws Exception.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it to 32
        // hex digits so leading zero bytes are kept.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
