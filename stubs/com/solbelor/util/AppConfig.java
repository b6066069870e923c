// Stand-in for the maker's app settings: ads are on unless the system property "ads.enabled" is
// "false".
package com.solbelor.util;

public class AppConfig {

    public static boolean isAdEnabled() {
        return Boolean.parseBoolean(System.getProperty("ads.enabled", "true"));
    }

    public static boolean isAdFree() {
        return !isAdEnabled();
    }

    public static String getAdChannel() {
        return "market";
    }

    public static String getOfferChannel() {
        return "market";
    }
}
