/*
 * Modal confirm dialog whose view is inflated and wired in the constructor, so the text and title
 * setters work before the dialog is first shown. onCreate, which runs on first show, installs that
 * view and styles the window. Each button dismisses the dialog first and then calls the matching
 * listener method if one is set.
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

public class ConfirmDialog extends Dialog {

    private OnConfirmListener mListener;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_ok;
    /**
     * Must be an Activity: onCreate casts it for Utils.setDialogAttributes and would throw
     * otherwise.
     */
    private Context context;
    private View content;

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public void setTitleVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the title's space in the layout.
        tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setCancel(String cancel) {
        tv_cancel.setText(cancel);
    }

    public void setConfirm(String confirm) {
        tv_ok.setText(confirm);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_confirm, null);
        tv_title = (TextView) this.content.findViewById(R.id.tv_title);
        tv_content = (TextView) this.content.findViewById(R.id.tv_content);
        tv_cancel = (TextView) this.content.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) this.content.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mListener) {
                    mListener.cancel();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != mListener) {
                    mListener.confirm();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, hence this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Utils.setDialogAttributes((Activity) context, this, 0.7f, 0, Gravity.CENTER);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.animation_dialog_out_in);
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back key and outside touches no longer close the dialog, so only the two buttons do.
        setCancelable(false);
    }

    /**
     * Callback of {@link ConfirmDialog}
     */
    public interface OnConfirmListener {
        void confirm();

        void cancel();
    }
}
