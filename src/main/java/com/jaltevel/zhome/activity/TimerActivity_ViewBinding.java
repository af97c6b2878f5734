/*
 * Binds TimerActivity's title bar, two image toggles, the hour and minute LoopViews, seven day
 * labels and a delete button to the activity's fields, and routes clicks on the toggles, labels
 * and button to target.onViewClicked. The constructor does every lookup at once, and unbind later
 * reverses it by clearing the target's fields and the click listeners; unbind may be called only
 * once.
 */
package com.jaltevel.zhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.widget.TitleBar;
import com.weigan.loopview.LoopView;

public class TimerActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's view fields; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private TimerActivity target;

  /**
   * Each of these fields keeps one clicked view so unbind can still remove its listener after the
   * target's fields are nulled.
   */
  private View ivOffView;

  private View ivOnView;

  private View tv7View;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  private View tv6View;

  private View btnDeleteView;

  @UiThread
  public TimerActivity_ViewBinding(TimerActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type;
    // the quoted text only names the field and method in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_off, "field 'mIvOff' and method 'onViewClicked'");
    target.mIvOff = Utils.castView(view, R.id.iv_off, "field 'mIvOff'", ImageView.class);
    ivOffView = view;
    // Each listener captures the final target, so all ten clickable views share one handler that
    // must tell them apart by the clicked view; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_on, "field 'mIvOn' and method 'onViewClicked'");
    target.mIvOn = Utils.castView(view, R.id.iv_on, "field 'mIvOn'", ImageView.class);
    ivOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The LoopViews and title bar get no listener, so they have no saved view field and unbind
    // only nulls them on the target.
    target.mLvHour = Utils.findRequiredViewAsType(source, R.id.lv_hour, "field 'mLvHour'", LoopView.class);
    target.mLvMinute = Utils.findRequiredViewAsType(source, R.id.lv_minute, "field 'mLvMinute'", LoopView.class);
    // Day label 7 is looked up before labels 1 to 6; the order only decides which missing view is
    // reported first.
    view = Utils.findRequiredView(source, R.id.tv_7, "field 'mTv7' and method 'onViewClicked'");
    target.mTv7 = Utils.castView(view, R.id.tv_7, "field 'mTv7'", TextView.class);
    tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onViewClicked'");
    target.mTv1 = Utils.castView(view, R.id.tv_1, "field 'mTv1'", TextView.class);
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
    target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'mTv3' and method 'onViewClicked'");
    target.mTv3 = Utils.castView(view, R.id.tv_3, "field 'mTv3'", TextView.class);
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_4, "field 'mTv4' and method 'onViewClicked'");
    target.mTv4 = Utils.castView(view, R.id.tv_4, "field 'mTv4'", TextView.class);
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_5, "field 'mTv5' and method 'onViewClicked'");
    target.mTv5 = Utils.castView(view, R.id.tv_5, "field 'mTv5'", TextView.class);
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_6, "field 'mTv6' and method 'onViewClicked'");
    target.mTv6 = Utils.castView(view, R.id.tv_6, "field 'mTv6'", TextView.class);
    tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onViewClicked'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerActivity target = this.target;
    // A second unbind throws here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the activity drop its view references; any later use of them inside
    // TimerActivity sees null.
    target.mTitleBar = null;
    target.mIvOff = null;
    target.mIvOn = null;
    target.mLvHour = null;
    target.mLvMinute = null;
    target.mTv7 = null;
    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mTv6 = null;
    target.btn_delete = null;

    // Removing each listener breaks the link from the view back to the activity that the anonymous
    // listeners hold through their captured target.
    ivOffView.setOnClickListener(null);
    ivOffView = null;
    ivOnView.setOnClickListener(null);
    ivOnView = null;
    tv7View.setOnClickListener(null);
    tv7View = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;
    tv6View.setOnClickListener(null);
    tv6View = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
