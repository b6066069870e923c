package com.solbelor.gnz.realistic.stats;

import android.content.Context;

import com.solbelor.util.preference.PreferenceUtil;

/**
 * Counts the purchase effects played (one per diamond pack chosen in the bank), kept with the
 * player's data.
 */
public class EffectUtil {
    public static int effectCount = 0;

    public static void playEffect() {
        effectCount++;
    }

    public static void save(Context context) {
        PreferenceUtil.putInt(context, "PREF_EFFECT_COUNT", effectCount);
    }

    public static void load(Context context) {
        effectCount = PreferenceUtil.getInt(context, "PREF_EFFECT_COUNT", 0);
    }
}
