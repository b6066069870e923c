/* Stand-in for the GL engine's UpdateListener. */
package com.solbelor.glengine3d.engine.event;

public interface UpdateListener {
    void onUpdate();
}
