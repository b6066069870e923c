// Stand-in for the ad library's "more games" link: opens the market's search for the publisher
// named by the package (com.<publisher>.<app>).
package com.solbelor.bannerad.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MoreGames {

    public static void open(Activity activity, String packageName) {
        String[] parts = packageName.split("\\.");
        String publisher = parts.length > 1 ? parts[1] : packageName;
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + publisher)));
    }
}
