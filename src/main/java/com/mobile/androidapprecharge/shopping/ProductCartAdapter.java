/*
 * Binds cart lines to row_product rows. Its ViewHolder is also used by ProductCartAdapter2 and by
 * ViewPagerAdapterSubCategory's ProductAdapter, and each fills a different subset of the same
 * views. The list is held by reference, so its owner must call a notify method after changing it.
 */
package com.mobile.androidapprecharge.shopping;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// The cart's lines: name, image, price, MRP and quantity
public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
    private final ArrayList<GridItemCartProduct> mGridData;

    public ProductCartAdapter(Activity activity, FragmentShoppingCart fragment, ArrayList<GridItemCartProduct> gridData) {
        mGridData = gridData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridItemCartProduct item = mGridData.get(position);
        holder.name.setText(item.getTitle());
        // Prices are joined as text: a price of "499" shows as "₹499" and a maxprice of "799" as
        // "MRP ₹799".
        holder.price.setText("₹" + item.getPrice());
        holder.mrp.setText("MRP ₹" + item.getMaxprice());
        holder.qty.setText("Qty: " + item.getQty());
        // The image loads asynchronously: the placeholder stays until it arrives and nopreview
        // shows on failure. Picasso cancels a stale request when a recycled row's ImageView is
        // reused.
        Picasso.get().load(item.getImage()).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    // A row of row_product
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        /**
         * This adapter leaves discount untouched; only ViewPagerAdapterSubCategory's
         * ProductAdapter fills it.
         */
        TextView name, price, mrp, discount, qty;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            mrp = itemView.findViewById(R.id.mrp);
            discount = itemView.findViewById(R.id.discount);
            qty = itemView.findViewById(R.id.qty);
        }
    }
}
