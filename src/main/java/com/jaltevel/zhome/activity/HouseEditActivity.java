/*
 * Renames or deletes one house, chosen by the "house_id" intent extra. loadData loads that house
 * from the local database along with the user id and token, and initView fills the name field from
 * it, so initView relies on loadData having run first. A rename the server accepts updates the
 * local row and posts "updateHouse" and "update_house_name". A delete the server accepts removes
 * the row and posts "updateHouse". Either way the screen then closes.
 */
package com.jaltevel.zhome.activity;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKHouseAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

public class HouseEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView ivTitle;
    @BindView(R.id.iv_done)
    TextView ivDone;
    @BindView(R.id.iv_editex)
    EditText ivEdit;
    @BindView(R.id.iv_ground)
    RelativeLayout ivGroud;
    @BindView(R.id.iv_shared)
    RelativeLayout Shared;
    @BindView(R.id.iv_del)
    AppCompatButton ivDel;


    /**
     * Local row used only to prefill the name field, and it is not changed when a rename succeeds.
     */
    private House house;
    private String housid;
    private String uid, token;

    @Override
    public void initView() {
        ivTitle.setText(R.string.edit_house);
        // Depends on house having been loaded in loadData.
        ivEdit.setText(house.getHouse_name());
    }

    @Override
    public void loadData() {
        housid = getIntent().getStringExtra("house_id");
        house = DaoHelper.getHouse(housid);
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_house;
    }

    @OnClick({R.id.iv_back, R.id.iv_done, R.id.iv_ground, R.id.iv_shared, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_done:
                updataName();
                break;
            case R.id.iv_del:
                deleteHouse();
                break;
        }
    }

    private void updataName() {
        final String houseName = ivEdit.getText().toString().trim();
        // The name is trimmed first, so a name of only whitespace is rejected with a toast and no
        // request is sent.
        if (TextUtils.isEmpty(houseName))
            Toast.makeText(this, getString(R.string.please_input_house), Toast.LENGTH_SHORT).show();
        else {
            HKHouseAPI.updateHouse(uid, token, housid, houseName, this, new HttpCallBack() {
                @Override
                public void onSuccess(Gson gson, String body) {
                    Toast.makeText(HouseEditActivity.this, getString(R.string.update_house_name_suc), Toast.LENGTH_SHORT).show();
                    // The local row changes only after the server accepts, so a failed request
                    // leaves the stored name as it was.
                    DaoHelper.updateHouse(housid, houseName);
                    // "updateHouse" makes HouseChangeActivity reload its list from the server.
                    EventBus.getDefault().post(new EventMsg("updateHouse"));
                    EventBus.getDefault().post(new EventMsg("update_house_name"));
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    private void deleteHouse() {
        // The house saved as current in preferences cannot be deleted, and this is checked locally
        // before any request is made.
        if (PreferUtil.getInstance().getHouseId().equals(housid)) {
            Toast.makeText(this, getString(R.string.tip_current_house_delete), Toast.LENGTH_SHORT).show();
            return;
        }
        HKHouseAPI.deleteHouse(uid, token, housid, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String body) {
                Toast.makeText(HouseEditActivity.this, getString(R.string.del_house_suc), Toast.LENGTH_SHORT).show();
                // The local row is removed only after the server confirms the delete.
                DaoHelper.deleteHouse(housid);
                EventBus.getDefault().post(new EventMsg("updateHouse"));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

}
