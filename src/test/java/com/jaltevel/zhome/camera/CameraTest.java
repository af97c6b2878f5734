package com.jaltevel.zhome.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.CameraLiveActivity;
import com.jaltevel.zhome.stub.CloudServer;
import com.tutk.IOTC.CameraDevice;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** CAM-1..8: a camera's live screen, reached from its tile on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    private static final CloudServer cloud = new CloudServer();

    @BeforeClass
    public static void startCloud() throws Exception {
        System.setProperty("zhome.api.url", cloud.start());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    private CameraDevice camera;

    /** A camera bound with password (the cloud's or another), opened from its tile. */
    private ActivityController<CameraLiveActivity> openCamera(boolean cloudsPassword) {
        Map<String, Object> row = CamSteps.userWithDevice(cloud, "2", "Porch camera");
        camera = CameraDevice.bind((String) row.get("tutk_id"), cloudsPassword ? (String) row.get("tutk_password") : "other1");
        return CamSteps.openTile("Porch camera", CameraLiveActivity.class);
    }

    @Test
    public void watchLive() {
        CameraLiveActivity live = openCamera(true).get();
        CamSteps.waitFor(() -> camera.isStreaming());
        CamSteps.waitFor(() -> live.findViewById(R.id.connect_information).getVisibility() == View.GONE);
        assertEquals(View.GONE, live.findViewById(R.id.pressbar).getVisibility());
        assertTrue(camera.isListening());
    }

    @Test
    public void wrongPasswordShowsConnectionFailed() {
        CameraLiveActivity live = openCamera(false).get();
        CamSteps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(CamSteps.find(dialog.getWindow().getDecorView(), live.getString(R.string.conect_fail)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CamSteps.waitFor(live::isFinishing);
        assertTrue(!camera.isStreaming());
    }
}
