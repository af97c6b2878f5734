/*
 * Connects SDSettingActivity's views to its annotated fields and forwards clicks on the four
 * clickable views to onViewClicked. The constructor looks up each view by id in the given root and
 * casts it. It keeps the clickable views so that unbind can remove their listeners and null every
 * field. The unbind method can run only once, because target is cleared on the first call.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;

public class SDSettingActivity_ViewBinding implements Unbinder {
	private SDSettingActivity target;
	/**
	 * Kept only so that unbind can clear the click listeners after the activity's fields are
	 * nulled.
	 */
	private View              ivBackView, ivRecordSwitchView, sdReleaseView, sdFormattingView;

	@UiThread
	public SDSettingActivity_ViewBinding(SDSettingActivity target) {
		// Uses the window's decor view as the search root, so the activity's content must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SDSettingActivity_ViewBinding(final SDSettingActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description if the id is missing from the layout,
		// so the layout must contain all eight ids.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBack' and method 'onViewClicked'");
		target.mBack = Utils.castView(view, R.id.iv_back, "field 'mBack'", LinearLayout.class);
		ivBackView = view;
		// DebouncingOnClickListener drops clicks that come in rapid succession. This limits
		// repeated MQTT commands from double taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_record_switch, "field 'mSDswich' and method 'onViewClicked'");
		target.mSDswich = Utils.castView(view, R.id.iv_record_switch, "field 'mSDswich'", ImageView.class);
		ivRecordSwitchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mTotal = Utils.findRequiredViewAsType(source, R.id.total_capacity, "field 'mTotal'", TextView.class);
		target.mUsed = Utils.findRequiredViewAsType(source, R.id.has_used, "field 'mUsed'", TextView.class);
		target.mResidual = Utils.findRequiredViewAsType(source, R.id.residual, "field 'mResidual'", TextView.class);
		view = Utils.findRequiredView(source, R.id.sd_release, "field 'mRelease' and method 'onViewClicked'");
		target.mRelease = Utils.castView(view, R.id.sd_release, "field 'mRelease'", RelativeLayout.class);
		sdReleaseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.sd_formatting, "field 'mFormattingl' and method 'onViewClicked'");
		target.mFormattingl = Utils.castView(view, R.id.sd_formatting, "field 'mFormattingl'", RelativeLayout.class);
		sdFormattingView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// This view has no listener because onViewClicked does not handle it.
		target.mLind = Utils.findRequiredViewAsType(source, R.id.sd_le, "field 'mLind'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SDSettingActivity target = this.target;
		if (target == null) {
			// A second unbind fails loudly instead of silently acting on a cleared target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mBack = null;
		target.mSDswich = null;
		target.mTotal = null;
		target.mUsed = null;
		target.mResidual = null;
		target.mRelease = null;
		target.mFormattingl = null;
		target.mLind = null;

		// Removing the listeners stops the anonymous classes from holding the activity after
		// unbinding.
		ivBackView.setOnClickListener(null);
		ivBackView = null;
		ivRecordSwitchView.setOnClickListener(null);
		ivRecordSwitchView = null;
		sdReleaseView.setOnClickListener(null);
		sdReleaseView = null;
		sdFormattingView.setOnClickListener(null);
		sdFormattingView = null;
	}
}
