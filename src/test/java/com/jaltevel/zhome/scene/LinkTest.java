/*
 * Exercises the link screens: LinkFragment for the list, AddLinkActivity for adding, editing and
 * deleting, and LinkConditionActivity for conditions and the time window. No screen of the app
 * hosts LinkFragment or starts AddGatewayActivity in link mode, so the helpers host the fragment
 * in a bare FragmentActivity and start AddGatewayActivity from a plain intent. Results from the
 * condition screen reach AddLinkActivity only through Steps.returnResult, which must come after
 * tv_save on the condition screen and before AddLinkActivity is read. Links are checked in the
 * gateway's kept "associations" map, the same store AssociationTest reads.
 */
package com.jaltevel.zhome.scene;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.AddGatewayActivity;
import com.jaltevel.zhome.activity.AddLinkActivity;
import com.jaltevel.zhome.activity.LinkConditionActivity;
import com.jaltevel.zhome.fragment.LinkFragment;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.MqttBroker;
import com.jaltevel.zhome.stub.SceneStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The legacy links (a scene, conditions and a time window; 0x51/0x01..0x03). */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * Shared by every test in the class; set once in start and stopped once in stop.
     */
    private static StandIns standIns;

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
        // Runs after each test, while the shared StandIns stays up for the whole class.
        StandIns.stopServices();
    }

    private static Map<String, JsonObject> links(StandIns.Home home) {
        // Links are kept under the same "associations" key as associations; tests take the first
        // value, as each makes at most one link.
        return SceneStandIn.kept(home.gateway, "associations");
    }

    /** A home with a scene and a link to it, MainActivity open. */
    private static StandIns.Home homeWithLink(String account) throws Exception {
        StandIns.Home home = standIns.openMain(account);
        String sid = standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255).get("sid").getAsString();
        // The link ties the scene's sid to a condition on 7.1, so the scene has to be added first.
        standIns.scenes.addAssociation(home.gateway, "Motion light", sid, "7.1", "255", 1);
        return home;
    }

    /** A home whose gateway has a legacy door sensor, MainActivity open. */
    private static StandIns.Home homeWithDoorSensor(String account) throws Exception {
        // Builds the user and home step by step rather than through openMain, so the node is on
        // the gateway before the app starts.
        Map<String, Object> user = standIns.addUser(account, "secret1");
        StandIns.Home home = standIns.addHome((String) user.get("uid"));
        // The 9 passed here is the node number that the saved link's event carries in
        // editsLinkConditions.
        standIns.gateway.addNode(home.gateway, "6", "Front door", 9, 0x1710600);
        StandIns.logIn(user);
        AppStart.launch();
        // Waits until the app has subscribed to the HK/app/ topic of its gateway, so no screen is
        // used before that subscription exists.
        StandIns.waitFor(() -> MqttBroker.appSubscribed((String) user.get("uid"), "HK/app/" + home.gateway.id));
        StandIns.settle();
        return home;
    }

    /** LinkFragment, which no screen hosts, hosted through newInstance(gateway id); its list loaded. */
    private static FragmentActivity hostLinks(StandIns.Home home) {
        // setup() and visible() take the host through its start, so a fragment can be attached to
        // it right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LinkFragment.newInstance(home.gateway.id)).commitNow();
        return host;
    }

    /** The first link of LinkFragment, opened: AddLinkActivity (type 1) with its scenes loaded. */
    private static AddLinkActivity openLink(StandIns.Home home) {
        // lr_link inside the first row opens that link for editing.
        Screens.row(hostLinks(home), R.id.pullLoadMoreRecyclerView, 0).findViewById(R.id.lr_link).performClick();
        AddLinkActivity edit = StandIns.next(AddLinkActivity.class);
        // Return value unused: it waits for the first row of rv_condition so the scenes are shown
        // before the test reads or edits.
        Screens.row(edit, R.id.rv_condition, 0);
        return edit;
    }

    /** AddGatewayActivity (link mode; no screen starts it so) › the gateway: AddLinkActivity (type 0). */
    private static AddLinkActivity openAdd() {
        Activity gateways = StandIns.open(AddGatewayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddGatewayActivity.class));
        // iv_re on the first gateway row opens AddLinkActivity for a new link.
        Screens.row(gateways, R.id.recycler, 0).findViewById(R.id.iv_re).performClick();
        AddLinkActivity add = StandIns.next(AddLinkActivity.class);
        Screens.row(add, R.id.rv_condition, 0);
        return add;
    }

    /** LinkFragment lists the user's links. */
    @Test
    public void listsLinks() throws Exception {
        StandIns.Home home = homeWithLink("13830000001");
        Activity host = hostLinks(home);
        assertEquals("Motion light", Steps.text(Screens.row(host, R.id.pullLoadMoreRecyclerView, 0), R.id.link_name));
    }

    /** From AddGatewayActivity: a name, a condition and a scene; the gateway saves the link and both screens close. */
    @Test
    public void addsLink() throws Exception {
        StandIns.Home home = homeWithDoorSensor("13830000002");
        String sid = standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255).get("sid").getAsString();
        AddLinkActivity add = openAdd();
        // rl_sel opens the condition screen; its choice comes back only through Steps.returnResult
        // below.
        add.findViewById(R.id.rl_sel).performClick();
        LinkConditionActivity conditions = StandIns.next(LinkConditionActivity.class);
        // Ticks row 0, the door sensor.
        Screens.row(conditions, R.id.rv_condition, 0).findViewById(R.id.rl_sel).performClick();
        conditions.findViewById(R.id.tv_save).performClick();
        // Hands the condition screen's result back to AddLinkActivity; without it the condition
        // never reaches the link.
        Steps.returnResult(add, conditions);
        ((EditText) add.findViewById(R.id.et_name)).setText("Night");
        // In AddLinkActivity rv_condition lists the scenes, and link in row 0 picks "Lights on".
        Screens.row(add, R.id.rv_condition, 0).findViewById(R.id.link).performClick();
        add.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.link_add_suc);
        JsonObject link = links(home).values().iterator().next();
        assertEquals("Night", link.get("name").getAsString());
        assertEquals(sid, link.get("sid").getAsString());
        assertTrue(add.isFinishing());
    }

    /** Checks: no name, no scene, no condition; nothing is sent. */
    @Test
    public void linkNeedsNameAndScene() throws Exception {
        StandIns.Home home = standIns.openMain("13830000003");
        standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255);
        AddLinkActivity add = openAdd();
        // Save is refused at the first missing item: name, then scene, then condition.
        add.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.please_enter_the_name);
        ((EditText) add.findViewById(R.id.et_name)).setText("Night");
        add.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.please_select_the_scene);
        Screens.row(add, R.id.rv_condition, 0).findViewById(R.id.link).performClick();
        add.findViewById(R.id.tv_save).performClick();
        // This last refusal is a literal toast text rather than a string resource, so it is
        // matched by text.
        StandIns.waitFor(() -> "Please select a product".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        StandIns.settle();
        assertTrue(links(home).isEmpty());
        // After the refusal add.dialog must not be left showing, and nothing has reached the
        // gateway.
        assertFalse(add.dialog.isShowing());
    }

    /** A link from LinkFragment opens in AddLinkActivity; a new name is saved on the gateway. */
    @Test
    public void editsLink() throws Exception {
        StandIns.Home home = homeWithLink("13830000004");
        AddLinkActivity edit = openLink(home);
        // The name field is filled from the kept link before any edit.
        assertEquals("Motion light", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("Hall light");
        edit.findViewById(R.id.tv_save).performClick();
        // Editing has no toast checked here, so the test waits for the screen to close before
        // reading the gateway.
        StandIns.waitFor(edit::isFinishing);
        assertEquals("Hall light", links(home).values().iterator().next().get("name").getAsString());
    }

    /** del_link removes the link from the gateway and closes the screen. */
    @Test
    public void deletesLink() throws Exception {
        StandIns.Home home = homeWithLink("13830000005");
        AddLinkActivity edit = openLink(home);
        // Unlike associations, deleting a link has no confirm step; the success toast follows the
        // click.
        edit.findViewById(R.id.del_link).performClick();
        Screens.toast(R.string.link_del_suc);
        assertTrue(links(home).isEmpty());
        assertTrue(edit.isFinishing());
    }

    /** rl_sel › LinkConditionActivity: a door sensor opened, the window from 08:00; the link carries both. */
    @Test
    public void editsLinkConditions() throws Exception {
        StandIns.Home home = homeWithDoorSensor("13830000006");
        standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255);

        AddLinkActivity add = openAdd();
        add.findViewById(R.id.rl_sel).performClick();
        LinkConditionActivity conditions = StandIns.next(LinkConditionActivity.class);
        View door = Screens.row(conditions, R.id.rv_condition, 0);
        door.findViewById(R.id.rl_sel).performClick();
        // rl_status opens a popup whose default choice, taken by tv_sure, shows as R.string.on.
        door.findViewById(R.id.rl_status).performClick();
        Steps.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(conditions.getString(R.string.on), Steps.text(Screens.row(conditions, R.id.rv_condition, 0), R.id.tv_status));
        // Row 1 is the time window row; eight steps on its wheel give a start of 08:00.
        Screens.row(conditions, R.id.rv_condition, 1).findViewById(R.id.rl_status).performClick();
        Screens.turn((LoopView) Steps.popup().getContentView().findViewById(R.id.lv), 8);
        Steps.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        conditions.findViewById(R.id.tv_save).performClick();
        Steps.returnResult(add, conditions);

        ((EditText) add.findViewById(R.id.et_name)).setText("Door light");
        Screens.row(add, R.id.rv_condition, 0).findViewById(R.id.link).performClick();
        add.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.link_add_suc);
        JsonObject link = links(home).values().iterator().next();
        // The saved link carries the window start and, in its first event, the node, attribute and
        // value string of the door sensor's condition.
        assertEquals("08:00", link.get("stime").getAsString());
        JsonObject event = link.getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals(9, event.get("node").getAsInt());
        assertEquals("71.6", event.get("attrib").getAsString());
        assertEquals("16", event.get("valuestr").getAsString());
    }
}
