/*
 * Plays the click sound through SoundPlayer, which skips it when sound is off.
 */
package com.solbelor.gnz.realistic.resource.sound;

import com.solbelor.gnz.realistic.R;

public class ClickSound {
    public static void play() {
        SoundPlayer.play(R.raw.click);
    }
}
