package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.event.listener.OnTapListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.node.ui.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.node.ui.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.analytics.GameStats;
import com.solbelor.gnz.realistic.anim.AnimationLoader;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.Sounds;
import com.solbelor.gnz.realistic.resource.TextureManager;
import com.solbelor.offerwall.gl3d.OfferWall;

/**
 * Popup inviting the player to the offer wall, with OK and skip buttons on the shared popup
 * layout.
 */
public class OfferWallScene extends Popup {
	public static boolean shouldShow = true;

	public OfferWallScene() {
		Sprite winLoseBg = new Sprite(
				TextureManager.getRegion("win_lose_bg"));
		winLoseBg.setScale(0.7f);
		addChild(winLoseBg);

		// Back closes the popup and is consumed.
		setOnBackListener(new OnBackListener() {

			@Override
			public boolean onBack() {
				GameScreens.instance.ui.hideOfferWall();
				return true;
			}
		});

		addRewardLabels();
		addButtons();
	}

	private void addRewardLabels() {
		Sprite title = new Sprite(
				TextureManager.getRegion("offwall_title"));
		Sprite reward = new Sprite(
				TextureManager.getRegion("offwall_reward"));
		Sprite rewardGold = new Sprite(
				TextureManager.getRegion("offwall_reward_gold"));

		// The coin animation is added before the labels, so it is the first child after the
		// backdrop.
		AnimatedSprite money = AnimationLoader.load(0, 9, "money");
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
						TextureManager
								.getRegion("dialog_btn_ok"),
						TextureManager
								.getRegion("dialog_btn_ok_pressed"),
						new OnTapListener() {
							@Override
							public void onTap(float screenX, float screenY) {
								Sounds.clickSound.play();
								// The popup is hidden first. The offer wall then opens and the tap
								// is tracked as "dailyTask".
								GameScreens.instance.ui.hideOfferWall();

								OfferWall.show(
										GameActivity.instance, "OFFERWALL_APP_ID");

								GameStats.trackEvent("dailyTask");
							}
						});
		addChild(okButton);
		okButton.translate(120, -90);

		Sprite skipButton = ButtonFactory.createButton(
				TextureManager.getRegion("skip"),
				TextureManager.getRegion("skip_press"),
				new OnTapListener() {
					@Override
					public void onTap(float screenX, float screenY) {
						Sounds.clickSound.play();
						GameScreens.instance.ui.hideOfferWall();
					}
				});
		addChild(skipButton);
		skipButton.translate(-120, -90);
	}
}
