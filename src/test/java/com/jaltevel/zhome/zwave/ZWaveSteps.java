package com.jaltevel.zhome.zwave;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.ZWaveNetworkManageActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.stub.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the Z-Wave tests do as a user: open screens from MainActivity, tap, follow, read. */
final class ZWaveSteps {

    private ZWaveSteps() {
    }

    /** MainActivity › the gateway's tile → ZwaveManageActivity › rl_zwave_network_manage → ZWaveNetworkManageActivity. */
    static ZWaveNetworkManageActivity openNetwork() {
        Activity main = MyApplication.getInstance().getTopActivity();
        RecyclerView grid = main.findViewById(R.id.rv_device);
        StandIns.waitFor(() -> names(grid).contains("Gateway"));
        click(grid.getChildAt(names(grid).indexOf("Gateway")));
        click(next(ZwaveManageActivity.class).findViewById(R.id.rl_zwave_network_manage));
        return next(ZWaveNetworkManageActivity.class);
    }

    /** The text of the latest dialog shown with a message (SingleChooseDialog, ConfirmDialog). */
    static String dialogText() {
        String text = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.tv_content);
            if (content != null && d.isShowing()) text = content.getText().toString();
        }
        return text;
    }

    /** Scrolls the list to its last row; true once a row shows name. */
    static boolean showsLast(RecyclerView list, String name) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return names(list).contains(name);
    }

    /** The next screen the app started, run and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().visible().get();
        StandIns.waitFor(() -> true);
        return screen;
    }

    static void click(View view) {
        view.performClick();
        StandIns.waitFor(() -> true);
    }

    /** The texts of the list's rows' tv_name. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null) names.add(t.getText().toString());
        }
        return names;
    }

    /** An ItemLabelValue's value. */
    static String value(View item) {
        return ((TextView) item.findViewById(R.id.tv_value)).getText().toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
