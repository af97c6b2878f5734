/*
 * Stand-in for the DachshundTabLayout library's (com.kekstudio.dachshundtablayout) line-fade
 * indicator, written from the app's callers; no registry serves that library.
 */
package com.kekstudio.dachshundtablayout.indicators;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.kekstudio.dachshundtablayout.DachshundTabLayout;

/**
 * A line under the selected tab that fades in whenever another tab is selected. Its colour is
 * the tab layout's selected text colour.
 */
public class LineFadeIndicator {

    private static final long FADE_DURATION = 300;
    private static final float LINE_HEIGHT_DP = 3;

    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator fadeAnimator = ValueAnimator.ofInt(0, 255);
    private int alpha = 255;

    public LineFadeIndicator(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        fadeAnimator.setDuration(FADE_DURATION);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (Integer) animation.getAnimatedValue();
                LineFadeIndicator.this.tabLayout.invalidate();
            }
        });
    }

    /**
     * Called by the tab layout when a tab is selected: the line moves there and fades in.
     */
    public void onTabSelected() {
        fadeAnimator.cancel();
        alpha = 0;
        fadeAnimator.start();
        tabLayout.invalidate();
    }

    /**
     * Draws the line at the bottom of the selected tab, in the tab layout's content coordinates.
     */
    public void draw(Canvas canvas) {
        View tab = tabLayout.getTabView(tabLayout.getSelectedTabPosition());
        if (tab == null) {
            return;
        }
        View strip = (View) tab.getParent();
        ColorStateList colors = tabLayout.getTabTextColors();
        int color = colors == null ? Color.WHITE
                : colors.getColorForState(new int[]{android.R.attr.state_selected}, colors.getDefaultColor());
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        float height = LINE_HEIGHT_DP * tabLayout.getResources().getDisplayMetrics().density;
        float left = strip.getLeft() + tab.getLeft();
        float right = strip.getLeft() + tab.getRight();
        float bottom = tabLayout.getHeight() - tabLayout.getPaddingBottom();
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
