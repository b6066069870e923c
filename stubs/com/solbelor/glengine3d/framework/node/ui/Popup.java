/* Stand-in for the GL engine's popup: a layer that knows the popup opened over it. */
package com.solbelor.glengine3d.framework.node.ui;

import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.Node;

public class Popup extends Layer {
    public Popup getChildPopup() {
        for (Node child : children) {
            if (child instanceof Popup && child.isVisible()) {
                return (Popup) child;
            }
        }
        return null;
    }
}
