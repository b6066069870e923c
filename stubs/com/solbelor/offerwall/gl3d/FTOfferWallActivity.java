// Stand-in for the offer-wall SDK's activity base: the game's activity says how to reward offers,
// how to word the offer message and which app key and secret to use.
package com.solbelor.offerwall.gl3d;

import com.solbelor.glengine3d.framework.GameBaseActivity;

public abstract class FTOfferWallActivity extends GameBaseActivity {

    public abstract void onOfferReward(int reward);

    public abstract String getOfferMessage(float percent);

    public abstract String getAppKey();

    public abstract String getAppSecret();
}
