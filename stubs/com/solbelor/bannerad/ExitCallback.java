// Stand-in for the ad library's exit-dialog callback.
package com.solbelor.bannerad;

public interface ExitCallback {
    void onExit();
}
