package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data set (2.x API), which no registry here serves: the
 * entries of one series, its label and the colours its bars take in turn.
 */
public class BarDataSet {
    final List<BarEntry> entries;
    final String label;
    int[] colors = {0xFF1565C0};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
