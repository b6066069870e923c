// Stand-in for the maker's string helper.
package com.solbelor.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
