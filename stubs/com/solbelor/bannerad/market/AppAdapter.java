// Stand-in for the ad library's market adapter: opens the app's page in the market.
package com.solbelor.bannerad.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppAdapter {

    public static void goMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
