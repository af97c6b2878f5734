/*
 * Progress dialog whose content is an inner layout of a layout resource, sized to wrap its
 * content, with an optional listener told when the user cancels it. On Android, cancelling runs
 * the cancel listener but dismiss() does not, so GeneralSubscriber closing the dialog never
 * reaches onCancelProgress. setCancelable decides whether the back key can cancel the dialog at
 * all.
 */
package com.jaltevel.hkiot.net.http.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltevel.hkiot.R;

public class LoadingDialog extends Dialog {
    
    public LoadingDialog(Context context, boolean cancelable , final ProgressListener listener) {
        super(context, R.style.theme_dialog_loading);
        View view = View.inflate(context, R.layout.dialog_common_loading, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_loading_dialog);
        setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        this.setOnCancelListener(new OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface di) {
                if(listener != null) {
                    listener.onCancelProgress();
                }
            }
        });
        setCancelable(cancelable);
    }
    
    
    
    public interface ProgressListener{
        void onCancelProgress();
    }
}
