/* Stand-in for the GL engine's button factory: a sprite that shows its pressed art while a finger is down. */
package com.solbelor.glengine3d.framework.util;

import com.solbelor.glengine3d.framework.event.listener.OnTouchDownListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchUpListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.graphics.texture.TextureRegion;

public class ButtonFactory {
    public static Sprite createButton(final TextureRegion normal, final TextureRegion pressed,
            ClickListener listener) {
        final Sprite button = new Sprite(normal);
        button.setOnTouchDownListener(new OnTouchDownListener() {
            @Override
            public void onTouchDown(float screenX, float screenY) {
                button.setTexture(pressed);
            }
        });
        button.setOnTouchUpListener(new OnTouchUpListener() {
            @Override
            public void onTouchUp(float screenX, float screenY) {
                button.setTexture(normal);
            }
        });
        button.setClickListener(listener);
        return button;
    }
}
