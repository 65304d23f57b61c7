/*
 * Draws nothing and only turns level changes into whole-percent progress reports for an
 * ImageDownloadListener, whatever code sets its level.
 */
package in.telvanix.telvanix_freeversion;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class CustomProgressbarDrawable extends Drawable {

    private ImageDownloadListener mListener;

    public CustomProgressbarDrawable(ImageDownloadListener listener) {
        mListener = listener;
    }

    // Draw nothing because no image available
    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    // Converts the drawable level (0..10000) into a percentage (0..100) and reports it to the listener
    @Override
    protected boolean onLevelChange(int level) {
        // Level 2500 gives 0.25, then 25; the int cast truncates, so 9999 reports 99 and only
        // 10000 reports 100.
        double percentage = (double)level / 10000;
        percentage *= 100;
        int percentage_int = (int)percentage;
        if (mListener != null) {
            mListener.onUpdate(percentage_int);
        }

        return super.onLevelChange(level);
    }
}
