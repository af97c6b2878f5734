/*
 * Settings screen for one Wi-Fi device. It reads the device id, type, name, house and room from
 * the launching intent and shows them. Each settings row launches a detail screen that carries the
 * device id. The name row is started for a result, so a rename updates the title and name label on
 * return. Deleting calls the server and then, when the device is stored locally, reloads its house
 * and room list before closing and posting refresh_device_list on EventBus. The stored Device is
 * looked up once in loadData and supplies the share role and the house and room ids.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WifiManageActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_info)
    RelativeLayout Info;
    @BindView(R.id.iv_shared)
    RelativeLayout Share;
    @BindView(R.id.iv_detection)
    RelativeLayout mDetection;
    @BindView(R.id.iv_motion)
    RelativeLayout Motion;
    @BindView(R.id.iv_updata)
    RelativeLayout Updata;
    @BindView(R.id.del_device)
    AppCompatButton Del;
    @BindView(R.id.iv_name)
    RelativeLayout Name;
    @BindView(R.id.dev_name)
    TextView mDeName;
    @BindView(R.id.set_house)
    RelativeLayout setHouse;
    @BindView(R.id.hous_room)
    TextView mShowRoom;
    /**
     * Copies of the launching intent's extras, set in loadData; devName is also replaced when a
     * rename returns.
     */
    private String deviceId;
    private String devType;
    private String devName;
    private String roomName;
    private String housName;
    /**
     * Local database record for deviceId; may be null, which the share row and getDeviceList check
     * before use.
     */
    private Device device;
    /**
     * Request code for the rename screen, matched again in onActivityResult.
     */
    private final int SET_DEIVCE_NAME = 0;


    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        // An empty or missing name falls back to the generic device settings title; otherwise the
        // name is followed by the settings label. initView shows the extras only if loadData has
        // already filled them.
        if (!TextUtils.isEmpty(devName)) {
            mTitleBar.setTitle(devName + " " + getResources().getString(R.string.settings));
        } else {
            mTitleBar.setTitle(getResources().getString(R.string.device_setting));
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        mDeName.setText(devName);

        mShowRoom.setText(housName + "/" + roomName);

    }

    @Override
    public void loadData() {

        deviceId = getIntent().getStringExtra("device_id");
        devType = getIntent().getStringExtra("device_type");
        devName = getIntent().getStringExtra("device_name");
        housName = getIntent().getStringExtra("house_name");
        roomName = getIntent().getStringExtra("room_name");

        device = DaoHelper.getDevice(deviceId);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_settings;
    }

    /**
     * Every listed row and the delete button arrive here through the view binding, and the switch
     * routes them by view id.
     */
    @OnClick({R.id.iv_name, R.id.iv_shared, R.id.iv_info, R.id.iv_detection, R.id.iv_motion, R.id.iv_updata, R.id.set_house, R.id.del_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.del_device:
                deleteWifiDevice();
                break;
            case R.id.iv_detection:
                startActivity(new Intent(this, AlarmSettingActivity.class)
                        .putExtra("device_id", deviceId));
                break;
            case R.id.iv_info:
                startActivity(new Intent(this, WifiDeviceInfoActivity.class)
                        .putExtra("device_id", deviceId));
                break;
            case R.id.iv_motion:
                startActivity(new Intent(this, CallInfoActivity.class)
                        .putExtra("device_id", deviceId));
                break;
            case R.id.iv_name:
                // The rename screen gets the current name, id and type, and is expected to return
                // device_name under SET_DEIVCE_NAME.
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("device_name", devName);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("device_type", devType);
                startActivityForResult(intent, SET_DEIVCE_NAME);
                break;
            case R.id.iv_shared:

                // Without a locally stored device there is no role to pass, so the tap is ignored.
                if (device == null) {
                    break;
                }
                startActivity(new Intent(this, ZwaveShareActivity.class)
                        .putExtra("device_role", device.getRole())
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType));
                break;
            case R.id.iv_updata:
                // The upgrade screen reads exactly these two extras: device_id to load the device
                // and device_type for the firmware check.
                startActivity(new Intent(this, WifiDeviceUpgradeActivity.class)
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType));
                break;
            case R.id.set_house:
                startActivity(new Intent(this, GatewayManagerActivity.class)
                        .putExtra("device_id", deviceId));
                break;
            default:
                break;
        }
    }

    /**
     * On success the list for the device's house and room, when the device is stored locally, is
     * reloaded before the screen closes.
     * Failure leaves the screen open silently.
     */
    private void deleteWifiDevice() {
        HKDeviceAPI.deleteWifiDevice(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String json) {
                        // A successful delete does not close the screen directly; closing waits
                        // for the list step.
                        getDeviceList();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }


    private void getDeviceList() {
        // Without a local record there are no house or room ids to reload, so the screen closes
        // and the refresh event is posted at once.
        if (device == null) {
            finish();
            EventBus.getDefault().post(new EventMsg("refresh_device_list"));
            return;
        }
        // Fetches the devices of the deleted device's house and room. Only success closes the
        // screen and posts the refresh event; a failure leaves it open.
        HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(),
                PreferUtil.getInstance().getLoginToken(),
                device.getHouse_id(), device.getRoom_id(), this, new DataCallBack<List<DeviceVO>>() {
                    @Override
                    public void onSuccess(List<DeviceVO> deviceVOS) {
                        finish();
                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored before the request code is looked at.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SET_DEIVCE_NAME:
                String name = data.getStringExtra("device_name");

                // A result without device_name keeps the previous name; otherwise the label and
                // the title both change, in the same format initView uses.
                if (name != null) {
                    devName = name;
                    mDeName.setText(devName);
                    mTitleBar.setTitle(devName + " " + getResources().getString(R.string.settings));

                }

                break;
            default:
                break;
        }
    }
}
