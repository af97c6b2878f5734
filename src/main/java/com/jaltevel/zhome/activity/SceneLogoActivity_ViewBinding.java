/*
 * Binds SceneLogoActivity's title bar and RecyclerView fields by id from the given root view.
 * Unbind nulls both fields. No click listeners are attached here, because that activity sets its
 * own.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class SceneLogoActivity_ViewBinding implements Unbinder {
	private SceneLogoActivity target;

	@UiThread
	public SceneLogoActivity_ViewBinding(SceneLogoActivity target) {
		// The decor view is searched, so the content view must be set before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SceneLogoActivity_ViewBinding(SceneLogoActivity target, View source) {
		this.target = target;

		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		target.mRvLogo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'mRvLogo'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SceneLogoActivity target = this.target;
		// Calling unbind twice throws instead of repeating the cleanup.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTitleBar = null;
		target.mRvLogo = null;
	}
}
