/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
 * A view that shows its adapter's current page and turns to the next one every setScrollTimeInSec
 * seconds while auto-cycling. It draws no page indicator: the indicator's colours, animation and
 * click listener are taken and not used, and pages change without a transform animation.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout implements Runnable {
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private SliderViewAdapter<?> mAdapter;
    private int mPosition;
    private int mStep = 1;
    private int mDirection;
    private int mScrollTimeInSec = 2;
    private boolean mAutoCycle;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.mSliderView = this;
        mPosition = 0;
        showPage();
    }

    // Shows the current page anew, as the adapter's items are now
    void showPage() {
        removeAllViews();
        int count = mAdapter.getCount();
        if (count > 0) {
            mPosition = mPosition < count ? mPosition : 0;
            addView(mAdapter.createPage(this, mPosition));
        }
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        mDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setScrollTimeInSec(int time) {
        mScrollTimeInSec = time;
    }

    public void setAutoCycle(boolean autoCycle) {
        mAutoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        if (mAutoCycle) {
            postDelayed(this, mScrollTimeInSec * 1000L);
        }
    }

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
    }

    public int getCurrentPagePosition() {
        return mPosition;
    }

    // One turn of the auto-cycle
    @Override
    public void run() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count > 1) {
            int next = mPosition + (mDirection == AUTO_CYCLE_DIRECTION_LEFT ? -1 : mStep);
            if (mDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH && (next < 0 || next >= count)) {
                mStep = -mStep;
                next = mPosition + mStep;
            }
            mPosition = (next + count) % count;
            showPage();
        }
        startAutoCycle();
    }
}
