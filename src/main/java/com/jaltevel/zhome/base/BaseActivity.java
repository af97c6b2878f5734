/*
 * Base for screens that fixes the setup order, the slide animations, the status bar styling and
 * RxJava cleanup. onCreate registers the activity with Activitystack, sets the subclass layout,
 * binds views, builds a loading dialog, then calls loadData, initView and initListener before
 * making the status bar transparent. onDestroy releases the Activitystack entry, the added
 * subscriptions and any queued dismiss message.
 */
package com.jaltevel.zhome.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.widget.CustomProgressDialog;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private boolean hasStartAnim = true;
    private boolean hasFinishAnim = true;
    private int startEnterAnim = R.anim.ui_enter_right_to_left;
    private int startExitAnim = R.anim.ui_exit_right_to_left;
    private int finishEnterAnim = R.anim.ui_enter_left_to_right;
    private int finishExitAnim = R.anim.ui_exit_left_to_right;
    private CompositeSubscription compositeSubscription;
    public Dialog dialog;
    /**
     * Message code the handler reacts to; sending it, for example with a delay, dismisses the
     * loading dialog.
     */
    public int DISMISSDIALOG = 10000;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DISMISSDIALOG) {
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //管理启动的Activity
        Activitystack.addActivity(this);
        // The layout must be set before ButterKnife.bind below, or the bindings find no views.
        setContentView(getLayoutId());
        //绑定视图
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createLoadingDialog(this, "正在加载中...");

        // Subclass hooks run after views are bound; loadData runs before initView, so it must not
        // rely on view setup done there.
        loadData();
        initView();
        initListener();

        // Defaults to a transparent status bar; a subclass can call initStatusBar again with 1 or
        // another value to replace it.
        initStatusBar(0);

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (hasStartAnim) {
            // overridePendingTransition must follow the start call directly to replace the default
            // transition for this launch.
            overridePendingTransition(startEnterAnim, startExitAnim);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (hasStartAnim) {
            overridePendingTransition(startEnterAnim, startExitAnim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activitystack.removeActivity(this);
        unSubscription();
        // Drops a queued dismiss so it cannot fire on the dialog of a destroyed activity.
        mHandler.removeMessages(DISMISSDIALOG);
    }

    @Override
    public void finish() {
        super.finish();
        if (hasFinishAnim) {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
        }
    }


    public abstract int getLayoutId();

    public abstract void loadData();

    public abstract void initView();

    public abstract void initListener();


    /**
     * 设置状态栏样式
     *
     * @param type 0:透明状态栏,1:主题色状态栏,其他:黑色状态栏
     */
    public void initStatusBar(int type) {
        View rootView = getWindow().getDecorView();
        //版本5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, type 0 lets content draw under a transparent bar, type 1 paints
            // colorPrimary, and any other value paints it black without drawing under it.
            if (type == 0) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (type == 1) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            } else {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.BLACK);
            }

        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 the bar colour cannot be set, so the window gets a translucent
            // status bar instead and type is ignored.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        } else {
            // Below API 19 nothing overlaps the status bar; the view with id parent, if the layout
            // has one, gets top padding of statuHeight.
            View parent = findViewById(R.id.parent);
            if (null != parent) {
                parent.setPadding(0, (int) getResources().getDimension(R.dimen.statuHeight), 0, 0);
            }
        }
    }


    public void start(Class<?> clz) {
        Intent intent = new Intent(this, clz);
        startActivity(intent);
    }

    /**
     * 防止内存泄漏，在基类封装RxJava 的取消订阅方法
     */
    public void addSubscription(Subscription subscription) {
        // A null subscription is ignored; the container is created on first use.
        if (subscription == null) {
            return;
        }
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void unSubscription() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }
}
