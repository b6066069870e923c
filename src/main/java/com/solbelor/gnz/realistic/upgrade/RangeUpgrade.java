/*
 * Speed upgrade for the third guard, with a temporary boost. Level sets speed to 30 plus 5 per
 * level above 1. boost and restoreSpeed swap in 1830 and later bring back the previous value.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.gnz.realistic.upgrade.view.RangeView;

public class RangeUpgrade extends UpgradeLevel
{
    public RangeView view;
    private float speed = 30.0F;
    private float savedSpeed;

    public float getSpeed() {
            return speed;
    }

    public void createView(Node scene)
    {
            view = new RangeView();
            view.create(scene);
    }

    @Override
    public void applyLevel()
    {
            speed = speedAt(level);
    }

    @Override
    public String currentLabel()
    {
            return String.valueOf(speedAt(level));
    }

    @Override
    public String nextLabel() {
            return level == 30 ? "m" : String.valueOf(speedAt(level + 1));
    }

    private float speedAt(int l)
    {
            // Level 1 gives 30, level 4 gives 30 + 15 = 45, and level 0 would give 25.
            return 30 + (l - 1) * 5;
    }

    // stores the current speed so restoreSpeed() can bring it back
    public void boost()
    {
            // A second boost before restoreSpeed keeps the speed saved by the first, not 1830.
            if (speed != 1830.0F) {
                    savedSpeed = speed;
            }
            speed = 1830.0F;
    }

    public void restoreSpeed()
    {
            // Before any boost, savedSpeed is still 0, so this sets speed to 0.
            speed = savedSpeed;
    }
}
