/* Stand-in for the GL engine's layer: a node that takes touches by default and may have a background colour. */
package com.solbelor.glengine3d.framework.scene.node;

public class Layer extends Node {
    protected float[] backgroundColor;

    public Layer() {
        touchEnabled = true;
    }

    public Layer(float width, float height) {
        this();
        setSize(width, height);
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        backgroundColor = new float[]{r, g, b, a};
    }

    @Override
    public String describe() {
        return backgroundColor == null ? null : String.format(java.util.Locale.US,
                "colour(%.1f,%.1f,%.1f,%.1f)", backgroundColor[0], backgroundColor[1],
                backgroundColor[2], backgroundColor[3]);
    }
}
