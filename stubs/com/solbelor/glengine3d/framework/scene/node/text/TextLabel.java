/* Stand-in for the GL engine's text label: keeps its text and font art; draws nothing. */
package com.solbelor.glengine3d.framework.scene.node.text;

import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class TextLabel extends Sprite {
    private String text = "";

    public TextLabel(TextureRegion font) {
        super(font);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String describe() {
        return region.name + " \"" + text + "\"";
    }
}
