// Stand-in for the ad library's preference helper: the same default SharedPreferences as
// com.solbelor.util.preference.PreferenceUtil, whose members it shares.
package com.solbelor.bannerad.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solbelor.util.preference.PreferenceUtil;

public class Prefs extends PreferenceUtil {

    public static void putFloat(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).commit();
    }
}
