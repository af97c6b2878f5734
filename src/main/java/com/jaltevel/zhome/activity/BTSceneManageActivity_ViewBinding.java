/*
 * Connects BTSceneManageActivity to its layout. The constructor looks up the title bar, list,
 * scene-name field, icon image, gateway label and delete button, and stores them in the activity's
 * fields. It then attaches debounced click listeners to the delete button and the select-icon row,
 * and both listeners forward to the activity's onViewClicked. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once per binding.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;

public class BTSceneManageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private BTSceneManageActivity target;

  /**
   * Kept, like rlSelectIconView, only so unbind can remove the click listener attached here.
   */
  private View btnDeleteSceneView;

  private View rlSelectIconView;

  @UiThread
  public BTSceneManageActivity_ViewBinding(BTSceneManageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSceneManageActivity_ViewBinding(final BTSceneManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSceneName = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'mEtSceneName'", EditText.class);
    target.mIvSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'mIvSceneIcon'", ImageView.class);
    target.mTvGatewayName = Utils.findRequiredViewAsType(source, R.id.tv_gateway_name, "field 'mTvGatewayName'", TextView.class);
    // The delete button is fetched once and used both as a field and as a click source; the
    // description string names both uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_delete_scene, "field 'btn_delete_scene' and method 'onViewClicked'");
    target.btn_delete_scene = Utils.castView(view, R.id.btn_delete_scene, "field 'btn_delete_scene'", Button.class);
    btnDeleteSceneView = view;
    // Both listeners call the same onViewClicked, so the activity tells the two sources apart by
    // the view it receives; the debouncing base class drops a repeated click that arrives before
    // the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_icon, "method 'onViewClicked'");
    rlSelectIconView = view;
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
    BTSceneManageActivity target = this.target;
    // A second call throws rather than passing silently, since the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mEtSceneName = null;
    target.mIvSceneIcon = null;
    target.mTvGatewayName = null;
    target.btn_delete_scene = null;

    btnDeleteSceneView.setOnClickListener(null);
    btnDeleteSceneView = null;
    rlSelectIconView.setOnClickListener(null);
    rlSelectIconView = null;
  }
}
