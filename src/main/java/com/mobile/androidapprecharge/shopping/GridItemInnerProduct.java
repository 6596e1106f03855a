/*
 * A mutable product record for a subcategory row, filled through setters; its price and discount
 * are strings meant for display.
 */
package com.mobile.androidapprecharge.shopping;

// A product of a subcategory row on the shopping home
public class GridItemInnerProduct {
    /**
     * dicount holds ready-to-show text: ProductAdapter puts it into the discount view unchanged,
     * while price is given a ₹ prefix.
     */
    private String id, title, image, price, dicount;
    private boolean wishList;

    /**
     * The id becomes the "Id" extra when the product is tapped and its page opens.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDicount() {
        return dicount;
    }

    public void setDicount(String dicount) {
        this.dicount = dicount;
    }

    public void setWishList(boolean wishList) {
        this.wishList = wishList;
    }
}
