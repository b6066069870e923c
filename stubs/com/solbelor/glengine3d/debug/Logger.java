/* Stand-in for the GL engine's debug logger. */
package com.solbelor.glengine3d.debug;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("glengine3d", message);
    }
}
