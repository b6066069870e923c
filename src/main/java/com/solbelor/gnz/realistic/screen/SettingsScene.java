/*
 * Builds a modal popup with a music switch, a sound switch and a close button. Tapping a switch
 * flips the matching PlayerData flag, then plays the click, saves both flags and redraws the
 * switches; the close button and the back key hide the popup through GameScreen. refresh picks
 * each switch's art from the current flags.
 */
package com.solbelor.gnz.realistic.screen;

import android.content.Context;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;

/** The music and sound switches; each flip is saved at once. */
public class SettingsScene extends Popup {
    private final Context context;
    public final Sprite musicSwitch;
    public final Sprite soundSwitch;

    public SettingsScene(Context context) {
        this.context = context;
        Sprite background = new Sprite(ResourceUtil.getTextureRegion("win_lose_bg"));
        background.setScale(0.7f);
        addChild(background);
        // Both switches start with their on art; refresh, which GameScreen.showSettings calls
        // before each show, sets the real state.
        musicSwitch = new Sprite(ResourceUtil.getTextureRegion("music_on"));
        soundSwitch = new Sprite(ResourceUtil.getTextureRegion("sound_on"));
        addChild(musicSwitch);
        addChild(soundSwitch);
        musicSwitch.translate(0, 40);
        soundSwitch.translate(0, -40);
        musicSwitch.setClickListener(new ClickListener() {
            @Override
            public void onClick(float x, float y) {
                // The flag flips before flipped runs, so the save and the redraw both see the new
                // value.
                PlayerData.musicOn = !PlayerData.musicOn;
                flipped();
            }
        });
        soundSwitch.setClickListener(new ClickListener() {
            @Override
            public void onClick(float x, float y) {
                // Turning sound on makes the click in flipped audible at once, and turning it off
                // silences that same click, because SoundPlayer checks the flag first.
                PlayerData.soundOn = !PlayerData.soundOn;
                flipped();
            }
        });
        Sprite closeButton = ButtonFactory.createButton(ResourceUtil.getTextureRegion("close"),
                ResourceUtil.getTextureRegion("close_press"), new ClickListener() {
                    @Override
                    public void onClick(float x, float y) {
                        ClickSound.play();
                        GameScreens.instance.gameScreen.hideSettings();
                    }
                });
        addChild(closeButton);
        closeButton.translate(200, 130);
        setOnBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                GameScreens.instance.gameScreen.hideSettings();
                return true;
            }
        });
        setModal(true);
        setTouchArea(10000, 10000);
    }

    private void flipped() {
        ClickSound.play();
        PlayerData.saveMusicAndSound(context);
        refresh();
    }

    /** Each switch shows its saved state. */
    public void refresh() {
        // With musicOn false the music switch gets the music_off region, which ResourceUtil
        // returns from its cache or reads on demand.
        musicSwitch.setTexture(ResourceUtil.getTextureRegion(PlayerData.musicOn ? "music_on" : "music_off"));
        soundSwitch.setTexture(ResourceUtil.getTextureRegion(PlayerData.soundOn ? "sound_on" : "sound_off"));
    }
}
