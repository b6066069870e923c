// Stand-in for the ad library's slide and interstitial ads: showSlide makes the slide ad visible;
// showInterstitial counts the interstitial and shows it as a plain dialog.
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

public class SlideAdManager {

    public static SlideAd slideAd;
    public static int interstitialCount;

    public static void init(Activity a) {
    }

    public static void setSlideAd(SlideAd ad) {
        slideAd = ad;
    }

    public static void setSize(int width, int height) {
        ViewGroup.LayoutParams params = slideAd.getLayoutParams();
        params.width = width;
        params.height = height;
        slideAd.setLayoutParams(params);
    }

    public static void showSlide(Activity a) {
        slideAd.setVisibility(View.VISIBLE);
    }

    public static void showInterstitial(Activity a) {
        interstitialCount++;
        new AlertDialog.Builder(a).setMessage("Ad").setPositiveButton("Close", null).show();
    }
}
