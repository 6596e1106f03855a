/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
 * The page indicator's animations (SliderView draws no indicator).
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
