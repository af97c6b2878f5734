/*
 * Pairs devices with the account and a network. It first asks the server for a bind token, then
 * sends the token to devices in one of three modes read from the intent, and collects the devices
 * that answer. Wi-Fi mode uses Elian quick-connect plus a UDP broadcast, and wired mode uses only
 * the broadcast. AP mode waits until the phone joins the device's hotspot, then broadcasts the
 * token, SSID and password. Replies reach onReceiveData and are posted through the handler, so
 * list and screen changes happen on the main thread. The first device opens the success screen and
 * later ones join the static list. Pop-ups show progress, timeout and failure, and dismissing them
 * or destroying the activity stops the broadcasts.
 */
package com.jaltevel.zhome.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hanklink.api.LinkAPIs;
import com.jaltevel.hanklink.net.packet.PacketRx;
import com.jaltevel.hanklink.net.udp.BroadcastData;
import com.jaltevel.hanklink.net.udp.listener.BroadcastDataListener;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.util.WifiUtils;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.BindAPQO;
import com.jaltevel.zhome.model.BindDeviceVO;
import com.jaltevel.zhome.model.InitBindVO;
import com.jaltevel.zhome.utils.BlurPopWin;
import com.jaltevel.zhome.utils.ConfigFailWin;
import com.jaltevel.zhome.utils.ConfigPopWin;
import com.jaltevel.zhome.utils.CustomTitleView;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.APLinkDialog;
import com.jaltevel.zhome.widget.ExitBindPopupWindow;
import com.jaltevel.zhome.widget.TitleBar;
import com.mediatek.elian.ElianNative;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDeviceAddActivity extends BaseActivity implements BroadcastDataListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.wifi_config_set)
    TextView mWifi_set;
    @BindView(R.id.wifi_led)
    ImageView mWifiLed;
    @BindView(R.id.btn_secure)
    Button mBtnSure;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.tv_flash_tip)
    TextView tv_flash_tip;

    private ConfigPopWin configPopWin;
    private ConfigPopWin configAPPopWin;
    /**
     * Handler codes: MSG_AP_ACK follows a device confirming it joined in AP mode, and
     * MSG_ACTIVE_SUCCESS follows a device reporting a successful bind.
     */
    private static final int MSG_ACTIVE_SUCCESS = 100;
    private final static int MSG_AP_ACK = 0x68;
    /**
     * Hotspot name prefixes. mDevType holds one of them, the gateway one by default, and AP config
     * starts only when the current SSID begins with it.
     */
    public static final String HOTSPOT_CAMERA = "ZHome_Camera";
    public static final String HOTSPOT_DOORBELL = "ZHome_Doorbell";
    public static final String HOTSPOT_GATEWAY = "ZHome_Gateway";
    /**
     * Values carried by EXTRA_MODE_CONFIG; a missing extra means MODE_CONFIG_WIFI.
     */
    public static final int MODE_CONFIG_WIFI = 0x01;
    public static final int MODE_CONFIG_WIRE = 0x02;
    public static final int MODE_CONFIG_AP = 0x03;
    public static final String EXTRA_MODE_CONFIG = "extra_mode_config";
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    /**
     * Token from initBind. Replies whose first field differs from it are ignored, so replies from
     * an earlier session are dropped.
     */
    private String bindToken;
    private BlurPopWin blurPopWin;
    private APLinkDialog mTipDialog;
    private int configMode = MODE_CONFIG_WIFI;
    private String mDevType;

    /**
     * Credentials from the Wi-Fi pop-up. They are empty until entered and reset by stopAPConfig,
     * and AP config starts only while both are non-empty.
     */
    private String mSSID = "";
    private String mPassword = "";
    /**
     * True while AP config is sending, so further connectivity events don't start it again.
     */
    private boolean flagStartAP = false;
    /**
     * Devices bound in the current session. Being static, the list outlives this activity
     * instance. It is cleared when each config starts and holds each serial number once.
     */
    public static List<BindDeviceVO> mBindDeviceList = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AP_ACK:
                    //关闭上一级 添加同view
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                    //显示进度条界面
                    ConfigAPStartWin(mBtnSure);
                    //开始转圈圈圈
                    configAPPopWin.startAnim();
                    break;
                case MSG_ACTIVE_SUCCESS:
                    // Reply text is token,result,type,secure code,serial,name. The limit of 6
                    // keeps commas inside the name: "T,0,cam,1234,SN1,Living,Room" gives the name
                    // "Living,Room". A reply with fewer than six fields is ignored.
                    String[] config_result = ((String) msg.obj).split(",", 6);
                    if (config_result.length < 6) {
                        break;
                    }
                    String device_type = config_result[2];
                    String device_secure_code = config_result[3];
                    String device_sn = config_result[4];
                    String device_name = config_result[5];
                    // The first device opens the success screen. In AP mode this screen also
                    // closes; in the other modes it stays, and later replies are still handled.
                    if (mBindDeviceList.size() == 0) {
                        mBindDeviceList.add(new BindDeviceVO(device_secure_code, device_type, device_sn, device_name));
                        //跳转到设备添加成功界面
                        Intent toDeviceListActivity = new Intent(WifiDeviceAddActivity.this, WifiConfigSccessActivity.class);
                        startActivity(toDeviceListActivity);
                        if (configMode == MODE_CONFIG_AP) {
                            WifiDeviceAddActivity.this.finish();
                        }
                    } else {
                        // Later devices are added once per serial number, and update_bind_list is
                        // posted so subscribers can refresh.
                        if (isRepeatedDevice((device_sn))) {
                            return;
                        }
                        mBindDeviceList.add(new BindDeviceVO(device_secure_code, device_type, device_sn, device_name));
                        EventBus.getDefault().post(new EventMsg("update_bind_list"));
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver mNetworkBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;
                NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;

                // When neither Wi-Fi nor mobile is connected, AP mode stops sending and receiving
                // while the phone is offline.
                if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                    if (configMode == MODE_CONFIG_AP) {
                        LinkAPIs.stopSendBroadcast();
                        LinkAPIs.stopReceiveBroadcast();
                    }

                } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                    // Only AP mode reacts, and only once per start, since flagStartAP stays true
                    // until stopAPConfig.
                    if (configMode != MODE_CONFIG_AP || flagStartAP) {
                        return;
                    }
                    String ssid = WifiUtils.getWifiSSID(context);
                    // Starts only when the phone is on a network whose SSID begins with mDevType
                    // (for example "ZHome_Gateway_01" with the default type) and both the SSID and
                    // password were entered.
                    if (ssid != null && ssid.startsWith(mDevType) && !TextUtils.isEmpty(mSSID) && !TextUtils.isEmpty(mPassword)) {
                        startAPConfig(bindToken, mSSID, mPassword);
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_config_link;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.device_add));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mWifi_set.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // configMode picks both the flash-tip text here and the LED blink speed in wifiLed.
        if (configMode==MODE_CONFIG_AP){
            tv_flash_tip.setText(getString(R.string.light_flash_ap));
        }else {
            tv_flash_tip.setText(getString(R.string.light_flash));
        }
        wifiLed();
    }

    private void wifiLed() {
        AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(this, configMode == MODE_CONFIG_AP ? R.anim.alpha_slow : R.anim.alpha);
        mWifiLed.startAnimation(alphaAnimation);
    }

    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        // A missing mode extra means Wi-Fi mode, and a missing or empty device type falls back to
        // the gateway hotspot prefix.
        configMode = getIntent().getIntExtra(EXTRA_MODE_CONFIG, MODE_CONFIG_WIFI);
        mDevType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        if (TextUtils.isEmpty(mDevType)) {
            mDevType = HOTSPOT_GATEWAY;
        }
        //注册网络广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy. This receiver is what starts AP config
        // once the phone joins the device hotspot.
        registerReceiver(mNetworkBroadcast, mFilter);
    }

    @OnClick({R.id.wifi_config_set, R.id.btn_secure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wifi_config_set:
                break;
            case R.id.btn_secure:
                // Wired mode needs no credentials, so it requests a token at once. Other modes
                // first show the Wi-Fi pop-up, whose confirm button calls initBind.
                if (configMode == MODE_CONFIG_WIRE) {
                    initBind();
                } else {
                    BlurPopWin(mBtnSure);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pop-up's SSID when the user returns, for example from the Wi-Fi settings
        // the pop-up opens.
        fillSSID();
    }

    private void fillSSID() {
        String ssid = WifiUtils.getWifiSSID(this);
        // Android reports "<unknown ssid>" when the name can't be read, so that value, like an
        // empty one, leaves the pop-up as it is.
        if (!TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid)) {
            if (blurPopWin != null) {
                blurPopWin.setSSID(ssid);
            }
        }
    }

    private void showTipDialog(String title) {
        // One dialog is reused. If it is already visible the call returns without applying the new
        // title.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        if (mTipDialog == null) {
            mTipDialog = new APLinkDialog(this);
        }
        mTipDialog.setTip(title);
        mTipDialog.setListener(new APLinkDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                //跳轉到設置界面
                Utils.redictWifiSettings(WifiDeviceAddActivity.this);
            }
        });
        mTipDialog.show();
    }

    private void BlurPopWin(final Button button) {
        blurPopWin = new BlurPopWin.Builder(this)
                .setRadius(5)
                .setTitle(R.string.edit_wifi)
                .setshowAtLocationType(0)
                .setShowCloseButton(true)
                .setOutSideClickable(false)
                .onClick(new BlurPopWin.PopupCallback() {
                    @Override
                    public void onClick(String SSID, String Pass, int dialog) {
                        // Choice 1 opens the system Wi-Fi settings. Choice 2 keeps the entered
                        // SSID and password and requests a bind token; in AP mode these
                        // credentials are later broadcast to the device.
                        switch (dialog) {
                            case 1: //设置wifi
                                Utils.redictWifiSettings(WifiDeviceAddActivity.this);
                                break;
                            case 2:
                                blurPopWin.dismiss();
                                mSSID = SSID;
                                mPassword = Pass;
                                initBind();
                                break;

                        }
                    }

                }).show(button);
        // Prefills the current SSID right after the pop-up is built.
        fillSSID();
    }


    private void ConfigStartWin(Button button, String bindToken) {
        configPopWin = new ConfigPopWin.Builder(this)
                .setRadius(5)
                .setTitle(R.string.connect)
                .setshowAtLocationType(0)
                .setShowCloseButton(true)
                .setOutSideClickable(false)
                .build();
        configPopWin.show(button);

        // On timeout the failure pop-up appears only when no device answered; one bound device is
        // enough to suppress it.
        configPopWin.setCallBack(new CustomTitleView.ProgressCallBack() {
            @Override
            public void onTimeOut() {
                configPopWin.dismiss();
                //显示绑定失败
                if (mBindDeviceList.size() <= 0) {
                    ConfigFail(mBtnSure);
                }
            }
        });

        // onDismiss stops quick-connect and the broadcasts, and onCancel shows the exit prompt at
        // the top.
        configPopWin.setDismissListener(new ConfigPopWin.OnDismissListener() {
            @Override
            public void onDismiss() {
                //结束分发数据
                stopSmartConfig();
            }

            @Override
            public void onCancel() {
                //显示顶部弹出框
                showPopFromTop();
            }
        });

        //开启分发数据
        startSmartConfig(bindToken);
    }

    private void ConfigAPStartWin(final Button button) {
        // A repeated ACK while this pop-up is showing keeps the existing one, and the handler's
        // startAnim then acts on it.
        if (configAPPopWin != null && configAPPopWin.isShowing()) {
            return;
        }
        // Unlike ConfigStartWin this starts no sending, because the network receiver has already
        // started AP config.
        configAPPopWin = new ConfigPopWin.Builder(this)
                .setRadius(5)
                .setTitle(R.string.connect)
                .setshowAtLocationType(0)
                .setShowCloseButton(true)
                .setOutSideClickable(false)
                .build();
        configAPPopWin.show(button);

        configAPPopWin.setCallBack(new CustomTitleView.ProgressCallBack() {
            @Override
            public void onTimeOut() {
                // Null-checked because stopAPConfig may already have dropped the pop-up.
                if (configAPPopWin != null) {
                    configAPPopWin.dismiss();
                }
                //显示绑定失败
                if (mBindDeviceList.size() <= 0) {
                    ConfigFail(mBtnSure);
                }
            }
        });

        configAPPopWin.setDismissListener(new ConfigPopWin.OnDismissListener() {
            @Override
            public void onDismiss() {
                //结束分发数据
                stopAPConfig();
            }

            @Override
            public void onCancel() {
                //显示顶部弹出框
                showPopFromTop();
            }
        });
    }

    private void ConfigFail(final Button button) {
        new ConfigFailWin.Builder(this)
                .setRadius(5)
                .setTitle(R.string.add_fail)
                .setshowAtLocationType(0)
                .setShowCloseButton(true)
                .setOutSideClickable(false)
                .onClick(new ConfigFailWin.PopupCallback() {
                    @Override
                    public void onClick(@NonNull ConfigFailWin dialog, int which) {
                        // Both choices only close the failure pop-up.
                        switch (which) {
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).show(button);
    }

    private void initBind() {
        // Requests a bind token for the stored user id and login token; every later step uses that
        // token.
        HKDeviceAPI.initBind(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String result) {
                InitBindVO initBindVO = gson.fromJson(result, InitBindVO.class);
                bindToken = initBindVO.getBind_token();
                // AP mode next asks the user to join the hotspot named by mDevType, and the
                // network receiver takes over from there. Other modes start sending right away.
                if (configMode == MODE_CONFIG_AP) {
                    //显示设置wifi提示框
                    showTipDialog(String.format(getString(R.string.tip_connect_specified_hotspot), mDevType));
                } else {
                    //转圈圈屏幕显示
                    ConfigStartWin(mBtnSure, bindToken);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 开启UDP广播 指定网关分发
     */
    private void startAPConfig(String bindToken, String ssid, String password) {
        // The flag is set before sending so the receiver won't start a second session. The list is
        // cleared so the first reply counts again as the first device.
        flagStartAP = true;
        mBindDeviceList.clear();
        BindAPQO ap = new BindAPQO(bindToken, ssid, password);
        // Mode 2 sends the token, SSID and password as JSON, and replies come back to
        // onReceiveData.
        LinkAPIs.sendBroadcast(2, new Gson().toJson(ap));
        LinkAPIs.receiveBroadcast(this);
    }

    private void stopAPConfig() {
        // Clearing the credentials means rejoining the hotspot won't restart AP config until the
        // user enters them again.
        flagStartAP = false;
        LinkAPIs.stopSendBroadcast();
        LinkAPIs.stopReceiveBroadcast();

        // Dropped so the next ACK builds a fresh pop-up.
        if (configAPPopWin != null) {
            configAPPopWin.stopAnim();
            configAPPopWin = null;
        }
        mSSID = "";
        mPassword = "";
    }

    /**
     * 开启快连、UDP广播
     */
    private void startSmartConfig(String bindToken) {

        mBindDeviceList.clear();
        configPopWin.startAnim();
        // Only Wi-Fi mode uses Elian quick-connect with the credentials. Wired mode relies on the
        // mode 1 broadcast, which carries only the token.
        if (configMode == MODE_CONFIG_WIFI) {
            //开启快連廣播
            ElianNative.InitSmartConnection(null, 1, 1);
            ElianNative.StartSmartConnection(mSSID, mPassword, bindToken);
        }
        //開啟UDP廣播
        LinkAPIs.sendBroadcast(1, bindToken);

        LinkAPIs.receiveBroadcast(this);
    }

    private void stopSmartConfig() {
        // Mirrors startSmartConfig: Elian is stopped only in the mode that started it.
        if (configMode == MODE_CONFIG_WIFI) {
            ElianNative.StopSmartConnection();
        }
        //結束UDP廣播
        LinkAPIs.stopSendBroadcast();
        LinkAPIs.stopReceiveBroadcast();
        // Nulled so onDestroy and later calls skip the already stopped pop-up.
        if (configPopWin != null) {
            configPopWin.stopAnim();
            configPopWin = null;
        }
    }

    public void showPopFromTop() {
        ExitBindPopupWindow popWin = new ExitBindPopupWindow(this);
        popWin.setOutsideTouchable(false);
        // Anchored to the top centre of the root layout. Confirm closes this screen, and cancel
        // does nothing.
        popWin.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        //监听点击事件
        popWin.setListener(new ExitBindPopupWindow.OnConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void onReceiveData(BroadcastData data) {
        PacketRx packetRx = data.getPacketRx();
        int cmdType = packetRx.messageBody.getCmdType();
        byte[] content = packetRx.messageBody.getContent();
        String content_str = new String(content);
        // Content is comma-separated text beginning with the token and a result code. Replies with
        // fewer than two fields, another token or a result other than "0" are dropped; "T,0,..."
        // passes when bindToken is T.
        String[] split = content_str.split(",");
        if (split.length < 2) {
            return;
        }
        String token = split[0];
        if (!token.equals(bindToken)) {
            return;
        }
        boolean result = "0".equals(split[1]);
        // Matches are posted to the handler instead of handled here, so the list and the screen
        // change on the main thread.
        if (cmdType == 0x06) { //UDP广播中获取到网关信息
            if (result) {
                Message msg = Message.obtain();
                msg.what = MSG_ACTIVE_SUCCESS;
                msg.obj = content_str;
                handler.sendMessage(msg);
            }
        } else if (cmdType == 0x08) { //设备已连接上AP
            if (result) {
                handler.sendEmptyMessage(MSG_AP_ACK);
            }
        }
    }

    private boolean isRepeatedDevice(String sn) {
        // Linear scan comparing serial numbers.
        for (BindDeviceVO bindDeviceVO : mBindDeviceList) {
            if (bindDeviceVO.getDevice_sn().equals(sn)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        // Only ap_bind_success is handled; the event's icon field carries the device as JSON.
        if ("ap_bind_success".equals(msg.getMsg())) {
            BindDeviceVO deviceVO = new Gson().fromJson(msg.icon, BindDeviceVO.class);
            // Unlike the handler path, the first device here always closes this screen, whatever
            // the mode.
            if (mBindDeviceList.size() == 0) {
                mBindDeviceList.add(deviceVO);

                //跳转到绑定成功界面
                Intent toDeviceListActivity = new Intent(WifiDeviceAddActivity.this, WifiConfigSccessActivity.class);
                startActivity(toDeviceListActivity);
                finish();
            } else {
                if (isRepeatedDevice((deviceVO.getDevice_sn()))) {
                    return;
                }
                mBindDeviceList.add(deviceVO);
                EventBus.getDefault().post(new EventMsg("update_bind_list"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both sources are unregistered first so neither calls back into a destroyed activity.
        unregisterReceiver(mNetworkBroadcast);
        if (configPopWin != null) {
            configPopWin.dismiss();
        }
        if (configAPPopWin != null) {
            configAPPopWin.dismiss();
        }
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        // Stops the session the mode uses; both stop methods handle a pop-up that is already null.
        if (configMode == MODE_CONFIG_AP) {
            stopAPConfig();
        } else {
            stopSmartConfig();
        }
        super.onDestroy();
    }
}
