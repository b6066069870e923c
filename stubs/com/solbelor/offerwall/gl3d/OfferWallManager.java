// Stand-in for the offer wall's connection: it records each connect.
package com.solbelor.offerwall.gl3d;

import android.app.Activity;

public class OfferWallManager {

    public static int connectCount;
    public static Activity lastActivity;

    public static void connect(Activity activity, String key, String id) {
        connectCount++;
        lastActivity = activity;
    }
}
