/*
 * Shows the settings screen for one camera device and routes each settings row to the screen that
 * handles it. loadData reads the device id, type, name, house and room from the launching intent
 * and fetches a stored Device record. initView and the click handlers read those fields, so they
 * depend on loadData having run first. Deleting takes two network calls in sequence: the delete
 * request, then a device list reload for the device's house and room, after which the screen
 * closes and posts a refresh_device_list event. A rename started here returns through
 * onActivityResult and updates the shown name.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

public class CameraManageActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_name)
    RelativeLayout Name;
    @BindView(R.id.iv_shared)
    RelativeLayout Share;
    @BindView(R.id.iv_info)
    RelativeLayout Info;
    @BindView(R.id.iv_detection)
    RelativeLayout mDetection;
    @BindView(R.id.iv_motion)
    RelativeLayout Motion;
    @BindView(R.id.iv_updata)
    RelativeLayout Updata;
    @BindView(R.id.iv_card)
    RelativeLayout mCard;
    @BindView(R.id.del_device)
    Button Del;
    @BindView(R.id.dev_name)
    TextView mDeName;
    @BindView(R.id.set_house)
    RelativeLayout setHouse;
    @BindView(R.id.hous_room)
    TextView mShowRoom;
    private String deviceId;
    private String devType;
    private String devName;
    private String housName;
    private String roomName;
    /**
     * Request code for the rename screen. onActivityResult matches on this value, so it must stay
     * distinct from any other request code this activity uses.
     */
    private final int SET_DEIVCE_NAME = 0;
    private Device device;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_settings;
    }

    @Override
    public void initListener() {
        // Only the back button id is handled, and it closes the screen; any other title bar id is
        // ignored.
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

    /**
     * Butter Knife attaches a listener to each of these nine ids and calls this method. An id
     * listed here but missing from the switch would do nothing, and the extras keys below must
     * match what each opened activity reads.
     */
    @OnClick({R.id.iv_name, R.id.iv_shared, R.id.iv_info, R.id.iv_detection, R.id.iv_motion, R.id.iv_updata,
            R.id.iv_card, R.id.del_device, R.id.set_house})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_name:
                // The rename screen gets the current name, id and type. It is started for a result
                // so the new name can come back under the same device_name key.
                Intent i = new Intent(this, ModifyDeviceNameActivity.class);
                i.putExtra("device_name", devName);
                i.putExtra("device_id", deviceId);
                i.putExtra("device_type", devType);
                startActivityForResult(i, SET_DEIVCE_NAME);
                break;
            case R.id.iv_shared:
                // The role comes from the stored Device record, so this branch relies on DaoHelper
                // having returned a record for deviceId.
                startActivity(new Intent(this, ZwaveShareActivity.class)
                        .putExtra("device_role", device.getRole())
                        .putExtra("device_id", deviceId)
                        .putExtra("device_type", devType));
                break;
            case R.id.iv_info:
                startActivity(new Intent(this, WifiDeviceInfoActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.iv_detection:
                startActivity(new Intent(this, AlarmSettingActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.iv_motion:
                startActivity(new Intent(this, CamerasAllActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.iv_updata:
                startActivity(new Intent(this, WifiDeviceUpgradeActivity.class)
                        .putExtra("device_id", deviceId).putExtra("device_type", devType));
                break;
            case R.id.iv_card:
                startActivity(new Intent(this, SDSettingActivity.class).putExtra("device_id", deviceId));
                break;
            case R.id.del_device:
                deleteWifiDevice();
                break;
            case R.id.set_house:
                startActivity(new Intent(this, GatewayManagerActivity.class).putExtra("device_id", deviceId));
                break;
        }
    }

    @Override
    public void initView() {
        // The title is the device name followed by the localized settings word, or a generic
        // device settings title when the intent carried no name.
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
        // Fetched once per load. The share branch reads the role from this record, and the list
        // reload reads the house id and room id from it.
        device = DaoHelper.getDevice(deviceId);
    }

    private void deleteWifiDevice() {
        // Sends the signed-in user's uid and login token with the device id and type; only a
        // successful response moves on to reloading the list.
        HKDeviceAPI.deleteWifiDevice(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                deviceId, devType, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String responseBody) {
                        getDeviceList();
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                    }
                });
    }

    private void getDeviceList() {
        // Reloads the devices of the deleted device's house and room. The returned list is not
        // used; its success only triggers closing this screen and posting the event that tells
        // other screens to refresh.
        HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                device.getHouse_id(), device.getRoom_id(), this, new DataCallBack<List<DeviceVO>>() {
                    @Override
                    public void onSuccess(List<DeviceVO> deviceVOList) {
                        finish();
                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return here without touching the view, which also keeps the code from
        // reading extras from a data intent that may be null.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case SET_DEIVCE_NAME:
                // Only the name text view changes; devName and the title bar still hold the name
                // from the launching intent.
                String name = data.getStringExtra("device_name");
                if (name != null)
                    mDeName.setText(name);
                break;
        }
    }
}
