package com.mobile.androidapprecharge.shopping;

import android.app.Activity;

import java.util.ArrayList;

// The cart's lines in the place-order sheet, shown as in the cart
public class ProductCartAdapter3 extends ProductCartAdapter {
    public ProductCartAdapter3(Activity activity, FragmentShoppingCart fragment, ArrayList<GridItemCartProduct> gridData) {
        super(activity, fragment, gridData);
    }
}
