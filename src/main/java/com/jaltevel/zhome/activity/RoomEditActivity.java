/*
 * Renames or deletes one room of a house. loadData reads the house and room ids and the login, and
 * loads the Room from the local database. initView then shows its current name, so loadData must
 * run first. Save and delete each call the server, and only on success do they change the local
 * copy with DaoHelper, post refresh_room_list on EventBus and close the screen.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKRoomAPI;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Room;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomEditActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.del_room)
    Button DelRoom;
    @BindView(R.id.room_edit)
    EditText mEditRoom;
    @BindView(R.id.tv_save)
    LinearLayout mDone;
    @BindView(R.id.iv_back)
    LinearLayout mBack;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private String houseid, roomid, uid, token;
    /**
     * Local record looked up by roomid and used only to prefill the name field.
     */
    private Room room;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_room;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        mTitle.setText(R.string.edit_rom);
        // room must already be set by loadData here. Prefilling lets the user edit the stored name
        // rather than retype it.
        mEditRoom.setText(room.getRoom_name());
    }

    @Override
    public void loadData() {
        houseid = getIntent().getStringExtra("house_id");
        roomid = getIntent().getStringExtra("room_id");
        uid = PreferUtil.getInstance().getUid();
        token = PreferUtil.getInstance().getLoginToken();
        room = DaoHelper.getRoom(roomid);

    }


    @OnClick({R.id.iv_back, R.id.tv_save, R.id.del_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                String roomname = mEditRoom.getText().toString().trim();
                // An empty or whitespace-only name shows a prompt and makes no request.
                if (TextUtils.isEmpty(roomname)) {
                    Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                setRoomName(roomname);
                break;
            case R.id.del_room:
                // Delete sends its request on a single tap, and the result is handled in
                // deleteRoom's callback.
                deleteRoom();
                break;
        }
    }

    /**
     * roomname is final because the callback captures it to rename the local record.
     */
    private void setRoomName(final String roomname) {
        HKRoomAPI.updateRoom(uid, token, houseid, roomid, roomname, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String httpMsg) {
                // The event is posted before the local record is renamed. Both happen only after
                // the server accepts the new name.
                EventBus.getDefault().post(new EventMsg("refresh_room_list"));
                Toast.makeText(RoomEditActivity.this, getString(R.string.set_room_name_suc), Toast.LENGTH_SHORT).show();
                //更新
                DaoHelper.updateRoom(roomid,roomname);
                finish();
            }

            // On failure the local record and the screen stay unchanged.
            @Override
            public void onFailure(int errorCode, String description) {

            }
        });
    }

    private void deleteRoom() {
        HKRoomAPI.deleteRoom(uid, token, houseid, roomid, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String httpMsg) {
                Toast.makeText(RoomEditActivity.this, getString(R.string.del_room_suc), Toast.LENGTH_SHORT).show();
                // Here the local row is removed before the refresh event is posted.
                DaoHelper.deleteRoom(roomid);
                EventBus.getDefault().post(new EventMsg("refresh_room_list"));
                finish();
            }

            // A failed delete leaves the room in place and the screen open.
            @Override
            public void onFailure(int errorCode, String description) {

            }
        });
    }

}
