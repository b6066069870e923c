/*
 * Builds a modal popup from the shared background scaled to 0.7, a given picture above center and
 * an OK button below it; OK and the back key both close it. Closing removes the popup from its
 * parent and then runs the follow-up action, if one was given.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;

/** A plain modal notice: one picture and an OK that closes it, then runs what comes next. */
public class NoticePopup extends Popup {
    private final Runnable next;

    public NoticePopup(String art, Runnable next) {
        this.next = next;
        Sprite background = new Sprite(ResourceUtil.getTextureRegion("win_lose_bg"));
        background.setScale(0.7f);
        addChild(background);
        Sprite picture = new Sprite(ResourceUtil.getTextureRegion(art));
        addChild(picture);
        picture.translate(0, 30);
        Sprite okButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("dialog_btn_ok"),
                ResourceUtil.getTextureRegion("dialog_btn_ok_pressed"), new ClickListener() {
                    @Override
                    public void onClick(float x, float y) {
                        ClickSound.play();
                        close();
                    }
                });
        addChild(okButton);
        okButton.translate(0, -90);
        setModal(true);
        // A 10000 by 10000 touch area is far larger than the 854 by 480 screen, so touches
        // anywhere on the screen fall on this popup.
        setTouchArea(10000, 10000);
        setOnBackListener(new OnBackListener() {
            @Override
            public boolean onBack() {
                close();
                return true;
            }
        });
    }

    private void close() {
        // The popup is removed before next runs, so a follow-up that shows another screen, such as
        // the main menu after game over, starts with this notice already gone.
        removeFromParent();
        if (next != null) {
            next.run();
        }
    }
}
