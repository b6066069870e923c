/*
 * Shows a modal popup offering a paid revive. OK records a revive event and builds a one-item
 * product, stores it in GameActivity.product and asks the activity to check the purchase. Skip
 * closes this popup and shows the game-over screen. initPurchase is the separate step that revives
 * the hero, attaches it to the game scene and plays the revive effect.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.R;
import com.solbelor.gnz.realistic.actor.hero.Hero;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.pay.PayProduct;
import com.solbelor.pay.PayParams;

import java.text.MessageFormat;

public class ReviveScene extends Popup {
	public static boolean shouldShow = false;

	private Sprite background;

	public ReviveScene() {
		background = new Sprite(
				ResourceUtil.getTextureRegion("win_lose_bg"));
		background.setScale(0.7f);
		addChild(background);

		setModal(true);

		setTouchArea(10000f, 10000f);
		// Back is consumed and ignored, so the popup can be left only through the OK or skip
		// buttons.
		setOnBackListener(new OnBackListener() {

			@Override
			public boolean onBack() {
				return true;
			}
		});

		addReviveImages();
		addReviveButtons();
	}

	private void addReviveImages() {
		Sprite reviveTitle = new Sprite(
				ResourceUtil.getTextureRegion("revive_title"));
		Sprite fullBlood = new Sprite(
				ResourceUtil.getTextureRegion("full_blood"));
		Sprite explosion = new Sprite(
				ResourceUtil.getTextureRegion("effect_terminator_explosion_4"));

		explosion.setScale(0.5f);

		addChild(reviveTitle);
		addChild(fullBlood);
		addChild(explosion);

		reviveTitle.translate(0, 50);
		explosion.translate(130, 0);
	}

	private void addReviveButtons() {
		Sprite okButton = ButtonFactory
				.createButton(
						ResourceUtil
								.getTextureRegion("dialog_btn_ok"),
						ResourceUtil
								.getTextureRegion("dialog_btn_ok_pressed"),
						new ClickListener() {
							@Override
							public void onClick(float screenX, float screenY) {
								ClickSound.play();
								GameStats.trackRevive();
								ReviveScene.this.buyRevive();
							}
						});
		addChild(okButton);
		okButton.translate(120, -90);

		Sprite skipButton = ButtonFactory
				.createButton(ResourceUtil.getTextureRegion("skip"), ResourceUtil
						.getTextureRegion("skip_press"), new ClickListener() {
					@Override
					public void onClick(float screenX, float screenY) {
						ClickSound.play();
						GameScreens.instance.gameScreen.hideRevive();
						GameScreens.instance.gameScreen.showGameOver();
					}
				});
		addChild(skipButton);
		skipButton.translate(-120, -90);
	}

	/**
	 * Order matters: the hero is revived first, then attached to the game scene, and only then is
	 * reviveEffect played at (427, 240) in that scene.
	 */
	public void initPurchase() {
		Hero.revive();

		Hero.attach(GameScreens.instance.gameScene);

		Hero.reviveEffect.play(GameScreens.instance.gameScene, 427, 240);
	}

	/**
	 * Count 1 and price 0.99 feed both MessageFormat calls: the title receives the count, and the
	 * description receives the count and the price. The product is stored in GameActivity.product
	 * before sendPurchase runs.
	 */
	private void buyRevive() {
		PayProduct pay = new PayProduct();

		pay.count = 1;
		pay.price = 0.99f;

		pay.title = MessageFormat.format(
				GameActivity.instance.getString(R.string.buy_revive_title),
				pay.count);
		pay.description = MessageFormat.format(
				GameActivity.instance.getString(R.string.buy_revive_desc),
				pay.count, pay.price);

		pay.packageName = GameActivity.instance.getPackageName();
		pay.payType = 7;
		pay.productId = "ft_doomsday_zombie_12";

		GameActivity.product = pay;
		sendPurchase(pay);
	}

	/**
	 * Does nothing when GameActivity.instance is null. Otherwise payId is filled before
	 * checkPurchase runs. Any exception is printed and swallowed, so a failed attempt leaves this
	 * popup open with no message shown.
	 */
	private void sendPurchase(PayProduct pay) {
		try {
			if (GameActivity.instance != null) {
				pay.payId = loadPayParams();
				GameActivity.instance.checkPurchase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PayParams.init runs before every get, so each purchase initialises the parameters again
	 * before reading them.
	 */
	private int[] loadPayParams() {
		PayParams.init();
		return PayParams.get();
	}
}
