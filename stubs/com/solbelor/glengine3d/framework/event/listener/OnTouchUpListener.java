/* Stand-in for the GL engine's OnTouchUpListener. */
package com.solbelor.glengine3d.framework.event.listener;

public interface OnTouchUpListener {
    void onTouchUp(float screenX, float screenY);
}
