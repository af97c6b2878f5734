/*
 * A single-wheel version of the bottom picker. initData fills a non-looping LoopView and records
 * the starting index. The wheel's callback keeps that index current, and confirm returns the list
 * entry at it. Cancel, back and outside taps close the dialog silently.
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
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.List;

public class LoopOneDialog extends Dialog {

    private View content;
    private TextView tv_title;
    private LoopView loop_view;

    private List<String> mItems;

    /**
     * Holds -1 until initData or a scroll sets it, and confirm stays silent while it is negative.
     */
    private int mPosition = -1;

    public interface OnConfirmListener {
        void onConfirm(String item);
    }

    private OnConfirmListener mListener;
    private Context context;

    public void setListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public LoopOneDialog(Context context) {
        super(context, R.style.theme_dialog_menu);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_loop_one, null);
        tv_title = content.findViewById(R.id.tv_title);
        loop_view = content.findViewById(R.id.loop_view);
        TextView tv_confirm = content.findViewById(R.id.tv_confirm);
        TextView tv_cancel = content.findViewById(R.id.tv_cancel);
        loop_view.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mPosition = index;
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog closes whether or not the listener is
                // called.
                dismiss();
                if (mListener != null && mPosition >= 0) {
                    mListener.onConfirm(mItems.get(mPosition));
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Uses 14-point text, and setNotLoop stops the list wrapping from its last item back to its
     * first. The stored list and index are what confirm reads later.
     */
    public void initData(List<String> firstItems, int firstPosition) {
        loop_view.setTextSize(14);

        loop_view.setItems(firstItems);

        loop_view.setInitPosition(firstPosition);

        loop_view.setNotLoop();

        mItems = firstItems;

        mPosition = firstPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is placed at the bottom and made 99% of the display width, which requires an
        // Activity context.
        getWindow().getAttributes().width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.99f);
        setCancelable(true);
    }
}
