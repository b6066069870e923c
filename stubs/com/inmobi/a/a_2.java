// Stand-in for the InMobi SDK's log settings (obfuscated names as the game calls them): a(level)
// sets the log level.
package com.inmobi.a;

public class a_2 {

    public enum a {
        DEBUG
    }

    public static a level;

    public static void a(a logLevel) {
        level = logLevel;
    }
}
