/*
 * Shows a popup offering an offer-wall reward: a scaled-down background, a title, reward text, a
 * gold image and a looping money animation, with OK and skip buttons. The back key, skip and OK
 * all close the popup through gameScreen.hideOfferWall. Only OK then opens the external offer wall
 * for GameActivity.instance and logs a dailyTask event.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.offerwall.gl3d.OfferWall;

public class OfferWallScene extends Popup {
	public static boolean shouldShow = true;

	public OfferWallScene() {
		Sprite winLoseBg = new Sprite(
				ResourceUtil.getTextureRegion("win_lose_bg"));
		winLoseBg.setScale(0.7f);
		addChild(winLoseBg);

		setOnBackListener(new OnBackListener() {

			@Override
			public boolean onBack() {
				GameScreens.instance.gameScreen.hideOfferWall();
				return true;
			}
		});

		addRewardLabels();
		addButtons();
	}

	private void addRewardLabels() {
		Sprite title = new Sprite(
				ResourceUtil.getTextureRegion("offwall_title"));
		Sprite reward = new Sprite(
				ResourceUtil.getTextureRegion("offwall_reward"));
		Sprite rewardGold = new Sprite(
				ResourceUtil.getTextureRegion("offwall_reward_gold"));

		// The money animation is added before the title and labels, and is positioned only
		// afterwards, at (15, 12).
		AnimatedSprite money = AnimationLoader.createAnimation(0, 9, "money");
		money.setFrameInterval(3);
		addChild(money);
		addChild(title);
		title.translate(0, 70);
		addChild(reward);
		reward.translate(-90, 0);
		addChild(rewardGold);
		rewardGold.translate(120, -8);

		money.translate(15, 12);
	}

	private void addButtons() {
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
								// The popup is closed before the offer wall opens. The dailyTask
								// event is logged only if OfferWall.show returns without throwing.
								GameScreens.instance.gameScreen.hideOfferWall();

								OfferWall.show(
										GameActivity.instance, "OFFERWALL_APP_ID");

								GameStats.logEvent("dailyTask");
							}
						});
		addChild(okButton);
		okButton.translate(120, -90);

		Sprite skipButton = ButtonFactory.createButton(
				ResourceUtil.getTextureRegion("skip"),
				ResourceUtil.getTextureRegion("skip_press"),
				new ClickListener() {
					@Override
					public void onClick(float screenX, float screenY) {
						ClickSound.play();
						// Skip only closes the popup, the same as the back key, and logs nothing.
						GameScreens.instance.gameScreen.hideOfferWall();
					}
				});
		addChild(skipButton);
		skipButton.translate(-120, -90);
	}
}
