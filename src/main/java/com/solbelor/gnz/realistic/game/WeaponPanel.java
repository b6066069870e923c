package com.solbelor.gnz.realistic.game;

import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.config.GunConfig;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.weapon.Gun;

/** The guns carried into a level: up to four equipped slots. */
public class WeaponPanel {
    private final GameActivity activity;

    public WeaponPanel(GameActivity activity) {
        this.activity = activity;
    }

    /** Arms the gun in the first free slot, or in place of the last one when all four are taken. */
    public void equipGun(Gun gun) {
        int slot = GunConfig.equippedGuns.length - 1;
        for (int i = GunConfig.equippedGuns.length - 1; i >= 0; i--) {
            if (GunConfig.equippedGuns[i] == null) {
                slot = i;
            }
        }
        if (GunConfig.equippedGuns[slot] != null) {
            GunConfig.equippedGuns[slot].equipped = false;
        }
        GunConfig.equippedGuns[slot] = gun;
        gun.equipped = true;
        GameState.selectedGunIndex = gun.index;
        PlayerData.saveGunUnlockStatus(activity);
    }
}
