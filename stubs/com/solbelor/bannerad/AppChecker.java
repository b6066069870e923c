// Stand-in for the ad library's app checker: asks the PackageManager whether a package is
// installed.
package com.solbelor.bannerad;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppChecker {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
