/*
 * Each subcategory row has a title and its own horizontal RecyclerView, which gets a new
 * ProductAdapter over that subcategory's products on every bind. Product taps here and in
 * ProductCartAdapter2 go through openProduct, which starts ActivitySingleProduct.
 */
package com.mobile.androidapprecharge.shopping;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.androidapprecharge.R;
import com.mobile.androidapprecharge.RecyclerViewClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

// The subcategory rows of the shopping home, each with its products; a product tap opens its page
public class ViewPagerAdapterSubCategory extends RecyclerView.Adapter<ViewPagerAdapterSubCategory.ViewHolder> {
    /**
     * Passed on to each ProductAdapter so that product taps can start an activity; the parent's
     * context is used only for inflating.
     */
    private final Context mContext;
    private final ArrayList<GridItemCategory> mGridData;

    public ViewPagerAdapterSubCategory(Context context, ArrayList<GridItemCategory> gridData, RecyclerViewClickListener listener) {
        mContext = context;
        mGridData = gridData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_subcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GridItemCategory item = mGridData.get(position);
        holder.name.setText(item.getName());
        // Setting a new inner adapter on each bind replaces the previous one on a recycled row, so
        // the row cannot keep showing the products of the subcategory it held before.
        holder.products.setAdapter(new ProductAdapter(mContext, item.getGridItemInnersProducts()));
    }

    @Override
    public int getItemCount() {
        return mGridData.size();
    }

    // Opens the product page of a product
    static void openProduct(Context context, String id, String name, String image) {
        // All three extras are strings taken from the tapped item, under the keys "Id", "Name" and
        // "Image".
        Intent intent = new Intent(context, ActivitySingleProduct.class);
        intent.putExtra("Id", id);
        intent.putExtra("Name", name);
        intent.putExtra("Image", image);
        // Starting an activity from a context that is not an Activity and without
        // FLAG_ACTIVITY_NEW_TASK can throw, so callers pass an Activity.
        context.startActivity(intent);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView products;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            products = itemView.findViewById(R.id.products);
            // Set once when the holder is created rather than on each bind, so products scroll
            // sideways in normal order.
            products.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    // A subcategory's products: name, image, MRP and discount
    static class ProductAdapter extends RecyclerView.Adapter<ProductCartAdapter.ViewHolder> {
        private final Context mContext;
        private final List<GridItemInnerProduct> mProducts;

        ProductAdapter(Context context, List<GridItemInnerProduct> products) {
            mContext = context;
            mProducts = products;
        }

        @Override
        public ProductCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductCartAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductCartAdapter.ViewHolder holder, int position) {
            GridItemInnerProduct product = mProducts.get(position);
            holder.name.setText(product.getTitle());
            holder.price.setText("₹" + product.getPrice());
            // Unlike the cart, this bind fills discount and leaves mrp and qty untouched.
            holder.discount.setText(product.getDicount());
            Picasso.get().load(product.getImage()).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(holder.image);
            // The listener captures this position's product, so a rebound row gets a new listener
            // for its new product.
            holder.itemView.setOnClickListener(v -> openProduct(mContext, product.getId(), product.getTitle(), product.getImage()));
        }

        @Override
        public int getItemCount() {
            // size() is called directly, so the subcategory must carry a non-null product list.
            return mProducts.size();
        }
    }
}
