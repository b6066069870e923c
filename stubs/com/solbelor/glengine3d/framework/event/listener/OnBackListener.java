/* Stand-in for the GL engine's OnBackListener. */
package com.solbelor.glengine3d.framework.event.listener;

public interface OnBackListener {
    boolean onBack();
}
