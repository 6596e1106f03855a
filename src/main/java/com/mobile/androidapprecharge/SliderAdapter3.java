package com.mobile.androidapprecharge;

// Only the type of a field here; its members belong to the rest of the app.
public class SliderAdapter3 {
}
