package com.mobile.androidapprecharge.shopping;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;

import java.util.ArrayList;

// A product's colours; a tap loads that colour's sizes
public class ViewPagerAdapterCategorycolor extends RecyclerView.Adapter<ViewPagerAdapterCategory.ViewHolder> {
    private final ActivitySingleProduct mActivity;
    private final ArrayList<GridItemCategory> mGridData;

    public ViewPagerAdapterCategorycolor(ActivitySingleProduct activity, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        mActivity = activity;
        mGridData = gridData;
    }

    @Override
    public ViewPagerAdapterCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewPagerAdapterCategory.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewPagerAdapterCategory.ViewHolder holder, int position) {
        GridItemCategory item = mGridData.get(position);
        holder.name.setText(item.getColor());
        holder.image.setBackgroundColor(Color.parseColor(item.getColor()));
        holder.itemView.setOnClickListener(v -> mActivity.getsizeproduct(item.getColorId()));
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }
}
