/*
 * Looks up the My tab's views in source, stores them in MyFragment's fields and wires seven of
 * them to the fragment's single onViewClicked(View) handler. Every lookup is required, so a layout
 * that lacks any of these ids fails in the constructor instead of leaving a null field. The
 * binding keeps its own reference to each clickable view so that unbind can detach the listeners
 * after it has nulled the fragment's fields. The constructor runs on the UI thread, and unbind may
 * be called only once.
 */
package com.jaltevel.zhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the My tab's header and menu rows and sends clicks on the avatar and the rows to
 * onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private MyFragment target;

    /**
     * The clickable views are kept here, apart from the fragment's fields, because unbind nulls
     * those fields before it removes these listeners.
     */
    private View ivIconView;
    private View rlAboutView;
    private View rlDevicemanagerView;
    private View rlFeedbackView;
    private View rlNotifcationView;
    private View rlShareView;
    private View rlZwaveTestView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when R.id.tv_name is absent
        // from source; every lookup below works the same way.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvGateway = Utils.findRequiredViewAsType(source, R.id.tv_gateway, "field 'mTvGateway'", TextView.class);
        // The view is fetched as a plain View first, so one reference serves both the typed field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
        // castView checks that the found view is a CircleImageView and fails with the field
        // description if it is not.
        target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
        ivIconView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick; p0 is
        // the clicked view, which lets the one onViewClicked handler tell the seven views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
        target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
        rlAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_devicemanager, "field 'mRlDevicemanager' and method 'onViewClicked'");
        target.mRlDevicemanager = Utils.castView(view, R.id.rl_devicemanager, "field 'mRlDevicemanager'", RelativeLayout.class);
        rlDevicemanagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'onViewClicked'");
        target.mRlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'mRlFeedback'", RelativeLayout.class);
        rlFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views such as mTvsion, mTvName, mTvGateway and mIvIconbac get no listener
        // and so no stored reference.
        target.mTvsion = Utils.findRequiredViewAsType(source, R.id.tv_vison, "field 'mTvsion'", TextView.class);
        // The field rl_zwave_test is bound like the other rows, and its clicks go to the same
        // onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.rl_zwave_test, "field 'rl_zwave_test' and method 'onViewClicked'");
        target.rl_zwave_test = Utils.castView(view, R.id.rl_zwave_test, "field 'rl_zwave_test'", RelativeLayout.class);
        rlZwaveTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvIconbac = Utils.findRequiredViewAsType(source, R.id.iv_iconbac, "field 'mIvIconbac'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_share, "field 'mShare' and method 'onViewClicked'");
        target.mShare = Utils.castView(view, R.id.rl_share, "field 'mShare'", RelativeLayout.class);
        rlShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last of the seven clickable views; each one must also be cleared in unbind.
        view = Utils.findRequiredView(source, R.id.rl_notifcation, "field 'mNotifcation' and method 'onViewClicked'");
        target.mNotifcation = Utils.castView(view, R.id.rl_notifcation, "field 'mNotifcation'", RelativeLayout.class);
        rlNotifcationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the work below, so a call that fails partway through still
        // counts as unbound.
        this.target = null;

        // Drops the fragment's references to the bound views, so the fragment no longer holds on
        // to them.
        target.mTvName = null;
        target.mTvGateway = null;
        target.mIvIcon = null;
        target.mRlAbout = null;
        target.mRlDevicemanager = null;
        target.mRlFeedback = null;
        target.mTvsion = null;
        target.rl_zwave_test = null;
        target.mIvIconbac = null;
        target.mShare = null;
        target.mNotifcation = null;

        // Removing each listener releases the anonymous listener that refers to the fragment; the
        // stored view reference is then released too.
        ivIconView.setOnClickListener(null);
        ivIconView = null;
        rlAboutView.setOnClickListener(null);
        rlAboutView = null;
        rlDevicemanagerView.setOnClickListener(null);
        rlDevicemanagerView = null;
        rlFeedbackView.setOnClickListener(null);
        rlFeedbackView = null;
        rlNotifcationView.setOnClickListener(null);
        rlNotifcationView = null;
        rlShareView.setOnClickListener(null);
        rlShareView = null;
        rlZwaveTestView.setOnClickListener(null);
        rlZwaveTestView = null;
    }
}
