/* Stand-in for the GL engine's scene settings. */
package com.solbelor.glengine3d.display.scene;

public class SceneSettings {
    public static boolean autoClear;
}
