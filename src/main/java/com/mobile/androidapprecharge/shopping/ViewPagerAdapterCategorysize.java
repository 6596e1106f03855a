/*
 * Reuses the category row to show size labels as text only.
 */
package com.mobile.androidapprecharge.shopping;

import android.view.View;

import com.mobile.androidapprecharge.RecyclerViewClickListener;

import java.util.ArrayList;

// The sizes of a product's colour
public class ViewPagerAdapterCategorysize extends ViewPagerAdapterCategory {
    public ViewPagerAdapterCategorysize(ActivitySingleProduct activity, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        super(activity, gridData, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The sizes string is shown as a single label exactly as stored.
        holder.name.setText(mGridData.get(position).getSizes());
        // GONE rather than INVISIBLE, so the empty image takes no space and the label stands
        // alone.
        holder.image.setVisibility(View.GONE);
    }
}
