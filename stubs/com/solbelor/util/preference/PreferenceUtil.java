// Stand-in for the maker's preference helper: reads and writes the app's default
// SharedPreferences (the same store as com.solbelor.bannerad.prefs.Prefs). A secure int is kept as
// "value:checksum"; getSecureInt throws when the stored text does not check out.
package com.solbelor.util.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.zip.CRC32;

public class PreferenceUtil {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void putSecureInt(Context context, String key, int value) {
        putString(context, key, value + ":" + checksum(key, value));
    }

    /** Returns defValue when nothing is stored; throws IllegalStateException when the stored text is malformed. */
    public static int getSecureInt(Context context, String key, int defValue) {
        String stored = getString(context, key, null);
        if (stored == null) {
            return defValue;
        }
        String[] parts = stored.split(":");
        if (parts.length != 2) {
            throw new IllegalStateException("malformed secure value for " + key);
        }
        int value = Integer.parseInt(parts[0]);
        if (!parts[1].equals(checksum(key, value))) {
            throw new IllegalStateException("checksum mismatch for " + key);
        }
        return value;
    }

    private static String checksum(String key, int value) {
        CRC32 crc = new CRC32();
        crc.update((key + "=" + value).getBytes());
        return Long.toHexString(crc.getValue());
    }
}
