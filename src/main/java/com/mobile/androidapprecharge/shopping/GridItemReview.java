/*
 * A mutable review record filled through setters; ProductReviewAdapter reads the name, date,
 * rating and text, all as strings.
 */
package com.mobile.androidapprecharge.shopping;

// A customer's review of a product
public class GridItemReview {
    /**
     * Values are kept as received: date is never parsed, and a rating of "4.5" displays as
     * "Rating: 4.5".
     */
    private String id, custName, date, productId, desc, rating, image;

    public void setId(String id) {
        this.id = id;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
