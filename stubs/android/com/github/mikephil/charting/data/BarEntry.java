package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's bar entry (2.x API), which no registry here serves: one value at
 * one x index.
 */
public class BarEntry {
    final float value;
    final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }
}
