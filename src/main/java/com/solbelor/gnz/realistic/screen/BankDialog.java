/*
 * Builds the modal bank panel, where the player sees coin and diamond balances, trades 2 diamonds
 * for 2000 coins, buys a coin pack priced by PlayerData.coinsBuyCount, or buys one of the diamond
 * packs listed in ZombieConfig.bundleTable. The constructor creates every child node once.
 * setCloseListener does the refresh before each showing: it applies the daily reset of
 * coinsBuyCount, rewrites the coin price and lays out the pack buttons for paid or unpaid players.
 * A purchase click fills a PayProduct in startPurchase and stores it in GameActivity.product. It
 * then gets pay types from GatewayAdapter, calls activity.checkPurchase and hides the bank through
 * GameScreens.
 */
package com.solbelor.gnz.realistic.screen;

import com.solbelor.glengine3d.framework.input.listener.ClickListener;
import com.solbelor.glengine3d.framework.input.listener.TouchListener;
import com.solbelor.glengine3d.framework.scene.node.sprite.AnimatedSprite;
import com.solbelor.glengine3d.framework.scene.node.sprite.Sprite;
import com.solbelor.glengine3d.framework.scene.node.text.TextLabel;
import com.solbelor.glengine3d.framework.util.ButtonFactory;
import com.solbelor.gnz.realistic.GameActivity;
import com.solbelor.gnz.realistic.R;
import com.solbelor.gnz.realistic.game.GameScreens;
import com.solbelor.gnz.realistic.config.PlayerData;
import com.solbelor.gnz.realistic.config.ZombieConfig;
import com.solbelor.gnz.realistic.animation.AnimationLoader;
import com.solbelor.gnz.realistic.stats.EffectUtil;
import com.solbelor.gnz.realistic.stats.GameStats;
import com.solbelor.gnz.realistic.resource.ResourceUtil;
import com.solbelor.gnz.realistic.resource.sound.ClickSound;
import com.solbelor.pay.GatewayAdapter;
import com.solbelor.pay.PayProduct;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BankDialog extends Sprite
{
    /**
     * Coin-section label showing "$" plus priceTable[coinsBuyCount]; updatePriceText rewrites it.
     */
    private TextLabel      priceText;
    /**
     * One diamond pack button per bundleTable row, at the same index; layoutItems positions and
     * shows or hides them.
     */
    private Sprite[] packItems;
    
    /**
     * Gold balance label, set at construction and again after an exchange.
     */
    private TextLabel      goldText;
    
    private TextLabel      diamondText;
    
    /**
     * Created hidden; layoutItems shows it only for players who are not paid users.
     */
    private Sprite firstPurchaseButton;
    private GameActivity               activity;
    
    /**
     * Run by dismiss after the dialog is removed; each setCloseListener call replaces it.
     */
    private Runnable                   closeListener;
    
    public BankDialog(GameActivity activity)
    {
        super(ResourceUtil
                .getTextureRegion("win_lose_bg"));
        
        this.activity = activity;
        
        // The init calls must run before setCloseListener, because updatePriceText needs priceText
        // from initBuySection and layoutItems needs packItems and firstPurchaseButton.
        initCoinBar();
        initTitle();
        initFirstPurchase();
        initPackItems();
        initBuySection();
        initExchange();
        
        // Touching the dialog body hides the bank; returning true reports the touch as handled.
        setTouchListener(new TouchListener() {
            
            @Override
            public boolean onTouch()
            {
                GameScreens.instance.gameScreen.hideBank();
                return true;
            }
        });
        setTouchEnabled(true);
        
        Sprite closebutton = new Sprite(ResourceUtil.getTextureRegion("close"));
        addChild(closebutton);
        closebutton.setPosition(360, 200);
        closebutton.setClickListener(new ClickListener()
        {
            
            @Override
            public void onClick(float x, float y)
            {
                ClickSound.play();
                GameScreens.instance.gameScreen.hideBank();
            }
        });
        // The large size with an empty click listener makes the area clickable without acting, so
        // closing comes only from the close button or the touch listener above.
        setSize(1000, 1000);
        setClickListener(new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {}
        });
        setModal(true);
    }
    
    /**
     * The gold and diamond labels are children of their icons, so their offsets are relative to
     * each icon, not to the bar.
     */
    private void initCoinBar()
    {
        Sprite coinBar = new Sprite(
                ResourceUtil.getTextureRegion("weapon_coin_gem_bar"));
        addChild(coinBar);
        coinBar.setPosition(-180, 160);
        coinBar.setTouchEnabled(true);
        
        Sprite goldIcon = new Sprite(
                ResourceUtil.getTextureRegion("small_gold"));
        Sprite diaIcon = new Sprite(
                ResourceUtil.getTextureRegion("small_diamond"));
        
        coinBar.addChild(goldIcon);
        coinBar.addChild(diaIcon);
        goldIcon.setPosition(-130, 2);
        diaIcon.setPosition(50, 2);
        
        goldText = AnimationLoader.createCurrencyLabel();
        diamondText = AnimationLoader.createCurrencyLabel();
        goldText.setText("" + PlayerData.coins);
        diamondText.setText("" + PlayerData.diamonds);
        goldIcon.addChild(goldText);
        diaIcon.addChild(diamondText);
        goldText.setPosition(20, 2);
        diamondText.setPosition(30, 2);
    }
    
    /**
     * packIndex indexes bundleTable for diamonds or priceTable for coins, and an index outside the
     * table throws. In bundleTable, column 1 is the diamond amount and column 0 is the money
     * price. The bank hides after the attempt even if payment setup fails.
     */
    public void startPurchase(int packIndex, boolean isDiamond)
    {
        // A new PayProduct is built for every attempt.
        PayProduct product = new PayProduct();
        
        float realPrice = 0;
        
        if (isDiamond)
        {
            // Example row {4.99, 100}: price is 100 diamonds and realPrice is 4.99, both passed to
            // the title and description formats.
            float price = ZombieConfig.bundleTable[packIndex][1];
            realPrice = ZombieConfig.bundleTable[packIndex][0];
            
            product.title = MessageFormat.format(
                    activity.getString(R.string.buy_diamond_title), price);
            product.description = MessageFormat.format(
                    activity.getString(R.string.buy_diamond_desc), price,
                    realPrice);
            
            product.productId = ZombieConfig.diamondProductIds[packIndex];
            
            // The pack at index salePackIndex pays extra when isOnSale() is true. For example,
            // 100 diamonds with saleBonusRate 0.5 gives (int)(100 * 1.5) = 150, the same number
            // createPackButton shows.
            if (ZombieConfig.isOnSale()
                    && packIndex == ZombieConfig.salePackIndex)
            {
                product.count = (int) (price * (1.0f + ZombieConfig.saleBonusRate));
            }
            else
            {
                product.count = (int) price;
            }
        }
        else
        {
            // A coin pack always grants 30000 coins. Only its money price changes with packIndex.
            float price = 30000;
            // From the buy button, packIndex is coinsBuyCount, which updatePriceText has already
            // clamped to the last priceTable index.
            realPrice = ZombieConfig.priceTable[packIndex];
            product.title = MessageFormat.format(
                    activity.getString(R.string.buy_coins_title), price);
            
            product.description = MessageFormat.format(
                    activity.getString(R.string.buy_coins_desc), price,
                    realPrice);
            
            product.productId = ZombieConfig.coinProductIds[packIndex];
            product.count = (int) price;
        }
        
        product.packageName = activity.getPackageName();
        product.price = realPrice;
        product.index = packIndex;
        
        // Stored statically on GameActivity, replacing any earlier pending product.
        GameActivity.product = product;
        
        // startPayment catches its own exceptions, so hideBank below runs whether or not payment
        // setup succeeds.
        startPayment(product);
        GameScreens.instance.gameScreen.hideBank();
    }
    
    /**
     * When activity is null nothing happens and payId stays unset. Any exception is printed and
     * swallowed, so the caller carries on.
     */
    private void startPayment(PayProduct product)
    {
        try
        {
            if (null != activity)
            {
                product.payId = getPayIds();
                activity.checkPurchase();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private int[] getPayIds()
    {
        // getAdapter's return value is not used; the pay type array comes from the static
        // getPayTypes call.
        GatewayAdapter.getAdapter();
        return GatewayAdapter.getPayTypes();
    }
    
    
    /**
     * Compares today with PlayerData.lastBuyCoinsTime by year and day of year in the default time
     * zone. On a later day it sets coinsBuyCount to 1, so the coin price goes back to
     * priceTable[1]; for example, last buy on day 40 and now day 41 gives count 1. On the same day
     * the count is kept.
     */
    private void checkDailyReset()
    {
        long currentTime = System.currentTimeMillis();
        
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(currentTime);
        int curDate = calendar.get(Calendar.DAY_OF_YEAR);
        int curYear = calendar.get(Calendar.YEAR);
        
        calendar.setTimeInMillis(PlayerData.lastBuyCoinsTime);
        int lastYear = calendar.get(Calendar.YEAR);
        int lastDate = calendar.get(Calendar.DAY_OF_YEAR);
        
        if (curYear>lastYear || curDate > lastDate)
        {
            PlayerData.coinsBuyCount = 1;
        }
    }
    

    /**
     * The dialog is removed from its parent first, then the close listener runs once if one was
     * set.
     */
    public void dismiss()
    {
        removeFromParent();
        if (null != closeListener)
        {
            closeListener.run();
        }
    }
    
    private void initTitle()
    {
        Sprite title = new Sprite(
                ResourceUtil.getTextureRegion("bank_title"));
        addChild(title);
        title.setPosition(100, 160);
    }
    
    private void initPackItems()
    {
        // isCoins is false for every pack, so each shows the diamond icon; amount is the int of
        // column 1 and price is column 0.
        packItems = new Sprite[ZombieConfig.bundleTable.length];
        for (int i = 0; i < packItems.length; i++)
        {
            Sprite packItem = createPackButton(false,
                    (int)ZombieConfig.bundleTable[i][1],ZombieConfig.bundleTable[i][0] , i);
            addChild(packItem);
            packItems[i] = packItem;
        }
    }
    
    private void initFirstPurchase()
    {
        // Clicking opens the first-purchase reward screen; the button starts hidden until
        // layoutItems decides.
        firstPurchaseButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("first_purchase_reward"),
                ResourceUtil.getTextureRegion("first_purchase_reward_selected"),
                new ClickListener()
                {
                    @Override
                    public void onClick(float x, float y)
                    {
                        ClickSound.play();
                        GameScreens.instance.gameScreen.showFirstPurchaseReward();
                    }
                });
        
        addChild(firstPurchaseButton);
        firstPurchaseButton.setPosition(135, 80);
        firstPurchaseButton.setVisible(false);
    }


    private void initExchange()
    {
        Sprite exchangeButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("bank_exchange"),
                ResourceUtil.getTextureRegion("bank_exchange_press"),
                new ClickListener()
        {
            @Override
            public void onClick(float x, float y)
            {
                ClickSound.play();
                // Needs at least 2 diamonds. It deducts 2 and adds 2000 coins, refreshes both
                // labels and then saves, so the shown and stored balances match.
                if (PlayerData.diamonds.get() >= 2)
                {
                    PlayerData.addDiamonds(-2);
                    PlayerData.addCoins(2000);
                    goldText.setText("" + PlayerData.coins);
                    diamondText.setText("" + PlayerData.diamonds);
                    PlayerData.saveCoinsAndDiamonds(activity);
                }
                else
                {
                    GameScreens.instance.gameScreen.showNotEnoughDiamond();
                }
            }
        });
        
        AnimatedSprite arrow = AnimationLoader.createAnimation(0, 2, "bank_arrow");
        arrow.setAlignment(8);
        exchangeButton.addChild(arrow);
        arrow.setPosition(4, 15);
        
        // The labels "2" and "2000" are fixed text; they must be changed together with the amounts
        // in the click handler above.
        TextLabel diamonds = AnimationLoader.createAmountLabel();
        diamonds.setScale(0.6f);
        TextLabel coins = AnimationLoader.createPriceLabel();
        diamonds.setText("2");
        coins.setText("2000");
        
        exchangeButton.addChild(diamonds);
        exchangeButton.addChild(coins);
        diamonds.setPosition(-100, 15);
        coins.setPosition(35, 15);
        addChild(exchangeButton);
        exchangeButton.setPosition(-190, -130);
    }

    
    /**
     * Besides storing the listener, this refreshes the dialog. The daily reset runs before
     * updatePriceText so the price reflects a reset count, and layout runs last.
     */
    public void setCloseListener(Runnable listener)
    {
        this.closeListener = listener;
        checkDailyReset();
        updatePriceText();
        layoutItems();
    }
    
    /**
     * Positions are set in world coordinates offset by the dialog's own world position, so the
     * dialog should already be placed.
     */
    private void layoutItems()
    {
        if (PlayerData.isPaidUser)
        {
            for (int i = 0; i < packItems.length; i++)
            {
                // Two columns, row i/2: i=0 goes to (50,85), i=1 to (250,85), i=2 to (50,-15) and
                // i=5 to (250,-115).
                float y = -(i / 2) * 100 + 85;
                float x = i % 2 * 200 + 50;
                
                packItems[i].setVisible(true);
                packItems[i].setWorldPosition(x + getWorldX(), y + getWorldY());
            }
            
            firstPurchaseButton.setVisible(false);
            
        }
        else
        {
            // Unpaid players get only the first four packs, one row lower: i=0 at (50,-15) and i=3
            // at (250,-115). The top area is left to the first-purchase button at (135,80). This
            // branch needs packItems to have at least six entries.
            for (int i = 0; i < 4; i++)
            {
                float y = -(i / 2) * 100 - 15;
                float x = i % 2 * 200 + 50;
                
                packItems[i].setWorldPosition(x + getWorldX(), y + getWorldY());
            }
            
            packItems[4].setVisible(false);
            packItems[5].setVisible(false);
            
            firstPurchaseButton.setVisible(true);
        }
    }
    
    private void initBuySection()
    {
        Sprite companyIcon = new Sprite(
                ResourceUtil.getTextureRegion("ad_free_corner"));
        Sprite coins = new Sprite(ResourceUtil.getTextureRegion("bank_coins_section"));
        
        // The buy button buys the coin pack whose index is the current coinsBuyCount.
        Sprite buyButton = ButtonFactory.createButton(
                ResourceUtil.getTextureRegion("bank_buy"),
                ResourceUtil.getTextureRegion("bank_buy_pressed"),
                new ClickListener() {
                    
                    @Override
                    public void onClick(float x, float y)
                    {
                        ClickSound.play();

                        // When a flagged app is detected, a warning is shown and no purchase or
                        // logging happens.
                        if (GameActivity.isHackAppInstalled())
                        {
                            GameActivity.warnHackDetected();
                        }
                        else
                        {
                            GameStats.logCoinsPurchase(PlayerData.coinsBuyCount);
                            startPurchase(PlayerData.coinsBuyCount, false);
                            
                            GameScreens.instance.gameScreen.hideBank();
                        }
                    }
                });
        
        coins.addChild(companyIcon);
        companyIcon.setPosition(90, 68);
        
        coins.addChild(buyButton);
        buyButton.setPosition(0, -70);
        
        addChild(coins);
        coins.setTouchEnabled(true);
        coins.setPosition(-190, 25);
        priceText = AnimationLoader.createPriceLabel();
        // Called here because priceText was just created; it also clamps coinsBuyCount before any
        // purchase.
        updatePriceText();
        priceText.setAlignment(2);
        coins.addChild(priceText);
        priceText.setPosition(45, -3);
    }
    
    /**
     * Clamps coinsBuyCount to the last priceTable index and writes it back to PlayerData, so
     * startPurchase later uses the same in-range index. For example, a length of 4 and a count of
     * 7 give 3.
     */
    private void updatePriceText()
    {
        if (PlayerData.coinsBuyCount > ZombieConfig.priceTable.length - 1)
        {
            PlayerData.coinsBuyCount = ZombieConfig.priceTable.length - 1;
        }
        
        priceText.setText("$"
                + ZombieConfig.priceTable[PlayerData.coinsBuyCount]);
    }
    
    /**
     * isCoins only picks the icon. amount is the count shown and price is the money shown,
     * printed as a float, so 5.0f reads "$5.0".
     */
    private Sprite createPackButton(boolean isCoins,
            final int amount, final float price , final int index)
    {
        // Background plate placed behind the price label.
        Sprite blockOfPrice = new Sprite(ResourceUtil.getTextureRegion("ad_free_block"));
        Sprite button = ButtonFactory.createButton(ResourceUtil.getTextureRegion("bank_diamond_frame"),
                ResourceUtil.getTextureRegion("bank_diamond_frame_pressed"),
                new ClickListener()
                {
                    @Override
                    public void onClick(float x, float y)
                    {
                        ClickSound.play();
                        // Same flagged-app check as the coin buy button; otherwise it logs the
                        // pack index, plays the effect and starts the diamond purchase.
                        if (GameActivity.isHackAppInstalled())
                        {
                            GameActivity.warnHackDetected();
                        }
                        else
                        {
                            GameStats.logDiamondPurchase(index);
                            EffectUtil.playEffect();
                            startPurchase(index, true);
                            
                            GameScreens.instance.gameScreen.hideBank();
                        }
                    }
                });
        
        Sprite icon = new Sprite(
                ResourceUtil.getTextureRegion(isCoins ?
                        "gold_0" :"diamond"));
        button.addChild(icon);
        icon.setPosition(-50,20);
        
        TextLabel count = AnimationLoader.createAmountLabel();
        count.setScale(0.65f);
        count.setText("" + amount);
        button.addChild(count);
        count.setPosition(-20, 20);
        
        button.addChild(blockOfPrice);
        blockOfPrice.setPosition(-55, -17);
        TextLabel priceText = AnimationLoader.createPriceLabel();
        priceText.setAlignment(2);
        
        priceText.setText("$" + price + "");
        button.addChild(priceText);
        priceText.setPosition(14, -18);
        
        // If building the sale decoration throws, the exception is printed and the button is
        // returned without it.
        try
        {
            // The bounds 0 to 5 keep the bonus on one of the six packs. With saleBonusRate 0.5, a
            // count of 100 shows 150 and the tip shows 50.
            if (ZombieConfig.salePackIndex >= 0
                    && ZombieConfig.salePackIndex <= 5
                    && ZombieConfig.isOnSale()
                    && index == ZombieConfig.salePackIndex)
            {
                count.setText("" + (int)(amount *(1+ ZombieConfig.saleBonusRate)));
                Sprite extraTip = new Sprite(
                        ResourceUtil.getTextureRegion("extra_tip"));
                button.addChild(extraTip);
                extraTip.setPosition(70, 45);
                
                TextLabel extraTips = AnimationLoader.createBonusLabel();
                extraTips.setText("" + ((int)(ZombieConfig.saleBonusRate*100)));
                button.addChild(extraTips);
                extraTips.setPosition(43, 59);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return button;
    }
}
