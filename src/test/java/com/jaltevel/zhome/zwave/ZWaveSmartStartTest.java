package com.jaltevel.zhome.zwave;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.InputSmartInclusionActivity;
import com.jaltevel.zhome.activity.ProvisionDetailsActivity;
import com.jaltevel.zhome.model.ProvisionVO;
import com.jaltevel.zhome.stub.StandIns;
import com.jaltevel.zhome.stub.ZWaveNetworkStandIn;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.jaltevel.zhome.Steps.text;
import static com.jaltevel.zhome.stub.StandIns.next;
import static com.jaltevel.zhome.zwave.ZWaveSteps.click;
import static com.jaltevel.zhome.zwave.ZWaveSteps.openNetwork;
import static com.jaltevel.zhome.zwave.ZWaveSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SmartStart provisioning entries, added by QR code and viewed or deleted. */
@RunWith(RobolectricTestRunner.class)
public class ZWaveSmartStartTest {

    private static final String DSK = "11111-22222-33333-44444-55555-66666-77777-88888";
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
        StandIns.stopServices();
    }

    /** The scanned DSK with a name and location becomes a provisioning entry; an empty name is refused. */
    @Test
    public void smartStartByQrCode() throws Exception {
        StandIns.Home home = standIns.openMain("13900000201");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CaptureActivity.setScannedText(DSK);
        click(openNetwork().findViewById(R.id.item_smart_inclusion));
        next(CaptureActivity.class);
        InputSmartInclusionActivity input = next(InputSmartInclusionActivity.class);
        assertTrue(text(input.findViewById(R.id.tv_dsk)).contains(DSK));

        ((EditText) input.findViewById(R.id.et_location)).setText("Hall");
        click(input.findViewById(R.id.iv_done));
        assertEquals(input.getString(R.string.label_smart_param_not_null), toast());

        ((EditText) input.findViewById(R.id.et_name)).setText("Hall sensor");
        click(input.findViewById(R.id.iv_done));
        assertEquals(input.getString(R.string.tip_smart_start_success), toast());
        StandIns.waitFor(() -> ZWaveNetworkStandIn.provisions(home.gateway).containsKey(DSK));
        assertEquals("Hall sensor", ZWaveNetworkStandIn.provisions(home.gateway).get(DSK).get("name").getAsString());
    }

    /** An entry's details are shown, and deleting it removes it from the gateway. */
    @Test
    public void provisionEntryShownAndDeleted() throws Exception {
        StandIns.Home home = standIns.openMain("13900000202");
        JsonObject entry = new JsonObject();
        entry.addProperty("dsk", DSK);
        entry.addProperty("name", "Hall sensor");
        entry.addProperty("location", "Hall");
        entry.addProperty("status", "pending");
        ZWaveNetworkStandIn.provisions(home.gateway).put(DSK, entry);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProvisionDetailsActivity.class)
                .putExtra("provision_info", new Gson().fromJson(entry, ProvisionVO.class))
                .putExtra("device_id", home.gateway.id);
        ProvisionDetailsActivity details = Robolectric.buildActivity(ProvisionDetailsActivity.class, intent).setup().visible().get();
        assertEquals(details.getString(R.string.label_name_1, "Hall sensor"), text(details.findViewById(R.id.tv_name)));

        click(details.findViewById(R.id.btn_delete));
        StandIns.waitFor(() -> ZWaveNetworkStandIn.provisions(home.gateway).isEmpty() && details.isFinishing());
    }
}
