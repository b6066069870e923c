/*
 * Static helpers that turn game moments into analytics events. Each one calls SdkManager.logEvent
 * with an event name and a string value, and the value is empty when there is no detail. The
 * tests' SdkManager.events records each call as name:value, so revive logs as revive: and bank
 * entry 4 as bank_entry:4.
 */
package com.solbelor.gnz.realistic.stats;

import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.sdk.SdkManager;

/**
 * The game's analytics events, each handed to the analytics SDK.
 */
public class GameStats {

    public static void init(GameActivity activity) {
        SdkManager.logEvent("game_start", activity.getPackageName());
    }

    public static void release() {
        SdkManager.logEvent("game_exit", "");
    }

    public static void onGameLoaded() {
        SdkManager.logEvent("game_loaded", "");
    }

    public static void onRewardEarned() {
        SdkManager.logEvent("offer_reward", "");
    }

    /**
     * The group travels as its decimal text, so group 3 logs user_group with the value 3.
     */
    public static void setUserGroup(int group) {
        SdkManager.logEvent("user_group", String.valueOf(group));
    }

    // where the bank was opened from
    public static void logBankEntry(int source) {
        // The tests expect source 0 for the menu's bank button and source 4 for the OK of a
        // not-enough prompt.
        SdkManager.logEvent("bank_entry", String.valueOf(source));
    }

    public static void logEvent(String name) {
        SdkManager.logEvent(name, "");
    }

    public static void logCoinsPurchase(int count) {
        SdkManager.logEvent("coins_purchase", String.valueOf(count));
    }

    public static void logDiamondPurchase(int index) {
        SdkManager.logEvent("diamond_purchase", String.valueOf(index));
    }

    public static void trackRevive() {
        SdkManager.logEvent("revive", "");
    }
}
