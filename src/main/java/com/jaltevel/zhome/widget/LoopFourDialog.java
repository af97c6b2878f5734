/*
 * Shows four scrolling LoopView wheels and reports the four selected strings to an
 * OnConfirmListener. initData supplies each wheel's list and starting index. Each wheel's
 * selection callback overwrites its stored index, and confirm maps the four indices back to
 * strings in the stored lists. The dialog sits at the bottom of the screen at nearly full width.
 * Cancel, back and outside taps close it without any callback.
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

public class LoopFourDialog extends Dialog {

    private View content;
    private TextView tv_title;
    private LoopView loop_view_1;
    private LoopView loop_view_2;
    private LoopView loop_view_3;
    private LoopView loop_view_4;

    private List<String> mFirstItems;
    private List<String> mSecondItems;
    private List<String> mThirdItems;
    private List<String> mFourthItems;

    /**
     * A value of -1 means the wheel has no selection. It stays -1 until initData sets it or the
     * user scrolls the wheel.
     */
    private int mFirstPosition = -1;
    private int mSecondPosition = -1;
    private int mThirdPosition = -1;
    private int mFourthPosition = -1;

    public interface OnConfirmListener {
        void onConfirm(String firstItem, String secondItem, String thirdItem, String fourthItem);
    }

    private OnConfirmListener mListener;
    private Context context;

    public void setListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public LoopFourDialog(Context context) {
        super(context, R.style.theme_dialog_menu);
        this.context = context;
        content = View.inflate(context, R.layout.dialog_loop_four, null);
        tv_title = (TextView) content.findViewById(R.id.tv_title);
        loop_view_1 = (LoopView) content.findViewById(R.id.loop_view_1);
        loop_view_2 = (LoopView) content.findViewById(R.id.loop_view_2);
        loop_view_3 = (LoopView) content.findViewById(R.id.loop_view_3);
        loop_view_4 = (LoopView) content.findViewById(R.id.loop_view_4);
        TextView tv_confirm = (TextView) content.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) content.findViewById(R.id.tv_cancel);

        // Each wheel writes only its own index, so confirm always reads the most recent choice on
        // every wheel.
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

        loop_view_3.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mThirdPosition = index;
            }
        });

        loop_view_4.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mFourthPosition = index;
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the checks, so confirm closes it even when no
                // result is delivered.
                dismiss();
                // All four indices must be non-negative, so a wheel that initData started at -1
                // and that the user never scrolled blocks the callback.
                if (mListener != null && mFirstPosition >= 0 && mSecondPosition >= 0
                        && mThirdPosition >= 0 && mFourthPosition >= 0) {
                    // For example, if initData used positions 0, 2, 1, 0 and the user then scrolls
                    // the second wheel to 5, the callback receives first[0], second[5], third[1]
                    // and fourth[0].
                    mListener.onConfirm(mFirstItems.get(mFirstPosition), mSecondItems.get(mSecondPosition),
                            mThirdItems.get(mThirdPosition), mFourthItems.get(mFourthPosition));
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
     * Must be called before confirm can work, because it stores the lists that confirm indexes
     * into. Each position should be a valid index in its own list.
     */
    public void initData(List<String> firstItems, List<String> secondItems, List<String> thirdItems, List<String> fourthItems,
                         int firstPosition, int secondPosition, int thirdPosition, int fourthPosition) {
        loop_view_1.setTextSize(16);
        loop_view_2.setTextSize(16);
        loop_view_3.setTextSize(16);
        loop_view_4.setTextSize(16);

        loop_view_1.setItems(firstItems);
        loop_view_2.setItems(secondItems);
        loop_view_3.setItems(thirdItems);
        loop_view_4.setItems(fourthItems);

        loop_view_1.setInitPosition(firstPosition);
        loop_view_2.setInitPosition(secondPosition);
        loop_view_3.setInitPosition(thirdPosition);
        loop_view_4.setInitPosition(fourthPosition);

        // Every wheel shows seven rows.
        loop_view_1.setItemsVisibleCount(7);
        loop_view_2.setItemsVisibleCount(7);
        loop_view_3.setItemsVisibleCount(7);
        loop_view_4.setItemsVisibleCount(7);

        mFirstItems = firstItems;
        mSecondItems = secondItems;
        mThirdItems = thirdItems;
        mFourthItems = fourthItems;

        // The starting positions are also stored as the current selection, so confirming without
        // scrolling returns the initial items.
        mFirstPosition = firstPosition;
        mSecondPosition = secondPosition;
        mThirdPosition = thirdPosition;
        mFourthPosition = fourthPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        // The window is pinned to the bottom and made 99% of the display width. On a 1080 px wide
        // display, 1080 × 0.99 = 1069.2, which truncates to 1069 px. The context must be an
        // Activity for this cast.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = (int) (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 0.99f);
        // Unlike the centred input dialogs, this one can be closed with back or an outside tap.
        setCancelable(true);
    }
}
