/*
 * Builds full-width LinearLayout params whose height is converted from dp to pixels.
 */
package com.jaltevel.zhome.utils;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Layout params for the channel rows that the device screens add to their vertical container.
 * Sizes are dp, converted with the screen density.
 */
public class DensityUtils {

    /**
     * Height of a plain channel row (icon, label and one control), in dp.
     */
    private static final int FIXED_ROW_HEIGHT = 60;

    /**
     * Uses the system display density and rounds to the nearest pixel. For example, 60 dp at
     * density 2.75 gives 165 px.
     */
    private static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Full width, {@link #FIXED_ROW_HEIGHT} dp high.
     */
    public static ViewGroup.LayoutParams getFixedLayoutParams() {
        return getLayoutParams(FIXED_ROW_HEIGHT);
    }

    /**
     * Full width, heightDp dp high; the seek bar and colour rows use 160.
     */
    public static ViewGroup.LayoutParams getLayoutParams(int heightDp) {
        // These are LinearLayout.LayoutParams, so they suit children of a LinearLayout.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(heightDp));
    }
}
