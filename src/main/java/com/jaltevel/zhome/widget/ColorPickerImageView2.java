/*
 * Color wheel with a draggable thumb that reports the color under the finger on release.
 * onSizeChanged stores the view size, recenters the thumb and scales the wheel from its unscaled
 * source, setting beilvW, which the touch handler folds into its hit radius. Each touch event logs
 * its coordinates, snapshots the view through getViewBitmap, and consumes touches outside the
 * snapshot or circle without effect. Down and move reposition the thumb; up also samples the
 * snapshot pixel and hands its red, green and blue to the listener. onDraw centers the wheel and
 * draws the thumb centered on the last touch point.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;

/**
 * Same picker as ColorPickerImageView, with different images.
 */
public class ColorPickerImageView2 extends AppCompatImageView {

    private final Paint paintIcon = new Paint();
    private final Point iconLastPoint = new Point();
    /**
     * The casts require both mipmaps to be bitmap drawables; field initializers run after the
     * superclass constructor, so getResources() works here.
     */
    private final Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_rgb_thumb)).getBitmap();
    /**
     * Unscaled original, kept so repeated size changes do not compound the scaling.
     */
    private final Bitmap bgIconSource = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_bt_rgb_panel)).getBitmap();
    private Bitmap bgIcon = bgIconSource;

    private int followPicWidth = icon.getWidth();
    private int followPicHeight = icon.getHeight();

    private OnColorChangeListener mOnColorChangeListener;
    private int viewW;
    private int viewH;
    /**
     * Set by scale() on each size change; zero before the first one.
     */
    private float beilvW;
    private float beilvH;

    public ColorPickerImageView2(Context context) {
        this(context, null);
    }

    public ColorPickerImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewW = w;
        this.viewH = h;
        iconLastPoint.x = w / 2;
        iconLastPoint.y = h / 2;
        // bgIcon is rebuilt from the unscaled source on each size change.
        bgIcon = scale(bgIconSource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景图形
        canvas.drawBitmap(bgIcon, viewW / 2 - bgIcon.getWidth() / 2, viewH / 2 - bgIcon.getHeight() / 2, null);
        //绘制圆圈icon图形
        canvas.drawBitmap(icon, iconLastPoint.x - followPicWidth / 2, iconLastPoint.y - followPicHeight / 2, paintIcon);

    }

    private void init() {
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Hit radius around the view center. Example: width 400, thumb 40 wide, beilvW 1.5
                // give 200 - 20 - 22.5 - 15 = 142.5, truncated to 142 px.
                int r = (int) (getWidth() / 2 - icon.getWidth() / 2 - beilvW * 15 - 15);
                DebugLog.e("x:" + x + ",y:" + y + ",r:" + r);

                // Fresh bitmap of the view as currently drawn, wheel and thumb, on a transparent
                // background, taken for every event.
                Bitmap bmp = getViewBitmap(ColorPickerImageView2.this);

                // Keeps getPixel inside the snapshot, since Bitmap.getPixel throws for coordinates
                // outside it.
                if (x < 0 || y < 0 || x > bmp.getWidth() - 1 || y > bmp.getHeight() - 1) {
                    return true;
                }

                // Squared distance from the center, compared with r squared to avoid a square
                // root; points on the circle itself are rejected.
                if ((x - viewW / 2) * (x - viewW / 2) + (y - viewH / 2) * (y - viewH / 2) >= r * r) {
                    return true;
                }

                // getAction() is compared unmasked, so pointer down and up actions of a second
                // finger fall to default.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        iconLastPoint.set((int) event.getX(), (int) event.getY());
                        invalidate();
                        if (mOnColorChangeListener != null) {
                            // The pixel is read only when a listener will receive it.
                            int pixel = bmp.getPixel(x, y);
                            mOnColorChangeListener.getRGB(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        iconLastPoint.set((int) event.getX(), (int) event.getY());
                        invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }


    /**
     * 图片缩放，宽度为控件宽度减去icon宽度
     */
    private Bitmap scale(Bitmap bitmap) {
        // Example: a 500 x 500 view, a 40 x 40 thumb and a 230 x 230 source give factors 460 / 230
        // = 2.0, a 460 x 460 wheel drawn 20 px in from each edge.
        Matrix matrix = new Matrix();

        int beilvpixWidth = viewW - icon.getWidth();
        int beilvpixHeight = viewH - icon.getHeight();

        beilvW = beilvpixWidth * 1.0f / bitmap.getWidth();
        // Height scale divides by the bitmap height.
        beilvH = beilvpixHeight * 1.0f / bitmap.getHeight();
        matrix.postScale(beilvW, beilvH);

        // Filtering smooths the enlarged or reduced wheel; the result is a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Copies the drawing cache so the pixels outlive destroyDrawingCache, then restores the
     * caching flag and background color; returns null without restoring them if no cache is built.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A cache built on another background color is dropped so the next build renders on
        // transparent.
        if (color != Color.TRANSPARENT) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Replaces any earlier listener; passing null stops color reports.
     */
    public void setInterface(OnColorChangeListener onColorChangeListener) {
        this.mOnColorChangeListener = onColorChangeListener;
    }

    public interface OnColorChangeListener {
        void getRGB(int red, int green, int blue);
    }
}
