/*
 * Draws a scrollable tick ruler whose centre line marks mValue, and shades recorded periods behind
 * the ticks. Every position comes from xOf, which places a value relative to mValue at
 * mItemSpacing pixels per mSpanValue units, so changing mValue alone scrolls the whole picture.
 * Touch moves change mValue continuously. On release it snaps to the nearest tick and is reported
 * to the listener. initViewParam sets the range and tick span, setTimeParts sets the shaded
 * periods, and both redraw.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal time ruler for SD-card playback. One unit is one minute of the day (0 to 1440);
 * the middle line marks the selected minute, the ruler is dragged under it, and the recorded
 * {@link TimePart}s are shaded. Releasing the finger reports the minute as "/HH/mm".
 */
public class DecimalScaleRulerView extends View {
    /**
     * Space between two units, in dp.
     */
    private static final float ITEM_SPACING_DP = 4;

    /**
     * The selected value. Every write passes it through clamp, so it stays within [mMinValue,
     * mMaxValue].
     */
    private float mValue = 0;
    private float mMinValue = 0;
    private float mMaxValue = 1440;
    /**
     * Never 0, because initViewParam turns non-positive spans into 1. xOf divides by it and the
     * tick loop steps by it.
     */
    private int mSpanValue = 1;

    private float mItemSpacing;
    /**
     * The x of the previous touch event. Each move scrolls by the difference and then replaces it.
     */
    private float mLastX;

    private final List<TimePart> mTimeParts = new ArrayList<>();
    private OnValueChangeListener mListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPartPaint = new Paint();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecimalScaleRulerView(Context context) {
        this(context, null);
    }

    public DecimalScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Four dp per unit gives 8 px at density 2, so a 720 px wide view shows 90 units, an hour
        // and a half at span 1.
        mItemSpacing = ITEM_SPACING_DP * density;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mPartPaint.setColor(0x803f8ef5);
        mIndicatorPaint.setColor(0xff3f8ef5);
        mIndicatorPaint.setStrokeWidth(2 * density);
    }

    /**
     * @param defaultValue the selected minute
     * @param minValue     first minute of the ruler
     * @param maxValue     last minute of the ruler
     * @param spanValue    minutes between two ticks
     */
    public void initViewParam(float defaultValue, float minValue, float maxValue, int spanValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mSpanValue = spanValue > 0 ? spanValue : 1;
        // The clamp uses the new bounds, which is why they are assigned first.
        mValue = clamp(defaultValue);
        invalidate();
    }

    /**
     * The recorded periods to shade; replaces the earlier ones.
     */
    public void setTimeParts(List<TimePart> timeParts) {
        // The list is copied, so later changes to the caller's list show only after the next call,
        // but the TimePart objects themselves are shared.
        mTimeParts.clear();
        if (timeParts != null) {
            mTimeParts.addAll(timeParts);
        }
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    private float clamp(float value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    /**
     * x position of a minute, with the selected minute in the middle of the view.
     */
    private float xOf(float value) {
        // Example: width 720, mValue 600, span 1 and spacing 8 put value 610 at 360 + 10 × 8 =
        // 440.
        return getWidth() / 2f + (value - mValue) / mSpanValue * mItemSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        for (TimePart part : mTimeParts) {
            // A part from 08:30:30 to 08:45:00 shades minutes 510.5 to 526.
            float start = part.sHour * 60 + part.sMinute + part.sSecond / 60f;
            // The end minute is recorded too, so the shade runs to the end of it.
            float end = part.eHour * 60 + part.eMinute + part.eSecond / 60f + 1;
            // Shading is drawn first so the ticks and labels paint over it. Parts outside the view
            // are still drawn and clipped by the canvas.
            canvas.drawRect(xOf(start), 0, xOf(end), height, mPartPaint);
        }
        float textY = height - mTextPaint.descent();
        // Every tick of the range is visited, but ticks more than one spacing outside the view are
        // skipped before drawing.
        for (float v = mMinValue; v <= mMaxValue; v += mSpanValue) {
            float x = xOf(v);
            if (x < -mItemSpacing || x > getWidth() + mItemSpacing) {
                continue;
            }
            // Rounded so the modulo tests below work on whole minutes.
            int minute = Math.round(v);
            float lineHeight;
            // Hour ticks are half the height and labelled, ten-minute ticks a quarter, the rest an
            // eighth. Minute 1440 gets the label 24:00.
            if (minute % 60 == 0) {
                lineHeight = height / 2f;
                canvas.drawText(String.format(Locale.getDefault(), "%02d:00", minute / 60), x, textY, mTextPaint);
            } else if (minute % 10 == 0) {
                lineHeight = height / 4f;
            } else {
                lineHeight = height / 8f;
            }
            canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
        }
        // Drawn last so the centre line sits on top of the shading and ticks.
        float middle = getWidth() / 2f;
        canvas.drawLine(middle, 0, middle, height, mIndicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps parents such as a pager or scroll view from taking over the drag; the
                // block is lifted again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left moves later minutes under the middle line.
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                // Moving right by 16 px at spacing 8 and span 1 lowers the value by 2 minutes.
                mValue = clamp(mValue - dx / mItemSpacing * mSpanValue);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest tick. At span 5, 812.4 becomes round(162.48) × 5 = 810.
                // Cancel snaps and reports just like up.
                mValue = clamp(Math.round(mValue / mSpanValue) * mSpanValue);
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mListener != null) {
                    // Capped at 1439 so that the maximum 1440 is reported as 23:59 instead of hour
                    // 24. The float value passed along is not capped.
                    int minute = Math.min((int) mValue, 1439);
                    mListener.onValueChange(DateUtil.getFormatMinuteTime(minute / 60, minute % 60), mValue);
                }
                return true;
        }
        // Other actions, such as extra pointers, fall through to the default View handling.
        return super.onTouchEvent(event);
    }

    public interface OnValueChangeListener {
        /**
         * @param time  the minute as "/HH/mm", for example "/13/30"
         * @param value the minute of the day, for example 810
         */
        void onValueChange(String time, float value);
    }

    /**
     * A recorded period from sHour:sMinute:sSecond to eHour:eMinute:eSecond, end included.
     */
    public static class TimePart {
        /**
         * Public and mutable fields; onDraw reads them directly on every frame.
         */
        public int sHour;
        public int sMinute;
        public int sSecond;
        public int eHour;
        public int eMinute;
        public int eSecond;

        public TimePart(int sHour, int sMinute, int sSecond, int eHour, int eMinute, int eSecond) {
            this.sHour = sHour;
            this.sMinute = sMinute;
            this.sSecond = sSecond;
            this.eHour = eHour;
            this.eMinute = eMinute;
            this.eSecond = eSecond;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d-%02d:%02d:%02d",
                    sHour, sMinute, sSecond, eHour, eMinute, eSecond);
        }
    }
}
