/*
 * Binds the views of CameraManageActivity's settings layout into its fields and routes nine
 * clickable views to its onViewClicked handler, in the Butter Knife binder style. The constructor
 * finds and casts each view by id, failing at bind time if an id is absent or has the wrong type.
 * It also keeps each clickable view in a private field. unbind clears the activity's view fields,
 * then detaches the listeners through those private copies, and can succeed only once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class CameraManageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binder as spent.
     */
    private CameraManageActivity target;

    /**
     * One field per clickable view, holding the same view as the matching activity field, so
     * listeners can still be removed after unbind has nulled the activity's fields.
     */
    private View ivNameView;
    private View ivSharedView;
    private View setHouseView;
    private View delDeviceView;
    private View ivUpdataView;
    private View ivInfoView;
    private View ivDetectionView;
    private View ivMotionView;
    private View ivCardView;

    @UiThread
    public CameraManageActivity_ViewBinding(CameraManageActivity target) {
        // Binds against the window's decor view, so every view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraManageActivity_ViewBinding(final CameraManageActivity target, View source) {
        this.target = target;

        View view;
        // The title bar gets no click listener here; its back button is handled through the
        // TitleBar callback that the activity sets in initListener.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // If iv_name is missing or is not a RelativeLayout, the exception quotes this description,
        // naming both the field and the method that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_name, "field 'Name' and method 'onViewClicked'");
        target.Name = Utils.castView(view, R.id.iv_name, "field 'Name'", RelativeLayout.class);
        ivNameView = view;
        // All nine listeners call the same onViewClicked, which dispatches on view id. The
        // debouncing base class lets one click through until the main loop re-enables clicks, so a
        // double tap cannot open two screens or send two delete requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shared, "field 'Share' and method 'onViewClicked'");
        target.Share = Utils.castView(view, R.id.iv_shared, "field 'Share'", RelativeLayout.class);
        ivSharedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_info, "field 'Info' and method 'onViewClicked'");
        target.Info = Utils.castView(view, R.id.iv_info, "field 'Info'", RelativeLayout.class);
        ivInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detection, "field 'mDetection' and method 'onViewClicked'");
        target.mDetection = Utils.castView(view, R.id.iv_detection, "field 'mDetection'", RelativeLayout.class);
        ivDetectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_motion, "field 'Motion' and method 'onViewClicked'");
        target.Motion = Utils.castView(view, R.id.iv_motion, "field 'Motion'", RelativeLayout.class);
        ivMotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_updata, "field 'Updata' and method 'onViewClicked'");
        target.Updata = Utils.castView(view, R.id.iv_updata, "field 'Updata'", RelativeLayout.class);
        ivUpdataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_card, "field 'mCard' and method 'onViewClicked'");
        target.mCard = Utils.castView(view, R.id.iv_card, "field 'mCard'", RelativeLayout.class);
        ivCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_house, "field 'setHouse' and method 'onViewClicked'");
        target.setHouse = Utils.castView(view, R.id.set_house, "field 'setHouse'", RelativeLayout.class);
        setHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_device, "field 'Del' and method 'onViewClicked'");
        // Del is cast to Button rather than RelativeLayout, so the layout element for del_device
        // must be a Button or a subclass of it.
        target.Del = Utils.castView(view, R.id.del_device, "field 'Del'", Button.class);
        delDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only text views: they are found and cast but get no listener and no binder
        // field.
        target.mDeName = Utils.findRequiredViewAsType(source, R.id.dev_name, "field 'mDeName'", TextView.class);
        target.mShowRoom = Utils.findRequiredViewAsType(source, R.id.hous_room, "field 'mShowRoom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraManageActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.Name = null;
        target.Share = null;
        target.Info = null;
        target.mDetection = null;
        target.Motion = null;
        target.Updata = null;
        target.mCard = null;
        target.setHouse = null;
        target.Del = null;
        target.mDeName = null;
        target.mShowRoom = null;
        
        // The activity's fields are already null at this point, so these private copies are the
        // only remaining handles for detaching the listeners.
        ivNameView.setOnClickListener(null);
        ivNameView = null;
        ivSharedView.setOnClickListener(null);
        ivSharedView = null;
        ivInfoView.setOnClickListener(null);
        ivInfoView = null;
        ivDetectionView.setOnClickListener(null);
        ivDetectionView = null;
        ivMotionView.setOnClickListener(null);
        ivMotionView = null;
        ivUpdataView.setOnClickListener(null);
        ivUpdataView = null;
        ivCardView.setOnClickListener(null);
        ivCardView = null;
        setHouseView.setOnClickListener(null);
        setHouseView = null;
        delDeviceView.setOnClickListener(null);
        delDeviceView = null;
    }
}
