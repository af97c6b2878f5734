/*
 * Centered, non-cancelable message dialog with an optional title and one confirm button. The
 * constructor inflates the content view and binds its text views at once, so the setters can fill
 * in the title, message and button text before show. onCreate only attaches that view and styles
 * the window. Tapping confirm dismisses the dialog, then calls the OnConfirmListener if one is
 * set.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Utils;

public class SingleChooseDialog extends Dialog {
    private View content;
    private TextView tv_title, tv_content, tv_confirm;
    private Context context;
    private OnConfirmListener mListener;

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public void setTitleText(String title) {
        // A null or empty title leaves the current title as it was; this method can only show the
        // title, and setTextVisible is the way to hide it.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }

    public void setTextVisible (boolean s){
        tv_title.setVisibility(s?View.VISIBLE:View.GONE);
    }
    public void setContent(String s) {
        tv_content.setText(s);
    }



    public void setConfirm(String s) {
        tv_confirm.setText(s);
    }

    /**
     * A disabled button takes no clicks, and because cancel is turned off, the user then has no
     * way to close the dialog.
     */
    public void setEnable(boolean enable) {
        tv_confirm.setEnabled(enable);
    }

    public interface OnConfirmListener {
        void confirm();
    }

    public SingleChooseDialog(Context c) {
        super(c, R.style.theme_dialog_common);
        context = c;
        content = View.inflate(context, R.layout.dialog_single_choose, null);
        tv_title = (TextView) content.findViewById(R.id.tv_title);
        tv_content = (TextView) content.findViewById(R.id.tv_content);
        tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.confirm();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Utils.setDialogAttributes((Activity) context, this, 0.7f, 0, Gravity.CENTER);
        Window window = getWindow();
        if (null != window) {
            window.setWindowAnimations(R.style.animation_dialog_out_in);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
    }
}
