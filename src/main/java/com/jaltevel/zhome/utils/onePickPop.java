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

/**
 * Bottom popup with one non-looping LoopView wheel. Sure reports the selected string.
 */
public class onePickPop {
    /**
     * Created anew on each showPopupWindow and null before the first one, which is why show and
     * dismiss check it.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;
    /**
     * These lists only grow. Calling showPopupWindow twice on one instance appends the items
     * again, and the positions are not reset.
     */
    private List<String> mList = new ArrayList<>();
    private onPopupClickListener itemClickListener;
    /**
     * Each position stays 0 until its wheel reports a selection.
     */
    private int position = 0;

    public onePickPop(Context context) {
        mContext = context;
    }

    public void setItemClickListener(onPopupClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void addView(View contentView) {
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        LoopView lv = (LoopView) contentView.findViewById(R.id.lv);
        lv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Overwrites position with the wheel's index, which the confirm handler then uses
                // directly as an index into mList.
                position = index;
            }
        });

        // The wheel is given mList, and the indices it reports are used against mList in the
        // confirm handler.
        lv.setItems(mList);
        lv.setTextSize(16);
        lv.setNotLoop();
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup. The dismiss listener restores the alpha, and
                // onSure is not called.
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Runs after dismiss. A listener must have been set, and every list must hold an
                // item at its position, otherwise get or onSure throws.
                itemClickListener.onSure(mList.get(position));
            }
        });
    }

    /**
     * mContext must be an Activity, because the dimming casts it to one.
     */
    public void showPopupWindow(List<String> itemList) {
        mList.addAll(itemList);
        // Inflated without a parent, so the root's own layout params are ignored; the PopupWindow
        // size below supplies width and height instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_one_pick, null);
        addView(contentView);
        // Full width and as tall as its content, which with Gravity.BOTTOM in show gives a sheet
        // along the bottom edge.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);  //设置动画
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());  //点击外部消失
        mPopupWindow.setFocusable(true); //设置可点击
        mPopupWindow.setOutsideTouchable(true);  //设置可触摸弹出框以外区域
        // Every way of closing ends here: cancel, confirm, back or a tap outside. Each one fades
        // the window back to full opacity.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
        // The decor view only serves as the anchor for showAtLocation. A Context that is not an
        // Activity fails this cast with ClassCastException.
        show(((Activity) mContext).getWindow().getDecorView());
    }

    private void show(View fatherView) {
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(fatherView, Gravity.BOTTOM, 0, 0);
            }
        }
        // Dimming starts on every call, even when the popup was already showing.
        setWindowAlpa(true);
    }

    public void dismiss() {
        // Calling it when the popup is already closed does nothing, so the dismiss listener runs
        // once per opening.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 设置屏幕透明度
     */
    public void setWindowAlpa(boolean flag) {
        // ValueAnimator needs API 11; on older platforms the window is not dimmed.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        // The dimming acts on the host Activity's own window, not on the popup.
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // FLAG_DIM_BEHIND is only ever set here, never cleared. The visible fade comes from the
        // window alpha animated below, from 1.0 to 0.5 and back over 400 ms.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        //true显示出屏幕阴暗,false去除屏幕阴暗
        ValueAnimator mAnimator = null;
        // A new animator is made on each call and an earlier one is not cancelled. If the popup
        // opens and closes within 400 ms, both animators update the same params at once.
        if (flag) {
            mAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            mAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        mAnimator.setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is a boxed Float because ofFloat was used. With the default
                // ease-in-out timing, 200 ms into an opening fade it is 0.75.
                float value = ((Float) (animation.getAnimatedValue())).floatValue();
                lp.alpha = value;
                // The same LayoutParams object is changed and reapplied on each frame.
                window.setAttributes(lp);
            }
        });
        mAnimator.start();

    }

    /**
     * Its single callback receives the string at the wheel position, after the popup has already
     * closed.
     */
    public interface onPopupClickListener {
        void onSure(String data);
    }
}
