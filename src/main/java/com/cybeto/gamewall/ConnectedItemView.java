/*
 * Shows one app offer as a grid cell, with its icon and its name in an optional custom font. Child
 * views are looked up once the layout is inflated. setItem then fills the title and asks the
 * shared assets manager to run an image task for the icon. The task carries the offer it was made
 * for, and its callback applies the bitmap only if this view still shows that same offer, because
 * grid cells are reused for other positions.
 */
package com.cybeto.gamewall;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybeto.gamewall.assets.AssetsManager;
import com.cybeto.gamewall.assets.ImageTask;
import com.cybeto.gamewall.assets.display.DisplayOptions;
import com.cybeto.sdk.common.util.Logger;
import com.cybeto.sdk.common.util.Utils;
import com.cybeto.sdk.publisher.appoffer.AppOffer;

public class ConnectedItemView extends LinearLayout {

    private static final String TAG = ConnectedItemView.class.getName();

    private AppOffer item;
    private ImageView imageView;
    private TextView titleView;
    private ProgressBar progressBar;

    public ConnectedItemView(Context context) {
        super(context);
    }

    public ConnectedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain these ids, since setItem uses the fields without null
        // checks.
        imageView = findViewById(R.id.connected_item_icon);
        titleView = findViewById(R.id.connected_item_title);
        progressBar = findViewById(R.id.connected_item_progress);

        // Load/set custom typeface
        try {
            // Any failure here, such as a missing string resource or font asset, is caught and
            // logged, and the title keeps the default typeface.
            String typefaceName = getContext().getResources().getString(R.string.font_name);
            if (Utils.hasText(typefaceName)) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                titleView.setTypeface(tf);
            }
        }
        catch (Exception ex) {
            Logger.warn(TAG, ex, "Failed to load font");
        }
    }

    public void reset() {

    }

    public void setItem(AppOffer item) {
        // This is a reference comparison: binding the same offer instance again skips the text
        // update and the icon reload, so an unchanged cell starts no new image work.
        if (this.item != item) {
            this.item = item;

            titleView.setText(item.getName());

            Resources res = getResources();
            AppOffer.ImageSize imageSize = GameWallUtils.getImageSize(res);

            DisplayOptions displayOptions = DisplayOptions.fromString(getResources().getString(R.string.image_display_options));

            ImageTask loadedImage = new ImageTask(item.getIconUrl(imageSize), getContext()) {

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Stale results are dropped. If the cell is rebound from offer A to offer B
                    // before A's icon arrives, getData() is A while the current item is B, so
                    // nothing changes.
                    if (this.getData() == ConnectedItemView.this.item) {
                        imageView.setImageBitmap(bitmap);
                        if (bitmap == null) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            };
            loadedImage.setData(item);
            loadedImage.setDisplayOptions(displayOptions);

            AssetsManager.getInstance().runTask(loadedImage);
        }
    }
}
