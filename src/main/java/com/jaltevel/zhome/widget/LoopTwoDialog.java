/*
 * A two-wheel bottom picker that returns one string from each list. initData supplies both lists
 * and their starting indices. Each wheel's callback overwrites its own index, and confirm looks
 * both indices up in the stored lists. Only the first wheel is set to not loop, so the second
 * keeps the LoopView default behaviour. Cancel, back and outside taps close the dialog with no
 * callback.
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

public class LoopTwoDialog extends Dialog {

    private View content;
    private TextView tv_title;
    private LoopView loop_view_1;
    private LoopView loop_view_2;

    private List<String> mFirstItems;
    private List<String> mSecondItems;
    /**
     * Both indices start at -1, and confirm delivers nothing while either is still negative.
     */
    private int mFirstPosition = -1;
    private int mSecondPosition = -1;

    public interface OnConfirmListener {
        void onConfirm(String firstItem, String secondItem);
    }

    private OnConfirmListener mListener;
    private Context context;

    public void setListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public LoopTwoDialog(Context context) {
        super(context, R.style.theme_dialog_menu);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_loop_two, null);
        tv_title = (TextView) content.findViewById(R.id.tv_title);
        loop_view_1 = (LoopView) content.findViewById(R.id.loop_view_1);
        loop_view_2 = (LoopView) content.findViewById(R.id.loop_view_2);
        TextView tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) content.findViewById(R.id.tv_cancel);
        loop_view_1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mFirstPosition = index;
            }
        });

        loop_view_2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSecondPosition = index;
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the checks, so tapping confirm always hides it.
                dismiss();
                // Both indices must be non-negative. For example, initData(a, b, 0, -1) followed
                // by confirm without touching the second wheel returns nothing.
                if (mListener != null && mFirstPosition >= 0 && mSecondPosition >= 0) {
                    mListener.onConfirm(mFirstItems.get(mFirstPosition), mSecondItems.get(mSecondPosition));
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
     * Must run before confirm, because it stores the lists that the indices are resolved against.
     */
    public void initData(List<String> firstItems, List<String> secondItems, int firstPosition, int secondPosition) {
        loop_view_1.setTextSize(16);
        loop_view_2.setTextSize(16);

        loop_view_1.setItems(firstItems);
        loop_view_2.setItems(secondItems);

        loop_view_1.setInitPosition(firstPosition);
        loop_view_2.setInitPosition(secondPosition);

        // Only the first wheel stops at its ends. The second wheel's wrapping is left as LoopView
        // sets it.
        loop_view_1.setNotLoop();

        mFirstItems = firstItems;
        mSecondItems = secondItems;

        // The starting indices are also the current selection, so confirming without scrolling
        // returns the initial entries.
        mFirstPosition = firstPosition;
        mSecondPosition = secondPosition;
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
