/*
 * Hosts the cart fragment full-window and has no layout of its own.
 */
package com.mobile.androidapprecharge.shopping;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The cart: shows FragmentShoppingCart
public class ActivityCart extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace clears any fragment restored into android.R.id.content after re-creation, so
        // only one cart fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentShoppingCart()).commit();
    }
}
