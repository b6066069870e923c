/*
 * Shows a modal, black-backed 854 by 480 credits panel with a back button, a producer logo and an
 * image listing producer names. The constructor builds the children through addContent and then
 * sets up back handling. The system back key and the on-screen button both end in dismiss, so
 * either one closes the panel.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.scene.node.Layer;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.ResourceUtil;

public class CreditsScene extends Layer {

	public CreditsScene() {
		super(854, 480);

		setBackgroundColor(0.0f, 0.0f, 0.0f, 1.0f);

		addContent();

		// The back key closes the panel and returns true to report the key as consumed.
		setOnBackListener(new OnBackListener() {

			public boolean onBack() {

				dismiss();

				return true;
			}
		});
		setModal(true);
	}

	private void addContent() {
		addBackButton();

		addProducerLogo();

		addProducerNames();
	}

	private void addBackButton() {

		Sprite backButton = ButtonFactory.createButton(
				ResourceUtil.getTextureRegion("back"),
				ResourceUtil.getTextureRegion("back_press"), new ClickListener() {

					@Override
					public void onClick(float screenX, float screenY) {
						// The on-screen button plays the click sound before dismissing; the
						// back-key path closes without a sound.
						ClickSound.play();

						dismiss();
					}
				});

		addChild(backButton);
		backButton.translate(-377, 210);
	}

	private void addProducerLogo() {
		Sprite producerLogo = new Sprite(
				ResourceUtil.getTextureRegion("producer_logo"));

		addChild(producerLogo);
		producerLogo.translate(-180, 50);
	}

	private void addProducerNames() {
		Sprite producerNames = new Sprite(
				ResourceUtil.getTextureRegion("producer_name_list"));
		addChild(producerNames);
		producerNames.translate(200, 0);
	}

}
