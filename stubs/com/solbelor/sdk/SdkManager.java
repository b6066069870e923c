// Stand-in for the ad, offer and analytics SDK: it keeps the events and sessions it is given.
// The remote config string is read from the system property "ads.remote_config" (none by default).
package com.solbelor.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SdkManager {

    public static String remoteConfig;
    public static final List<String> events = new ArrayList<String>();
    public static int sessionCount;

    public static void initAnalytics(Activity activity, String key, String secret) {
    }

    public static void logEvent(String name, String value) {
        events.add(value == null ? name : name + ":" + value);
    }

    public static void initAds(Activity activity, String publisherId, String packageName,
            ConfigListener listener, String channel) {
        remoteConfig = System.getProperty("ads.remote_config");
        listener.onConfigLoaded();
    }

    public static void setBanner(AdBanner adBanner) {
    }

    public static void startAds() {
    }

    public static void skipAds() {
    }

    public static void initOffers(Context context, String appId, String secretKey, String channel) {
    }

    public static void checkOffers(Activity activity, CheckListener listener) {
        listener.onChecked();
    }

    public static void startSession(Activity activity) {
        sessionCount++;
    }

    public static void endSession(Activity activity) {
    }
}
