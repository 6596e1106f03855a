/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
 * Only the page indicator's click listener type.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
