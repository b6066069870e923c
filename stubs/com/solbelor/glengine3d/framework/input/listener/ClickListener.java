/* Stand-in for the GL engine's ClickListener. */
package com.solbelor.glengine3d.framework.input.listener;

public interface ClickListener {
    void onClick(float x, float y);
}
