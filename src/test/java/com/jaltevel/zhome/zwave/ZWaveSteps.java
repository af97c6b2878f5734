package com.jaltevel.zhome.zwave;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.hkiot.net.mqtt.internal.cmd.btstar.BTChannelType;
import com.jaltevel.zhome.activity.WiFiDeviceManageActivity;
import com.jaltevel.zhome.activity.ZWaveNetworkManageActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.jaltevel.zhome.stub.StandIns.next;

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

    /** Scrolls the list to its last row; true once a row shows name. */
    static boolean showsLast(RecyclerView list, String name) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return names(list).contains(name);
    }

    /**
     * Like StandIns.openMain, with one more node (9, "Plug": switch, configuration and power-level
     * channels "9.1".."9.3") bound before the app loads its devices; returns the node's cloud row.
     */
    static Map<String, Object> openMainWithPlug(StandIns standIns, String account) throws Exception {
        StandIns.Home home = standIns.home(account);
        Map<String, Object> plug = standIns.gateway.addNode(home.gateway, "4097", "Plug", 9, 2424832,
                BTChannelType.CHN_CONFIGURATION, BTChannelType.CHN_POWER_LEVEL);
        StandIns.logIn(home.user);
        AppStart.launch();
        StandIns.waitFor(() -> DaoHelper.getDevice((String) plug.get("device_id")) != null);
        return plug;
    }

    /** The node's screen › iv_setting → WiFiDeviceManageActivity (its channel rows shown). */
    static WiFiDeviceManageActivity openNodeSettings(Map<String, Object> node) {
        click(StandIns.openNode(node).findViewById(R.id.iv_setting));
        return next(WiFiDeviceManageActivity.class);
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The packets the app receives from its creation on, to deliver again as a gateway repeating its reports. */
    public static final class Reports {
        private final List<MqttRxData> received = new CopyOnWriteArrayList<>();

        Reports() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onRxPacket(MqttRxData data) {
            received.add(data);
        }

        /** Stops listening and delivers each packet received once more. */
        void repeat() {
            EventBus.getDefault().unregister(this);
            for (MqttRxData data : received) EventBus.getDefault().post(data);
        }
    }
}
