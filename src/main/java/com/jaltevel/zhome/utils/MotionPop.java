/*
 * Shows a popup at the bottom of the activity holding three non-looping wheel pickers and a
 * confirm button. showPopupWindow copies the three lists into fields, inflates the motion_pop
 * layout, and lets addView bind the wheels to those fields. It then shows the popup while dimming
 * the activity window. Each wheel writes its index into its own position field. Confirm dismisses
 * the popup and sends the three chosen strings to the listener, and dismissal restores the window
 * alpha. The Context must be an Activity, because it is cast for the decor view and the window.
 */
package com.jaltevel.zhome.utils;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class MotionPop {
    /**
     * This is null until showPopupWindow, so show and dismiss guard against it.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private List<String> mList2 = new ArrayList<>();
    private List<String> mList3 = new ArrayList<>();
    /**
     * Confirm calls this without a null check, so it must be set before the user can press it.
     */
    private onPopupClickListener itemClickListener;
    /**
     * The index stays 0 until its wheel scrolls, so each list needs at least one item for confirm
     * to read.
     */
    private int position = 0;
    private int position2 = 0;
    private int position3 = 0;


    public MotionPop(Context context) {
        mContext = context;
    }

    public void setItemClickListener(onPopupClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The layout has no cancel button, so the popup closes only through confirm or a touch
     * outside.
     */
    private void addView(View contentView) {
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        LoopView lv = (LoopView) contentView.findViewById(R.id.lv);
        LoopView lv2 = (LoopView) contentView.findViewById(R.id.lv2);
        LoopView lv3 = (LoopView) contentView.findViewById(R.id.lv3);
        lv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position = index;
            }
        });
        lv2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position2 = index;
            }
        });
        lv3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                position3 = index;
            }
        });
        lv.setItems(mList);
        lv2.setItems(mList2);
        lv3.setItems(mList3);
        lv.setTextSize(16);
        lv2.setTextSize(16);
        lv3.setTextSize(16);
        lv.setNotLoop();
        lv2.setNotLoop();
        lv3.setNotLoop();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Dismissing first triggers the listener that fades the dim out, and then the
                // selection is reported.
                itemClickListener.onSure(mList.get(position), mList2.get(position2), mList3.get(position3));
            }
        });
    }

    /**
     * The lists must be filled before addView, because the wheels are handed these field lists.
     */
    public void showPopupWindow(List<String> itemList, List<String> itemList2, List<String> itemList3) {
        mList.addAll(itemList);
        mList2.addAll(itemList2);
        mList3.addAll(itemList3);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.motion_pop, null);
        addView(contentView);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);  //设置动画
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  //点击外部消失
        mPopupWindow.setFocusable(true); //设置可点击
        mPopupWindow.setOutsideTouchable(true);  //设置可触摸弹出框以外区域
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
        // The popup anchors to the decor view at the bottom, with the Context cast to Activity.
        show(((Activity) mContext).getWindow().getDecorView());
    }

    private void show(View fatherView) {
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(fatherView, Gravity.BOTTOM, 0, 0);
            }
        }
        setWindowAlpa(true);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置屏幕透明度
     */
    public void setWindowAlpa(boolean flag) {
        // On API levels below 11 there is no ValueAnimator, so the window is left undimmed.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // The alpha of the activity window is animated on one shared params object, which is
        // reapplied on every frame.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //true显示出屏幕阴暗,false去除屏幕阴暗
        ValueAnimator mAnimator = null;
        if (flag) {
            // Showing fades from 1.0 to 0.5 over 400 ms, and dismissing runs the reverse.
            mAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            mAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        mAnimator.setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                lp.alpha = value;
                window.setAttributes(lp);
            }
        });
        mAnimator.start();

    }

    /**
     * The strings arrive in the order lv, lv2, lv3.
     */
    public interface onPopupClickListener {
        void onSure(String data, String data2, String data3);
    }
}
