/*
 * Drives the association screens end to end under Robolectric: each test builds a home through the
 * shared StandIns, opens the association page of the scene tab, works the screens by clicks, and
 * then checks both what the UI shows and what SceneStandIn.kept holds under "associations" for
 * that gateway. Screens are reached in order through StandIns.next, which hands back the activity
 * the last click started, so each step must click before asking for the next screen. The
 * class-wide StandIns lives from start to stop, while StandIns.stopServices runs after every test,
 * and each test opens its home under its own account.
 */
package com.jaltevel.zhome.scene;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.BTAssociationConditionActivity;
import com.jaltevel.zhome.activity.BTAssociationManageActivity;
import com.jaltevel.zhome.activity.BTAssociationTimerActivity;
import com.jaltevel.zhome.activity.BTPickConditionWay;
import com.jaltevel.zhome.activity.GatewayChooseActivity;
import com.jaltevel.zhome.stub.SceneStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Associations (a condition that runs a scene), made on the gateway and listed by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AssociationTest {

    /**
     * Shared by every test in the class; set once in start before any test runs and stopped once
     * in stop.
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
        // Runs after each test, while the StandIns object itself stays up until stop at the end of
        // the class.
        StandIns.stopServices();
    }

    private static Map<String, JsonObject> associations(StandIns.Home home) {
        // The kept associations of the home's gateway as JsonObjects in a map; tests take the
        // first value because each test makes at most one association.
        return SceneStandIn.kept(home.gateway, "associations");
    }

    /** A home whose gateway has a scene and an association running it when the motion sensor (7.1) detects. */
    private static StandIns.Home homeWithAssociation(String account) throws Exception {
        StandIns.Home home = standIns.openMain(account);
        // The sid from the reply is what the association below is tied to, so the scene must exist
        // before the association is added.
        String sid = standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255).get("sid").getAsString();
        standIns.scenes.addAssociation(home.gateway, "Motion light", sid, "7.1", "255", 1);
        return home;
    }

    /** The scene tab's association page (radioBtn_association). */
    private static Activity associationTab() {
        Activity main = Screens.sceneTab();
        // The association list sits behind this radio button, so it must be clicked before any row
        // of xrv_bt_association can be read.
        Screens.action(main, R.id.radioBtn_association).performClick();
        return main;
    }

    /** iv_add on the association page, then the gateway: BTAssociationManageActivity (add). */
    private static BTAssociationManageActivity openAdd() {
        Activity main = associationTab();
        Screens.action(main, R.id.iv_add).performClick();
        GatewayChooseActivity choose = StandIns.next(GatewayChooseActivity.class);
        // Picks the first gateway row; the click goes to tv_gateway inside the row, and that click
        // is what starts the manage screen.
        Screens.row(choose, R.id.rv_gateway, 0).findViewById(R.id.tv_gateway).performClick();
        return StandIns.next(BTAssociationManageActivity.class);
    }

    /** The association page lists the user's associations. */
    @Test
    public void listsMyAssociations() throws Exception {
        homeWithAssociation("13820000001");
        Activity main = associationTab();
        // Row 0 reading the name given in homeWithAssociation shows the list was filled from the
        // association kept on the gateway.
        assertEquals("Motion light", Steps.text(Screens.row(main, R.id.xrv_bt_association, 0), R.id.tv_association_name));
    }

    /** iv_switch turns an association off on the gateway, and the list reads it back off. */
    @Test
    public void disablesAssociation() throws Exception {
        StandIns.Home home = homeWithAssociation("13820000002");
        Activity main = associationTab();
        Screens.row(main, R.id.xrv_bt_association, 0).findViewById(R.id.iv_switch).performClick();
        // Takes the kept JsonObject before waiting; the next wait reads only this captured object,
        // so it can pass only if that kept object is changed in place rather than replaced.
        JsonObject a = associations(home).values().iterator().next();
        StandIns.waitFor(() -> a.get("enable").getAsInt() == 0);
        // The on/off state is read from the resource the switch's background was made from, since
        // the row shows it only as an image.
        StandIns.waitFor(() -> shadowOf(Screens.row(main, R.id.xrv_bt_association, 0).findViewById(R.id.iv_switch)
                .getBackground()).getCreatedFromResId() == R.mipmap.btn_switch_off);
    }

    /** iv_add, the gateway, a name, a schedule condition and a scene; the gateway adds it and it is listed. */
    @Test
    public void createsAssociation() throws Exception {
        StandIns.Home home = standIns.openMain("13820000003");
        String sid = standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255).get("sid").getAsString();
        BTAssociationManageActivity manage = openAdd();
        ((EditText) manage.findViewById(R.id.et_association_name)).setText("Wake up");
        // The condition is set before the scene is picked; with no condition the save is refused
        // before the scene is even checked, as associationNeedsNameConditionAndScene shows.
        manage.findViewById(R.id.rl_condition).performClick();
        StandIns.next(BTPickConditionWay.class).findViewById(R.id.item_schedule_condition).performClick();
        // Saving the timer with its wheels untouched hands the default schedule condition back to
        // the manage screen.
        StandIns.next(BTAssociationTimerActivity.class).findViewById(R.id.tv_save).performClick();
        // Its condition holds at once, so this returns at its first check; the scene row is
        // clicked only after this call.
        StandIns.waitFor(() -> true);
        Screens.row(manage, R.id.rv_scene, 0).performClick();
        manage.findViewById(R.id.tv_save).performClick();

        // The kept record is read only after the success toast, so the add has reached the gateway
        // by then.
        Screens.toast(R.string.link_add_suc);
        JsonObject a = associations(home).values().iterator().next();
        assertEquals("Wake up", a.get("name").getAsString());
        assertEquals(sid, a.get("sid").getAsString());
        // The only condition picked here is item_schedule_condition, and it is kept as etype 1 in
        // the first event.
        assertEquals(1, a.getAsJsonArray("events").get(0).getAsJsonObject().get("etype").getAsInt());
        // The manage screen closes itself once the gateway accepts the association.
        assertTrue(manage.isFinishing());
    }

    /** Checks: no name, no condition, no scene. */
    @Test
    public void associationNeedsNameConditionAndScene() throws Exception {
        StandIns.Home home = standIns.openMain("13820000004");
        standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255);
        BTAssociationManageActivity manage = openAdd();
        // Each save click is refused at the first missing item, in this order: name, then
        // condition, then scene; each toast is checked before the next item is filled in.
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.please_enter_the_name);
        ((EditText) manage.findViewById(R.id.et_association_name)).setText("Wake up");
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.tip_please_select_condition);
        manage.findViewById(R.id.rl_condition).performClick();
        StandIns.next(BTPickConditionWay.class).findViewById(R.id.item_schedule_condition).performClick();
        StandIns.next(BTAssociationTimerActivity.class).findViewById(R.id.tv_save).performClick();
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.please_select_the_scene);
        // Three refused saves leave the gateway with no association at all.
        assertTrue(associations(home).isEmpty());
    }

    /** A row opens the association (the gateway has two scenes); a new name is saved on the gateway. */
    @Test
    public void editsAssociation() throws Exception {
        StandIns.Home home = homeWithAssociation("13820000005");
        // A second scene on the same gateway, so the edit screen's rv_scene has two rows to offer.
        standIns.scenes.addScene(home.gateway, "Lights off", "2.1", 0);
        Activity main = associationTab();
        Screens.row(main, R.id.xrv_bt_association, 0).findViewById(R.id.rl_association_bg).performClick();
        BTAssociationManageActivity edit = StandIns.next(BTAssociationManageActivity.class);
        // Return value unused: the call is there so rv_scene has its first row before the name is
        // changed and saved.
        Screens.row(edit, R.id.rv_scene, 0);
        ((EditText) edit.findViewById(R.id.et_association_name)).setText("Hall light");
        edit.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.link_add_suc);
        // The association still has one kept record; only its name has changed on the gateway.
        assertEquals("Hall light", associations(home).values().iterator().next().get("name").getAsString());
    }

    /** btn_delete_association, confirm; the gateway drops it and the list empties. */
    @Test
    public void deletesAssociation() throws Exception {
        StandIns.Home home = homeWithAssociation("13820000006");
        Activity main = associationTab();
        Screens.row(main, R.id.xrv_bt_association, 0).findViewById(R.id.rl_association_bg).performClick();
        BTAssociationManageActivity edit = StandIns.next(BTAssociationManageActivity.class);
        edit.findViewById(R.id.btn_delete_association).performClick();
        // Delete goes through a confirm dialog; nothing is removed until tv_ok is clicked.
        Screens.dialog().findViewById(R.id.tv_ok).performClick();
        Screens.toast(R.string.link_del_suc);
        assertTrue(associations(home).isEmpty());
        // With no association left the list view is hidden rather than shown empty.
        StandIns.waitFor(() -> main.findViewById(R.id.xrv_bt_association).getVisibility() == View.GONE);
    }

    /** rl_condition of a device-triggered association: the device way is marked, each way opens its screen. */
    @Test
    public void choosesTrigger() throws Exception {
        homeWithAssociation("13820000007");
        Activity main = associationTab();
        Screens.row(main, R.id.xrv_bt_association, 0).findViewById(R.id.rl_association_bg).performClick();
        StandIns.next(BTAssociationManageActivity.class).findViewById(R.id.rl_condition).performClick();
        BTPickConditionWay way = StandIns.next(BTPickConditionWay.class);
        // A selected way is marked by a top_tab_color background on its rL_parent; the association
        // from homeWithAssociation is device-triggered, so the device item carries that mark.
        assertEquals(ContextCompat.getColor(way, R.color.top_tab_color),
                ((ColorDrawable) way.findViewById(R.id.item_device_condition).findViewById(R.id.rL_parent).getBackground()).getColor());

        way.findViewById(R.id.item_device_condition).performClick();
        BTAssociationConditionActivity devices = StandIns.next(BTAssociationConditionActivity.class);
        // Row 1 is the motion sensor (row 0 is the door lock), already shown ticked with
        // room_dev_sel because the association's condition is on 7.1.
        assertEquals(R.mipmap.room_dev_sel, shadowOf(Screens.row(devices, R.id.rv_condition, 1)
                .findViewById(R.id.iv_choose).getBackground()).getCreatedFromResId());
        // way is still open under the device screen, so its schedule item can be clicked too and
        // must start the timer screen.
        way.findViewById(R.id.item_schedule_condition).performClick();
        StandIns.next(BTAssociationTimerActivity.class);
    }

    /** Tick the motion sensor (the row after the door lock), pick "detected", set a time window (one starting after its end is refused); the temperature's picker is in ℉, as its unit mask says. */
    @Test
    public void setsDeviceConditionAndTimeWindow() throws Exception {
        standIns.openMain("13820000008");
        BTAssociationManageActivity manage = openAdd();
        manage.findViewById(R.id.rl_condition).performClick();
        StandIns.next(BTPickConditionWay.class).findViewById(R.id.item_device_condition).performClick();
        BTAssociationConditionActivity devices = StandIns.next(BTAssociationConditionActivity.class);
        // Row 1 is the motion sensor; its label is built from label_address_name with the name
        // "Multi sensor" and address "7".
        View motion = Screens.row(devices, R.id.rv_condition, 1);
        assertEquals(devices.getString(R.string.label_address_name, "Multi sensor", "7"), Steps.text(motion, R.id.tv_name));
        motion.findViewById(R.id.rl_choose).performClick();
        motion.findViewById(R.id.rl_pick_condition).performClick();
        // One step on the wheel picks the second option, "detected".
        Screens.turn((LoopView) Screens.dialog().findViewById(R.id.loop_view), 1);
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        ((RecyclerView) devices.findViewById(R.id.rv_condition)).scrollToPosition(2);
        Screens.row(devices, R.id.rv_condition, 2).findViewById(R.id.rl_pick_condition).performClick();
        // The temperature row's unit mask asks for Fahrenheit, so the picker title carries ℉;
        // cancelling leaves that row unset.
        assertEquals("Temperature (℉)", Steps.text(Screens.dialog().findViewById(R.id.tv_title)));
        Screens.dialog().findViewById(R.id.tv_cancel).performClick();

        devices.findViewById(R.id.rl_time).performClick();
        // One step back from the default start hour wraps to 23:00, and one step back on the end
        // minute gives 22:59, so the start falls after the end.
        Screens.turn((LoopView) Screens.dialog().findViewById(R.id.loop_view_1), -1);   // 23:00
        Screens.turn((LoopView) Screens.dialog().findViewById(R.id.loop_view_3), -1);   // to 22:59
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        // The window is refused with tip_time_interval_limit because 23:00 comes after 22:59.
        Screens.toast(R.string.tip_time_interval_limit);
        devices.findViewById(R.id.rl_time).performClick();
        // Eight steps from the reopened dialog give 08:00, not 07:00, so the refused start of
        // 23:00 was not kept; the end likewise reads 23:59 again, not 22:59.
        Screens.turn((LoopView) Screens.dialog().findViewById(R.id.loop_view_1), 8);    // 08:00
        Screens.dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("08:00 - 23:59", ((TextView) devices.findViewById(R.id.tv_time)).getText().toString());

        devices.findViewById(R.id.tv_save).performClick();
        StandIns.waitFor(() -> true);
        // The summary counts one ticked device (the motion sensor; the temperature row was
        // cancelled) and repeats the window 08:00 to 23:59.
        assertEquals(manage.getString(R.string.label_device_condition_count, 1, "08:00", "23:59"),
                ((TextView) manage.findViewById(R.id.tv_condition)).getText().toString());
    }

    /** A schedule condition: 07:00 on Mondays. */
    @Test
    public void setsScheduleCondition() throws Exception {
        standIns.openMain("13820000009");
        BTAssociationManageActivity manage = openAdd();
        manage.findViewById(R.id.rl_condition).performClick();
        StandIns.next(BTPickConditionWay.class).findViewById(R.id.item_schedule_condition).performClick();
        BTAssociationTimerActivity timer = StandIns.next(BTAssociationTimerActivity.class);
        // Seven steps from the default hour 00 give 07:00; the minute wheel is left at 00.
        Screens.turn((LoopView) timer.findViewById(R.id.lv_hour), 7);
        // tv_1 toggles Monday in the timer's weekday row.
        timer.findViewById(R.id.tv_1).performClick();
        timer.findViewById(R.id.tv_save).performClick();
        StandIns.waitFor(() -> true);
        assertEquals(manage.getString(R.string.label_schedule_condition, "07:00"),
                ((TextView) manage.findViewById(R.id.tv_condition)).getText().toString());
        // The timer screen closes itself on save, after handing its condition to the manage
        // screen.
        assertTrue(timer.isFinishing());
    }
}
