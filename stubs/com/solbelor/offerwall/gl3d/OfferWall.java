// Stand-in for the offer wall's screen: it records that the wall was opened and shows nothing
// else.
package com.solbelor.offerwall.gl3d;

import android.app.Activity;

public class OfferWall {

    public static int showCount;
    public static Activity lastActivity;

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String appId) {
        showCount++;
        lastActivity = activity;
    }
}
