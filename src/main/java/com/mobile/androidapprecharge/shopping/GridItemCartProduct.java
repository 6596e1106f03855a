/*
 * A plain mutable holder filled field by field through setters. Money values are kept as the
 * strings received, and the adapters here only concatenate them for display.
 */
package com.mobile.androidapprecharge.shopping;

// A cart line, or a similar product
public class GridItemCartProduct {
    /**
     * Each field stays null until its setter runs, and string concatenation then shows it as text,
     * for example "₹null" for a missing price.
     */
    private String id, subcategoryid, title, image, price, maxprice, deliveryCharge, discount;
    /**
     * Quantity is an int, unlike the price fields; it is 0 until setQty runs, and
     * ProductCartAdapter then shows "Qty: 0".
     */
    private int qty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubcategoryid(String subcategoryid) {
        this.subcategoryid = subcategoryid;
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

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
