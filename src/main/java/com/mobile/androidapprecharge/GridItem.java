/*
 * An immutable home-grid tile that holds a caption and the int resource id of its icon.
 */
package com.mobile.androidapprecharge;

public class GridItem {
    private final String title;
    private final int opimage;

    public GridItem(String title, int opimage) {
        this.title = title;
        this.opimage = opimage;
    }

    public String getTitle() {
        return title;
    }

    public int getOpimage() {
        return opimage;
    }
}
