/*
 * Lets the user rename a device. loadData reads the current name, the device id and the device
 * type from the launching intent, and initView puts that name into the edit box. Tapping done
 * trims the input, rejects an empty name with a toast, and sends the update request. On success it
 * posts two EventBus messages, returns the new name as the activity result and closes.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyDeviceNameActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_done)
    TextView mDone;
    @BindView(R.id.edit_txt)
    EditText mEdit;

    /**
     * The same key reads the old name from the incoming intent and carries the new name back in
     * the result intent.
     */
    public static final String DEVICE_NAME = "device_name";
    private String devName;
    private String devType;
    private String deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_device_name;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.modify_device_name));
        // devName comes from loadData, so the box shows nothing if the extra is absent.
        mEdit.setText(devName);
    }

    @Override
    public void loadData() {
        devName = getIntent().getStringExtra(DEVICE_NAME);
        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
    }

    @OnClick({R.id.iv_back, R.id.iv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_done:
                setDeviceName();
                break;
            default:
                break;
        }
    }


    private void setDeviceName() {

        // Trimming means an input of only spaces counts as empty, and no request is sent for it.
        String deName = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(deName)) {
            Toast.makeText(this, getString(R.string.please_input_device_name), Toast.LENGTH_SHORT).show();
            return;
        }
        HKDeviceAPI.updateDeviceName(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, deName, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {

                // Two events follow. The first asks for the device list to be refreshed. The
                // second carries the new name in its icon field.
                EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                EventMsg eventMsg = new EventMsg("update_device_name");
                eventMsg.icon = deName;
                EventBus.getDefault().post(eventMsg);

                Intent intent = new Intent();
                intent.putExtra(DEVICE_NAME, deName);
                // The caller receives RESULT_OK with the trimmed name under DEVICE_NAME.
                setResult(RESULT_OK, intent);
                finish();
            }

            // On failure no event is posted, no result is set and the screen stays open with the
            // typed name.
            @Override
            public void onFailure(int Code, String errorStr) {
            }
        });
    }
}
