/*
 * Builds the main menu as one touch-enabled sprite: a layered backdrop, buttons for adventure,
 * bank, armory, more games, settings and information, a menu page, an exit prompt on back, and an
 * accelerometer listener that slides the backdrop. Leaving for a game or the armory goes through
 * startGame, which unregisters that listener and dismisses the menu, so resumeTilt must be called
 * when the menu returns. Taps on the role sprite feed tapCount, which the settings button checks
 * to choose between the settings screen and a gift-code dialog.
 */
package com.solbelor.gnz.realistic.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;

import com.solbelor.bannerad.ExitCallback;
import com.solbelor.bannerad.ExitDialog;
import com.solbelor.bannerad.more.MoreGames;
import com.solbelor.glengine3d.framework.event.listener.OnBackListener;
import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchDownListener;
import com.solbelor.glengine3d.framework.event.listener.OnTouchUpListener;
import com.solbelor.glengine3d.framework.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.R;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.config.LevelConfig;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.effect.PulseEffect;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.screen.page.MenuPage;
import com.solbelor.gnz.realistic.player.PlayerStats;
import com.solbelor.gnz.realistic.widget.LoadingIndicator;
import com.solbelor.service.error.ServiceException;
import com.solbelor.service.gift.GiftApi;
import com.solbelor.service.gift.model.GiftResult;
import com.solbelor.util.DeviceUtil;

import java.text.MessageFormat;

public class MainMenuScene extends Sprite {

	private Sprite background;
	private Sprite role;
	private Sprite moreGamesButton;
	private Sprite armsButton;

	private Activity activity;

	private Sprite title;

	private SensorEventListener sensorListener;
	private Sensor sensor;

	public MainMenuScene(Context context) {
		// The context must be an Activity or this cast throws. The activity is kept for the
		// dialogs, the more-games link and the UI-thread callbacks.
		activity = (Activity) context;

		setVisible(true);
		setTouchEnabled(true);

		/* add background */
		initLayers();

		addAdventureButton();

		addBankAnimation();

		addArmsButton();

		addMoreGamesButton();

		addMenuPage(activity);

		addSettingButtons();

		setOnBackListener(new OnBackListener() {

			@Override
			public boolean onBack() {
				// Back never leaves directly. It opens the exit dialog and reports the key as
				// handled, so the app exits only through that dialog's callback.
				ExitDialog.show(activity, new ExitCallback() {

					@Override
					public void onExit() {
						// Player data is saved before the activity finishes, and System.exit then
						// ends the whole process.
						if (activity != null) {
							PlayerData.saveAll(activity);
							activity.finish();
						}
						System.exit(0);
					}
				});

				return true;
			}
		});

		// This runs last, after initLayers has set background, role and title, because the
		// listener reads and moves those three fields.
		registerSensor();
	}

	public void startGame() {
		// The tilt listener is off while the menu is away; resumeTilt turns it on again.
		GameActivity.sensorManager.unregisterListener(sensorListener);
		dismiss();
	}

	/** Registers the tilt listener again when the menu is shown after startGame. */
	public void resumeTilt() {
		GameActivity.sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void addMenuPage(Activity activity) {
		MenuPage menuPage = new MenuPage(activity, "menu_page");

		addChild(menuPage);
		menuPage.translate(-348f, 188f);
	}

	/**
	 * The bank animation acts as a button. Touch down scales it to 1.1, and touch up restores 1.0,
	 * opens the bank with a null argument and logs a bank entry of 0. The sale check runs only
	 * while the menu is built. When a sale is on, a pulsing tip is added 30 units below the
	 * animation (y -223 against -193).
	 */
	private void addBankAnimation() {
		AnimatedSprite bankAnimation = AnimationLoader.createAnimation(0, 6, "bank_ani");

		addChild(bankAnimation);
		bankAnimation.translate(351f, -193f);
		bankAnimation.setFrameInterval(4);
		bankAnimation.setOnTouchDownListener(new OnTouchDownListener() {
			@Override
			public void onTouchDown(float screenX, float screenY) {
				bankAnimation.setScale(1.1f);
			}
		});
		bankAnimation.setOnTouchUpListener(new OnTouchUpListener() {
			@Override
			public void onTouchUp(float screenX, float screenY) {
				bankAnimation.setScale(1f);

				GameScreens.instance.gameScreen.showBank(null);

				GameStats.logBankEntry(0);
			}
		});

		if (ZombieConfig.isOnSale()) {
			Sprite saleTip = new Sprite(
					ResourceUtil.getTextureRegion("sale_tip"));
			addChild(saleTip);
			saleTip.translate(351, -223);

			new PulseEffect(saleTip, 0.6f, 1.2f, 0.05f);
		}
	}

	/**
	 * Adds background, title, role, then screen, in that order. Role starts at x 178 and title 130
	 * up; these three are what the tilt listener shifts. A role click only increments tapCount.
	 */
	public void initLayers() {
		background = new Sprite(
				ResourceUtil.getTextureRegion("menu_bg"));
		title = new Sprite(
				ResourceUtil.getTextureRegion("menu_title"));

		Sprite screen = new Sprite(
				ResourceUtil.getTextureRegion("menu_screen"));

		role = new Sprite(
				ResourceUtil.getTextureRegion("menu_role"));

		addChild(background);
		addChild(title);
		addChild(role);
		addChild(screen);

		role.setPosition(178, 0);
		title.translate(0, 130);

		role.setClickListener(new ClickListener() {

			@Override
			public void onClick(float screenX, float screenY) {
				tapCount++;
			}
		});
	}

	/** Taps on the role; at seven the setting button opens the gift code dialog. */
	public int tapCount = 0;

	/**
	 * Builds the gift-code dialog but does not show it; a new one is built each time it opens. OK
	 * and Cancel both set tapCount back to 0, so seven fresh role taps are needed before the
	 * dialog can be offered again.
	 */
	private Dialog createGiftCodeDialog(Context context) {
		final Dialog giftDialog = new Dialog(context);
		giftDialog.setTitle(R.string.gift_code);
		giftDialog.setContentView(R.layout.gift_dialog);

		giftDialog.findViewById(R.id.btn_gift_ok)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// The code is read when OK is pressed, so text edited after a failed
						// attempt is what the next press sends.
						final String giftCode = ((EditText) giftDialog
								.findViewById(R.id.edittext_gift_code))
								.getText().toString();

						LoadingIndicator.show();
						// The pressed OK button is disabled so a second redeem cannot start while
						// one is in flight. The UI-thread callback enables it again whatever the
						// outcome.
						v.setEnabled(false);
						// The redeem call goes to the network, so it runs off the UI thread; its
						// outcome is shown back on the UI thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								boolean hasError = false;
								GiftResult result = null;
								try {
									result = GiftApi.client.redeem(activity
											.getApplicationContext()
											.getPackageName(),
											DeviceUtil.getDeviceId(activity),
											giftCode);
								} catch (ServiceException e) {
									hasError = true;
								}
								// These values are copied to final locals because hasError and
								// result are assigned more than once, and the inner Runnable can
								// capture only effectively final variables.
								final boolean failed = hasError;
								final GiftResult redeemed = result;
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										LoadingIndicator.hide();
										v.setEnabled(true);

										// A ServiceException and a null result give the same
										// failure alert. The gift dialog stays open so the code
										// can be corrected and sent again.
										if (failed || redeemed == null) {
											AlertDialog dialog = new AlertDialog.Builder(
													activity)
													.setTitle(
															activity.getString(R.string.gift_fail))
													.setPositiveButton(
															activity.getString(R.string.quit_yes),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															}).create();

											dialog.setCancelable(false);
											dialog.show();

										} else {
											AlertDialog dialog = new AlertDialog.Builder(
													activity)
													.setPositiveButton(
															activity.getString(R.string.quit_yes),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															}).create();

											dialog.setCancelable(false);

											// Type 0 adds the amount to coins and type 1 adds it
											// to diamonds. For example, type 1 with amount 50 adds
											// 50 to diamonds and titles the alert with
											// gift_diamond_success formatted with 50.
											// MessageFormat applies locale number formatting, so
											// 1000 may appear with a grouping separator. Any other
											// type credits nothing and shows no alert, but the
											// gift dialog still closes below.
											if (redeemed.type == 0) {
												PlayerData.coins.add(redeemed.amount);
												dialog.setTitle(MessageFormat.format(activity
														.getString(R.string.gift_gold_success),
														redeemed.amount));
												dialog.show();
											} else if (redeemed.type == 1) {
												PlayerData.diamonds.add(redeemed.amount);
												dialog.setTitle(MessageFormat.format(activity
														.getString(R.string.gift_diamond_success),
														redeemed.amount));
												dialog.show();
											}

											giftDialog.dismiss();
										}

										tapCount = 0;
									}
								});
							}
						}).start();
					}
				});

		giftDialog.findViewById(R.id.btn_gift_cancel)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tapCount = 0;
						giftDialog.dismiss();
					}
				});

		return giftDialog;
	}

	/**
	 * Maps the accelerometer's values[1] (y) to horizontal shifts. Background moves by y/10, role
	 * by -y/10 and title by -y/5. For y = 5, background x grows by 0.5, role x drops by 0.5 and
	 * title x drops by 1.0. Positive y applies only while background x is at most 480, and
	 * negative y only while it is at least 430. The bound is checked before each move, so x can
	 * finish one step past a limit.
	 */
	private void registerSensor() {
		sensor = GameActivity.sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		sensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent event) {
				if (event.values[1] > 0 && background.getX() <= 480f) {
					background.translate(event.values[1] / 10f, 0f);
					role.translate(-event.values[1] / 10f, 0f);
					title.translate(-event.values[1] / 5f, 0f);
				}

				if (event.values[1] < 0 && background.getX() >= 430f) {
					background.translate(event.values[1] / 10f, 0f);
					role.translate(-event.values[1] / 10f, 0f);
					title.translate(-event.values[1] / 5f, 0f);
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};

		GameActivity.sensorManager.registerListener(sensorListener, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Touch on the whole menu is disabled first, so further taps cannot start a second load. The
	 * completion Runnable is handed to loadGameTextures, and only then does startLoading begin the
	 * load. When the load finishes, the callback starts the adventure, hides the indicator and
	 * leaves through startGame.
	 */
	private void addAdventureButton() {
		Sprite adventureButton = ButtonFactory
				.createButton(ResourceUtil
						.getTextureRegion("menu_adventure"),
						ResourceUtil
								.getTextureRegion("menu_adventure_press"),
						new ClickListener() {

							@Override
							public void onClick(float screenX, float screenY) {
								ClickSound.play();
								setTouchEnabled(false);

								LoadingIndicator.show();
								PlayerStats.resumeLevel = false;
								ResourceUtil.loadGameTextures(new Runnable() {

									@Override
									public void run() {
										GameScreens.instance.gameScreen.startAdventure();
										LoadingIndicator.hide();

										startGame();
									}
								});
								ResourceUtil.startLoading();
							}
						});
		addChild(adventureButton);
		adventureButton.setPosition(-107, -52);
	}

	private void addMoreGamesButton() {
		moreGamesButton = ButtonFactory.createButton(
				ResourceUtil
						.getTextureRegion("more_games"),
				ResourceUtil
						.getTextureRegion("more_games_pressed"),
				new ClickListener() {

					@Override
					public void onClick(float screenX, float screenY) {
						ClickSound.play();

						MoreGames.open(activity, activity.getPackageName());
					}
				});
		addChild(moreGamesButton);
		moreGamesButton.setPosition(-107, -127);
	}

	/**
	 * The armory is shown with ArmoryScene.openedFromMenu set. The menu is then left through
	 * startGame, which also stops the tilt listener. The button stays hidden until
	 * LevelConfig.progress reaches 2.
	 */
	private void addArmsButton() {
		armsButton = ButtonFactory.createButton(
				ResourceUtil.getTextureRegion("arms"),
				ResourceUtil.getTextureRegion("arms_press"),
				new ClickListener() {

					@Override
					public void onClick(float screenX, float screenY) {
						ClickSound.play();

						ArmoryScene.openedFromMenu = true;

						GameScreens.instance.gameScreen.showArmory(false);

						startGame();
					}
				});
		addChild(armsButton);
		armsButton.setPosition(-107, -197);

		if (LevelConfig.progress < 2) {
			armsButton.setVisible(false);
		}
	}

	/**
	 * This only reveals the button and never hides it. At progress 1 it stays hidden; the first
	 * call after progress reaches 2 shows it.
	 */
	public void updateArmsButton() {
		if (!armsButton.isVisible() && LevelConfig.progress >= 2) {
			armsButton.setVisible(true);
		}
	}

	private void addSettingButtons() {
		Sprite settingButton = ButtonFactory
				.createButton(ResourceUtil
						.getTextureRegion("common_setting"),
						ResourceUtil
								.getTextureRegion("common_setting_press"),
						new ClickListener() {
							@Override
							public void onClick(float screenX, float screenY) {

								ClickSound.play();

								// Only a tapCount of exactly 7 opens the gift dialog. At 8 or more
								// the button shows settings, because the count is reset only from
								// the dialog.
								if (tapCount == 7) {
									createGiftCodeDialog(activity).show();
								} else {
									GameScreens.instance.gameScreen
											.showSettings(false);
								}
							}
						});

		// The information button is a plain sprite with a click listener rather than a
		// ButtonFactory button, so it has no pressed texture.
		Sprite informationButton = new Sprite(
				ResourceUtil.getTextureRegion("common_information"));

		addChild(settingButton);
		settingButton.translate(380, 200);

		addChild(informationButton);
		informationButton.translate(-380, -200);

		informationButton.setClickListener(new ClickListener() {
			@Override
			public void onClick(float screenX, float screenY) {
				ClickSound.play();
				GameScreens.instance.gameScreen.showInformation();
			}
		});
	}
}
