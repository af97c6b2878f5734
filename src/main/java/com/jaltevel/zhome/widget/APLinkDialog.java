/*
 * Shows a tip text and a single confirm button in a centred dialog. The view is inflated and wired
 * in the constructor, so setTip and setConfirm work before show(), and onCreate only attaches that
 * view and styles the window. A confirm tap only notifies the listener and does not dismiss, so
 * the listener must close the dialog itself.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Utils;

public class APLinkDialog extends Dialog {

    private Context context;
    private OnConfirmListener mListener;

    private View content;
    private TextView tv_tip;
    private TextView tv_confirm;

    public void setListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setConfirm(String confirm) {
        tv_confirm.setText(confirm);
    }

    public void setTip(String tip) {
        tv_tip.setText(tip);
    }

    /**
     * Inflating here rather than in onCreate means tv_tip and tv_confirm exist as soon as the
     * object does; calling setTip before construction finishes is impossible, but any time after
     * is fine.
     */
    public APLinkDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_ap_link, null);
        tv_tip = (TextView) content.findViewById(R.id.tv_tip);
        tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);
        //确认事件
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a confirm tap does nothing, and the dialog stays open
                // because outside taps are also ignored.
                if (mListener != null) {
                    mListener.confirm();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口的title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);

        // The cast needs the constructor to have been given an Activity; any other Context throws
        // ClassCastException here, not at construction.
        Utils.setDialogAttributes((Activity) context, this, 0.8f, 0f, Gravity.CENTER);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animation_dialog_out_in);
            //隐藏背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Outside taps cannot close the dialog; the back key still can, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
