/*
 * Binds category names and images to row_category rows. It is also the base of the colour and size
 * lists, which override only onBindViewHolder; mGridData is package-visible so those subclasses
 * can read it.
 */
package com.mobile.androidapprecharge.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// The category strip: each category's name and image
public class ViewPagerAdapterCategory extends RecyclerView.Adapter<ViewPagerAdapterCategory.ViewHolder> {
    final ArrayList<GridItemCategory> mGridData;

    public ViewPagerAdapterCategory(Context context, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        mGridData = gridData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The strip and both subclasses inflate the same row, so colour and size items share the
        // image-plus-name layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridItemCategory item = mGridData.get(position);
        holder.name.setText(item.getName());
        // The image URL loads asynchronously behind the progress animation and falls back to
        // nopreview on failure.
        Picasso.get().load(item.getImage()).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Size is read on every call, so the count follows the shared list, though rows refresh
        // only after a notify call.
        return mGridData.size();
    }

    // A row of row_category: an image and a name
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
