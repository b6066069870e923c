/*
 * Shows app offers in an embedded grid that starts collapsed to a configured number of cells, with
 * a "more" link that expands it to every offer. initGrid wires the link and builds an adapter
 * whose count is capped while the expanded flag is false. setItems reloads the offers with
 * pending-install ones first, and reads the column count and collapse limit from resources. expand
 * lifts the cap and lays the grid out again. The expanded flag and collapsedCount are shared by
 * these methods through the adapter's getCount.
 */
package com.cybeto.gamewall;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybeto.sdk.common.util.Logger;
import com.cybeto.sdk.common.util.Utils;
import com.cybeto.sdk.publisher.appoffer.AppOffer;

import java.util.List;

public class OffersView extends LinearLayout {

    private static final String TAG = OffersView.class.getName();

    private GridView gridView;
    private ArrayAdapter<AppOffer> adapter;
    private TextView moreView;
    private boolean expanded = false;
    private int collapsedCount = 3;

    public OffersView(Context context) {
        super(context);
    }

    public OffersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OffersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both views must exist in the inflated layout, since initGrid and setItems use them
        // without null checks.
        gridView = findViewById(R.id.offers_grid);
        moreView = findViewById(R.id.offers_more);

        // Load/set custom typeface
        try {
            String typefaceName = getContext().getResources().getString(R.string.font_name);
            if (Utils.hasText(typefaceName)) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + typefaceName);
                moreView.setTypeface(tf);
            }
        }
        catch (Exception ex) {
            Logger.warn(TAG, ex, "Failed to load font");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large maximum height so all content fits
        int customHeightSpec = MeasureSpec.makeMeasureSpec(0xFFFFFF, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }

    public void initGrid(final AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);

        moreView.setVisibility(View.VISIBLE);
        // initGrid is the only place that collapses the list, and it must run before setItems.
        expanded = false;
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                expand();
            }
        });

        adapter = new ArrayAdapter<AppOffer>(getContext(), 0) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                OffersItemView view;
                if (convertView == null) {
                    // The root of offers_item must be an OffersItemView or the cast throws.
                    convertView = View.inflate(getContext(), R.layout.offers_item, null);
                    view = (OffersItemView)convertView;
                    view.reset();
                } else {
                    view = (OffersItemView)convertView;
                }

                view.setItem(OffersView.this.adapter.getItem(position));

                return view;
            }

            @Override
            public int getCount() {
                // Caps the visible cells while collapsed. With collapsedCount 3, five offers show
                // 3, three show 3 and two show 2; once expanded, all five show.
                return (!expanded && super.getCount() >= collapsedCount) ? collapsedCount : super.getCount();
            }
        };

        gridView.setAdapter(adapter);
    }

    public void setItems(List<AppOffer> offers) {

        // Notifications are held off so that clear and the inserts refresh the grid only once, at
        // the end.
        adapter.setNotifyOnChange(false);
        adapter.clear();

        int orientationColumns = Integer.parseInt(getResources().getString(R.string.offers_columns));
        // This local shadows the field. The field is assigned below and read by getCount and by
        // the link visibility check.
        int collapsedCount = Integer.parseInt(getResources().getString(R.string.offers_collapsed_count));
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            gridView.setNumColumns(orientationColumns);
            this.collapsedCount = collapsedCount;
        } else {
            gridView.setNumColumns(orientationColumns);
            this.collapsedCount = collapsedCount;
        }

        // Each pending-install offer goes to the front, so those offers end up in reverse order:
        // for A pending, B, C pending, the adapter holds C, A, B.
        for (AppOffer offer: offers) {
            if (offer.getState() == AppOffer.State.NOT_CONNECTED_PENDING_INSTALL) {
                adapter.insert(offer, 0);
            } else {
                adapter.add(offer);
            }
        }
        adapter.notifyDataSetChanged();

        // The link shows only while collapsed with offers past the collapsed count.
        moreView.setVisibility(!expanded && offers.size() > this.collapsedCount
                ? View.VISIBLE : View.GONE);
    }

    public void expand() {
        // The link stays hidden until initGrid runs again, because setItems only shows it while
        // not expanded.
        moreView.setVisibility(View.GONE);
        expanded = true;
        adapter.notifyDataSetChanged();
        // The grid's height depends on its row count, which grows once getCount stops capping, so
        // a new layout pass is requested.
        gridView.requestLayout();
    }
}
