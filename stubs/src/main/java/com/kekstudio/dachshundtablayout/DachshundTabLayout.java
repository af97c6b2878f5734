/*
 * Stand-in for the DachshundTabLayout library (com.kekstudio.dachshundtablayout), written from
 * the app's callers; no registry serves that library. Only the members the app calls are here.
 */
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kekstudio.dachshundtablayout.indicators.LineFadeIndicator;

/**
 * A design TabLayout whose selection indicator is drawn by an animated indicator instead of the
 * built-in line.
 */
public class DachshundTabLayout extends TabLayout {

    private LineFadeIndicator mAnimatedIndicator;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (mAnimatedIndicator != null) {
                    mAnimatedIndicator.onTabSelected();
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Replaces the built-in indicator line with the given indicator.
     */
    public void setAnimatedIndicator(LineFadeIndicator animatedIndicator) {
        mAnimatedIndicator = animatedIndicator;
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    /**
     * The view of the tab at the given position, or null.
     */
    public View getTabView(int position) {
        View strip = getChildAt(0);
        if (!(strip instanceof ViewGroup) || position < 0 || position >= ((ViewGroup) strip).getChildCount()) {
            return null;
        }
        return ((ViewGroup) strip).getChildAt(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mAnimatedIndicator != null) {
            mAnimatedIndicator.draw(canvas);
        }
    }
}
