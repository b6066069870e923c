package com.solbelor.gnz.realistic.effect;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.framework.scene.node.Node;

/** Grows the node by step each frame up to max scale, then shrinks it to min, and again. */
public class PulseEffect {
    private float direction = 1;

    public PulseEffect(final Node node, final float min, final float max, final float step) {
        node.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                float scale = node.getScale() + step * direction;
                if (scale >= max || scale <= min) {
                    scale = Math.max(min, Math.min(max, scale));
                    direction = -direction;
                }
                node.setScale(scale);
            }
        });
    }
}
