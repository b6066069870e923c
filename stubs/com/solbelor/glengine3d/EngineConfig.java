/* Stand-in for the GL engine's global switches: the engine draws nothing here. */
package com.solbelor.glengine3d;

public class EngineConfig {
    public static boolean debug;
    public static boolean fullScreen;

    public static void setFullScreen(boolean fullScreen) {
        EngineConfig.fullScreen = fullScreen;
    }
}
