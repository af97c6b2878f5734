/*
 * Lets the user type an hour and a minute and reports them as integers to an OnConfirmListener.
 * The constructor inflates the layout and wires both buttons, so setters, setParam and
 * showKeyboard can be called before the dialog is shown. onCreate then sizes and styles the
 * window. Cancel always closes the dialog and notifies the listener. Confirm closes it only when
 * both fields hold a valid 24-hour time.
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
 * Description 设置定位时间
 */

public class LocateTimeDialog extends Dialog {

    private View content;
    private TextView tv_title;
    private EditText et_hour;
    private EditText et_minute;
    private TextView tv_cancel;
    private TextView tv_confirm;

    /**
     * Callback for the two buttons: confirm receives the parsed values and cancel receives
     * nothing.
     */
    public interface OnConfirmListener {
        void confirm(int hour, int minute);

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
        tv_confirm.setText(content);
    }

    /**
     * The context must be an Activity, because onCreate casts it to one when sizing the window.
     */
    public LocateTimeDialog(Context context) {
        super(context, R.style.theme_dialog_common);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_set_time, null);
        tv_title = (TextView) content.findViewById(R.id.tv_title);
        et_hour = (EditText) content.findViewById(R.id.et_hour);
        et_minute = (EditText) content.findViewById(R.id.et_minute);
        tv_cancel = (TextView) content.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.cancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before the checks, so " 7 " is read as 7.
                String hourStr = et_hour.getText().toString().trim();
                String minuteStr = et_minute.getText().toString().trim();
                // Input that fails either check leaves the dialog open and makes no callback. For
                // example, an empty field, or hour "24" with minute "5", fails the range test and
                // nothing happens.
                if (!TextUtils.isEmpty(hourStr) && !TextUtils.isEmpty(minuteStr)) {
                    int hour = Integer.parseInt(hourStr);
                    int minute = Integer.parseInt(minuteStr);
                    if (hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59) {
                        dismiss();
                        if (mListener != null) {
                            mListener.confirm(hour, minute);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        Utils.setDialogAttributes((Activity) context, this, 0.8f, 0.0f, Gravity.CENTER);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animation_dialog_out_in);
            window.setBackgroundDrawableResource(android.R.color.transparent);//背景透明，看不到背景
        }
        // Back and outside taps are ignored, so the dialog closes only through the two buttons.
        setCancelable(false);
    }

    /**
     * Prefills both fields and puts each cursor at the end of its text. Both strings must be
     * non-null, because their lengths are read.
     */
    public void setParam(String hour, String minute) {
        et_hour.setText(hour);
        et_minute.setText(minute);
        et_hour.setSelection(hour.length());
        et_minute.setSelection(minute.length());
    }

    /**
     * Focuses the hour field and asks the input method to show the soft keyboard for it.
     */
    public void showKeyboard() {
        if (et_hour != null) {
            et_hour.setFocusable(true);
            et_hour.setFocusableInTouchMode(true);
            et_hour.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) et_hour.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(et_hour, 0);
            }
        }
    }
}
