/*
 * A reusable modal layer with one message image, an OK button and a Cancel button. Each show
 * method swaps the message texture and replaces the OK click listener, so the most recent show
 * call decides what OK does. Cancel only plays a sound and dismisses. Dismissing goes through
 * gameScreen.hideMessageDialog rather than removing the layer here.
 */
package com.solbelor.gnz.realistic.screen;

import android.content.Context;

import com.solbelor.bannerad.market.AppAdapter;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.input.listener.TouchListener;
import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.weapon.Gun;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.sound.DialogSound;

public class MessageDialog extends Layer
{
    public Sprite cancelButton;
    public Sprite messageLabel;
    public Sprite  okButton;
    private Context context;
    /**
     * initViews runs before context is assigned; this works because context is read only inside
     * click handlers, which run later.
     */
    public MessageDialog(Context context)
    {
        initViews();
        this.context = context;
    }
    
    public void initViews()
    {
        Sprite backBg = new Sprite(
                ResourceUtil.getTextureRegion("win_lose_bg"));
        addChild(backBg);
        backBg.setScale(0.8f);
        setModal(true);
        // The large size, the modal flag and the touch listener returning true make the layer take
        // touches that miss its buttons.
        setSize(10000, 10000);
        
        messageLabel = new Sprite(
                ResourceUtil.getTextureRegion("not_enough_coins"));
        
        // OK has no listener until one of the show methods sets it.
        okButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("dialog_btn_ok"),
                ResourceUtil.getTextureRegion("dialog_btn_ok_pressed"), null);
        cancelButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("dialog_btn_cancle"),
                ResourceUtil.getTextureRegion("dialog_btn_cancel_pressed"),
                new ClickListener()
                {
                    @Override
                    public void onClick(float x, float y)
                    {
                        DialogSound.play();
                        dismiss();
                    }
                });
        
        setTouchListener(new TouchListener()
        {
            @Override
            public boolean onTouch()
            {
                return true;
            }
        });
        
        addChild(okButton);
        addChild(cancelButton);
        addChild(messageLabel);
        
        okButton.setPosition(-130, -90);
        cancelButton.setPosition(130, -90);
        messageLabel.setPosition(0, 70);
    }
    
    public void showNotEnoughCoins()
    {
        messageLabel.setTexture(ResourceUtil
                .getTextureRegion("not_enough_coins"));
        
        // OK opens the bank with no close listener, logs a bank entry with code 4 and dismisses;
        // showNotEnoughDiamond does the same.
        okButton.setClickListener(new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {
                DialogSound.play();
                GameScreens.instance.gameScreen.showBank(null);
                GameStats.logBankEntry(4);
                dismiss();
            }
        });
    }
    
    /**
     * The gun is captured, so OK equips the gun passed to the latest call.
     */
    public void showArmTheGun(final Gun gun)
    {
        messageLabel.setTexture(ResourceUtil
                .getTextureRegion("arm_the_gun"));
        
        okButton.setClickListener(new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {
                DialogSound.play();
                GameScreens.instance.gameScreen.weaponPanel.equipGun(gun);
                dismiss();
            }
        });
    }
    
    public void showNotEnoughDiamond()
    {
        messageLabel.setTexture(ResourceUtil
                .getTextureRegion("not_enough_diamond"));
        
        okButton.setClickListener(new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {
                DialogSound.play();
                GameScreens.instance.gameScreen.showBank(null);
                GameStats.logBankEntry(4);
                dismiss();
            }
        });
    }
    
    public void showPleaseRate()
    {
        messageLabel.setTexture(ResourceUtil
                .getTextureRegion("please_rate"));
        
        // The player is marked as rated right after the market page is opened, whatever happens on
        // that page.
        okButton.setClickListener(new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {
                ClickSound.play();
                AppAdapter.goMarket(context, context.getPackageName());
                PlayerData.markRated(context);
                dismiss();
            }
        });
    }
    
    /**
     * Hiding is left to the game screen, which owns this dialog's display.
     */
    public void dismiss()
    {
        GameScreens.instance.gameScreen.hideMessageDialog();
    }
}
