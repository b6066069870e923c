/*
 * Base for a leveled upgrade. upgrade() notifies UnlockRules, then increments level; setLevel
 * jumps directly. Both then call applyLevel so subclasses can recompute their stat.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.gnz.realistic.screen.data.UnlockRules;

public abstract class UpgradeLevel
{
    public int level = 1;
    /**
     * Only DurationUpgrade sets and reads this field.
     */
    protected long duration = 0;

    public void upgrade() {
        UnlockRules.onUpgrade();
        level += 1;
        applyLevel();
    }

    public void setLevel(int l) {
        level = l;
        applyLevel();
    }

    public abstract void applyLevel();

    public abstract String currentLabel();

    public abstract String nextLabel();
}
