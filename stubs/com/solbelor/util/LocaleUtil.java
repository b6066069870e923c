// Stand-in for the maker's locale helper: the local market is China.
package com.solbelor.util;

import java.util.Locale;

public class LocaleUtil {

    public static boolean isLocalMarket() {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
