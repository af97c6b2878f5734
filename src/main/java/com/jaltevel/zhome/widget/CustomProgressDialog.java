/*
 * Static factory for a loading dialog whose content is the dialog_view layout from loading_dialog,
 * styled by loading_dialog and sized to wrap its content; the caller receives it unshown and the
 * back key can cancel it.
 */
package com.jaltevel.zhome.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.jaltevel.zhome.R;

public class CustomProgressDialog {


    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        // Wrap-content params make the dialog as large as the layout needs, not as large as the
        // window.
        loadingDialog.setContentView(layout, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));// 设置布局

        return loadingDialog;

    }
}
