/* Stand-in for the GL engine's TouchInterceptListener. */
package com.solbelor.glengine3d.engine.event.touch;

public interface TouchInterceptListener {
    boolean onIntercept();
}
