// Stand-in for the maker's message helper: shows the message as a Toast.
package com.solbelor.util;

import android.app.Activity;
import android.widget.Toast;

public class MessageUtil {

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
