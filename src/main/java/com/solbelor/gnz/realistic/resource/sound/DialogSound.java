/*
 * Plays the dialog sound through SoundPlayer, under the same sound setting.
 */
package com.solbelor.gnz.realistic.resource.sound;

import com.solbelor.gnz.realistic.R;

public class DialogSound {
    public static void play() {
        SoundPlayer.play(R.raw.dialog);
    }
}
