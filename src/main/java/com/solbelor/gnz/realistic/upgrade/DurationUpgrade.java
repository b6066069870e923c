/*
 * Upgrade whose level sets a duration in milliseconds, 3000 plus 300 per level, so level 1 gives
 * 3300 and shows as "3.3s"; applyLevel stores that value where getDuration reads it.
 */
package com.solbelor.gnz.realistic.upgrade;

public class DurationUpgrade extends UpgradeLevel
{
    public DurationUpgrade()
    {
            duration = 3000L;
    }

    public long getDuration() {
            return duration;
    }

    @Override
    public void applyLevel() {
            duration = durationAt(level);
    }

    @Override
    public String currentLabel() {
            return durationAt(level) / 1000.0F + "s";
    }

    @Override
    public String nextLabel() {
            // Level 30 shows "m" in place of a next value.
            return level == 30 ? "m" : durationAt(level + 1) / 1000.0F + "s";
    }

    // duration in milliseconds for the given level
    private long durationAt(int l)
    {
            return 3000L + 300L * l;
    }
}
