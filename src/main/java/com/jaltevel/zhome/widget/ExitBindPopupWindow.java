/*
 * Popup with cancel and confirm buttons, spanning the full width at content height. Each button
 * dismisses the popup first and then calls the matching listener method if one is set. The caller
 * positions and shows it.
 */
package com.jaltevel.zhome.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaltevel.zhome.R;

public class ExitBindPopupWindow extends PopupWindow {

    private OnConfirmListener mListener;

    public void setListener(OnConfirmListener listener) {
        mListener = listener;
    }

    public ExitBindPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.exit_bind_pop, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (null != mListener) {
                            mListener.cancel();
                        }
                    }
                });

        view.findViewById(R.id.btn_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (null != mListener) {
                            mListener.confirm();
                        }
                    }
                });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as back while open and a touch outside it
        // closes it.
        setFocusable(true);
        // Translucent black backdrop: alpha 0xb0 is 176 of 255, about 69 percent opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Enter and exit animations come from the exit_bind_anim style.
        setAnimationStyle(R.style.exit_bind_anim);
    }

    /**
     * Callback of {@link ExitBindPopupWindow}
     */
    public interface OnConfirmListener {
        void confirm();

        void cancel();
    }
}
