package com.mobile.androidapprecharge;

import android.content.Context;

public class clsVariables {
    // The web server's base URL, from the setting R.string.server_url
    public static String DomailUrl(Context context) {
        return context.getString(R.string.server_url);
    }
}
