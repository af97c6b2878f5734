/*
 * Creates, edits or deletes a gateway association, which ties a chosen scene to checked device
 * conditions and a start/end time window, by sending encrypted MQTT commands to the gateway and
 * reacting to its reply. loadData reads the mode, device id, aid, sid and any existing association
 * from the Intent and looks up the Device. initView then picks the title and which scene-list
 * loader to run, and initListener wires saving and scene selection. Conditions and times come back
 * from LinkConditionActivity through onActivityResult; saving builds an AssociationVO from them,
 * and onRxPacket, fed over EventBus, closes the screen once the gateway answers.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.AssociationVO;
import com.jaltevel.hkiot.net.mqtt.model.Event;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.AddLinkAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.model.AssociationPageVO;
import com.jaltevel.zhome.model.Condition;
import com.jaltevel.zhome.model.SceneAll;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddLinkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.rl_sel)
    RelativeLayout mRlSel;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rv_condition)
    RecyclerView mRvCondition;
    @BindView(R.id.ll_condition)
    LinearLayout mLlCondition;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.del_link)
    Button mDel;
    /**
     * Value of the reply's "result" field that onRxPacket treats as success; any other value,
     * including a missing field (null), takes the failure branch.
     */
    private static final String OK = "0";
    /**
     * Request code for LinkConditionActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_EDIT_CODE = 101;
    /**
     * Scene id of the link: set from the Intent in loadData, replaced on each adapter click, and
     * checked by save before anything is sent.
     */
    private String sid = "";
    /**
     * Association id from the Intent, used only by editLink and delLink; addLink never sets it on
     * the VO.
     */
    private String aid = "";
    private List<SceneAll> sceneAlls = new ArrayList<>();
    private AddLinkAdapter linkAdapter;
    private Device device;
    private List<AssociationVO> associationVOS = new ArrayList<>();

    /**
     * Replaced wholesale by onActivityResult; only entries with incheck 1 and a non-null node
     * become Events when saving.
     */
    private ArrayList<Condition> conditions = new ArrayList<>();
    /**
     * Default window spans the whole day; loadData overwrites it from an existing association and
     * onActivityResult from the condition screen.
     */
    private String stime = "00:00";
    private String etime = "23:59";
    /**
     * 0 means add and any other value edit; loadData falls back to 1 (edit) when the Intent lacks
     * the extra.
     */
    private int type;
    private String deviceId;
    private String lName;
    /**
     * Existing association from the Intent, forwarded to the condition screen only in edit mode.
     */
    private AssociationPageVO.ListBean mAssociationVO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_link;
    }

    @Override
    public void initListener() {
        // Back finishes; save checks the name first, then the scene, and only then dispatches to
        // addLink (type 0) or editLink.
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int Id) {
                if (Id == R.id.iv_back) {
                    finish();
                } else if (Id == R.id.tv_save) {
                    if (TextUtils.isEmpty(mEtName.getText().toString())) {
                        Toast.makeText(AddLinkActivity.this, getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(sid.equals("")){
                        Toast.makeText(AddLinkActivity.this, getString(R.string.please_select_the_scene), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //保存
                    if (type == 0) {
                        addLink();
                    } else {
                        editLink();
                    }
                }
            }
        });
        // Clicking a scene only records its sid. linkAdapter is created in initView, so initView
        // must have run before this listener is set.
        linkAdapter.setmOnItemClickLitener(new AddLinkAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String sid) {
                AddLinkActivity.this.sid = sid;
            }
        });
    }

    /**
     * Same Event building as addLink, but sends a modify command that carries aid so the gateway
     * can match the existing association. setEnable(1) means every saved edit is sent enabled.
     */
    private void editLink() {
            dialog.show();
            AssociationVO associationVO = new AssociationVO();
            associationVO.setName(mEtName.getText().toString());
            associationVO.setSid(sid);
            associationVO.setAid(aid);
            associationVO.setStime(stime);
            associationVO.setEtime(etime);
            associationVO.setEnable(1);

            List<Event> events = new ArrayList<>();
            for (Condition condition : conditions) {
                if (condition.isIncheck() == 1 && condition.getNode() != null) {
                    Event event = new Event();
                    // Integer.parseInt throws NumberFormatException if a node string is not a
                    // decimal integer, for example "0x1A".
                    event.setNode(Integer.parseInt(condition.getNode()));
                    event.setAttrib(condition.getAttrname());
                    event.setValuestr(condition.getStrvalue());
                    event.setCheckflag(condition.getCheckflag());
                    events.add(event);
                }
            }

            associationVO.setEvents(events);
            // The payload is tagged with the user id and encrypted with this device's AES key and
            // IV; the dialog stays up until onRxPacket handles the gateway's reply.
            byte[] json = MqttProtocol.modifyAssociation(associationVO, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv());
        HKMQTTAPIs.sendMessage(device.getDevice_id(), json);

    }

    /**
     * Builds the association from the name, sid, time window and checked conditions, then sends a
     * save command; the gateway's answer arrives later in onRxPacket.
     */
    private void addLink() {
        dialog.show();
        AssociationVO associationVO = new AssociationVO();
        associationVO.setName(mEtName.getText().toString());
        associationVO.setSid(sid);
        associationVO.setStime(stime);
        associationVO.setEtime(etime);
        associationVO.setEnable(1);

        List<Event> events = new ArrayList<>();
        for (Condition condition : conditions) {
            if (condition.isIncheck() == 1 && condition.getNode() != null) {
                Event event = new Event();
                event.setNode(Integer.parseInt(condition.getNode()));
                event.setAttrib(condition.getAttrname());
                event.setValuestr(condition.getStrvalue());
                event.setCheckflag(condition.getCheckflag());
                events.add(event);
            }
        }

        associationVO.setEvents(events);
        // The dialog was shown above, so it must be dismissed before returning; otherwise it would
        // stay open because no reply will come.
        if (events.size() == 0) {
            Toast.makeText(this, "Please select a product", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        byte[] json = MqttProtocol.saveAssociation(associationVO, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv());
        HKMQTTAPIs.sendMessage(device.getDevice_id(), json);
    }

    /**
     * Depends on type, which loadData sets. Add mode hides delete and loads scenes with nothing
     * preselected; edit mode fills in the name and marks the scene matching sid.
     */
    @Override
    public void initView() {
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);
        if (type == 0) {
            mTitleBar.setTitle(getResources().getString(R.string.add_association));
            mDel.setVisibility(View.GONE);
            getScneLinList();
        } else {
            mTitleBar.setTitle(getResources().getString(R.string.edit_association));
            mDel.setVisibility(View.VISIBLE);
            mEtName.setText(lName);
            getScneList();
        }
        // The adapter holds the same sceneAlls list, so the HTTP callbacks' clear/addAll change
        // its data in place, and they notify it.
        linkAdapter = new AddLinkAdapter(this, sceneAlls);
        // Two columns of scene cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Gives every cell a 3-pixel top offset, spacing the rows apart.
        mRvCondition.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = layoutParams.getSpanSize();
                int spanIndex = layoutParams.getSpanIndex();
                outRect.top = 3;
            }
        });
        mRvCondition.setLayoutManager(gridLayoutManager);
        mRvCondition.setAdapter(linkAdapter);

        // Tells RecyclerView that data changes do not alter its own size.
        mRvCondition.setHasFixedSize(true);
    }

    /**
     * Fetches every scene on this gateway and swaps it into the shared list. On failure nothing
     * changes, so the grid stays empty.
     */
    private void getScneLinList() {
        HKDeviceAPI.getGatewayAllSceneList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                List<SceneAll> sceneAllist = gson.fromJson(response, new TypeToken<List<SceneAll>>() {
                }.getType());
                sceneAlls.clear();
                sceneAlls.addAll(sceneAllist);
                linkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Same fetch as getScneLinList, but marks the scene matching the current sid so edit mode
     * shows the saved choice.
     */
    private void getScneList() {
        HKDeviceAPI.getGatewayAllSceneList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String response) {
                List<SceneAll> sceneAllist = gson.fromJson(response, new TypeToken<List<SceneAll>>() {
                }.getType());

                for (int i = 0; i < sceneAllist.size(); i++) {
                    // break stops at the first match, so at most one scene is marked; sid must be
                    // non-null here or equals throws.
                    if (sid.equals(sceneAllist.get(i).getSid())) {
                        sceneAllist.get(i).setCheck(true);
                        break;
                    }
                }
                sceneAlls.clear();
                sceneAlls.addAll(sceneAllist);
                linkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Registers with EventBus before the first command can be sent so replies reach onRxPacket;
     * onDestroy pairs this with unregister.
     */
    @Override
    public void loadData() {
        EventBus.getDefault().register(this);
        mAssociationVO = (AssociationPageVO.ListBean) getIntent().getSerializableExtra("association_data");
        DebugLog.e("mAssociationVO:" + mAssociationVO);
        type = getIntent().getIntExtra("type", 1);
        deviceId = getIntent().getStringExtra("device_id");
        aid = getIntent().getStringExtra("aid");
        sid = getIntent().getStringExtra("sid");
        // Without an existing association the name stays blank and the whole-day default window is
        // kept.
        if(mAssociationVO != null){
            lName = mAssociationVO.getName();
            stime = mAssociationVO.getStime();
            etime = mAssociationVO.getEtime();
        }

        // Every send dereferences device, so the id must resolve to a stored Device.
        device = DaoHelper.getDevice(deviceId);
    }

    /**
     * rl_sel opens the condition screen, passing the existing association only in edit mode;
     * del_link sends a delete command.
     */
    @OnClick({R.id.rl_sel, R.id.del_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sel:
                Intent intent = new Intent(AddLinkActivity.this, LinkConditionActivity.class);
                intent.putExtra("device_id", deviceId);
                intent.putExtra("type", type);
                if (type == 1) {
                    intent.putExtra("association_data", mAssociationVO);
                }
                startActivityForResult(intent, REQUEST_EDIT_CODE);
                break;
            case R.id.del_link:
                delLink();
                break;
        }
    }

    /**
     * Only aid identifies what to delete; the reply is handled in the funCmd 2 branch of
     * onRxPacket.
     */
    private void delLink() {
        dialog.show();
        byte[] json = MqttProtocol.deleteAssociation(aid, PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv());
        HKMQTTAPIs.sendMessage(device.getDevice_id(), json);
    }

    /**
     * Handles only function id 0x51 from this gateway. The content bytes are parsed as JSON, and
     * "result" is compared with OK. On success it posts "uploadLinkList" for subscribers that
     * refresh their lists. Add and update also finish AddGatewayActivity from the stack. The
     * delete branch finishes this screen whatever the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx packetRx = data.getPacketRx();
        if (packetRx.getFunId() == 0x51) {
            // Replies from other gateways are ignored and leave the dialog showing.
            if (!packetRx.devID.equals(device.getDevice_id())) {
                return;
            }
            if (packetRx.getMsgBody().funCmd == 1) {
                //tv_add
                byte[] cot = packetRx.getMsgBody().getContent();
                // new String(cot) decodes with the platform default charset.
                String json = JSONObject.parseObject(new String(cot)).getString("result");
                if (OK.equals(json)) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventMsg("uploadLinkList"));
                    Activitystack.finishActvtity(AddGatewayActivity.class.getSimpleName());
                    finish();
                    Toast.makeText(this, getString(R.string.link_add_suc), Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, getString(R.string.link_add_fail), Toast.LENGTH_SHORT).show();
                }
            } else if (packetRx.getMsgBody().funCmd == 2) {
                //tv_del
                byte[] cot = packetRx.getMsgBody().getContent();
                String json = JSONObject.parseObject(new String(cot)).getString("result");
                if (OK.equals(json)) {
                    EventBus.getDefault().post(new EventMsg("uploadLinkList"));
                    Toast.makeText(this, getString(R.string.link_del_suc), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.link_del_fail), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (packetRx.getMsgBody().funCmd == 3) {
                //tv_upd
                byte[] cot = packetRx.getMsgBody().getContent();
                String json = JSONObject.parseObject(new String(cot)).getString("result");
                if (OK.equals(json)) {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EventMsg("uploadLinkList"));
                    Activitystack.finishActvtity(AddGatewayActivity.class.getSimpleName());
                    finish();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Rebuilds the condition strip as icons joined by plus icons, skipping a schedule event
     * (attrib "25") that spans the whole day, "00:00~23:59".
     */
    private void resetCondition() {
        mLlCondition.removeAllViews();
        for (int i = 0; i < associationVOS.size(); i++) {
            if (associationVOS.get(i).getEvents().get(i).getAttrib().equals("25") &&
                    associationVOS.get(i).getEvents().get(i).getValuestr().equals("00:00~23:59")) {

            } else {
                mLlCondition.addView(getImageView(associationVOS.get(i).getEvents().get(i).getAttrib()));
                // The plus goes between items, never after the last one.
                if (i < associationVOS.size() - 1) {
                    mLlCondition.addView(getAddImageView());
                }
            }
        }
    }

    /**
     * Separator icon inflated from the same link_img layout as the condition icons.
     */
    private View getAddImageView() {
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.link_img, null);
        imageView.setImageResource(R.mipmap.nav_add);
        return imageView;
    }

    /**
     * Maps an event attribute code to its icon; any code without a case leaves imgRes at 0 and
     * returns null.
     */
    private View getImageView(String attrib) {
        int imgRes = 0;
        switch (attrib) {
            case "25":
                imgRes = R.mipmap.ic_schedule;
                break;
            case "31.01.00"://温度
                imgRes = R.mipmap.icon_sensor_tem;
                break;
            case "31.05.00"://湿度
                imgRes = R.mipmap.icon_sensor_hum;
                break;
            case "31.03.01":
                //人体感应
                imgRes = R.mipmap.icon_light_left;
                break;
            case "71.5"://水浸
                imgRes = R.mipmap.flood_bg;
                break;
            case "71.6":
                imgRes = R.mipmap.coutn_bg;
                break;
            case "71.7":
                imgRes = R.mipmap.person_bg;
                break;

        }
        if (imgRes == 0) {
            return null;
        }
        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.link_img, null);
        imageView.setImageResource(imgRes);
        return imageView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in loadData so the bus drops its reference when the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only RESULT_OK results are applied. The times are replaced only when both are present, so a
     * half-filled pair keeps the previous window.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_EDIT_CODE:
                // These locals shadow the fields, hence the this. prefix when storing them.
                String stime = data.getStringExtra("stime");
                String etime = data.getStringExtra("etime");
                if (stime != null && etime != null) {
                    this.stime = stime;
                    this.etime = etime;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Replaces the whole condition list with what the condition screen returned.
                    conditions = bundle.getParcelableArrayList("conditions");
                }
                break;
        }

    }
}
