/*
 * Reuses ProductCartAdapter's holder and the row_product layout, but fills only name, price and
 * image, leaving mrp, discount and qty untouched.
 */
package com.mobile.androidapprecharge.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// A product's similar products: name, image and price; a tap opens that product
public class ProductCartAdapter2 extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
    private final ActivitySingleProduct mActivity;
    private final ArrayList<GridItemCartProduct> mGridData;

    public ProductCartAdapter2(Context context, ActivitySingleProduct activity, ArrayList<GridItemCartProduct> gridData) {
        // The activity serves as the context from which the tapped product's page is started.
        mActivity = activity;
        mGridData = gridData;
    }

    @Override
    public ProductCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductCartAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductCartAdapter.ViewHolder holder, int position) {
        GridItemCartProduct item = mGridData.get(position);
        holder.name.setText(item.getTitle());
        // The price gets a ₹ prefix, so "250" shows as "₹250".
        holder.price.setText("₹" + item.getPrice());
        Picasso.get().load(item.getImage()).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(holder.image);
        // Goes through openProduct, which puts the product's id, title and image into the "Id",
        // "Name" and "Image" extras of an ActivitySingleProduct intent.
        holder.itemView.setOnClickListener(v -> ViewPagerAdapterSubCategory.openProduct(mActivity, item.getId(), item.getTitle(), item.getImage()));
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }
}
