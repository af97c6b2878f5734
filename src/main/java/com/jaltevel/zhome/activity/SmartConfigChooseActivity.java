/*
 * Lets the user pick how a new device joins the network: Wi-Fi, LAN or AP mode. The Wi-Fi and AP
 * modes first check that Wi-Fi is connected. Location and Wi-Fi-change permissions are then
 * requested, and WifiDeviceAddActivity opens with the chosen mode. On Android 9 and later a tip
 * dialog must be confirmed first. loadData must run before any click, since it creates the
 * RxPermissions instance that requestLocationForWifiSSID uses.
 */
package com.jaltevel.zhome.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.util.WifiUtils;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jaltevel.zhome.widget.TitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class SmartConfigChooseActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    private RxPermissions rxPermissions;
    private SingleChooseDialog mTipDialog;

    /**
     * This default is replaced in loadData by the extra_device_type extra, which becomes null when
     * that extra is absent. Only AP mode forwards this value.
     */
    private String mDevType = "ZHome_Gateway";

    @Override
    public int getLayoutId() {
        return R.layout.activity_access_network;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.device_add));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        rxPermissions = new RxPermissions(this);
        mDevType = getIntent().getStringExtra("extra_device_type");
    }

    @OnClick({R.id.btn_wifi, R.id.btn_lan, R.id.btn_ap, R.id.iv_back})
    public void onViewClicked(View view) {
        // config modes: 1 = wifi, 2 = lan, 3 = ap
        switch (view.getId()) {


            case R.id.btn_wifi:
                if (WifiUtils.isWifiNetworkConnected(getApplicationContext())) {
                    requestLocationForWifiSSID(1);
                } else {
                    Toast.makeText(this, getString(R.string.must_be_wifi_network), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_lan:
                // LAN mode skips the Wi-Fi connectivity check that the other two modes require.
                requestLocationForWifiSSID(2);
                break;

            case R.id.btn_ap:
                if (WifiUtils.isWifiNetworkConnected(getApplicationContext())) {
                    requestLocationForWifiSSID(3);
                } else {
                    Toast.makeText(this, getString(R.string.must_be_wifi_network), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    private void requestLocationForWifiSSID(final int configMode) {
        // Both permissions are requested together, and the callback receives true only when all of
        // them are granted.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // From API 28 on, the mode starts only after the user confirms the tip
                            // dialog; earlier versions go straight in.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                showTipDialog(configMode, getString(R.string.need_location_permission));
                            } else {
                                enterConfigMode(configMode);
                            }
                        } else {
                            Toast.makeText(SmartConfigChooseActivity.this, R.string.refuse_access_location, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showTipDialog(final int configMode, String message) {
        // If the dialog is already showing, the call returns without replacing its listener, so
        // the mode from the first tap stays in effect.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            return;
        }
        if (mTipDialog == null) {
            // One dialog is created on first use and reused, and each show replaces its content
            // and confirm listener.
            mTipDialog = new SingleChooseDialog(this);
        }
        mTipDialog.setContent(message);
        mTipDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                enterConfigMode(configMode);
            }
        });
        mTipDialog.show();
    }

    private void enterConfigMode(int configMode) {
        // Codes other than 1, 2 or 3 start nothing.
        switch (configMode) {
            case 1:
                startActivity(new Intent(this, WifiDeviceAddActivity.class).putExtra("extra_mode_config", 1));
                break;
            case 2:
                startActivity(new Intent(this, WifiDeviceAddActivity.class).putExtra("extra_mode_config", 2));
                break;
            case 3:
                // Only AP mode passes the device type on to the next screen.
                startActivity(new Intent(this, WifiDeviceAddActivity.class).putExtra("extra_mode_config", 3).putExtra("extra_device_type", mDevType));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to the window
        // of the finishing activity.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

}
