/*
 * Hosts the game inside an offer-wall activity and receives the engine's lifecycle callbacks:
 * onCreateGame registers itself, onGlCreated builds the 2D layer and shows the loading screen,
 * onLoadResources loads assets, and onLoadFinished builds the screens and starts the ad flow.
 * initViews inflates the layout, starts analytics, ad and offer services, and creates the billing
 * objects and the MessageHandler. Ad, dialog and billing requests become message codes posted to
 * that handler, which does the view work on the thread that created it. Static fields such as
 * instance, product, adBanner and bannerShown are shared with other code and outlive a single
 * activity object.
 */
package com.solbelor.gnz.realistic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.facebook.Settings;
import com.solbelor.bannerad.AppChecker;
import com.solbelor.bannerad.SlideAdManager;
import com.solbelor.bannerad.prefs.Prefs;
import com.solbelor.glengine3d.EngineConfig;
import com.solbelor.glengine3d.config.RenderConfig;
import com.solbelor.glengine3d.display.scene.SceneManager;
import com.solbelor.glengine3d.display.scene.SceneSettings;
import com.solbelor.glengine3d.framework.GameLifecycle;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.loading.LoadingScreen;
import com.solbelor.gnz.realistic.payment.checkout.BillingService;
import com.solbelor.gnz.realistic.payment.checkout.Consts;
import com.solbelor.gnz.realistic.payment.checkout.PurchaseObserver;
import com.solbelor.gnz.realistic.payment.checkout.ResponseHandler;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.security.PiracyChecker;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.offerwall.gl3d.FTOfferWallActivity;
import com.solbelor.offerwall.gl3d.OfferWallManager;
import com.solbelor.pay.PayProduct;
import com.solbelor.sdk.AdBanner;
import com.solbelor.sdk.CheckListener;
import com.solbelor.sdk.ConfigListener;
import com.solbelor.sdk.SdkManager;
import com.solbelor.util.AppConfig;
import com.solbelor.util.LocaleUtil;
import com.solbelor.util.MessageUtil;

import java.text.MessageFormat;

import javax.microedition.khronos.opengles.GL10;

public class GameActivity extends FTOfferWallActivity implements GameLifecycle {

    /**
     * Set in onCreateGame and cleared in onExit; isHackAppInstalled, warnHackDetected, onResume
     * and the offer-check message all read it, so they need the game to have been created.
     */
    public static GameActivity instance;
    /**
     * Static, so it survives a new GameActivity object; MESSAGE_SHOW_BANNER_AD shows the banner
     * only while this is false, and MESSAGE_HIDE_BANNER_AD clears it.
     */
    private static boolean bannerShown = false;
    private BillingResponseHandler billingResponseHandler;
    private BillingService billingService;
    /**
     * Created by initBilling; scheduleOfferCheck, showBannerAd and showSlideAd post to it without
     * a null check, so they must run only after initViews.
     */
    private Handler messageHandler;
    /**
     * Must be set by other code before checkPurchase runs, because saveProduct and
     * onBillingSupported read its fields.
     */
    public static PayProduct product;
    public static SensorManager sensorManager;

    static {
        // Runs when the class is initialized, so the native method jniPassHander can resolve when
        // onCreateGame calls it.
        System.loadLibrary("felapp");
    }

    @Override
    public void onCreateGame() {
        instance = this;
        jniPassHander(this);
        RenderConfig.enableTextureCache = true;
        RenderConfig.enableMipmap = false;
        EngineConfig.debug = false;
        SceneSettings.autoClear = true;
        // Registers this object as the engine's GameLifecycle callback target.
        setLifecycle(this);
        EngineConfig.setFullScreen(true);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    private native void jniPassHander(Activity activity);

    @Override
    public void onGlCreated(GL10 gl) {
        GameScreens.scene2d = SceneManager.getInstance().createLayer("2d");
        // Opaque black: red, green and blue 0, alpha 1.
        SceneManager.getInstance().setClearColor(0.0F, 0.0F, 0.0F,
                1.0F);
        ResourceUtil.initGl(gl, getApplicationContext());
        // Stays visible until onLoadFinished hides it.
        LoadingScreen.show();
    }

    @Override
    public void onGlReleased() {

    }

    @Override
    public void onLoadResources() {
        ResourceUtil.load(getApplicationContext());
    }

    @Override
    public void onLoadFinished() {
        GameScreens.init(this);
        LoadingScreen.hide();
        ResourceUtil.onLoaded();
        // Starts the ad chain: MESSAGE_CHECK_OFFER runs SdkManager.checkOffers, whose onChecked
        // calls showBannerAd, which posts MESSAGE_SHOW_AD and so shows an interstitial.
        scheduleOfferCheck();
        showSlideAd();
        GameStats.onGameLoaded();
    }

    /**
     * Created in initServices only when ads are enabled; it stays null otherwise, which is why the
     * handler checks it before show and hide.
     */
    private static AdBanner adBanner;

    /**
     * Called from initViews after setContentView, because the banner is bound to the
     * R.id.ad_wrapper view. With ads enabled it starts analytics, ads and the banner; otherwise it
     * tells the SDK to skip ads. Offer setup runs either way, and any exception from it is only
     * logged.
     */
    private void initServices() {
        if (AppConfig.isAdEnabled()) {
            SdkManager.initAnalytics(this, "YOUR_ANALYTICS_APP_KEY",
                    "YOUR_ANALYTICS_APP_SECRET");

            SdkManager.initAds(this, "YOUR_AD_PUBLISHER_ID", getPackageName(),
                    new ConfigListener() {

                        @Override
                        public void onConfigLoaded() {
                            try {
                                if (SdkManager.remoteConfig != null) {
                                    // remoteConfig is expected as "int:float". For example,
                                    // "30:2.5" sets salePackIndex to 30 and saleBonusRate to 2.5f.
                                    // If a part is missing or malformed, the exception is only
                                    // logged, and salePackIndex may already be updated when the
                                    // float parse fails.
                                    String[] dataConfig = SdkManager.remoteConfig.split(":");
                                    ZombieConfig.salePackIndex = Integer
                                            .parseInt(dataConfig[0]);
                                    ZombieConfig.saleBonusRate = Float
                                            .parseFloat(dataConfig[1]);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        }

                    }, AppConfig.getAdChannel());

            adBanner = new AdBanner(this, R.id.ad_wrapper);
            SdkManager.setBanner(adBanner);
            SdkManager.startAds();
        } else {
            SdkManager.skipAds();
        }

        try {

            SdkManager.initOffers(getApplicationContext(),
                    "YOUR_OFFER_APP_ID",
                    "YOUR_OFFER_SECRET_KEY", AppConfig.getOfferChannel());

            OfferWallManager.connect(this,
                    "YOUR_OFFERWALL_KEY",
                    "YOUR_OFFERWALL_ID");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExit() {
        // Clears the shared reference, then ends the whole process rather than just finishing the
        // activity.
        instance = null;
        System.exit(0);
    }

    @Override
    public void initViews() {
        // The layout must be set first, since findViewById here and in initServices looks up views
        // from it.
        setContentView(R.layout.game_view);
        bodyLayout = findViewById(R.id.body);
        replicaView = findViewById(R.id.replica_view);
        SlideAdManager.init(this);

        initServices();

        SlideAdManager.setSlideAd(
                findViewById(R.id.slide_ad));
        SlideAdManager.setSize(340, 70);
        // Creates messageHandler, which every ad and dialog request method posts to.
        initBilling();

        GameStats.init(this);

        // Runs only until the preference flag checked here is stored as true at the end of the
        // block, so later launches skip it.
        if (!Prefs.getBoolean(getApplicationContext(), "inmobi_report", false)) {
            com.inmobi.a.a_2.a(com.inmobi.a.a_2.a.DEBUG);
            com.inmobi.adtracker.androidsdk.a.a().a(getApplicationContext(),
                    "YOUR_INMOBI_APP_ID");
            com.inmobi.adtracker.androidsdk.a.a().b();
            Prefs.putBoolean(getApplicationContext(),
                    "inmobi_report", true);
        }

    }

    /**
     * Does nothing when the app is ad-free; otherwise posts MESSAGE_CHECK_OFFER.
     */
    public void scheduleOfferCheck() {

        if (!AppConfig.isAdFree()) {
            messageHandler
                    .sendEmptyMessage(MESSAGE_CHECK_OFFER);
        }
    }

    /**
     * Posts MESSAGE_SHOW_AD, which the handler turns into SlideAdManager.showInterstitial; it is
     * called from the offer-check callback.
     */
    public void showBannerAd() {

        if (!AppConfig.isAdFree()) {
            messageHandler
                    .sendEmptyMessage(MESSAGE_SHOW_AD);
        }
    }

    /**
     * The banner is shown only when the app is not ad-free and the player has not paid; in every
     * other case it is hidden. Each post is skipped while messageHandler is null.
     */
    public void toggleBannerAd() {

        if (!AppConfig.isAdFree()) {
            if (!PlayerData.isPaidUser) {
                if (messageHandler != null) {

                    messageHandler
                            .sendEmptyMessage(MESSAGE_SHOW_BANNER_AD);
                }
            } else {
                if (messageHandler != null) {
                    messageHandler
                            .sendEmptyMessage(MESSAGE_HIDE_BANNER_AD);
                }
            }
        } else {
            if (messageHandler != null) {
                messageHandler
                        .sendEmptyMessage(MESSAGE_HIDE_BANNER_AD);
            }
        }
    }

    /**
     * Unlike toggleBannerAd, does nothing at all when the app is ad-free.
     */
    public void hideBanner() {
        if (!AppConfig.isAdFree()) {
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(MESSAGE_HIDE_BANNER_AD);
            }
        }
    }

    /**
     * Like scheduleOfferCheck, skips ad-free builds and assumes messageHandler already exists.
     */
    public void showSlideAd() {
        if (!AppConfig.isAdFree()) {
            messageHandler
                    .sendEmptyMessage(MESSAGE_SHOW_SLIDE_AD);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SdkManager.startSession(this);
        // If PiracyChecker.isPirated returns true, the process ends immediately, after the session
        // has already been started.
        if (PiracyChecker.isPirated(this)) {
            System.exit(0);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        SdkManager.endSession(this);
    }

    @Override
    public void onDestroy() {
        GameStats.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reconnects the offer wall on every resume using the static instance, then reports the
        // install asynchronously.
        OfferWallManager.connect(instance,
                "YOUR_OFFERWALL_KEY",
                "YOUR_OFFERWALL_ID");
        Settings.publishInstallAsync(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
    }

    // The menu and search keys are consumed here.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOfferReward(int reward) {
        // Only positive rewards are applied. Balances are loaded first if needed, so the addition
        // works on saved values, and they are saved again at the end.
        if (reward > 0) {
            if (!PlayerData.isLoaded) {
                PlayerData.loadCoinsAndDiamonds(this);
            }
            // The local market pays in coins, every other market in diamonds.
            if (LocaleUtil.isLocalMarket()) {
                PlayerData.addCoins(reward);
            } else {
                PlayerData.addDiamonds(reward);
            }

            int count = Prefs.getInt(
                    this, "TAKE_REWARD_COUNT", 0);

            int index = Prefs.getInt(
                    this, "OFFWALL_TASK_PROGRESS_STRING", 0);
            // Counts at most one reward per progress state: with progress 0, a count of 2 becomes
            // 3 and progress becomes 1; the next reward sees progress 1 and leaves both alone. A
            // progress of -1 is skipped as well.
            if (index < 1 && index != -1) {
                count++;

                Prefs.putInt(this,
                        "TAKE_REWARD_COUNT", count);
                Prefs.putInt(this, "OFFWALL_TASK_PROGRESS_STRING", 1);
            }
            PlayerData.saveCoinsAndDiamonds(this);
            GameStats.onRewardEarned();
        }

    }

    /**
     * Fills the got_offer string resource with percent as argument {0}, using MessageFormat's
     * locale number rules; in an English locale 2.5f gives "2.5".
     */
    @Override
    public String getOfferMessage(float percent) {

        return MessageFormat.format(getString(R.string.got_offer),
                percent);
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }

    /**
     * Both Handlers are created without a Looper argument, so they bind to the thread running this
     * method; the billing observer gets its own Handler, separate from messageHandler.
     */
    public void initBilling() {
        billingResponseHandler = new BillingResponseHandler(new Handler());
        billingService = new BillingService();
        billingService.setContext(this);
        createMessageHandler();
    }

    /**
     * Saves the current product, registers the observer, then asks whether billing is supported;
     * the answer arrives in onBillingSupported. Any exception, including a null product in
     * saveProduct, is logged and closes the activity.
     */
    public void checkPurchase() {
        try {
            saveProduct(this, product);
            ResponseHandler.register(billingResponseHandler);
            // A false return shows the not-supported dialog at once instead of waiting for a
            // callback.
            if (!billingService.checkBillingSupported()) {
                sendMessage(MESSAGE_NOT_SUPPORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Receives the billing callbacks after checkPurchase registers it with ResponseHandler.
     */
    protected class BillingResponseHandler extends PurchaseObserver {

        public BillingResponseHandler(Handler handler) {
            super(GameActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean isSupported) {

            // On support, requests product.productId with null as the second argument; a false
            // result or no support each ends in a dialog posted through messageHandler.
            if (isSupported) {
                if (!billingService.requestPurchase(product.productId,
                        null)) {
                    sendMessage(MESSAGE_REQUEST_BILLING_ERROR);
                }
            } else {
                sendMessage(MESSAGE_NOT_SUPPORT);
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
                int quantity, long purchaseTime, String developerPayload) {
            if (purchaseState == Consts.PurchaseState.PURCHASED) {
                try {

                }
                catch (Exception e) {

                    e.printStackTrace();
                }
            } else if (purchaseState == Consts.PurchaseState.CANCELED) {
            }
        }

        @Override
        public void
                onRequestPurchaseResponse(BillingService.RequestPurchase request,
                        Consts.ResponseCode responseCode) {

            if (responseCode != Consts.ResponseCode.RESULT_OK) {
                if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                }
                else {
                }
            }
            else {
            }
        }
    }

    /**
     * Runs view and dialog work on the thread whose Looper it was created on; each code maps to
     * one action, and codes not listed are ignored.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_NOT_SUPPORT:
                    showDialogResource(GameActivity.this,
                            R.string.felpay_billing_not_supported_message);

                    break;

                case MESSAGE_REQUEST_BILLING_ERROR:
                    showDialogResource(GameActivity.this,
                            R.string.felpay_billing_fail);

                    break;
                case MESSAGE_SHOW_BANNER_AD:
                    // The flag blocks repeated show calls; it is set even when adBanner is null,
                    // so later shows are skipped until a hide resets it.
                    if (!bannerShown) {
                        if (adBanner != null) {
                            adBanner.show();
                        }
                        bannerShown = true;
                    }

                    break;

                case MESSAGE_HIDE_BANNER_AD:
                    if (adBanner != null) {
                        adBanner.hide();
                    }
                    bannerShown = false;
                    break;
                case MESSAGE_SHOW_SLIDE_AD:
                    SlideAdManager.showSlide(GameActivity.this);
                    break;
                case MESSAGE_CHECK_OFFER:
                    // Uses the static instance as the context; when the check completes, onChecked
                    // posts MESSAGE_SHOW_AD.
                    SdkManager.checkOffers(GameActivity.instance,
                            new CheckListener() {

                                @Override
                                public void onChecked() {

                                    showBannerAd();
                                }

                            });
                    break;
                case MESSAGE_SHOW_AD:
                    SlideAdManager.showInterstitial(GameActivity.this);
                    break;
            }
        }
    }

    private void createMessageHandler() {

        messageHandler = new MessageHandler();
    }

    // Message codes handled by MessageHandler.
    private static final int MESSAGE_NOT_SUPPORT = 1;
    private static final int MESSAGE_REQUEST_BILLING_ERROR = 2;
    private static final int MESSAGE_SHOW_BANNER_AD = 3;
    private static final int MESSAGE_HIDE_BANNER_AD = 4;
    private static final int MESSAGE_SHOW_SLIDE_AD = 5;
    private static final int MESSAGE_SHOW_AD = 6;
    private static final int MESSAGE_CHECK_OFFER = 7;

    /**
     * Stores each product field under a fixed preference key, replacing the previously saved
     * product.
     */
    private void saveProduct(Context context, PayProduct product) {

        Prefs.putString(context, "packageName", product.packageName);
        Prefs.putString(context, "title", product.title);
        Prefs.putString(context, "desc", product.description);
        Prefs.putString(context, "pid", product.productId);
        Prefs.putInt(context, "count", product.count);
        Prefs.putFloat(context, "price", product.price);
        Prefs.putInt(context, "index", product.index);
    }

    /**
     * Null-safe post; messages sent before initBilling has run are dropped.
     */
    private void sendMessage(int what) {
        if (messageHandler != null) {
            messageHandler.sendEmptyMessage(what);
        }
    }

    private void showDialogResource(Context context, int resourceId) {
        showDialog(context, getString(resourceId));
    }

    /**
     * Builds a dialog titled "info" with the app icon and one OK button that only dismisses it.
     */
    private void showDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("info");
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Checks whether the named package is installed, with the static instance as context, so it
     * needs onCreateGame to have run.
     */
    public static boolean isHackAppInstalled() {
        return AppChecker.isInstalled(instance, "cc.cz.madkite.freedom");
    }

    public static void warnHackDetected() {
        // Shows the fixed warning text through MessageUtil, again with the static instance as
        // context.
        MessageUtil.show(instance,
                "we have detected an in-app purchase hack app, we will not continue to offer you any value-add items in this game.");
    }

}
