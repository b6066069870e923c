/* Stand-in for the GL engine's render switches: nothing is rendered here. */
package com.solbelor.glengine3d.config;

public class RenderConfig {
    public static boolean enableTextureCache;
    public static boolean enableMipmap;
}
