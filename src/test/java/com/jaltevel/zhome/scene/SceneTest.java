/*
 * Covers the scene tab and the scene manage screens: listing, running, creating, editing and
 * deleting scenes, and the two icon pickers. Each test opens a home, works BTSceneManageActivity
 * by clicks and checks the gateway's kept "scenes" map along with the list and toasts. An icon
 * choice travels two ways: pickIcon returns the result of BTSceneIconActivity to the manage screen
 * through Steps.returnResult, while SceneLogoActivity posts an EventMsg that onEvent stores in
 * posted.
 */
package com.jaltevel.zhome.scene;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.BTSceneIconActivity;
import com.jaltevel.zhome.activity.BTSceneManageActivity;
import com.jaltevel.zhome.activity.GatewayChooseActivity;
import com.jaltevel.zhome.activity.SceneLogoActivity;
import com.jaltevel.zhome.stub.GatewayStandIn;
import com.jaltevel.zhome.stub.SceneStandIn;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user's scenes, made on the gateway and listed by the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    private static StandIns standIns;
    /**
     * Set by onEvent while this test instance is registered on the default EventBus; read only in
     * picksSceneLogo.
     */
    private EventMsg posted;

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
        StandIns.stopServices();
    }

    private static Map<String, JsonObject> scenes(StandIns.Home home) {
        // Keyed by scene sid, so editsScene can look its scene up directly.
        return SceneStandIn.kept(home.gateway, "scenes");
    }

    /** The scene tab lists the scenes of the user's gateways. */
    @Test
    public void listsMyScenes() throws Exception {
        StandIns.Home home = standIns.openMain("13810000001");
        standIns.scenes.addScene(home.gateway, "Evening", "2.1", 255);
        Activity main = Screens.sceneTab();
        assertEquals("Evening", Steps.text(Screens.row(main, R.id.xrv_bt_scene, 0), R.id.tv_scene_name));
    }

    /** Tapping a scene runs it on the gateway: executing, then complete. */
    @Test
    public void runsScene() throws Exception {
        StandIns.Home home = standIns.openMain("13810000002");
        standIns.scenes.addScene(home.gateway, "Lights on", "2.1", 255);
        Activity main = Screens.sceneTab();
        Screens.row(main, R.id.xrv_bt_scene, 0).findViewById(R.id.rl_scene_bg).performClick();
        String done = main.getString(R.string.label_execute_scene_complete, "Lights on");
        // The result dialog shows the complete text for the scene's name, so the test waits for
        // exactly that text.
        StandIns.waitFor(() -> done.equals(Steps.text(Screens.dialog().getWindow().getDecorView(), R.id.tv_content)));
        // The scene was made to set 2.1 to 255, so running it leaves that value on the gateway.
        assertEquals(Integer.valueOf(255), GatewayStandIn.value(home.gateway, "2.1"));
    }

    /** iv_add, pick the gateway, name, icon and a channel set on; the new scene is listed. */
    @Test
    public void createsScene() throws Exception {
        StandIns.Home home = standIns.openMain("13810000003");
        Activity main = Screens.sceneTab();
        Screens.action(main, R.id.iv_add).performClick();
        GatewayChooseActivity choose = StandIns.next(GatewayChooseActivity.class);
        Screens.row(choose, R.id.rv_gateway, 0).findViewById(R.id.tv_gateway).performClick();
        BTSceneManageActivity manage = StandIns.next(BTSceneManageActivity.class);
        ((EditText) manage.findViewById(R.id.et_scene_name)).setText("Movie");
        // Icon index 2 is kept on the gateway as the string "2".
        pickIcon(manage, 2);
        View light = Screens.row(manage, R.id.rv_address, 0);
        // iv_choose ticks the channel and iv_switch sets it on; a ticked channel is what the
        // action check in sceneNeedsNameIconAndAction asks for.
        light.findViewById(R.id.iv_choose).performClick();
        light.findViewById(R.id.iv_switch).performClick();
        manage.findViewById(R.id.tv_save).performClick();

        Screens.toast(R.string.tip_scene_add_success);
        JsonObject scene = scenes(home).values().iterator().next();
        assertEquals("Movie", scene.get("name").getAsString());
        assertEquals("2", scene.get("icon").getAsString());
        // The list is waited on until it shows the one new row.
        StandIns.waitFor(() -> Screens.rows(main, R.id.xrv_bt_scene) == 1);
    }

    /** Checks: no name, no icon, no channel ticked. */
    @Test
    public void sceneNeedsNameIconAndAction() throws Exception {
        StandIns.Home home = standIns.openMain("13810000004");
        // Opens the manage screen straight from an intent with action_scene 1 and the gateway's
        // device, skipping the gateway chooser.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BTSceneManageActivity.class)
                .putExtra("action_scene", 1)
                .putExtra("extra_device", DaoHelper.convertDeviceVO(DaoHelper.getDevice(home.gateway.id)));
        BTSceneManageActivity manage = StandIns.open(BTSceneManageActivity.class, intent);
        Screens.row(manage, R.id.rv_address, 0);
        // Refusals come in order name, icon, action; each toast is checked before the next gap is
        // filled.
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.please_enter_the_name);
        ((EditText) manage.findViewById(R.id.et_scene_name)).setText("Movie");
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.tip_please_select_icon);
        // Index 0 still counts as a chosen icon, since the next refusal is for the action.
        pickIcon(manage, 0);
        manage.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.tip_please_select_action);
        assertTrue(scenes(home).isEmpty());
    }

    /** tv_edit_scene opens the scene with its channel ticked; a new name is saved on the gateway. */
    @Test
    public void editsScene() throws Exception {
        StandIns.Home home = standIns.openMain("13810000005");
        String sid = standIns.scenes.addScene(home.gateway, "Evening", "2.1", 255).get("sid").getAsString();
        BTSceneManageActivity edit = openEdit(Screens.sceneTab());
        ((EditText) edit.findViewById(R.id.et_scene_name)).setText("Night");
        edit.findViewById(R.id.tv_save).performClick();
        Screens.toast(R.string.tip_scene_update_success);
        assertEquals("Night", scenes(home).get(sid).get("name").getAsString());
        // The channel set when the scene was made is still in its actions after the rename.
        assertTrue(scenes(home).get(sid).get("actions").toString().contains("2.1"));
    }

    /** btn_delete_scene, confirm; the gateway drops the scene and the list empties. */
    @Test
    public void deletesScene() throws Exception {
        StandIns.Home home = standIns.openMain("13810000006");
        standIns.scenes.addScene(home.gateway, "Evening", "2.1", 255);
        Activity main = Screens.sceneTab();
        BTSceneManageActivity edit = openEdit(main);
        edit.findViewById(R.id.btn_delete_scene).performClick();
        // Delete goes through a confirm dialog; nothing is removed until tv_ok is clicked.
        Screens.dialog().findViewById(R.id.tv_ok).performClick();
        Screens.toast(R.string.tip_scene_delete_success);
        assertTrue(scenes(home).isEmpty());
        StandIns.waitFor(() -> main.findViewById(R.id.xrv_bt_scene).getVisibility() == View.GONE);
    }

    /** SceneLogoActivity (started by no screen): a tap posts changeIcon with the icon's index. */
    @Test
    public void picksSceneLogo() {
        // Registering before the click and unregistering right after works because EventBus
        // delivers on the posting thread by default, so posted is set when performClick returns.
        EventBus.getDefault().register(this);
        SceneLogoActivity logos = StandIns.open(SceneLogoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SceneLogoActivity.class));
        Screens.row(logos, R.id.rv_logo, 4).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals("changeIcon", posted.getMsg());
        // Row 4's index arrives as the string "4".
        assertEquals("4", posted.icon);
        assertTrue(logos.isFinishing());
    }

    @Subscribe
    public void onEvent(EventMsg msg) {
        posted = msg;
    }

    /** The scene tab's first scene, opened with tv_edit_scene, its channels loaded. */
    private static BTSceneManageActivity openEdit(Activity main) {
        Screens.row(main, R.id.xrv_bt_scene, 0).findViewById(R.id.tv_edit_scene).performClick();
        BTSceneManageActivity edit = StandIns.next(BTSceneManageActivity.class);
        // Return value unused: waits for the first channel row so the scene is loaded.
        Screens.row(edit, R.id.rv_address, 0);
        return edit;
    }

    /** rl_select_icon, then icon number pos in BTSceneIconActivity. */
    private static void pickIcon(BTSceneManageActivity manage, int pos) {
        manage.findViewById(R.id.rl_select_icon).performClick();
        BTSceneIconActivity icons = StandIns.next(BTSceneIconActivity.class);
        Screens.row(icons, R.id.rv_scene_icon, pos).performClick();
        // Delivers the icon screen's result to the manage screen; without it the pick would not
        // show there.
        Steps.returnResult(manage, icons);
    }
}
