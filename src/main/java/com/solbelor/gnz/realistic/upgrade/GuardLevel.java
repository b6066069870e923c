/*
 * Sprite for one of three guards, with two animation states: idle and active. The level passed to
 * the constructor picks the frame set ("hm", "gk" or "tr" prefix) and also sets the sprite scale.
 * The animation array it builds is indexed so that idleState and activeState select its two
 * entries.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.engine.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.engine.scene.node.sprite.animation.Animation;
import com.solbelor.glengine3d.engine.scene.node.sprite.animation.AnimationState;
import com.solbelor.gnz.realistic.animation.AnimationLoader;

public class GuardLevel extends AnimatedSprite
{
    /**
     * State 0 is the first entry of the array that buildAnimations returns.
     */
    public static final AnimationState idleState = new AnimationState(0);

    /**
     * State 1 is the second entry, the multi-frame active animation.
     */
    public static final AnimationState activeState = new AnimationState(1);

    public int level;

    /**
     * Applies the level's animations and a frame delay of 3.
     */
    public GuardLevel(int level, Node scene) {
            setAnimations(buildAnimations(level));
            setFrameDelay(3);
    }

    private Animation[] buildAnimations(int level)
    {
            Animation idleAnimation = null;
            Animation activeAnimation = null;
          // The level field is only set here, so it holds whatever was passed to the constructor.
          this.level = level;
            // A level other than 0, 1 or 2 leaves both animations null, and they are returned that
            // way.
            switch (level)
            {
            case 0:
                    idleAnimation = AnimationLoader.loadAnimation("guard_hm_anim_0", idleState);
                    // The active animation plays frames 0, 1, 2, 3, 2, 3, 1 from the level's
                    // prefix, so frames 2 and 3 repeat before it ends on 1.
                    activeAnimation = new Animation(AnimationLoader.loadFrames(new int[] { 
                            0, 
                            1, 
                            2, 
                            3, 
                            2, 
                            3, 
                            1 }, 
                            "guard_hm_anim"), activeState);

              break;
            case 1:
                    idleAnimation = AnimationLoader.loadAnimation("guard_gk_anim_0", idleState);
                    activeAnimation = new Animation(AnimationLoader.loadFrames(new int[] { 
                            0, 
                            1, 
                            2, 
                            3, 
                            2, 
                            3, 
                            1 }, 
                            "guard_gk_anim"), activeState);

              break;
            case 2:
                    idleAnimation = AnimationLoader.loadAnimation("guard_tr_anim_0", idleState);
                    activeAnimation = new Animation(AnimationLoader.loadFrames(new int[] { 
                            0, 
                            1, 
                            2, 
                            3, 
                            2, 
                            3, 
                            1 }, 
                            "guard_tr_anim"), activeState);

              break;
            }

            // The scale is set here for every level, so it is applied whenever the animations are
            // built.
            setScale(0.8F);

            // The order must match the state indices: idle at 0 and active at 1.
            return new Animation[] { 
                            idleAnimation, 
                            activeAnimation };
    }
}
