/*
 * Renders one app offer row with an icon, name, description and a status line chosen from the
 * offer's state, using an optional custom font for the title and status. setItem always refreshes
 * the status, but reloads the text and icon only when a different offer instance is bound. The
 * icon comes from an image task run by the shared assets manager. Its callback ignores results
 * meant for an offer this reused view no longer shows, and shows or hides a progress spinner
 * depending on whether a bitmap and a URL exist.
 */
package com.cybeto.gamewall;

import android.content.Context;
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

public class OffersItemView extends LinearLayout {

    private static final String TAG = OffersItemView.class.getName();

    private AppOffer item;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView statusView;
    private ProgressBar progressBar;

    public OffersItemView(Context context) {
        super(context);
    }

    public OffersItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffersItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = findViewById(R.id.offers_item_icon);
        titleView = findViewById(R.id.offers_item_title);
        descriptionView = findViewById(R.id.offers_item_description);
        statusView = findViewById(R.id.offers_item_status);
        progressBar = findViewById(R.id.offers_item_progress);

        // Load/set custom typeface
        try {
            // A missing string or font asset is caught and logged, and the title and status then
            // keep the default typeface.
            String typefaceName = getContext().getResources().getString(R.string.font_name);
            if (Utils.hasText(typefaceName)) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                titleView.setTypeface(tf);
                statusView.setTypeface(tf);
            }
        }
        catch (Exception ex) {
            Logger.warn(TAG, ex, "Failed to load font");
        }
    }

    public void reset() {

    }

    public void setItem(AppOffer item) {
        // The status is set before the identity check, so a state change on the same offer
        // instance still updates the row. Only the two not-connected states are accepted here, and
        // any other state throws IllegalStateException.
        switch (item.getState()) {
            case NOT_CONNECTED:
                statusView.setText(R.string.offer_state_not_connected);
                break;
            case NOT_CONNECTED_PENDING_INSTALL:
                statusView.setText(R.string.offer_state_pending_install);
                break;
            default:
                throw new IllegalStateException("Unknown state '" + item.getState() + "' in list view!");
        }

        // The same instance means the text and icon are already in place, so no new image task is
        // started.
        if (this.item != item) {
            this.item = item;

            titleView.setText(item.getName());
            descriptionView.setText(item.getDescription());

            AppOffer.ImageSize imageSize = GameWallUtils.getImageSize(getResources());

            DisplayOptions displayOptions = DisplayOptions.fromString(getResources().getString(R.string.image_display_options));

            ImageTask loadedImage = new ImageTask(item.getIconUrl(imageSize), getContext()) {

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The task's data is the offer it was created for. If the view has since been
                    // bound to another offer, the result is only logged at debug level.
                    if (this.getData() != OffersItemView.this.item) {
                        Logger.debug("", "View already changed: old = {0}, new = {1}", this.getData(), OffersItemView.this.item);
                    } else {
                        imageView.setImageBitmap(bitmap);
                        if (bitmap == null) {
                            // With no bitmap, the spinner stays only if there is a URL to wait on;
                            // an offer without an icon URL has its spinner hidden.
                            if (Utils.hasContent(this.getUrl())) {
                                progressBar.setVisibility(View.VISIBLE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                            }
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
