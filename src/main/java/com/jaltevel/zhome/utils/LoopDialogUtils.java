/*
 * Static helpers that each build a wheel dialog for the activity. Each one sets the title, hands
 * the lists and selected positions to initData, attaches the confirm listener and shows the
 * dialog, in that order. Each call creates a new dialog, and nothing keeps a reference to it.
 */
package com.jaltevel.zhome.utils;

import android.app.Activity;

import com.jaltevel.zhome.widget.LoopFourDialog;
import com.jaltevel.zhome.widget.LoopOneDialog;
import com.jaltevel.zhome.widget.LoopTwoDialog;

import java.util.List;

public class LoopDialogUtils {
    /**
     * The single list and its index go to initData together.
     */
    public static void showOneLoopDialog(Activity activity, String title, List<String> data, int selectPosition, LoopOneDialog.OnConfirmListener onConfirmListener) {
        LoopOneDialog dialog = new LoopOneDialog(activity);
        dialog.setTitle(title);
        dialog.initData(data, selectPosition);
        dialog.setListener(onConfirmListener);
        dialog.show();
    }

    /**
     * Each index pairs with the list of the same number.
     */
    public static void showTwoLoopDialog(Activity activity, String title, List<String> mList1,List<String> mList2, int selectPosition, int selectPosition2, LoopTwoDialog.OnConfirmListener onConfirmListener) {
        LoopTwoDialog dialog = new LoopTwoDialog(activity);
        dialog.setTitle(title);
        dialog.initData(mList1,mList2, selectPosition,selectPosition2);
        dialog.setListener(onConfirmListener);
        dialog.show();
    }

    /**
     * The four lists and four indices are passed positionally, so list n pairs with selectPosition
     * n.
     */
    public static void showFourLoopDialog(Activity activity, String title, List<String> mList1,List<String> mList2,List<String> mList3,List<String> mList4,
                                          int selectPosition, int selectPosition2,int selectPosition3, int selectPosition4, LoopFourDialog.OnConfirmListener onConfirmListener) {
        LoopFourDialog dialog = new LoopFourDialog(activity);
        dialog.setTitle(title);
        dialog.initData(mList1,mList2,mList3,mList4, selectPosition,selectPosition2,selectPosition3,selectPosition4);
        dialog.setListener(onConfirmListener);
        dialog.show();
    }

}
