// Stand-in for the ad SDK's banner: show() puts a plain "Ad" view into the wrapper ViewGroup with
// the given id and makes it visible; hide() makes it gone.
package com.solbelor.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdBanner {

    private final Activity activity;
    private final int wrapperViewId;
    private TextView bannerView;

    public AdBanner(Activity activity, int wrapperViewId) {
        this.activity = activity;
        this.wrapperViewId = wrapperViewId;
    }

    public void show() {
        ViewGroup wrapper = (ViewGroup) activity.findViewById(wrapperViewId);
        if (bannerView == null) {
            bannerView = new TextView(activity);
            bannerView.setText("Ad");
            wrapper.addView(bannerView);
        }
        wrapper.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }
}
