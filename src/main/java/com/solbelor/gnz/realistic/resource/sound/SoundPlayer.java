/*
 * Plays short raw sounds through one SoundPool, loading each resource id on its first use and
 * reusing the returned sound id after that.
 */
package com.solbelor.gnz.realistic.resource.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.config.PlayerData;

import java.util.HashMap;
import java.util.Map;

/** The game's short sounds, played only while sound is on. */
class SoundPlayer {
    private static SoundPool pool;
    private static Context loadedFor;
    private static final Map<Integer, Integer> soundIds = new HashMap<>();

    static void play(int rawId) {
        // Nothing plays while sound is off or before an activity instance exists.
        if (!PlayerData.soundOn || GameActivity.instance == null) {
            return;
        }
        Context context = GameActivity.instance.getApplicationContext();
        // A new pool is made, and the cached ids dropped, when there is no pool or the application
        // context has changed, because each sound id belongs to the pool that loaded it.
        if (pool == null || loadedFor != context) {
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            loadedFor = context;
            soundIds.clear();
        }
        Integer soundId = soundIds.get(rawId);
        if (soundId == null) {
            soundId = pool.load(context, rawId, 1);
            soundIds.put(rawId, soundId);
        }
        pool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
