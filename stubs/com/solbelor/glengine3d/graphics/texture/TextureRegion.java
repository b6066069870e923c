/* Stand-in for the GL engine's texture region: the art's name and size; no GL texture is made. */
package com.solbelor.glengine3d.graphics.texture;

public class TextureRegion {
    public final String name;
    public final float width;
    public final float height;

    public TextureRegion(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
