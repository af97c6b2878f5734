/*
 * Lets the user name a new house and register it with the server. loadData reads the signed-in
 * user id and login token from preferences, and the done button sends them with the trimmed name.
 * On a successful reply the returned house is parsed, saved to the local database and announced on
 * the event bus as "createHouse" with the new house id, and then the screen closes. Back simply
 * closes the screen.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKHouseAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.HouseVO;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

public class HouseAddActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView ivTitle;
    @BindView(R.id.iv_done)
    TextView ivDone;
    @BindView(R.id.iv_editex)
    EditText ivEdit;

    /**
     * Set in loadData from preferences and passed unchanged with every add request.
     */
    private String uid, token;

    @Override
    public void initView() {
        ivTitle.setText(getString(R.string.add_house));
    }

    @Override
    public void loadData() {
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_house;
    }

    @OnClick({R.id.iv_back, R.id.iv_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_done:
                addHouse();
                break;
        }
    }

    private void addHouse() {
        // Trimming makes a name of only spaces count as empty, so "   " shows the prompt toast and
        // sends no request.
        final String houseName = ivEdit.getText().toString().trim();
        if (TextUtils.isEmpty(houseName)) {
            Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
        } else {
            HKHouseAPI.addHouse(uid, token, houseName, this, new HttpCallBack() {
                @Override
                public void onSuccess(Gson gson, String body) {
                    Toast.makeText(HouseAddActivity.this, getString(R.string.add_house_suc), Toast.LENGTH_SHORT).show();
                    // The reply body is parsed as a HouseVO, and that object is both saved locally
                    // and the source of the id sent in the event.
                    HouseVO houseVO = gson.fromJson(body, HouseVO.class);
                    DaoHelper.addHouse(houseVO);
                    EventMsg msg = new EventMsg("createHouse");
                    // The new house id travels in the message's icon field, and
                    // HouseChangeActivity.handleEvent passes it to getRoomList.
                    msg.icon = houseVO.getHouse_id();
                    EventBus.getDefault().post(msg);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

}
