/*
 * Works out each ring's phase every frame from wall-clock time since attachment instead of keeping
 * state per ring. It asks for the next animation frame only while visible.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow from the centre and fade out, drawn behind the Wi-Fi icon of the binding
 * screen. It animates while it is attached and visible.
 */
public class WaveView extends View {
    /**
     * Time for one ring to grow from the centre to the edge.
     */
    private static final long DURATION = 2000;
    private static final int RING_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xff3f8ef5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets the phase clock, so the first ring starts again at the centre on every attach.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - mStartTime;
        // The rings are spread evenly over one period, so one starts every DURATION / RING_COUNT.
        for (int i = 0; i < RING_COUNT; i++) {
            // Example: at elapsed 500 ms, with DURATION 2000 and 3 rings, the offsets are 0, 666
            // and 1333 ms, giving fractions 0.25, 0.583 and 0.9165.
            float fraction = ((elapsed + i * DURATION / RING_COUNT) % DURATION) / (float) DURATION;
            // Alpha falls linearly from 102 (255 × 0.4) at the centre to 0 at maxRadius, so each
            // ring fades out as it reaches the edge.
            mPaint.setAlpha((int) (255 * (1 - fraction) * 0.4f));
            canvas.drawCircle(cx, cy, maxRadius * fraction, mPaint);
        }
        // The next frame is requested only while the view is visible, so hiding it ends the redraw
        // loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
