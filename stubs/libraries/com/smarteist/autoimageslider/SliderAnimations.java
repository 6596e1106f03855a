/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
 * The page transform animations (SliderView turns pages without one).
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
