/*
 * Success screen after WifiDeviceAddActivity binds devices. Its adapter and tip read the static
 * WifiDeviceAddActivity.mBindDeviceList, and an "update_bind_list" event redraws both. Tapping a
 * device opens a rename dialog. The rename first fetches the device list to find the matching
 * device, then calls the rename API and updates the shared list entry. Done posts
 * "refresh_device_list", then closes the add screen and this one.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BindWifiDeviceAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.http.DataCallBack;
import com.jaltevel.zhome.http.HKHttpDataAPI;
import com.jaltevel.zhome.model.BindDeviceVO;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.InputConfirmDialog;
import com.jaltevel.zhome.widget.TitleBar;
import com.jaltevel.zhome.widget.WaveView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shown once WifiDeviceAddActivity has bound a device: lists the devices bound in this session
 * (WifiDeviceAddActivity.mBindDeviceList, more arrive with "update_bind_list"), lets each be
 * renamed, and leads on to sharing or back to the device list.
 */
public class WifiConfigSccessActivity extends BaseActivity implements BindWifiDeviceAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.iv_wave)
    WaveView iv_wave;
    @BindView(R.id.iv_add_success)
    ImageView iv_add_success;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rv_device_list)
    RecyclerView rv_device_list;
    @BindView(R.id.btn_share_device)
    AppCompatButton Share;
    @BindView(R.id.btn_done)
    AppCompatButton Done;

    /**
     * Uses the same list object as WifiDeviceAddActivity.mBindDeviceList, so renames made here
     * change that list's entries too.
     */
    private BindWifiDeviceAdapter mAdapter;
    /**
     * Created on the first tap and reused, so only one rename dialog exists.
     */
    private InputConfirmDialog mRenameDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_config_success;
    }

    @Override
    public void loadData() {
        // Registered before any bind-list update can arrive; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getString(R.string.device_add));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);

        mAdapter = new BindWifiDeviceAdapter(this, WifiDeviceAddActivity.mBindDeviceList);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        rv_device_list.setAdapter(mAdapter);
        // Called after the adapter is set, so the count matches the rows shown.
        refreshTip();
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
        // The adapter exists only after initView, so the listener is set here rather than earlier.
        mAdapter.setOnItemClickListener(this);
    }

    private void refreshTip() {
        // The count comes straight from the shared list, so three bound devices fill 3 into the
        // tip's format.
        tv_tip.setText(String.format(getString(R.string.tip_bind_device_count), WifiDeviceAddActivity.mBindDeviceList.size()));
    }

    @OnClick({R.id.btn_share_device, R.id.btn_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share_device:
                start(DeviceSharedActivity.class);
                break;
            case R.id.btn_done:
                // The new devices show up once the lists are reloaded.
                EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                // The add screen is closed by its simple class name, so the back stack returns
                // past device adding.
                Activitystack.finishActvtity(WifiDeviceAddActivity.class.getSimpleName());
                finish();
                break;
        }
    }

    @Override
    public void onClick(BindDeviceVO bean) {
        // A tap while the dialog is open is ignored, so one dialog never holds two rename targets.
        if (mRenameDialog != null && mRenameDialog.isShowing()) return;
        if (mRenameDialog == null) mRenameDialog = new InputConfirmDialog(this);
        mRenameDialog.setTitle(getString(R.string.modify_device_name));
        // The current name is offered as the starting text.
        mRenameDialog.setContent(bean.getDevice_name());
        mRenameDialog.setListener(new InputConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm(String input) {
                renameDevice(bean, input);
            }

            @Override
            public void cancel() {
            }
        });
        mRenameDialog.show();
    }

    /**
     * The bind reply names the device by serial only, so the device list is fetched (and stored)
     * to find the device id the rename call needs.
     */
    private void renameDevice(BindDeviceVO bean, String name) {
        addSubscription(HKHttpDataAPI.getDeviceList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                this, new DataCallBack<List<DeviceVO>>() {
                    @Override
                    public void onSuccess(List<DeviceVO> list) {
                        // A match needs category id "88" and a serial equal to the bound device's.
                        // The first match is renamed; with no match, a failure toast is shown and
                        // no rename is sent.
                        for (DeviceVO vo : list) {
                            if ("88".equals(vo.getCategory_id()) && bean.getDevice_sn().equals(vo.getSn())) {
                                updateDeviceName(bean, vo, name);
                                return;
                            }
                        }
                        Toast.makeText(WifiConfigSccessActivity.this, getString(R.string.operator_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }

    private void updateDeviceName(BindDeviceVO bean, DeviceVO device, String name) {
        addSubscription(HKDeviceAPI.updateDeviceName(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                device.getDevice_id(), device.getDevice_type(), name, this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String data) {
                        // The name changes locally only after the server accepts it, and
                        // "refresh_device_list" lets other screens reload it.
                        bean.setDevice_name(name);
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new EventMsg("refresh_device_list"));
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        // The shared list has grown, so the adapter is given it again and the count redrawn.
        if ("update_bind_list".equals(msg.getMsg())) {
            mAdapter.updateUI(WifiDeviceAddActivity.mBindDeviceList);
            refreshTip();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog keeps its window from outliving the activity.
        if (mRenameDialog != null) mRenameDialog.dismiss();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
