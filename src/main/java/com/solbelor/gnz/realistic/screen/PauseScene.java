/*
 * Shows a modal pause popup with quit and resume buttons over a scaled background and pause icon.
 * Resume and the back key both resume gameScene and hide the popup. Quit swaps texture sets, and
 * once the menu textures are loaded it returns to the main menu, then clears and resets the game
 * screens.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.node.ui.Popup;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.widget.LoadingIndicator;

public class PauseScene extends Popup {

	public PauseScene() {
		Sprite winLoseBg = new Sprite(
				ResourceUtil.getTextureRegion("win_lose_bg"));
		winLoseBg.setScale(0.7f);
		addChild(winLoseBg);

		addPauseIcon();
		addPauseButtons();

		setModal(true);
		// The 10000 by 10000 touch area, together with modal mode, reaches far beyond the visible
		// background image.
		setTouchArea(10000, 10000);

		setOnBackListener(new OnBackListener() {
			public boolean onBack() {
				// While another popup is open on top of this one, back does nothing but still
				// returns true, so it neither resumes the game nor passes the key on.
				if (getChildPopup() == null) {
					ClickSound.play();
					GameScreens.instance.gameScene.resume();
					GameScreens.instance.gameScreen.hidePause();
				}
				return true;
			}
		});
	}

	private void addPauseIcon() {
		Sprite pauseIcon = new Sprite(
				ResourceUtil.getTextureRegion("pause_icon"));
		addChild(pauseIcon);
		pauseIcon.translate(0, 20);
	}

	private void addPauseButtons() {
		Sprite quitButton = ButtonFactory.createButton(
				ResourceUtil.getTextureRegion("btn_quit"),
				ResourceUtil.getTextureRegion("btn_quit_press"),
				new ClickListener() {
					@Override
					public void onClick(float screenX, float screenY) {
						
						ClickSound.play();
						
						// Game textures are unloaded first. The menu-texture callback is then
						// registered, and only startLoading begins the load.
						ResourceUtil.unloadGameTextures();
						
						ResourceUtil.loadMenuTextures(new Runnable() {
							@Override
							public void run() {
								// Inside the load callback, the main menu is shown before the
								// pause popup is hidden, and only then are the game scene and
								// screen holder cleared and reset.
								GameScreens.instance.gameScreen.showMainMenu();
								GameScreens.instance.gameScreen.hidePause();
								GameScreens.instance.gameScene.clear();
								GameScreens.instance.reset();
								LoadingIndicator.hide();
							}
						});

						ResourceUtil.startLoading();
					}
				});

		addChild(quitButton);
		quitButton.translate(-120, -90);

		Sprite resumeButton = ButtonFactory.createButton(
				ResourceUtil.getTextureRegion(
						"btn_resume"),
				ResourceUtil.getTextureRegion(
						"btn_resume_press"),
				new ClickListener() {

					@Override
					public void onClick(float screenX, float screenY) {
						ClickSound.play();

						GameScreens.instance.gameScene.resume();
						GameScreens.instance.gameScreen.hidePause();
					}
				});

		addChild(resumeButton);
		resumeButton.translate(120, -90);
	}
}
