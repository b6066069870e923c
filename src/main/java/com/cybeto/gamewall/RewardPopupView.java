/*
 * A popup that shows a reward message and an optional image over an overlay, using the custom font
 * for the message when one is configured. Child views are found after inflation. setMessage
 * records whether there is a message, and setImage uses that flag to decide whether to hide the
 * details section, so setMessage must be called before setImage.
 */
package com.cybeto.gamewall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybeto.sdk.common.util.Utils;

public class RewardPopupView extends RelativeLayout {

    private TextView messageView;
    private LinearLayout detailsLayout;
    private ImageView imageView, topImage;
    private View overlay;

    public boolean getShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    private boolean showDetails;

    public RewardPopupView(Context context) {
        super(context);
    }

    public RewardPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    protected void setupViews() {
        // A no-op listener still makes the popup clickable, so taps on it are consumed instead of
        // reaching views underneath.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {}
        });
        overlay = findViewById(R.id.reward_popup_overlay);
        messageView = findViewById(R.id.reward_popup_message);
        topImage = findViewById(R.id.reward_popup_top_image);
        detailsLayout = findViewById(R.id.reward_popup_details);
        imageView = findViewById(R.id.reward_popup_image);

        // Load/set custom typeface
        try {
            // Font failures are swallowed silently, and the message keeps its default typeface.
            String typefaceName = getContext().getResources().getString(R.string.font_name);
            if (Utils.hasText(typefaceName)) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                messageView.setTypeface(tf);
            }
        }
        catch (Exception ex) {}
    }

    public void setImage(Bitmap image) {
        // The overlay shows whether or not an image is given. Only a non-null image makes the
        // image view visible; a null image leaves it as the layout or an earlier call set it.
        overlay.setVisibility(View.VISIBLE);
        if (image != null) {
            imageView.setVisibility(View.VISIBLE);

            imageView.setImageBitmap(image);
            // Hiding is one-way: nothing in this class sets detailsLayout back to visible.
            if (!this.getShowDetails()) {
                detailsLayout.setVisibility(View.GONE);
            }
        } else {
            overlay.setVisibility(View.VISIBLE);
            if (!this.getShowDetails()) {
                detailsLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(String message) {
        // A null message clears the text and turns details off. Any non-null text, even an empty
        // one, turns them on.
        if (message == null) {
            this.setShowDetails(false);
        } else {
            this.setShowDetails(true);
        }
        messageView.setText(message);
    }
}
