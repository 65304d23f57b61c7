package com.smarteist.autoimageslider;

/**
 * Stand-in for the image slider of com.smarteist:autoimageslider, which no registry here serves.
 * The app only declares fields of this type, so the type is all there is.
 */
public class SliderLayout {
}
