/*
 * Lets the user share one device with another account. The device id and type come from the
 * launching intent. The trimmed text from the edit box is sent with the stored uid and login token
 * to the share API. On success an update event is posted and the screen closes. loadData must have
 * run before a share click, otherwise deviceid and devtype are still null when they are sent.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ShareAddActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.share_edit)
    EditText mEdit;
    @BindView(R.id.iv_shared)
    Button mShared;

    /**
     * Set only in loadData from intent extras, and null when the launching intent lacks that
     * extra.
     */
    private String deviceid;
    private String devtype;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_add;
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                // Only the back icon is handled, so other title bar clicks do nothing.
                if (id == R.id.iv_back) {
                    finish();
                }
            }
        });
    }


    @Override
    public void initView() {
        mTitleBar.setTitle(getResources().getString(R.string.share_add));
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
    }

    @Override
    public void loadData() {
        deviceid = getIntent().getStringExtra("device_id");
        devtype = getIntent().getStringExtra("device_type");
    }



    @OnClick(R.id.iv_shared)
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_shared:
                    shareDevice();
                    break;
            }
    }
    private void shareDevice() {
        // Because of trimming, input of only spaces counts as empty and is rejected before any
        // request is made.
        String content = mEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(ShareAddActivity.this,getString(R.string.please_input_phone),Toast.LENGTH_SHORT).show();
            return;
        }
        HKDeviceAPI.shareDevice(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceid, devtype, content, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                // The "updateShared" message lets other EventBus subscribers react to the new
                // share. It is posted before finish, while this screen still exists.
                EventBus.getDefault().post(new EventMsg("updateShared"));
                Toast.makeText(ShareAddActivity.this,getString(R.string.device_share_suc),Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the screen stays open with the typed text kept, so the user can
                // retry.
                Toast.makeText(ShareAddActivity.this,getString(R.string.device_share_fail),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
