/*
 * Draws a circular progress ring with a bold percentage in its centre, and advances it one percent
 * per second while it is visible. Layout attributes set the ring thickness, both ring colours and
 * the text size. Each onDraw call also drives the timer through updateProgress, which throttles
 * itself with mNextTick and schedules the next redraw. startAnim restarts from 0, stopAnim freezes
 * at 100, and reaching 100 on its own fires the ProgressCallBack once before stopping.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaltevel.zhome.R;

public class CustomTitleView extends View {
    /**
     * 圆环厚度
     */
    private int mCircleWidth;
    /**
     * 第一种颜色
     */
    private int mFirstColor;
    /**
     * 第二种颜色
     */
    private int mSecondColor;
    /**
     * 运动速度
     */
    private int mSpeed;

    /**
     * Text size in pixels, also used to push the baseline down by half its height so the digits
     * sit near the vertical centre.
     */
    private float textSize;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 当前进度
     */
    private int mProgress = 0;
    /**
     * 画圆弧使用的颜色
     */
    private boolean isNext = false;

    /**
     * Once set, onDraw stops calling updateProgress, so no further redraws are scheduled by the
     * view itself.
     */
    private volatile boolean stop = false ;

    /**
     * Uptime in milliseconds before which updateProgress ignores extra frames; 0 lets the next
     * frame advance at once.
     */
    private volatile long mNextTick = 0;

    private ProgressCallBack mCallBack ;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取布局文件中个性化属性
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CustomTitleView);
        // Only attributes present in the layout are visited, so any attribute left out keeps its
        // field's zero value.
        int indexCount = t.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = t.getIndex(i);
            switch (index) {
                case 0:
                    mCircleWidth = t.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
                    break;
                case 1:
                    mFirstColor = t.getColor(index, Color.BLACK);
                    break;
                case 2:
                    mSecondColor = t.getColor(index, Color.RED);
                    break;
                case 3:
                    mSpeed = t.getInt(index, 1000);
                    break;
                case 4:
                    textSize = t.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 30, getResources().getDisplayMetrics()));
                    break;
            }
        }
        //释放资源
        t.recycle();
        mPaint = new Paint();

    }

    public void startAnim(){
        stop = false ;
        mProgress=0;
        mNextTick = 0;
        postInvalidate();
    }

    /**
     * Jumps to 100 so the final frame shows a full ring even when stopped early.
     */
    public void stopAnim(){
        stop = true ;
        mProgress=100;
        postInvalidate();
    }

    /**
     * For example, a frame at uptime 5000 with mNextTick 0 raises progress to 1 and sets the next
     * tick to 6000; a redraw at 5500 then changes nothing.
     */
    public void  updateProgress(){
        long now = SystemClock.uptimeMillis();
        if(now < mNextTick){
            return;
        }
        mNextTick = now + 1000L;
        // The frame showing 100 is drawn first, so the timeout is reported one tick after the ring
        // fills.
        if(mProgress>=100){
            if(mCallBack!=null){
                mCallBack.onTimeOut();
            }
            stopAnim();
            return;
        }
        mProgress++;
        postInvalidateDelayed(1000L);
    }

    /**
     * Its onTimeOut is called from onDraw, on the thread drawing the view.
     */
    public  interface  ProgressCallBack{
        void  onTimeOut();
    }

    public void setCallBack(ProgressCallBack pCallBack){
        mCallBack = pCallBack;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Half the width is used for both x and y, so the drawing assumes a square view.
        int centre = getWidth() / 2;
        // Pulling the radius in by half the stroke keeps the ring inside the view: a width of 200
        // with a thickness of 20 gives a radius of 90.
        int radius = centre - mCircleWidth / 2;
        float textWidth = mPaint.measureText(mProgress + "%");
        canvas.drawText(mProgress + "%", centre - textWidth / 2, centre + textSize / 2, mPaint);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        // Swaps which colour is the full background ring and which is the progress arc, which
        // starts at the top (-90°) and sweeps 3.6° per percent.
        if (isNext) {
            mPaint.setColor(mSecondColor);
            canvas.drawCircle(centre, centre, radius, mPaint);
            mPaint.setColor(mFirstColor);
            canvas.drawArc(oval, -90, mProgress * 3.6f, false, mPaint);
        } else {
            mPaint.setColor(mFirstColor);
            canvas.drawCircle(centre, centre, radius, mPaint);
            mPaint.setColor(mSecondColor);
            canvas.drawArc(oval, -90, mProgress * 3.6f, false, mPaint);
        }
       // Frames call updateProgress, which advances and schedules the next frame at most once per
       // second, so progress rises by one per second until stopped; a full ring takes about 100 seconds.
       if(!stop){
           updateProgress();
       }
    }
}
