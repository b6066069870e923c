// Stand-in for the InMobi SDK's install tracker (obfuscated names as the game calls them): a()
// gives the tracker, a(context, appId) sets it up, b() reports the install, counted in
// installReports.
package com.inmobi.adtracker.androidsdk;

import android.content.Context;

public class a {

    private static final a tracker = new a();

    public static int installReports;
    public static String appId;

    public static a a() {
        return tracker;
    }

    public void a(Context context, String id) {
        appId = id;
    }

    public void b() {
        installReports++;
    }
}
