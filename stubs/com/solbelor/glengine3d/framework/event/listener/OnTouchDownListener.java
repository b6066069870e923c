/* Stand-in for the GL engine's OnTouchDownListener. */
package com.solbelor.glengine3d.framework.event.listener;

public interface OnTouchDownListener {
    void onTouchDown(float screenX, float screenY);
}
