/*
 * Shows a color wheel bitmap with a draggable thumb and reports the color under the finger when it
 * is lifted. onSizeChanged records the view size, centers the thumb and scales the wheel, which
 * also sets the scale factors the touch handler uses for its hit radius. On each touch event the
 * listener snapshots the view's own rendering with getViewBitmap and consumes, without effect, any
 * touch outside that bitmap or outside the circle. It moves the thumb on down, move and up, and on
 * up passes the sampled pixel's red, green and blue to the listener. onDraw draws the wheel
 * centered and the thumb centered on the last touch point.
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

import com.jaltevel.zhome.R;

public class ColorPickerImageView extends AppCompatImageView {

	private final Paint paintIcon = new Paint();
	/**
	 * Center of the thumb in view coordinates; set to the view center on each size change and to
	 * the touch point on down, move and up.
	 */
	private final Point iconLastPoint = new Point();
	/**
	 * Both bitmaps are read in field initializers, which run after the superclass constructor, so
	 * getResources() is already usable; the casts require the mipmaps to be bitmap drawables.
	 */
	private final Bitmap icon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.rgb_select)).getBitmap();
	private Bitmap bgIcon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.color_panel_bg)).getBitmap();
	
	private int followPicWidth = icon.getWidth();
	private int followPicHeight = icon.getHeight();

	private OnColorChangeListener mOnColorChangeListener;
	private int viewW;
	private int viewH;
	/**
	 * Scale factors set by scale(); zero until the first size change, so until then the hit radius
	 * subtracts only the fixed 15 px.
	 */
	private float beilvW;
	private float beilvH;

	public ColorPickerImageView(Context context) {
		this(context, null);
	}

	public ColorPickerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorPickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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
		bgIcon = scale(bgIcon);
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
				// Hit radius around the view center, truncated to int. Example: width 600, thumb
				// 60 wide and beilvW 2 give 300 - 30 - 30 - 15 = 225 px.
				int r = (int) (getWidth() / 2 - icon.getWidth() / 2 - beilvW * 15 - 15);
				
				Bitmap bmp = getViewBitmap(ColorPickerImageView.this);

				if (x < 0 || y < 0 || x > bmp.getWidth() - 1 || y > bmp.getHeight() - 1) {
					return true;
				}

				// Touches on or beyond the radius are consumed without moving the thumb or
				// reporting a color.
				if ((x - viewW / 2) * (x - viewW / 2) + (y - viewH / 2) * (y - viewH / 2) >= r * r) {
					return true;
				}

				int pixel = bmp.getPixel(x, y);
				
				switch (event.getAction()) {
					// Only the release reports a color; down and move just move the thumb and
					// redraw.
					case MotionEvent.ACTION_UP:
						iconLastPoint.set((int) event.getX(), (int) event.getY());
						invalidate();
						if (mOnColorChangeListener != null) {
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
	 * 图片缩放，使背景尺寸为控件尺寸减去icon尺寸
	 */
	private Bitmap scale(Bitmap bitmap) {
		Matrix matrix = new Matrix();

		int beilvpixWidth = viewW - icon.getWidth();
		int beilvpixHeight = viewH - icon.getHeight();

		beilvW = beilvpixWidth * 1.0f / bgIcon.getWidth();
		beilvH = beilvpixHeight * 1.0f / bgIcon.getHeight();
		matrix.postScale(beilvW, beilvH);

		// Returns a new filtered bitmap of roughly the source size times beilvW and beilvH.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}


	/**
	 * Copies the view's drawing cache so its pixels stay readable after the cache is destroyed,
	 * then restores the cache flag and background color; when no cache can be built it returns
	 * null and leaves those two settings changed.
	 */
	Bitmap getViewBitmap(View view) {
		// Clearing focus and pressed state keeps those states out of the snapshot.
		view.clearFocus();
		view.setPressed(false);
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		// A cache built on another background color is discarded so buildDrawingCache renders
		// again on transparent.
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

	public void setInterface(OnColorChangeListener onColorChangeListener) {
		this.mOnColorChangeListener = onColorChangeListener;
	}

	public interface OnColorChangeListener {
		void getRGB(int red, int green, int blue);
	}
}
