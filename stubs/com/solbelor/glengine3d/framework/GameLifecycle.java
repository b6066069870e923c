/* Stand-in for the GL engine's game lifecycle callbacks. */
package com.solbelor.glengine3d.framework;

import javax.microedition.khronos.opengles.GL10;

public interface GameLifecycle {
    void onGlCreated(GL10 gl);

    void onGlReleased();

    void onLoadResources();

    void onLoadFinished();

    void onExit();
}
