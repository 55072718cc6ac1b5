// Small replacement for the wave drawable library (not served): draws a drawable resource as the
// empty vessel and, clipped below a sine wave at its level (0..10000), the same drawable with the
// colour filter as the water. The wave moves with time at the given speed.
package com.race604.drawable.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class WaveDrawable extends Drawable {
    private final Drawable vessel;
    private final Drawable water;
    private int waveSpeed;
    private int waveAmplitude;
    private int waveLength = 1;
    private boolean indeterminate;

    public WaveDrawable(Context context, int drawableId) {
        vessel = context.getResources().getDrawable(drawableId, context.getTheme()).mutate();
        water = context.getResources().getDrawable(drawableId, context.getTheme()).mutate();
    }

    public void setWaveSpeed(int speed) {
        waveSpeed = speed;
    }

    public void setWaveAmplitude(int amplitude) {
        waveAmplitude = amplitude;
        invalidateSelf();
    }

    public void setWaveLength(int length) {
        waveLength = Math.max(1, length);
        invalidateSelf();
    }

    /** Indeterminate: the level rises and falls by itself instead of following setLevel. */
    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidateSelf();
    }

    /**
     * This draw schedules no next frame, so the wave phase and the indeterminate level move only
     * when something else redraws the drawable, unlike the library's WaveDrawable, which keeps
     * animating itself.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        vessel.setBounds(b);
        water.setBounds(b);
        vessel.draw(canvas);
        long now = SystemClock.uptimeMillis();
        int level = indeterminate ? (int) Math.abs(now / 2 % 20000 - 10000) : getLevel();
        float top = b.bottom - b.height() * level / 10000f;
        float phase = now / 1000f * waveSpeed * 10;
        Path path = new Path();
        path.moveTo(b.left, b.bottom);
        for (int x = b.left; x <= b.right; x += 4) {
            path.lineTo(x, top + waveAmplitude / 2f
                    * (float) Math.sin(2 * Math.PI * (x + phase) / waveLength));
        }
        path.lineTo(b.right, b.bottom);
        path.close();
        canvas.save();
        canvas.clipPath(path);
        water.draw(canvas);
        canvas.restore();
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return vessel.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return vessel.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        vessel.setAlpha(alpha);
        water.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        water.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return water.getColorFilter();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
