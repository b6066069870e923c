package com.solbelor.gnz.realistic.game;

public class GameState {
    // index of the gun in hand, set by GunConfig from the equipped guns
    public static int selectedGunIndex = 0;
}
