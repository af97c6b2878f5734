/*
 * Modal dialog with a title, an editable text field and cancel and OK buttons, inflated in the
 * constructor so the setters work before the first show. onCreate installs the view and styles the
 * window, and the dialog ignores back key and outside touches. Cancel dismisses and calls
 * cancel(); OK closes only when the trimmed input is non-empty and then passes that text to
 * confirm().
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
import android.widget.EditText;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Utils;

public class InputConfirmDialog extends Dialog {

    private OnConfirmListener mListener;
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_cancel;
    private TextView tv_ok;
    /**
     * Must be an Activity: onCreate casts it for Utils.setDialogAttributes.
     */
    private Context context;
    private View content;

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public void setTitleTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        // Prefills the field; the user can still edit it before confirming.
        et_content.setText(content);
    }

    public void setCancel(String cancel) {
        tv_cancel.setText(cancel);
    }

    public void setConfirm(String confirm) {
        tv_ok.setText(confirm);
    }

    public InputConfirmDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_input_confirm, null);
        tv_title = (TextView) this.content.findViewById(R.id.tv_title);
        et_content = (EditText) this.content.findViewById(R.id.et_content);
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
                // Example: "  Kitchen " is passed on as "Kitchen"; input of only spaces leaves the
                // dialog open and calls no listener.
                String input = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    dismiss();
                    if (null != mListener) {
                        mListener.confirm(input);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which is why the feature request comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Utils.setDialogAttributes((Activity) context, this, 0.7f, 0, Gravity.CENTER);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.animation_dialog_out_in);
            // A transparent window background leaves only the layout's own background visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Only the two buttons can close the dialog.
        setCancelable(false);
    }

    /**
     * Callback of {@link InputConfirmDialog}
     */
    public interface OnConfirmListener {
        void confirm(String input);

        void cancel();
    }
}
