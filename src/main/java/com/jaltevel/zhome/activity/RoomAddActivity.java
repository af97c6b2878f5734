/*
 * Collects a room name and asks the server to add it to the house passed in the intent. loadData
 * captures the house id, user id and login token. A click on add trims and checks the name, then
 * addRoom posts it. On success it broadcasts refresh_room_list on EventBus and closes the screen.
 */
package com.jaltevel.zhome.activity;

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
import com.jaltevel.hkiot.net.http.api.HKRoomAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomAddActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_add)
    LinearLayout mDone;
    @BindView(R.id.room_edit)
    EditText mEditRoom;

    private String houseid, uid, token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_room;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mTitle.setText(R.string.add_rom);
    }

    @Override
    public void loadData() {
        // These values are read once, so addRoom uses them as they were at load time.
        houseid = getIntent().getStringExtra("house_id");
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
    }


    @OnClick({R.id.iv_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                String roomname = mEditRoom.getText().toString().trim();
                // An empty or whitespace-only name shows a prompt and sends nothing.
                if (TextUtils.isEmpty(roomname)) {
                    Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                addRoom(roomname);
                break;
        }
    }

    private void addRoom(String roomname) {
        HKRoomAPI.addRoom(uid, token, houseid, roomname, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String httpMsg) {
                Toast.makeText(RoomAddActivity.this, getString(R.string.add_room_suc), Toast.LENGTH_SHORT).show();
                // The message is posted before finish, so any room list subscribed to
                // refresh_room_list can reload.
                EventBus.getDefault().post(new EventMsg("refresh_room_list"));
                finish();
            }

            // On failure nothing is shown, and the screen stays open with the entered name.
            @Override
            public void onFailure(int errorCode, String description) {

            }

        });
    }
}
