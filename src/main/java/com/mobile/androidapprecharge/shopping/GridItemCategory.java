/*
 * One holder shared by several lists, each filling only the fields it reads. The category strip
 * uses name and image, the colour list uses color and colorId, the size list uses sizes, and the
 * subcategory rows use name and the product list.
 */
package com.mobile.androidapprecharge.shopping;

import java.util.List;

// A category or subcategory (with its products), or a product's colour or size
public class GridItemCategory {
    private String id, name, image, color, colorId, sizes;
    /**
     * Null until set. ViewPagerAdapterSubCategory hands it straight to a product adapter, whose
     * getItemCount calls size() on it, so every subcategory row needs it set.
     */
    private List<GridItemInnerProduct> gridItemInnersProducts;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getSizes() {
        return sizes;
    }

    public void setSizes(String sizes) {
        this.sizes = sizes;
    }

    public List<GridItemInnerProduct> getGridItemInnersProducts() {
        return gridItemInnersProducts;
    }

    public void setGridItemInnersProducts(List<GridItemInnerProduct> gridItemInnersProducts) {
        this.gridItemInnersProducts = gridItemInnersProducts;
    }
}
