/*
 * Binds each review in the given list to a row_review row made of four text views. The list is
 * held by reference, so changes to it need a notify call before they show.
 */
package com.mobile.androidapprecharge.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;

import java.util.ArrayList;

// A product's reviews: name, date, rating and text
public class ProductReviewAdapter extends RecyclerView.Adapter<ProductReviewAdapter.ViewHolder> {
    private final ArrayList<GridItemReview> mGridData;

    public ProductReviewAdapter(Context context, ActivitySingleProduct activity, ArrayList<GridItemReview> gridData) {
        mGridData = gridData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView attaches rows
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_review, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridItemReview item = mGridData.get(position);
        holder.name.setText(item.getCustName());
        holder.date.setText(item.getDate());
        // The rating is text, so a rating that was never set shows as "Rating: null".
        holder.rating.setText("Rating: " + item.getRating());
        holder.desc.setText(item.getDesc());
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    /**
     * Looks up the four views once per row, so a bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, date, rating, desc;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            rating = itemView.findViewById(R.id.rating);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
