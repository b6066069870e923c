// Stand-in for the ad SDK's offer-check callback.
package com.solbelor.sdk;

public interface CheckListener {
    void onChecked();
}
