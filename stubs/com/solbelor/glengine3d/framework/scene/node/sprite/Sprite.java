/* Stand-in for the GL engine's sprite: a node that shows one texture region. */
package com.solbelor.glengine3d.framework.scene.node.sprite;

import com.solbelor.glengine3d.framework.scene.node.Node;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class Sprite extends Node {
    protected TextureRegion region;
    protected int alignment;

    public Sprite() {
    }

    public Sprite(TextureRegion region) {
        setTexture(region);
    }

    public TextureRegion getTexture() {
        return region;
    }

    public void setTexture(TextureRegion region) {
        this.region = region;
        setSize(region.width, region.height);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public String describe() {
        return region == null ? null : region.name;
    }
}
