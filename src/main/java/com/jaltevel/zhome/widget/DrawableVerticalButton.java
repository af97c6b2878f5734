/*
 * Button that vertically centers its top or bottom drawable together with its text, by setting a
 * top padding and shifting the canvas up before the normal draw.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class DrawableVerticalButton extends AppCompatButton {
	public DrawableVerticalButton(Context context,AttributeSet attrs){
		super(context,attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Canvas newCanvas = getTopCanvas(canvas);
		super.onDraw(newCanvas);
	};
	
	private Canvas getTopCanvas(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		// getCompoundDrawables orders left, top, right, bottom, so index 1 is top and 3 bottom;
		// one of them must be set or drawableTop stays null.
		Drawable drawableTop = drawables[1];
		if(drawableTop==null){
			drawableTop = drawables[3];
		}
		// Text is budgeted as two lines of the text size.
		float textHeight = getPaint().getTextSize()*2;
		// Example: height 200, drawable 48, padding 8, text size 20 give 96; top padding 104
		// pushes content down, and shifting up 52 leaves it at 52 to 148, centered.
		float contentHeight = drawableTop.getIntrinsicHeight()+getCompoundDrawablePadding()+textHeight;
		setPadding(0, (int) (getHeight()-contentHeight), 0, 0);
		canvas.translate(0, (contentHeight-getHeight())/2);
		return canvas;
	}
}
