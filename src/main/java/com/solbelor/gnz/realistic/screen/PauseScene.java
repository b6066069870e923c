package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.event.listener.OnTapListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.node.ui.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.Sounds;
import com.solbelor.gnz.realistic.resource.TextureManager;
import com.solbelor.gnz.realistic.widget.LoadingIndicator;

/**
 * Modal pause popup. Back and resume both resume the game scene before hiding the popup.
 */
public class PauseScene extends Popup {

	public PauseScene() {
		Sprite winLoseBg = new Sprite(
				TextureManager.getRegion("win_lose_bg"));
		winLoseBg.setScale(0.7f);
		addChild(winLoseBg);

		addPauseIcon();
		addPauseButtons();

		setModal(true);
		// A 10000 by 10000 touch area covers the whole screen, so taps outside the backdrop stay
		// with the popup.
		setTouchArea(10000, 10000);

		setOnBackListener(new OnBackListener() {
			public boolean onBack() {
				// While a child popup is open, back does nothing here but is still consumed.
				if (getChildPopup() == null) {
					Sounds.clickSound.play();
					GameScreens.instance.gameScene.resume();
					GameScreens.instance.ui.hidePause();
				}
				return true;
			}
		});
	}

	private void addPauseIcon() {
		Sprite pauseIcon = new Sprite(
				TextureManager.getRegion("pause_icon"));
		addChild(pauseIcon);
		pauseIcon.translate(0, 20);
	}

	private void addPauseButtons() {
		Sprite quitButton = ButtonFactory.createButton(
				TextureManager.getRegion("btn_quit"),
				TextureManager.getRegion("btn_quit_press"),
				new OnTapListener() {
					@Override
					public void onTap(float screenX, float screenY) {
						
						Sounds.clickSound.play();
						
						// Game textures are unloaded before menu textures load. The callback, set
						// before startLoading, switches to the main menu and then clears and
						// resets the game state.
						TextureManager.unloadGameTextures();
						
						TextureManager.loadMenuTextures(new Runnable() {
							@Override
							public void run() {
								GameScreens.instance.ui.showMainMenu();
								GameScreens.instance.ui.hidePause();
								GameScreens.instance.gameScene.clear();
								GameScreens.instance.reset();
								LoadingIndicator.hide();
							}
						});

						TextureManager.startLoading();
					}
				});

		addChild(quitButton);
		quitButton.translate(-120, -90);

		Sprite resumeButton = ButtonFactory.createButton(
				TextureManager.getRegion(
						"btn_resume"),
				TextureManager.getRegion(
						"btn_resume_press"),
				new OnTapListener() {

					@Override
					public void onTap(float screenX, float screenY) {
						Sounds.clickSound.play();

						GameScreens.instance.gameScene.resume();
						GameScreens.instance.ui.hidePause();
					}
				});

		addChild(resumeButton);
		resumeButton.translate(120, -90);
	}
}
