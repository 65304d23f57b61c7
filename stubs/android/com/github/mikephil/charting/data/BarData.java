package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data (2.x API), which no registry here serves: the x labels
 * and the data sets of one chart. It draws itself: one bar per entry at its x index, scaled to the
 * largest value, in its set's colours, with the value above and the x label below.
 */
public class BarData {
    final List<String> xVals;
    final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /** Draws the bars into the given area; used by BarChart. */
    public void draw(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        int slots = Math.max(1, xVals.size());
        float max = 0;
        for (BarDataSet set : dataSets) {
            for (BarEntry e : set.entries) {
                max = Math.max(max, e.value);
            }
        }
        float labelSpace = paint.getTextSize() * 1.5f;
        float base = bottom - labelSpace;
        float height = base - top - labelSpace;
        float slot = (right - left) / slots;
        float bar = slot / (dataSets.size() + 1);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < dataSets.size(); s++) {
            BarDataSet set = dataSets.get(s);
            for (int i = 0; i < set.entries.size(); i++) {
                BarEntry e = set.entries.get(i);
                float x = left + slot * e.xIndex + bar * (s + 0.5f);
                float y = max > 0 ? base - height * Math.max(0, e.value) / max : base;
                paint.setColor(set.colors[i % set.colors.length]);
                canvas.drawRect(x, y, x + bar, base, paint);
                paint.setColor(0xFF212121);
                canvas.drawText(String.valueOf(e.value), x + bar / 2, y - 4, paint);
            }
        }
        paint.setColor(0xFF212121);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + slot * (i + 0.5f), bottom - 4, paint);
        }
    }
}
