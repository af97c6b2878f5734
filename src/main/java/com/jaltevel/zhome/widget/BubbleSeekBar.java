/*
 * Draws a filled circle holding the current value over the thumb while the user drags, and
 * forwards seek events to its own listener interface. The constructor installs an internal
 * OnSeekBarChangeListener on the superclass. That listener sets isDragging on touch start, clears
 * it on touch stop and invalidates each time, and onDraw paints the bubble only while isDragging
 * is set.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Seek bar that shows its value in a bubble above the thumb while it is dragged, and reports
 * the value as it changes, when the finger lifts, and once more when the change is final.
 * The range comes from android:max in the layout (0..100 by default).
 */
public class BubbleSeekBar extends AppCompatSeekBar {
    private OnProgressChangedListener mListener;
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isDragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBubblePaint.setColor(0xff3f8ef5);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Installed through super. A later call to setOnSeekBarChangeListener on this view would
        // replace this bridge, which would stop both the bubble and the mListener callbacks.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) {
                    // Also reported for changes made in code, because fromUser is ignored. The
                    // float argument carries the same integer value, so progress 42 is passed as
                    // 42 and 42.0.
                    mListener.onProgressChanged(BubbleSeekBar.this, progress, progress);
                }
                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
                invalidate();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                invalidate();
                // Both end callbacks get the value read once here, one straight after the other.
                // getProgressOnFinally is not called from anywhere else in this class.
                int progress = getProgress();
                if (mListener != null) {
                    mListener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                    mListener.getProgressOnFinally(BubbleSeekBar.this, progress, progress);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while idle, and a max of 0 would also divide by zero in the position
        // below.
        if (!isDragging || getMax() <= 0) {
            return;
        }
        // The bubble sits at the thumb centre, in the top part of the view.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: width 300 with 16 padding on each side and progress 25 of 100 gives available
        // 268 and x = 16 + 6700 / 100.0 = 83.
        float x = getPaddingLeft() + available * getProgress() / (float) getMax();
        // The radius equals the text size, 12sp in pixels, so the bubble is 24sp across and its
        // top touches y = 0.
        float radius = mTextPaint.getTextSize();
        float y = radius;
        canvas.drawCircle(x, y, radius, mBubblePaint);
        // Ascent is negative, so shifting the baseline down by half of descent plus ascent centres
        // the digits vertically on y.
        canvas.drawText(String.valueOf(getProgress()), x, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }

    /**
     * All three callbacks pass the progress twice, once as int and once as float, with equal
     * values.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
