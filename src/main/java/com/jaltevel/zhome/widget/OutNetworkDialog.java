/*
 * Shows a non-cancelable, full-width dialog with a spinning image and a seconds countdown, then
 * closes itself and reports completion. onCreate inflates the layout and calls startRorate, which
 * starts the rotation and posts the first tick to mHandler. Each tick lowers mCaptchaTime and
 * reposts itself until the count reaches zero; the dialog then dismisses and calls outFinish on
 * the registered listener. The constructor requires an Activity, used for the display width and to
 * stop ticking once that activity is finishing.
 */
package com.jaltevel.zhome.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;

public class OutNetworkDialog extends Dialog {
    private static final int WHAT_CAPTCHA_TIME = 0x100;
    /**
     * One tick every 1000 ms, so with mCaptchaTime at 30 the dialog closes about 30 seconds after
     * onCreate.
     */
    private static final int DELAY_CAPTCHA_TIME = 1000;
    public OutNetworkDialog(Context context) {
        super(context, R.style.Dialog);
        setCancelable(false);
        activity = (Activity)context;
    }
    outNetworkInterface mInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_network_dialog);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivGif = (ImageView) findViewById(R.id.iv_gif);
        startRorate();
        getWindow().setWindowAnimations(R.style.mystyle);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    public void startRorate(){
        RotateAnimation rorate=new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rorate.setDuration(5000);
        // Six repeats after the first run give seven turns of 5000 ms, about 35 seconds of
        // spinning, longer than the countdown.
        rorate.setRepeatCount(6);
        ivGif.setAnimation(rorate);
        rorate.startNow();
        // Each call posts a tick that starts its own repost chain, so a second call during the
        // countdown makes the shared counter drop twice per second.
        mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
    }
    private int mCaptchaTime = 30;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CAPTCHA_TIME:
                    // When the activity is finishing, the chain stops here without dismissing or
                    // calling the listener.
                    if (activity.isFinishing()) {
                        mHandler.removeMessages(WHAT_CAPTCHA_TIME);
                        break;
                    }
                    // Decrement happens before display, so the first tick shows 29s, and the tick
                    // that reaches 0 closes the dialog instead of showing 0s.
                    mCaptchaTime -= 1;
                    if (mCaptchaTime > 0) {
                        tvTime.setText(mCaptchaTime+"s");
                        mHandler.sendEmptyMessageDelayed(WHAT_CAPTCHA_TIME, DELAY_CAPTCHA_TIME);
                    } else {
                        dismiss();
                        if (mInterface!=null){
                            mInterface.outFinish();
                        }
                    }
                    break;
            }
        }
    };

    public void setInterface(outNetworkInterface anInterface) {
        mInterface = anInterface;
    }

    public interface outNetworkInterface{
        public void outFinish();
    }

    Activity activity;
    TextView tvTime;
    ImageView ivGif;
}
