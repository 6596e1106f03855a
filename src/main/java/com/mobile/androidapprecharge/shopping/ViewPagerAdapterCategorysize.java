package com.mobile.androidapprecharge.shopping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;

import java.util.ArrayList;

// The sizes of a product's colour
public class ViewPagerAdapterCategorysize extends RecyclerView.Adapter<ViewPagerAdapterCategory.ViewHolder> {
    private final ArrayList<GridItemCategory> mGridData;

    public ViewPagerAdapterCategorysize(ActivitySingleProduct activity, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        mGridData = gridData;
    }

    @Override
    public ViewPagerAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewPagerAdapterCategory.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewPagerAdapterCategory.ViewHolder holder, int position) {
        holder.name.setText(mGridData.get(position).getSizes());
        holder.image.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }
}
