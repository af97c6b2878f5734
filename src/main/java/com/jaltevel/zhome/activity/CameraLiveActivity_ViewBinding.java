/*
 * Binds the views of a CameraLiveActivity's layout into that activity's fields and wires their
 * click handling, in the Butter Knife binder pattern. The constructor looks up each view by
 * resource id and casts it to the field's declared type. For five of the views it also installs a
 * debouncing listener that forwards to the activity's single onViewClicked handler. Those five
 * views are kept in private fields so unbind can clear both the activity's references and the
 * listeners. unbind can succeed only once per binder.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.utils.DecimalScaleRulerView;
import com.tutk.IOTC.Monitor;

public class CameraLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binder as already
     * unbound.
     */
    private CameraLiveActivity target;
    /**
     * Kept only so unbind can detach the listener the constructor set, because unbind nulls the
     * activity's own fields before it removes the listeners.
     */
    private View ivBackView;
    private View ivSetingView;
    private View ivVoiceView;
    private View ivClarityView;
    private View ivScreenView;

    @UiThread
    public CameraLiveActivity_ViewBinding(CameraLiveActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // content with the given id can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraLiveActivity_ViewBinding(final CameraLiveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description if iv_back is
        // absent. castView likewise fails if the view is not a LinearLayout, so a mismatched
        // layout fails at bind time rather than later through a null or wrong field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", LinearLayout.class);
        ivBackView = view;
        // All five clickable views forward to the same onViewClicked, which must tell them apart
        // by view id. The debouncing listener drops further clicks until it is re-enabled on the
        // main loop, so a fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in one call and get no binder field,
        // since unbind only needs to null the activity's reference to them.
        target.mFull = Utils.findRequiredViewAsType(source, R.id.full, "field 'mFull'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mTitle'", TextView.class);
        target.fullScreen = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'fullScreen'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pressbar, "field 'progressBar'", ProgressBar.class);
        target.mConnect = Utils.findRequiredViewAsType(source, R.id.connect_information, "field 'mConnect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_seting, "field 'mSave' and method 'onViewClicked'");
        target.mSave = Utils.castView(view, R.id.iv_seting, "field 'mSave'", ImageView.class);
        ivSetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTb'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mvp, "field 'mViewPager'", ViewPager.class);
        target.mTabLive = Utils.findRequiredViewAsType(source, R.id.live_tab, "field 'mTabLive'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mTabVoice' and method 'onViewClicked'");
        target.mTabVoice = Utils.castView(view, R.id.iv_voice, "field 'mTabVoice'", TextView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clarity, "field 'mTabclarity' and method 'onViewClicked'");
        target.mTabclarity = Utils.castView(view, R.id.iv_clarity, "field 'mTabclarity'", TextView.class);
        ivClarityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'mTabscreen' and method 'onViewClicked'");
        target.mTabscreen = Utils.castView(view, R.id.iv_screen, "field 'mTabscreen'", Button.class);
        ivScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mScaleRulerView = Utils.findRequiredViewAsType(source, R.id.scale_ruler, "field 'mScaleRulerView'", DecimalScaleRulerView.class);
        target.monitor = Utils.findRequiredViewAsType(source, R.id.surfaceView1, "field 'monitor'", Monitor.class);
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'chronometer'", Chronometer.class);
        target.record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'record'", ImageView.class);
        target.pointer = Utils.findRequiredViewAsType(source, R.id.pointer, "field 'pointer'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so a second call sees null and
        // throws instead of clearing twice.
        CameraLiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references into the view tree, so none of
        // these fields may be read after unbind.
        target.ivBack = null;
        target.mFull = null;
        target.mTitle = null;
        target.fullScreen = null;
        target.progressBar = null;
        target.mConnect = null;
        target.mSave = null;
        target.mTb = null;
        target.mViewPager = null;
        target.mTabLive = null;
        target.mTabVoice = null;
        target.mTabclarity = null;
        target.mTabscreen = null;
        target.mScaleRulerView = null;
        target.monitor = null;
        target.chronometer = null;
        target.record = null;
        target.pointer = null;
        
        // Listeners are removed through the binder's own copies because the matching activity
        // fields were just cleared above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSetingView.setOnClickListener(null);
        ivSetingView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        ivClarityView.setOnClickListener(null);
        ivClarityView = null;
        ivScreenView.setOnClickListener(null);
        ivScreenView = null;
    }
}
