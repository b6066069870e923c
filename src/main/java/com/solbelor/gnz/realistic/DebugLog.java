/*
 * Logs non-empty messages at error level under one fixed tag while enabled is true.
 */
package com.solbelor.gnz.realistic;

import android.util.Log;

import com.solbelor.util.StringUtil;

public class DebugLog {

	public static boolean enabled = true;

	public static void log(String message) {
		if (enabled) {
			if (StringUtil
					.isNotEmpty(message)) {
				Log.e("Gun&Zombie", message);
			}
		}
	}

}
