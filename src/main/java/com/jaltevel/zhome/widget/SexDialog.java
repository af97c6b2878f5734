/*
 * Bottom-anchored dialog offering two text choices and a cancel row, at full display width and
 * closable by touching outside. onCreate binds the three rows and wires their clicks through
 * setListener. A choice dismisses the dialog and then passes the tapped row's displayed text to
 * the OnPicListener, while cancel only dismisses. The context passed to the constructor must be an
 * Activity.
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

public class SexDialog extends Dialog {

    public SexDialog(Context context) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
    }

    private TextView tvFemale, tvMale, tvCancel;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_dialog);
        tvFemale = (TextView) findViewById(R.id.tv_female);
        tvMale = (TextView) findViewById(R.id.tv_male);
        tvCancel = (TextView) findViewById(R.id.tv_cancle);
        setListener();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    private void setListener() {
        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPicListener != null) {
                    // The label text itself is the result, so the listener receives whatever
                    // string the layout gives tv_male, not a fixed code.
                    onPicListener.select(tvMale.getText().toString());
                }
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPicListener != null) {
                    onPicListener.select(tvFemale.getText().toString());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no callback here, so the listener cannot tell cancel apart from an
                // outside touch.
                dismiss();
            }
        });
    }


    private OnPicListener onPicListener;

    public interface OnPicListener {
        void select(String s);
    }

    /**
     * Returns this so the call can be chained after the constructor; with no listener set, a
     * choice just closes the dialog.
     */
    public SexDialog setOnPicListener(OnPicListener onPicListener) {
        this.onPicListener = onPicListener;
        return this;
    }
}
