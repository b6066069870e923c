/* Stand-in for the GL engine's TouchListener. */
package com.solbelor.glengine3d.framework.input.listener;

public interface TouchListener {
    boolean onTouch();
}
