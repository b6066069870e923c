/* Stand-in for the GL engine's AnimationEndListener. */
package com.solbelor.glengine3d.engine.animation;

public interface AnimationEndListener {
    void onAnimationEnd();
}
