/*
 * Full-width dialog showing a status line and a spinning image during a firmware upgrade; back key
 * and outside touches cannot cancel it, only the close icon dismisses it. onCreate, run on the
 * first show, inflates the layout, wires the close icon and stretches the window to the display
 * width. show() restarts the spin every time the dialog is shown.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;

public class FirmwareUpgradeDialog extends Dialog {

    public FirmwareUpgradeDialog(Context context) {
        super(context, R.style.Dialog);
        this.setCancelable(false);
        // The context must be an Activity or this cast throws; its display width sizes the window
        // in onCreate.
        activity = (Activity) context;
    }

    private ImageView ivClose;
    private ImageView ivGif;
    private Activity activity;
    private TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_firmware_dialog);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivGif = (ImageView) findViewById(R.id.iv_gif);
        tv_status = findViewById(R.id.tv_status);
        initListener();
        this.getWindow().setWindowAnimations(R.style.mystyle);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

    /**
     * tv_status exists only after onCreate, so call this after the first show.
     */
    public void setStatusText(String status){
        tv_status.setText(status);
    }


    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void startRotate() {
        // Clearing first drops a spin left from an earlier showing so this one starts from 0
        // degrees.
        ivGif.clearAnimation();
        // Pivots at half the image's width and height, so it turns about its own center.
        RotateAnimation operatingAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(4000);
        // One turn every 4000 ms plus 500 repeats: 501 turns, about 33 minutes, before the spin
        // stops.
        operatingAnim.setRepeatCount(500);
        ivGif.setAnimation(operatingAnim);
        operatingAnim.startNow();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first use, so ivGif is set before startRotate needs it.
        super.show();
        startRotate();
    }

}
