// Stand-in for the ad library's slide-in ad view: a plain "Ad" text, hidden until
// SlideAdManager.showSlide shows it.
package com.solbelor.bannerad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlideAd extends TextView {

    public SlideAd(Context context) {
        super(context);
        init();
    }

    public SlideAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText("Ad");
        setVisibility(GONE);
    }
}
