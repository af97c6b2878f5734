/*
 * Offers album, camera or cancel in a full-width dialog pinned to the bottom of the screen. Views
 * are looked up and wired in onCreate, and the listener is read only when an option is tapped, so
 * setOnPicListener may be called before or after show(). Album and camera taps dismiss first, then
 * call the listener.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaltevel.zhome.R;

public class AvatarDialog extends Dialog {

    private Activity activity;
    private OnPicListener onPicListener;

    private TextView tvCancel;
    private TextView tvAlbum;
    private TextView tvCamera;

    /**
     * The context is cast to Activity right away, so a non-Activity context fails at construction;
     * the Activity supplies the window manager used for the screen width.
     */
    public AvatarDialog(Context context) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_dialog);
        tvAlbum = (TextView) findViewById(R.id.tv_album);
        tvCamera = (TextView) findViewById(R.id.tv_camera);
        tvCancel = (TextView) findViewById(R.id.tv_cancle);
        // Must follow the findViewById calls; before setContentView those lookups would return
        // null and wiring would throw.
        setListener();

        //设置window属性
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager wm = activity.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Only the width is forced to the display width; height keeps whatever the layout gives.
        p.width = d.getWidth(); // 宽度设置为屏幕的宽度
        getWindow().setAttributes(p); // 设置生效

        // Unlike the confirm-style dialogs, an outside tap closes this one without calling the
        // listener.
        setCanceledOnTouchOutside(true);
    }

    private void setListener() {
        //打开相册
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so it is already gone when the
                // listener opens the album; with no listener the tap just closes it.
                dismiss();
                if (onPicListener != null) {
                    onPicListener.openPhoto();
                }
            }
        });

        //打开相机
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPicListener != null) {
                    onPicListener.openCamera();
                }
            }
        });

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    public interface OnPicListener {
        //打开相册
        void openPhoto();
        //打开相机
        void openCamera();
    }

    /**
     * Returns this so setup can chain, e.g. new AvatarDialog(activity).setOnPicListener(l).show().
     */
    public AvatarDialog setOnPicListener(OnPicListener onPicListener) {
        this.onPicListener = onPicListener;
        return this;
    }

}
