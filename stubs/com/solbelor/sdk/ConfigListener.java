// Stand-in for the ad SDK's remote-config callback.
package com.solbelor.sdk;

public interface ConfigListener {
    void onConfigLoaded();
}
