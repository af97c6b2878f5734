/*
 * Stand-in for the LoopView library's (com.weigan:loopview) wheel picker, written from the app's
 * callers; no registry serves that library. Only the members the app calls are here.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A vertical wheel of strings. The item in the middle row is the selected one; dragging the wheel
 * moves the items and, when the finger lifts, the wheel settles on the nearest item and reports
 * it to the {@link OnItemSelectedListener}. By default the wheel loops, so scrolling past the last
 * item continues with the first.
 */
public class LoopView extends View {

    private static final int COLOR_CENTER = 0xFF313131;
    private static final int COLOR_OUTER = 0xFFAFAFAF;
    private static final int COLOR_DIVIDER = 0xFFD5D5D5;
    /** Row height as a multiple of the text size. */
    private static final float LINE_SPACING = 2.0f;

    private List<String> items;
    private int selectedIndex;
    private boolean loop = true;
    private int visibleCount = 7;
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    /** Current drag offset in pixels; positive when the items are pulled down. */
    private float dragOffset;
    private float lastY;
    private boolean dragged;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        setTextSize(16);
    }

    /**
     * The list is kept, not copied, so items added to it later show on the next draw.
     */
    public void setItems(List<String> items) {
        this.items = items;
        selectedIndex = clampOrWrap(selectedIndex);
        requestLayout();
        invalidate();
    }

    /**
     * Puts the given item in the middle without reporting it to the listener.
     */
    public void setInitPosition(int initPosition) {
        selectedIndex = initPosition;
        if (itemCount() > 0) {
            selectedIndex = clampOrWrap(initPosition);
        }
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    /**
     * Stops the wheel from wrapping around: it ends at the first and the last item.
     */
    public void setNotLoop() {
        loop = false;
        selectedIndex = clampOrWrap(selectedIndex);
        invalidate();
    }

    /**
     * Number of rows shown; an even number is raised by one so that one row is in the middle.
     */
    public void setItemsVisibleCount(int visibleNumber) {
        if (visibleNumber % 2 == 0) {
            visibleNumber += 1;
        }
        visibleCount = Math.max(1, visibleNumber);
        requestLayout();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the item in the middle row.
     */
    public int getSelectedItem() {
        return selectedIndex;
    }

    private int itemCount() {
        return items == null ? 0 : items.size();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * LINE_SPACING;
    }

    private int clampOrWrap(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (loop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) Math.ceil(itemHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < itemCount(); i++) {
            wantedWidth = Math.max(wantedWidth, (int) Math.ceil(centerPaint.measureText(String.valueOf(items.get(i))))
                    + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, dividerPaint);

        int count = itemCount();
        if (count == 0) {
            return;
        }
        int half = visibleCount / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = selectedIndex + row;
            if (loop) {
                index = clampOrWrap(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + row * rowHeight + dragOffset;
            if (rowCenter < getPaddingTop() - rowHeight || rowCenter > getHeight() - getPaddingBottom() + rowHeight) {
                continue;
            }
            Paint paint = Math.abs(rowCenter - centerY) < rowHeight / 2f ? centerPaint : outerPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(items.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                dragged = true;
                moveByWholeRows();
                invalidate();
                return true;
            // Lifting the finger settles the wheel at once on the nearest row. This stub has no
            // fling, unlike LoopView, which keeps a flung wheel turning and slows it down before
            // it settles.
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A tap above or below the middle row moves that row to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    dragOffset = -Math.round((event.getY() - centerY) / itemHeight()) * itemHeight();
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Turns whole rows of drag offset into a change of the middle item, stopping at the ends when
     * the wheel does not loop.
     */
    private void moveByWholeRows() {
        float rowHeight = itemHeight();
        int rows = (int) (dragOffset / rowHeight);
        if (rows == 0) {
            return;
        }
        int target = selectedIndex - rows;
        if (!loop) {
            target = clampOrWrap(target);
            rows = selectedIndex - target;
        }
        selectedIndex = clampOrWrap(target);
        dragOffset -= rows * rowHeight;
        if (!loop && ((selectedIndex == 0 && dragOffset > 0) || (selectedIndex == itemCount() - 1 && dragOffset < 0))) {
            dragOffset = 0;
        }
    }

    private void settle() {
        int previous = selectedIndex;
        boolean moved = dragged || dragOffset != 0;
        moveByWholeRows();
        if (Math.abs(dragOffset) >= itemHeight() / 2f) {
            int target = selectedIndex - (int) Math.signum(dragOffset);
            selectedIndex = clampOrWrap(target);
        }
        dragOffset = 0;
        dragged = false;
        invalidate();
        if ((moved || previous != selectedIndex) && listener != null) {
            listener.onItemSelected(selectedIndex);
        }
    }
}
