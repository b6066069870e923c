// Stand-in for the ad, offer and analytics SDK: it keeps what it is given in public static fields.
// The remote config string is read from the system property "ads.remote_config" (none by default).
package com.solbelor.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SdkManager {

    public static String remoteConfig;
    public static final List<String> events = new ArrayList<String>();
    public static String analyticsKey;
    public static String offerAppId;
    public static AdBanner banner;
    public static boolean adsStarted;
    public static boolean adsSkipped;
    public static int offerChecks;
    public static boolean sessionActive;
    public static int sessionCount;

    public static void initAnalytics(Activity activity, String key, String secret) {
        analyticsKey = key;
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
        banner = adBanner;
    }

    public static void startAds() {
        adsStarted = true;
    }

    public static void skipAds() {
        adsStarted = false;
        adsSkipped = true;
    }

    public static void initOffers(Context context, String appId, String secretKey, String channel) {
        offerAppId = appId;
    }

    public static void checkOffers(Activity activity, CheckListener listener) {
        offerChecks++;
        listener.onChecked();
    }

    public static void startSession(Activity activity) {
        sessionActive = true;
        sessionCount++;
    }

    public static void endSession(Activity activity) {
        sessionActive = false;
    }
}
