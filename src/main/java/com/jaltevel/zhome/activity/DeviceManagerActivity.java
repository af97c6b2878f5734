/*
 * Lists devices in a three-column grid and sends a tap to the matching screen. loadData reads the
 * intent flags: zwave_device together with a device_id limits the list to that gateway's Z-Wave
 * devices, and association_mode turns a tap into a node_id result for the caller instead of
 * opening a screen. The grid is filled from the local database at once, then again after the
 * server device-list request succeeds, and a swipe repeats that request. Doorbell and camera taps
 * first go through a runtime request for storage, audio and phone-state permissions.
 */
package com.jaltevel.zhome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.DeviceAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DeviceManagerActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_device)
    RecyclerView recyclerView;
    private DeviceAdapter deviceAdapter;
    @BindView(R.id.swipelayout)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * Set from the zwave_device extra; in refreshUI it chooses between the gateway's Z-Wave
     * devices and the full device list.
     */
    private boolean isZwaveDevices = false;
    /**
     * Loaded only when isZwaveDevices is true and a device_id extra is present; otherwise it stays
     * null.
     */
    private Device mGateway;
    /**
     * Looked up on each tap for the tapped device; the house and room names are passed on to the
     * next screen.
     */
    private House house;
    private Room room;

    /**
     * Created in loadData; requestTutkPermission needs it to be set.
     */
    private RxPermissions rxPermissions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    /**
     * True when the caller opened this screen to pick a device; a tap then ends the screen with
     * RESULT_OK and the device's node_id.
     */
    private boolean isAssociationMode = false;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.iv_back://返回
                        finish();
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared after a fixed 1000 ms, whether or not the request has
                // answered.
                requestDeviceList();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);

                    }
                }, 1000);
            }
        });


        // deviceAdapter is created in initView, so this registration needs initView to have run
        // first.
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final DeviceVO deviceVO) { //device_id/device_type/node_id
                //Category_id:88:WiFi Device ,100:Zwave Device
                if ("88".equals(deviceVO.getCategory_id())) {
                    // A null device_type throws NullPointerException in this string switch.
                    switch (deviceVO.getDevice_type()) {
                        case "1"://Doorbell
                            house = DaoHelper.getHouse(deviceVO.getHouse_id());
                            room = DaoHelper.getRoom(deviceVO.getRoom_id());
                            // The house and room names are resolved now and captured by the
                            // permission callback, which opens the live screen later.
                            requestTutkPermission(DeviceManagerActivity.this, "1", deviceVO, house.getHouse_name(), room.getRoom_name());
                            break;
                        case "2"://Camera
                            house = DaoHelper.getHouse(deviceVO.getHouse_id());
                            room = DaoHelper.getRoom(deviceVO.getRoom_id());
                            requestTutkPermission(DeviceManagerActivity.this, "2", deviceVO, house.getHouse_name(), room.getRoom_name());

                            break;
                        case "0"://Unknow GateWay
                            house = DaoHelper.getHouse(deviceVO.getHouse_id());
                            room = DaoHelper.getRoom(deviceVO.getRoom_id());
                            if (isAssociationMode) {
                                //show GateWay Mode for Association
                                Intent intent = new Intent();
                                intent.putExtra("node_id", deviceVO.getNode_id());
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                //Zwave Manage
                                Intent intent = new Intent(DeviceManagerActivity.this, ZwaveManageActivity.class);
                                intent.putExtra("device_id", deviceVO.getDevice_id());//String
                                intent.putExtra("house_name", house.getHouse_name());
                                intent.putExtra("room_name", room.getRoom_name());
                                startActivity(intent);
                            }
                            break;
                    }
                } else if ("100".equals(deviceVO.getCategory_id())) {
                    if (isAssociationMode) {
                        //show GateWay for Association Mode
                        Intent intent = new Intent();
                        intent.putExtra("node_id", deviceVO.getNode_id());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else  {
                        switch (deviceVO.getDevice_type()) {
                            case "0"://Unknow GateWay
                                Intent unknow = new Intent(DeviceManagerActivity.this, UnknowActivity.class);
                                unknow.putExtra("device_id", deviceVO.getDevice_id());
                                unknow.putExtra("device_type", deviceVO.getDevice_type());
                                unknow.putExtra("node_id", deviceVO.getNode_id());
                                unknow.putExtra("device_name", deviceVO.getDevice_name());//GateWay
                                startActivity(unknow);
                                break;
                            default://BT ZWave
                                Intent intent = new Intent(DeviceManagerActivity.this, BTZWaveDeviceActivity.class);
                                intent.putExtra("device_id", deviceVO.getDevice_id());
                                intent.putExtra("device_type", deviceVO.getDevice_type());
                                intent.putExtra("node_id", deviceVO.getNode_id());
                                intent.putExtra("device_name", deviceVO.getDevice_name());//Zwave
                                startActivity(intent);
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // isAssociationMode comes from the intent in loadData; if loadData has not run yet, the
        // default false gives the device-list title.
        if (isAssociationMode) {
            mTitleBar.setTitle(this.getResources().getString(R.string.label_choose_association_device));
        } else {
            mTitleBar.setTitle(this.getResources().getString(R.string.device_list));
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        //设置适配器
        deviceAdapter = new DeviceAdapter(this, new ArrayList<DeviceVO>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Each grid cell gets a 3 px top offset, and no side spacing is added.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int column = params.getSpanIndex();
                int size = params.getSpanSize();
                outRect.top = 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(deviceAdapter);
        // Tells RecyclerView that item changes will not change its own size.
        recyclerView.setHasFixedSize(true);
        initData();
    }

    @Override
    public void loadData() {
        rxPermissions = new RxPermissions(this);
        isZwaveDevices = getIntent().getBooleanExtra("zwave_device", false);

        isAssociationMode = getIntent().getBooleanExtra("association_mode", false);
        String devId = getIntent().getStringExtra("device_id");//gateway
        // Without a device_id the gateway stays null, even when zwave_device is true.
        if (isZwaveDevices && devId != null) {
            mGateway = DaoHelper.getDevice(devId);
        }
    }

    private void initData() {
        // Shows the stored database contents first, then asks the server; the second refresh
        // happens only on success.
        refreshUI();
        requestDeviceList();
    }

    private void refreshUI() {
        List<DeviceVO> deviceList;
        if (isZwaveDevices) {
            // Filters by mGateway, which is null unless both extras were present.
            deviceList = DaoHelper.listZWaveDevice(mGateway);
        } else {
            deviceList = DaoHelper.listDevice();
        }
        deviceAdapter.updateUI(deviceList);
    }

    private void requestDeviceList() {
        HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), this, new DataCallBack<List<DeviceVO>>() {
            @Override
            public void onSuccess(List<DeviceVO> deviceList) {
                refreshUI();
            }

            // On failure the grid keeps the database contents shown earlier.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 请求存储、录音和电话状态权限，通过后打开门铃或摄像头画面
     */
    public void requestTutkPermission(final Activity context, final String devType, final DeviceVO deviceVO,
                                      final String house_name, final String room_name) {
        // RxPermissions emits a single true only when all three permissions are granted; any
        // denial gives false.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {

                    @Override
                    public void call(Boolean granted) {

                        if (granted) {
                            // With permission granted, a devType other than "1" or "2" opens
                            // nothing.
                            if ("1".equals(devType)) {//DoorBell
                                Intent intent = new Intent(context, DoorbellLiveActivity.class);
                                intent.putExtra("device_id", deviceVO.getDevice_id());
                                intent.putExtra("device_type", deviceVO.getDevice_type());
                                intent.putExtra("node_id", deviceVO.getNode_id());
                                intent.putExtra("device_name", deviceVO.getDevice_name());
                                intent.putExtra("house_name", house_name);//house name
                                intent.putExtra("room_name", room_name);// room name
                                startActivity(intent);
                            } else if ("2".equals(devType)) {//我是摄像头,直接跳转
                                Intent intent = new Intent(context, CameraLiveActivity.class);
                                intent.putExtra("device_id", deviceVO.getDevice_id());
                                intent.putExtra("device_type", deviceVO.getDevice_type());
                                intent.putExtra("node_id", deviceVO.getNode_id());
                                intent.putExtra("device_name", deviceVO.getDevice_name());//摄像头
                                intent.putExtra("house_name", house_name);//房屋名
                                intent.putExtra("room_name", room_name);//房间名
                                startActivity(intent);
                            }
                        } else {
                            // Oups permission denied
                            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)) {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.the_audio_permission_refused), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.read_and_write_permissions_are_rejected), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                            }
                            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.READ_PHONE_STATE)) {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.the_read_phone_status_permission_refused), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, DeviceManagerActivity.this.getString(R.string.set_to_no_longer_ask_please_open_in_settings_application), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}
