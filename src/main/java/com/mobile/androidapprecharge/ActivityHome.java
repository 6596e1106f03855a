/*
 * Hosts HomeFragment full-window and has no layout of its own.
 */
package com.mobile.androidapprecharge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// The launcher: the recharge home of HomeFragment
public class ActivityHome extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace rather than add means that, after re-creation, the fragment restored into
        // android.R.id.content is swapped for a fresh one instead of being stacked under it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeFragment()).commit();
    }
}
