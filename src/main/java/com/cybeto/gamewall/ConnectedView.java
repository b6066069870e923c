/*
 * Lays out app offers in a grid whose cells are ConnectedItemView instances inflated from a
 * layout. initGrid must run first, because it installs the click listener and creates the adapter
 * that setItems later refills. setItems also sets the column count from a resource.
 */
package com.cybeto.gamewall;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.cybeto.sdk.publisher.appoffer.AppOffer;

import java.util.List;

public class ConnectedView extends GridView {

    private ArrayAdapter<AppOffer> adapter;

    public ConnectedView(Context context) {
        super(context);
    }

    public ConnectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large maximum height so all content fits
        int customHeightSpec = MeasureSpec.makeMeasureSpec(0xFFFFFF, MeasureSpec.AT_MOST);
        // AT_MOST with this huge size lets the grid take the full height of all its rows rather
        // than the height its parent offers.
        super.onMeasure(widthMeasureSpec, customHeightSpec);
    }

    public void initGrid(final AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);

        // Resource id 0 is never used, because getView is overridden and inflates its own layout.
        adapter = new ArrayAdapter<AppOffer>(getContext(), 0) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ConnectedItemView view;
                if (convertView == null) {
                    // The root of connected_item must be a ConnectedItemView or the cast throws.
                    // Recycled cells skip inflation and are just rebound by setItem.
                    convertView = View.inflate(getContext(), R.layout.connected_item, null);
                    view = (ConnectedItemView)convertView;
                    view.reset();
                } else {
                    view = (ConnectedItemView)convertView;
                }

                view.setItem(ConnectedView.this.adapter.getItem(position));

                return view;
            }
        };

        setAdapter(adapter);
    }

    public void setItems(List<AppOffer> offers) {

        // With notifications held off, clear and the adds form one batch. The single
        // notifyDataSetChanged at the end refreshes the grid once and also turns automatic
        // notification back on.
        adapter.setNotifyOnChange(false);
        adapter.clear();

        // parseInt throws NumberFormatException if the resource is not plain integer text.
        int orientationColumns = Integer.parseInt(getResources().getString(R.string.connected_columns));
        // Same column count in both orientations
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            this.setNumColumns(orientationColumns);
        } else {
            this.setNumColumns(orientationColumns);
        }

        // Offers keep their list order. An empty list leaves the grid empty, and a null list
        // throws.
        for (AppOffer offer: offers) {
            adapter.add(offer);
        }

        adapter.notifyDataSetChanged();
    }
}
