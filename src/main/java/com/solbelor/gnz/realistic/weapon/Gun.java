package com.solbelor.gnz.realistic.weapon;

/**
 * One gun of the table GunConfig builds; index is its place in GunConfig.gunNames.
 */
public class Gun {
    public int index;
    public boolean owned;
    public boolean equipped;
    public int state;
    public int level;
    public boolean unlocked;
    public boolean isNew;
    public String titleName;
    public String iconName;
    public String descriptionImageName;

    // GunConfig.gunStats columns 1, 5, 6, 7 and 8
    public int damage;
    public int fireRate;
    public int stat6;
    public int stat7;
    public int blastRange;

    public void setStats(int damage, int fireRate, int stat6, int stat7, int blastRange) {
        this.damage = damage;
        this.fireRate = fireRate;
        this.stat6 = stat6;
        this.stat7 = stat7;
        this.blastRange = blastRange;
    }
}
