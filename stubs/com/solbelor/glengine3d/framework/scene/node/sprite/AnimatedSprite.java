/* Stand-in for the GL engine's animated sprite: steps through its frames, one every frameInterval frames. */
package com.solbelor.glengine3d.framework.scene.node.sprite;

import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class AnimatedSprite extends Sprite {
    private final TextureRegion[] frames;
    private int frameInterval = 1;
    private int frameIndex;
    private int ticks;

    public AnimatedSprite(TextureRegion[] frames) {
        super(frames[0]);
        this.frames = frames;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    @Override
    public void update() {
        if (++ticks >= frameInterval) {
            ticks = 0;
            frameIndex = (frameIndex + 1) % frames.length;
            region = frames[frameIndex];
        }
        super.update();
    }
}
