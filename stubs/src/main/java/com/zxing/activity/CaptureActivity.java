/*
 * Stand-in for the app's local zxing scanner module (com.zxing.activity.CaptureActivity), written
 * from the app's callers; the module is not in the tree and no registry serves it. The camera is a
 * device, so nothing is scanned here: the screen closes at once unless a test handed it a scanned
 * text with setScannedText.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaltevel.zhome.activity.InputSmartInclusionActivity;
import com.jaltevel.zhome.utils.Activitystack;

/**
 * The QR scanner. Extras: "scan_mode" 1 scans a Z-Wave smart-start DSK for the gateway
 * "device_id"; "scan_mode" 2 scans a firmware code for the node "node_id" with its
 * "firmware_info".
 */
public class CaptureActivity extends Activity {

    private static final int SCAN_MODE_SMART_START = 1;

    private static String sScannedText;

    /**
     * Test hook: the text the next opened scanner reads, as if from a QR code.
     */
    public static synchronized void setScannedText(String text) {
        sScannedText = text;
    }

    private static synchronized String takeScannedText() {
        String text = sScannedText;
        sScannedText = null;
        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered like the app's own screens, so that the next screen can close the scanner.
        Activitystack.addActivity(this);

        String text = takeScannedText();
        if (text == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent.getIntExtra("scan_mode", 0) == SCAN_MODE_SMART_START) {
            // The scanner stays open underneath; InputSmartInclusionActivity closes it when done.
            startActivity(new Intent(this, InputSmartInclusionActivity.class)
                    .putExtra("dsk_code", text)
                    .putExtra("device_id", intent.getStringExtra("device_id")));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Activitystack.removeActivity(this);
    }
}
