/*
 * Helpers the scene and timer tests share: they switch MainActivity to its scene tab, fetch list
 * rows once a RecyclerView has bound them, wait for toasts, read the latest dialog and turn
 * LoopView wheels with synthetic taps. Every wait goes through StandIns.waitFor, so a caller gets
 * a view only after its condition holds, not straight after a click.
 */
package com.jaltevel.zhome.scene;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.stub.StandIns;
import com.weigan.loopview.LoopView;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** What the scene, association, link and timer tests share: the scene tab, list rows, toasts, dialogs, wheels. */
final class Screens {

    /**
     * Only static helpers are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private Screens() {
    }

    /** The open MainActivity (StandIns.openMain), on its scene tab (rb_scene). */
    static Activity sceneTab() {
        // Takes whatever activity MyApplication reports on top, so MainActivity must already be in
        // front when this is called.
        Activity main = MyApplication.getInstance().getTopActivity();
        main.findViewById(R.id.rb_scene).performClick();
        // The click only switches tabs; waiting until xrv_bt_scene exists makes sure the scene
        // fragment's views are inflated before callers look them up.
        StandIns.waitFor(() -> main.findViewById(R.id.xrv_bt_scene) != null);
        return main;
    }

    /** A view of the scene tab (BTActionFragment), e.g. its iv_add or radioBtn_association. */
    static View action(Activity main, int id) {
        // The search starts from the parent of radioGroup_action rather than from the activity, so
        // only views inside that part of the tab are found.
        return ((View) main.findViewById(R.id.radioGroup_action).getParent()).findViewById(id);
    }

    /** Row pos of a list, once the list has that many rows. */
    static View row(Activity screen, int listId, int pos) {
        View view = screen.findViewById(listId);
        // PullLoadMoreRecyclerView wraps its RecyclerView, so the inner one is taken; any other id
        // must name a plain RecyclerView or the cast fails.
        RecyclerView list = view instanceof PullLoadMoreRecyclerView
                ? ((PullLoadMoreRecyclerView) view).getRecyclerView() : (RecyclerView) view;
        // Both the item count and a bound view holder are awaited, since an adapter can report
        // rows before layout creates their holders; pos is zero-based, so pos 0 needs one row.
        StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > pos
                && list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Unlike row, reads the count at once without waiting and gives 0 while no adapter is set; the
     * id must name a plain RecyclerView, not the pull-to-load wrapper.
     */
    static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Waits for a toast with the text of this string resource. */
    static void toast(int stringId) {
        String wanted = RuntimeEnvironment.getApplication().getString(stringId);
        // Only the latest toast is compared, so a matching toast followed by any other toast never
        // satisfies the wait.
        StandIns.waitFor(() -> wanted.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns Robolectric's most recent dialog without waiting, so the caller must already have
     * made the dialog appear.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Turns a wheel by rows (negative: up to earlier items), with a tap on the row that far from the middle. */
    static void turn(LoopView wheel, int rows) throws Exception {
        // A wheel never laid out has height 0 and every tap would land at y 0; it is measured 400
        // px wide and as tall as it wants, then laid out at the origin.
        if (wheel.getHeight() == 0) {
            wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            wheel.layout(0, 0, 400, wheel.getMeasuredHeight());
        }
        // itemHeight is not public in LoopView, so it is reached by reflection; the float cast
        // below relies on its return type.
        Method rowHeight = LoopView.class.getDeclaredMethod("itemHeight");
        rowHeight.setAccessible(true);
        // Example: a 300 px tall wheel with 40 px rows and rows = -2 gives y = 150 - 80 = 70, two
        // rows above the middle.
        float y = wheel.getHeight() / 2f + rows * (float) rowHeight.invoke(wheel);
        // A down and an up at the same point with no move between read as a tap at y, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
