/*
 * Feeds an image slider from a list of SliderItem URLs. Each page is a bare ImageView that Picasso
 * fills, and Items replaces the whole list at once.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

// The pages of a SliderView: one image, from its URL, a page
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    /**
     * Starts empty, so getCount returns 0 until Items is called.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapter(Context context) {
    }

    public void Items(List<SliderItem> sliderItems) {
        // Keeps the caller's list itself, so later edits to it only show after another
        // notifyDataSetChanged.
        mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions, so each image fills the whole page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SliderAdapterVH(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Picasso shows the animation while the image loads and nopreview if the URL fails to
        // load.
        Picasso.get().load(mSliderItems.get(position).getImageUrl()).placeholder(R.drawable.progress_animation).error(R.drawable.nopreview).into(viewHolder.imageView);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageView;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
        }
    }
}
