/*
 * Upgrade for the first guard. It tracks an applied level, reports the level as its labels, and
 * owns the ArrowView that the manager fires from.
 */
package com.solbelor.gnz.realistic.upgrade;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.gnz.realistic.upgrade.view.ArrowView;

public class LevelUpgrade extends UpgradeLevel
{
    public ArrowView arrows;
    public int appliedLevel = 1;

    /**
     * Damage stays 19 because no level change touches it.
     */
    protected float damage = 19.0F;

    public LevelUpgrade()
    {
            appliedLevel = 1;
            damage = 19.0F;
    }

    public float getDamage() {
            return damage;
    }

    /**
     * Must run before the arrows are fired, since arrows stays null until then.
     */
    public void createView(Node scene)
    {
            arrows = new ArrowView();
            arrows.create(scene);
    }

    @Override
    public void applyLevel()
    {
            appliedLevel = level;
    }

    @Override
    public String currentLabel() {
            return String.valueOf(level);
    }

    @Override
    public String nextLabel() {
            // Level 30 shows "m", so a level of 29 shows "30".
            return level == 30 ? "m" : String.valueOf(level + 1);
    }
}
