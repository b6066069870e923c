// Stand-in for the offer wall's connection: nothing to connect to here.
package com.solbelor.offerwall.gl3d;

import android.app.Activity;

public class OfferWallManager {

    public static void connect(Activity activity, String key, String id) {
    }
}
