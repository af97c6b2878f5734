/*
 * Collects two text entries and shows a label built from three integers, then reports the trimmed
 * entries to an OnConfirmListener. The constructor inflates the layout, formats the label with
 * zeros and wires the buttons. setWakeUpParam later replaces the label values and prefills both
 * fields. onCreate centres the window at 70% width and makes it non-cancelable, so only the two
 * buttons close it.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Utils;

/**
 * Description 录入唤醒词
 */

public class MultiInputConfirmDialog extends Dialog {

    private View content;
    private TextView tv_title;
    private EditText et_first_content;
    private EditText et_second_content;
    private TextView tv_cancel;
    private TextView tv_ok;
    private TextView tv_wakeup_param;

    /**
     * Callback for the two buttons: confirm receives both trimmed texts and cancel receives
     * nothing.
     */
    public interface OnConfirmListener {
        void confirm(String firstContent, String secondContent);

        void cancel();
    }

    private OnConfirmListener mListener;
    private Context context;

    public void setListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTitleTitleColor(int color) {
        tv_title.setTextColor(color);
    }

    public void setTitle(String content) {
        tv_title.setText(content);
    }

    public void setCancel(String content) {
        tv_cancel.setText(content);
    }

    public void setConfirm(String content) {
        tv_ok.setText(content);
    }

    /**
     * The context must be an Activity, because onCreate casts it when sizing the window.
     */
    public MultiInputConfirmDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_multi_input_confirm, null);
        tv_title = (TextView) content.findViewById(R.id.tv_title);
        tv_wakeup_param = (TextView) content.findViewById(R.id.tv_wakeup_param);
        et_first_content = (EditText) content.findViewById(R.id.et_first_content);
        et_second_content = (EditText) content.findViewById(R.id.et_second_content);
        tv_cancel = (TextView) content.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) content.findViewById(R.id.tv_ok);
        // The label starts out formatted with 0, 0 and 0 and shows those values until
        // setWakeUpParam is called. The string resource must accept three integer arguments.
        tv_wakeup_param.setText(String.format(context.getString(R.string.label_wakeup_param), 0, 0, 0));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstContent = et_first_content.getText().toString().trim();
                String secondContent = et_second_content.getText().toString().trim();
                // Confirm does nothing unless both trimmed fields are non-empty. For example,
                // "abc" with "   " leaves the dialog open.
                if (!TextUtils.isEmpty(firstContent) && !TextUtils.isEmpty(secondContent)) {
                    dismiss();
                    if (mListener != null) {
                        mListener.confirm(firstContent, secondContent);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Utils.setDialogAttributes((Activity) context, this, 0.7f, 0.0f, Gravity.CENTER);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animation_dialog_out_in);
            window.setBackgroundDrawableResource(android.R.color.transparent);//背景透明，看不到背景
        }
        // Back and outside taps are ignored, so only the two buttons close the dialog.
        setCancelable(false);
    }

    /**
     * Reformats the label with the three given integers and prefills both fields, putting each
     * cursor at the end. Both strings must be non-null, because their lengths are read.
     */
    public void setWakeUpParam(int wakeupNum, int micType, int wakeupType, String firstContent, String secondContent) {
        tv_wakeup_param.setText(String.format(context.getString(R.string.label_wakeup_param), wakeupNum, micType, wakeupType));
        et_first_content.setText(firstContent);
        et_second_content.setText(secondContent);
        et_first_content.setSelection(firstContent.length());
        et_second_content.setSelection(secondContent.length());
    }

    /**
     * Focuses the first field and asks the input method to open the soft keyboard for it.
     */
    public void showKeyboard() {
        if (et_first_content != null) {
            et_first_content.setFocusable(true);
            et_first_content.setFocusableInTouchMode(true);
            et_first_content.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) et_first_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(et_first_content, 0);
            }
        }
    }
}
