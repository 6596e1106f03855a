package com.mobile.androidapprecharge.shopping;

import androidx.appcompat.app.AppCompatActivity;

// Only started here; its screen belongs to the rest of the app.
public class ActivitySearchProduct extends AppCompatActivity {
}
