package com.mobile.androidapprecharge;

// Only the type of listener fields and parameters here; its members belong to the rest of the app.
public interface RecyclerViewClickListener {
}
