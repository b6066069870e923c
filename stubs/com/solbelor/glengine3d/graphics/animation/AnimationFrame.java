/* Stand-in for the GL engine's animation frame: one texture region shown for one frame. */
package com.solbelor.glengine3d.graphics.animation;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class AnimationFrame {
    public final TextureRegion region;

    public AnimationFrame(TextureRegion region) {
        this.region = region;
    }
}
