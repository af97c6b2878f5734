/*
 * Shrinks the bitmap by DEFAULT_ZOOM_INT using integer division, then blurs the small copy with a
 * stack blur. A horizontal pass slides a triangle-weighted window along each row into the r, g and
 * b arrays. A vertical pass then slides the same window down each column of those arrays and
 * writes the result into pix. Both passes share the stack ring buffer, the vmin edge cache and the
 * dv divide table.
 */
package com.jaltevel.zhome.utils;

import android.graphics.Bitmap;

/**
 * Downscales a bitmap by {@link #DEFAULT_ZOOM_INT} and applies a stack blur to it.
 */
public class FastBlur {

    /**
     * This is public and not final, so assigning it changes the scale for every later call. With
     * 8, an 800x600 source becomes 100x75, and a width of 807 truncates to 100.
     */
    public static int DEFAULT_ZOOM_INT = 8;

    /**
     * @param sentBitmap source bitmap
     * @param radius     blur radius; values below 1 yield null
     * @return the scaled, blurred bitmap
     */
    public static Bitmap fastBlur(Bitmap sentBitmap, float radius) {
        // Scaling runs before the radius check, so a radius below 1 still allocates the scaled
        // copy. A side shorter than DEFAULT_ZOOM_INT scales to zero, which createScaledBitmap
        // rejects.
        sentBitmap = Bitmap.createScaledBitmap(sentBitmap, sentBitmap.getWidth() / DEFAULT_ZOOM_INT, sentBitmap.getHeight() / DEFAULT_ZOOM_INT, false);
        // The radius is truncated, not rounded, so 2.9 blurs like 2.
        int radiusInt = (int) radius;
        if (radiusInt < 1) {
            return null;
        }
        final int w = sentBitmap.getWidth();
        final int h = sentBitmap.getHeight();

        int[] pix = new int[w * h];
        sentBitmap.getPixels(pix, 0, w, 0, 0, w, h);

        final int wm = w - 1;
        final int hm = h - 1;
        final int wh = w * h;
        final int div = radiusInt + radiusInt + 1;

        final int r[] = new int[wh];
        final int g[] = new int[wh];
        final int b[] = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        // This is sized for the longer side because the row pass keeps column indices in it and
        // the column pass reuses it for row offsets.
        final int vmin[] = new int[Math.max(w, h)];

        // divsum is (radius+1) squared, the total of the triangle weights. Radius 2 gives a 5-wide
        // window weighted 1,2,3,2,1, which sums to 9.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;

        // dv turns a weighted sum into its average without dividing per pixel. The largest sum is
        // 255*divsum, so with divsum 9, dv[2295] is 255.
        final int dv[] = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        yw = yi = 0;

        // Ring buffer holding the red, green and blue values of the div pixels now in the window.
        final int[][] stack = new int[div][3];
        final int r1 = radiusInt + 1;

        int rinsum;
        int ginsum;
        int binsum;
        int routsum;
        int goutsum;
        int boutsum;

        for (y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // Positions left of 0 repeat pixel 0 and positions past the end repeat the last pixel.
            // Each position is weighted radius+1 minus its distance from the center.
            for (i = -radiusInt; i <= radiusInt; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                final int[] cp = stack[i + radiusInt];
                cp[0] = (p & 0x00ff0000) >> 16;
                cp[1] = (p & 0x0000ff00) >> 8;
                cp[2] = (p & 0x000000ff);

                final int rbs = r1 - Math.abs(i);
                rsum += cp[0] * rbs;
                gsum += cp[1] * rbs;
                bsum += cp[2] * rbs;
                // The in-sums hold the right half of the window. The out-sums hold the left half
                // plus the center, which lets the weighted sum slide by adding and subtracting
                // whole halves.
                if (i > 0) {
                    rinsum += cp[0];
                    ginsum += cp[1];
                    binsum += cp[2];
                } else {
                    routsum += cp[0];
                    goutsum += cp[1];
                    boutsum += cp[2];
                }
            }
            int stackpointer = radiusInt;

            for (x = 0; x < w; x++) {

                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Moving one pixel right lowers each left-half weight by one, so the out-sum is
                // subtracted. The leaving pixel, radius places behind the pointer, is then dropped
                // and its slot reused.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                final int[] cp = stack[(stackpointer - radiusInt + div) % div];
                routsum -= cp[0];
                goutsum -= cp[1];
                boutsum -= cp[2];

                // The right-edge index depends only on x, so it is computed on row 0 and reused.
                // The clamp to wm repeats the last pixel.
                if (y == 0) {
                    vmin[x] = Math.min(x + radiusInt + 1, wm);
                }
                p = pix[yw + vmin[x]];

                cp[0] = (p & 0x00ff0000) >> 16;
                cp[1] = (p & 0x0000ff00) >> 8;
                cp[2] = (p & 0x000000ff);

                rinsum += cp[0];
                ginsum += cp[1];
                binsum += cp[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // The slot now at the pointer is the new center, so it moves from the in-sums to
                // the out-sums.
                stackpointer = (stackpointer + 1) % div;
                final int[] sir = stack[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // yp starts radius rows above the top, and Math.max folds those rows onto row 0.
            yp = -radiusInt * w;
            for (i = -radiusInt; i <= radiusInt; i++) {
                yi = Math.max(0, yp) + x;

                final int[] cp = stack[i + radiusInt];

                cp[0] = r[yi];
                cp[1] = g[yi];
                cp[2] = b[yi];

                final int rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += cp[0];
                    ginsum += cp[1];
                    binsum += cp[2];
                } else {
                    routsum += cp[0];
                    goutsum += cp[1];
                    boutsum += cp[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = radiusInt;
            for (y = 0; y < h; y++) {
                // Preserve alpha channel: ( 0xff000000 & pix[yi] )
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                final int stackStart = (stackpointer - radiusInt + div) % div;
                final int[] cp = stack[stackStart];

                routsum -= cp[0];
                goutsum -= cp[1];
                boutsum -= cp[2];

                if (x == 0) {
                    // In this pass vmin holds row offsets already multiplied by w. They are filled
                    // on column 0 and clamped to the last row.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                cp[0] = r[p];
                cp[1] = g[p];
                cp[2] = b[p];

                rinsum += cp[0];
                ginsum += cp[1];
                binsum += cp[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                //noinspection UnnecessaryLocalVariable
                final int[] stackpointInner = stack[stackpointer];
                routsum += stackpointInner[0];
                goutsum += stackpointInner[1];
                boutsum += stackpointInner[2];

                rinsum -= stackpointInner[0];
                ginsum -= stackpointInner[1];
                binsum -= stackpointInner[2];

                yi += w;
            }
        }
        // The result goes into the scaled copy that is returned, not into the bitmap passed in.
        sentBitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return sentBitmap;
    }

}
