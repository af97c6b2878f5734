/*
 * Robolectric tests of the three association adapters, fed with group data the app receives from
 * the gateway over MQTT. Each test opens the main screen for its own account, registers itself on
 * EventBus, and sends SDK requests built by BTMqttProtocol for "2.1". onRxPacket keeps the params
 * of the ZW.Group.Get reply, and send waits for that reply. The reply's groups are parsed into
 * view objects, handed to an adapter, and laid out in a RecyclerView of fixed size. Row taps go
 * back through changeGroup, and ZWaveNetworkStandIn.groups shows what the gateway then holds.
 */
package com.jaltevel.zhome.zwave;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.AssociationGroupAdapter;
import com.jaltevel.zhome.adapter.AssociationGroupAdapter2;
import com.jaltevel.zhome.adapter.AssociationNodeAdapter;
import com.jaltevel.zhome.model.AssociationGroupVO;
import com.jaltevel.zhome.model.AssociationNodeVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.stub.DeviceStandIn.Dev;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.ZWaveNetworkStandIn;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.zwave.ZWaveSteps.click;
import static org.junit.Assert.assertEquals;

/**
 * The association-group adapters, which no screen in the tree hosts, on the gateway's
 * ZW.Group.Get replies to the SDK's getAssociationGroup / addAssociationGroup / delAssociationGroup.
 */
@RunWith(RobolectricTestRunner.class)
public class ZWaveAssociationTest {

    /**
     * Started once for the class and shared by all its tests.
     */
    private static StandIns standIns;
    /**
     * Written by onRxPacket, possibly off the test thread, and read by send; the atomic reference
     * makes the write visible to the reader.
     */
    private final AtomicReference<JsonObject> reply = new AtomicReference<>();
    private StandIns.Home home;
    private Activity main;

    @BeforeClass
    public static void start() throws Exception {
        standIns = StandIns.start();
    }

    @AfterClass
    public static void stop() {
        standIns.stop();
    }

    @After
    public void after() {
        // Undoes the registration made in openMain, so this test instance stops receiving packets
        // once it ends.
        EventBus.getDefault().unregister(this);
        StandIns.stopServices();
    }

    /** The params of each ZW.Group.Get notification the app receives. */
    @Subscribe
    public void onRxPacket(MqttRxData data) {
        JsonObject o = new JsonParser().parse(new String(data.getPacketRx().getMsgBody().getContent())).getAsJsonObject();
        // Other notifications are ignored, so only the latest ZW.Group.Get params are kept.
        if ("ZW.Group.Get".equals(o.get("name").getAsString())) reply.set(o.getAsJsonObject("params"));
    }

    /** Sends an SDK request for node 2's switch ("2.1") and returns the groups of the reply. */
    private JsonArray send(byte[] request) {
        // Cleared first, so a reply to an earlier request cannot satisfy the wait.
        reply.set(null);
        HKMQTTAPIs.sendMessage(home.gateway.id, request);
        StandIns.waitFor(() -> reply.get() != null);
        return reply.get().getAsJsonArray("groups");
    }

    private JsonArray getGroups() {
        Dev gw = home.gateway;
        // Built with the stored uid and the gateway's key and iv.
        return send(BTMqttProtocol.getAssociationGroup("2.1", 2, PreferUtil.getInstance().getUid(), gw.key, gw.iv));
    }

    private JsonArray changeGroup(boolean add, int group, int node) {
        Dev gw = home.gateway;
        String uid = PreferUtil.getInstance().getUid();
        // Adding and removing differ only in the builder; both replies carry the groups as they
        // stand after the change.
        return send(add ? BTMqttProtocol.addAssociationGroup("2.1", group, node, 0, uid, gw.key, gw.iv)
                : BTMqttProtocol.delAssociationGroup("2.1", group, node, 0, uid, gw.key, gw.iv));
    }

    private void openMain(String account) throws Exception {
        home = standIns.openMain(account);
        // The screen standIns.openMain leaves on top serves as the context for the adapters and
        // lists.
        main = MyApplication.getInstance().getTopActivity();
        // Registered only once the main screen is up, so earlier packets are not seen.
        EventBus.getDefault().register(this);
    }

    private static <T> List<T> parse(JsonArray array, Class<T> type) {
        // Builds the type List<type> at run time, so Gson creates elements of the given class.
        return new Gson().fromJson(array, TypeToken.getParameterized(List.class, type).getType());
    }

    /** A list laid out with the adapter, as a screen would show it. */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // This RecyclerView has no window, so its layout has to be driven by hand.
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        relayout(list);
        return list;
    }

    private static void relayout(RecyclerView list) {
        // Exact 1080×1920 specs make the list measure and lay out its rows without a window;
        // relayout is called again after the data changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static List<String> texts(RecyclerView list, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Joins a row's texts with single spaces: ids tv_group_id and tv_group_name give "1
            // Lifeline".
            for (int id : ids) row.append(row.length() == 0 ? "" : " ").append(text(list.getChildAt(i).findViewById(id)));
            texts.add(row.toString());
        }
        return texts;
    }

    /** AssociationGroupAdapter: one row per group; view, set and remove report the row's group; set and remove change it. */
    @Test
    public void groupAdapter() throws Exception {
        openMain("13900000401");
        AssociationGroupAdapter adapter = new AssociationGroupAdapter(main, parse(getGroups(), AssociationGroupVO.class));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new AssociationGroupAdapter.OnItemClickListener() {
            public void onViewClick(AssociationGroupVO info) {
                clicks.add("view " + info.getGrp_num());
            }

            public void onSetClick(AssociationGroupVO info) {
                clicks.add("set " + info.getGrp_num());
                // Adds node 3 to the tapped row's group, so the tap on row 1 adds it to group 2.
                changeGroup(true, info.getGrp_num(), 3);
            }

            public void onRemoveClick(AssociationGroupVO info) {
                clicks.add("remove " + info.getGrp_num());
                // Removes node 1 from the tapped row's group, so the tap on row 0 removes it from
                // group 1.
                changeGroup(false, info.getGrp_num(), 1);
            }
        });
        RecyclerView list = list(adapter);
        // The gateway's reply lists two groups, 1 and 2, in that order.
        assertEquals(Arrays.asList("1 Lifeline", "2 Basic set"), texts(list, R.id.tv_group_id, R.id.tv_group_name));

        click(list.getChildAt(0).findViewById(R.id.btn_view_group));
        click(list.getChildAt(1).findViewById(R.id.btn_set_group));
        click(list.getChildAt(0).findViewById(R.id.btn_remove_group));
        assertEquals(Arrays.asList("view 1", "set 2", "remove 1"), clicks);
        // Group 2 of "2.1" now holds only node 3, and group 1 is empty once node 1 has been
        // removed.
        assertEquals(Collections.singletonList(3), ZWaveNetworkStandIn.groups(home.gateway).get("2.1").get(2));
        assertEquals(Collections.emptyList(), ZWaveNetworkStandIn.groups(home.gateway).get("2.1").get(1));
    }

    /** AssociationGroupAdapter2: one row per group; tapping a row reports its group. */
    @Test
    public void groupAdapter2() throws Exception {
        openMain("13900000402");
        AssociationGroupAdapter2 adapter = new AssociationGroupAdapter2(main, parse(getGroups(), AssociationGroupVO.class));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(info -> clicks.add(info.getName()));
        RecyclerView list = list(adapter);
        assertEquals(Arrays.asList("1 Lifeline", "2 Basic set"), texts(list, R.id.tv_group_id, R.id.tv_group_name));

        // The whole row is the tap target here; the listener gets the group's name.
        click(list.getChildAt(1));
        assertEquals(Collections.singletonList("Basic set"), clicks);
    }

    /** AssociationNodeAdapter: one row per member node; its delete area removes it from the group. */
    @Test
    public void nodeAdapter() throws Exception {
        openMain("13900000403");
        // The two adds put nodes 3 and 4 into group 2; the second reply carries both.
        changeGroup(true, 2, 3);
        JsonArray groups = changeGroup(true, 2, 4);
        AssociationNodeAdapter adapter = new AssociationNodeAdapter(main,
                parse(groups.get(1).getAsJsonObject().getAsJsonArray("nodes"), AssociationNodeVO.class));
        RecyclerView list = list(adapter);
        assertEquals(Arrays.asList("Node: 3 Dimmer", "Node: 4 Colour light"), texts(list, R.id.tv_node_id, R.id.tv_node_name));

        // Tapping the delete area removes the node from group 2 and refills the adapter from the
        // reply's member list.
        adapter.setOnItemClickListener(vo -> adapter.updateUI(parse(changeGroup(false, 2, vo.getNode_id())
                .get(1).getAsJsonObject().getAsJsonArray("nodes"), AssociationNodeVO.class)));
        click(list.getChildAt(0).findViewById(R.id.rl_delete));
        // Lays the list out again, since nothing else redraws it after updateUI.
        relayout(list);
        // Node 3 was the first row, so only node 4 remains.
        assertEquals(Collections.singletonList("Node: 4 Colour light"), texts(list, R.id.tv_node_id, R.id.tv_node_name));
    }
}
