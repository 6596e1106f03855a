/*
 * Hosts the shopping home fragment full-window and has no layout of its own.
 */
package com.mobile.androidapprecharge.shopping;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The shopping home: shows FragmentShoppingHome
public class ActivityMainShopping extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace swaps any fragment restored after re-creation for a new one instead of adding a
        // second on top.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FragmentShoppingHome()).commit();
    }
}
