/*
 * Reuses the category strip's row to show each colour as text while painting the image area with
 * that colour; it keeps the activity so that taps can be handed back to it.
 */
package com.mobile.androidapprecharge.shopping;

import android.graphics.Color;

import com.mobile.androidapprecharge.RecyclerViewClickListener;

import java.util.ArrayList;

// A product's colours; a tap loads that colour's sizes
public class ViewPagerAdapterCategorycolor extends ViewPagerAdapterCategory {
    private final ActivitySingleProduct mActivity;

    public ViewPagerAdapterCategorycolor(ActivitySingleProduct activity, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        super(activity, gridData, listener);
        mActivity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridItemCategory item = mGridData.get(position);
        holder.name.setText(item.getColor());
        // Color.parseColor accepts forms such as "#FF0000" or a known name such as "red"; any
        // other text throws IllegalArgumentException during binding.
        holder.image.setBackgroundColor(Color.parseColor(item.getColor()));
        // Only the colorId is passed; the activity decides what to load from it.
        holder.itemView.setOnClickListener(v -> mActivity.getsizeproduct(item.getColorId()));
    }
}
