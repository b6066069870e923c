// Stand-in for the Facebook SDK's Settings.publishInstallAsync (missing from the 3.x SDK served):
// it records the app id of each install publish.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    public static final List<String> publishedAppIds = new ArrayList<String>();

    public static void publishInstallAsync(Context context, String appId) {
        publishedAppIds.add(appId);
    }
}
