package com.mobile.androidapprecharge;

import androidx.appcompat.app.AppCompatActivity;

// Only started here; its screen belongs to the rest of the app.
public class SendMoney extends AppCompatActivity {
}
