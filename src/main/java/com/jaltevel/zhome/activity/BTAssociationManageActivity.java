/*
 * Creates or changes a gateway association in three stages. loadData fills mCondition and the
 * gateway from the intent or from local storage. initView shows them and loads the gateway's
 * scenes over HTTP. Saving or deleting sends an MQTT message to the gateway. Condition changes
 * from the picker screens arrive as EventLinkCondition events and gateway replies as MqttRxData
 * events, both through EventBus, which is registered in loadData and unregistered in onDestroy. A
 * wait dialog and a delayed DISMISSDIALOG message go with each send.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationCO;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationUO;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationVO;
import com.jaltevel.hkiot.net.mqtt.model.BTEvent;
import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTSceneAssociationAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.ConditionBO;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventLinkCondition;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds (action_association 1, extra_device) or edits (action_association 2, extra_association)
 * an association of a gateway: a name, the trigger condition picked through BTPickConditionWay
 * and the scene to run. It is sent by MQTT and the gateway's reply closes the screen.
 */
public class BTAssociationManageActivity extends BaseActivity {
    /**
     * Values of the action_association extra. A missing extra means add, and any value other than
     * 1 is handled as edit.
     */
    public static final int MODE_ADD_ASSOCIATION = 0x01;
    public static final int MODE_EDIT_ASSOCIATION = 0x02;
    /**
     * A full-day window, used for a new association and for an edited one whose stored times are
     * empty.
     */
    private static final String DEFAULT_START_TIME = "00:00";
    private static final String DEFAULT_END_TIME = "23:59";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_gateway_name)
    TextView mTvGatewayName;
    @BindView(R.id.et_association_name)
    EditText mEtName;
    @BindView(R.id.tv_condition)
    TextView mTvCondition;
    @BindView(R.id.rv_scene)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_delete_association)
    Button btn_delete_association;

    private BTSceneAssociationAdapter mSceneAdapter;

    private int mMode = MODE_ADD_ASSOCIATION;
    private DeviceVO mGateway;
    /**
     * Set only in edit mode; it stays null while adding.
     */
    private BTAssociationVO mAssociationVO;
    // Holds the gateway, the active window and the trigger events between the picker screens.
    private ConditionBO mCondition = new ConditionBO();

    /**
     * Created on the first delete tap and reused after that.
     */
    private ConfirmDialog mConfirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_association_manage;
    }

    @Override
    public void loadData() {
        // This registration is paired with unregister in onDestroy; EventBus throws if the same
        // object is registered twice.
        EventBus.getDefault().register(this);
        mMode = getIntent().getIntExtra("action_association", MODE_ADD_ASSOCIATION);
        if (mMode == MODE_ADD_ASSOCIATION) {
            // In add mode extra_device must be present, because initView reads the gateway's name
            // without a null check.
            mGateway = (DeviceVO) getIntent().getSerializableExtra("extra_device");
            mCondition.setStartTime(DEFAULT_START_TIME);
            mCondition.setEndTime(DEFAULT_END_TIME);
        } else {
            mAssociationVO = (BTAssociationVO) getIntent().getSerializableExtra("extra_association");
            // As for scenes, the gateway of an edited association comes from local storage.
            mGateway = DaoHelper.convertDeviceVO(DaoHelper.getDevice(mAssociationVO.getDevice_id()));
            mCondition.setStartTime(TextUtils.isEmpty(mAssociationVO.getStime()) ? DEFAULT_START_TIME : mAssociationVO.getStime());
            mCondition.setEndTime(TextUtils.isEmpty(mAssociationVO.getEtime()) ? DEFAULT_END_TIME : mAssociationVO.getEtime());
            // Only a non-null event list replaces the events already in the condition.
            if (mAssociationVO.getEvents() != null) {
                mCondition.setEvents(mAssociationVO.getEvents());
            }
            // The events of one association are all of one kind, so the first one tells it.
            List<BTEvent> events = mCondition.getEvents();
            // Any other first event leaves eType unchanged, and refreshConditionUI then shows the
            // device-condition text.
            if (events.size() > 0 && events.get(0).getEtype() == BTEvent.ETYPE_TIMER) {
                mCondition.seteType(ConditionBO.ETYPE_TIMER);
            }
        }
        mCondition.setGateway(mGateway);
    }

    @Override
    public void initView() {
        if (mMode == MODE_ADD_ASSOCIATION) {
            mTitleBar.setTitle(getString(R.string.add_association));
            btn_delete_association.setVisibility(View.GONE);
        } else {
            mTitleBar.setTitle(getString(R.string.edit_association));
            btn_delete_association.setVisibility(View.VISIBLE);
            String name = mAssociationVO.getName();
            mEtName.setText(name);
            // Places the cursor after the name; a null name gives position 0.
            mEtName.setSelection(name == null ? 0 : name.length());
        }
        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);

        mTvGatewayName.setText(mGateway.getDevice_name());
        refreshConditionUI();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSceneAdapter = new BTSceneAssociationAdapter(this, new ArrayList<BTSceneVO>());
        mRecyclerView.setAdapter(mSceneAdapter);

        // The scene list starts empty and is filled when the HTTP reply arrives, so a save before
        // then finds no checked scene and is refused.
        requestGatewayScenes();
    }

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                if (id == R.id.iv_back) {
                    finish();
                } else if (id == R.id.tv_save) {
                    saveBTAssociation();
                }
            }
        });
    }

    @OnClick({R.id.rl_condition, R.id.btn_delete_association})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_condition:
                Intent intent = new Intent(this, BTPickConditionWay.class);
                intent.putExtra("extra_condition", mCondition);
                intent.putExtra("extra_etype", mCondition.geteType());
                startActivity(intent);
                break;
            case R.id.btn_delete_association:
                showDeleteTipDialog();
                break;
        }
    }

    /**
     * The scenes of this gateway; in edit mode the association's scene is checked.
     */
    private void requestGatewayScenes() {
        HKDeviceAPI.getGatewayAllSceneList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(),
                mGateway.getDevice_id(), this, new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String data) {
                        // An empty reply leaves the list empty, and a failure is ignored, so the
                        // screen then has no scene to pick.
                        if (TextUtils.isEmpty(data)) return;
                        List<BTSceneVO> list = gson.fromJson(data, new TypeToken<List<BTSceneVO>>() {
                        }.getType());
                        if (mMode == MODE_EDIT_ASSOCIATION) {
                            mSceneAdapter.updateSceneStatus(list, mAssociationVO.getSid());
                        } else {
                            mSceneAdapter.updateUI(list);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * The condition set by BTAssociationConditionActivity or BTAssociationTimerActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkCondition(EventLinkCondition event) {
        // Other messages carried by the same event type are ignored.
        if (!"refresh_link_condition".equals(event.getMsg())) return;
        ConditionBO bo = event.getConditionBO();
        // The gateway set in loadData is kept; only the type, the window and the events are taken
        // from the picker's condition.
        mCondition.seteType(bo.geteType());
        mCondition.setStartTime(bo.getStartTime());
        mCondition.setEndTime(bo.getEndTime());
        mCondition.setEvents(bo.getEvents());
        refreshConditionUI();
    }

    private void refreshConditionUI() {
        List<BTEvent> events = mCondition.getEvents();
        // With no events the label is empty, and saveBTAssociation refuses to save in that state.
        if (events == null || events.size() == 0) {
            mTvCondition.setText("");
        } else if (mCondition.geteType() == ConditionBO.ETYPE_TIMER) {
            // A timer condition shows only the first event's time; the active window is not shown.
            mTvCondition.setText(String.format(getString(R.string.label_schedule_condition), events.get(0).getDtimer()));
        } else {
            // A device condition shows the event count and the window: with two events and the
            // default window, 2, "00:00" and "23:59" fill the format string.
            mTvCondition.setText(String.format(getString(R.string.label_device_condition_count), events.size(),
                    mCondition.getStartTime(), mCondition.getEndTime()));
        }
    }

    private String getCheckedSceneId() {
        // The first checked scene is used; if none is checked the result is null and saving is
        // blocked.
        for (BTSceneVO vo : mSceneAdapter.getList()) {
            if (vo.isChecked()) return vo.getSid();
        }
        return null;
    }

    private void saveBTAssociation() {
        String name = mEtName.getText().toString();
        // A name made only of spaces is refused, but a valid name is sent untrimmed.
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(this, getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCondition.getEvents() == null || mCondition.getEvents().size() == 0) {
            Toast.makeText(this, getString(R.string.tip_please_select_condition), Toast.LENGTH_SHORT).show();
            return;
        }
        String sid = getCheckedSceneId();
        if (sid == null) {
            Toast.makeText(this, getString(R.string.please_select_the_scene), Toast.LENGTH_SHORT).show();
            return;
        }

        // A new association is always sent enabled, while an update keeps the stored enable value.
        if (mMode == MODE_ADD_ASSOCIATION) {
            BTAssociationCO associationCO = new BTAssociationCO();
            associationCO.setSid(sid);
            associationCO.setName(name);
            associationCO.setStime(mCondition.getStartTime());
            associationCO.setEtime(mCondition.getEndTime());
            associationCO.setEnable(1);
            associationCO.setEvents(mCondition.getEvents());
            // The payload is built with the gateway's own AES key and IV and addressed to the
            // gateway's device id.
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), MqttProtocol.saveBTAssociation(associationCO,
                    PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
        } else {
            BTAssociationUO associationUO = new BTAssociationUO();
            // aid identifies the association to replace, and onRxPacket matches the reply by it.
            associationUO.setAid(mAssociationVO.getAid());
            associationUO.setSid(sid);
            associationUO.setName(name);
            associationUO.setStime(mCondition.getStartTime());
            associationUO.setEtime(mCondition.getEndTime());
            associationUO.setEnable(mAssociationVO.getEnable());
            associationUO.setEvents(mCondition.getEvents());
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), MqttProtocol.updateBTAssociation(associationUO,
                    PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
        }
        // Closed by the reply in onRxPacket, or after 5 s.
        dialog.show();
        // onDestroy removes this pending message, so it never reaches a closed screen.
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
    }

    private void showDeleteTipDialog() {
        // A tap while the dialog is already open does nothing.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) return;
        if (mConfirmDialog == null) mConfirmDialog = new ConfirmDialog(this);
        mConfirmDialog.setContent(getString(R.string.tip_association_delete));
        mConfirmDialog.setTitleTitleColor(getResources().getColor(R.color.red));
        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // This is reached only in edit mode, because the delete button is hidden when
                // adding, so mAssociationVO is set.
                HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), MqttProtocol.deleteBTAssociation(mAssociationVO.getAid(),
                        PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
                dialog.show();
                mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
            }

            @Override
            public void cancel() {
            }
        });
        mConfirmDialog.show();
    }

    /**
     * Function 81 replies of this gateway: 7 add, 9 update, 8 delete. Update and delete replies
     * must carry this association's aid. MqttService refreshes the list on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx packetRx = rxData.getPacketRx();
        // Replies from other gateways are skipped. packetRx.devID is used directly, so it must not
        // be null.
        if (packetRx.getFunId() != 81 || !packetRx.devID.equals(mGateway.getDevice_id())) return;
        int funCmd = packetRx.getMsgBody().funCmd;
        if (funCmd != 7 && funCmd != 8 && funCmd != 9) return;
        try {
            // The reply is JSON with a result and a data field, and data is itself JSON text that
            // holds the aid.
            JSONObject jsonObject = new JSONObject(new String(packetRx.getMsgBody().getContent()));
            String data = jsonObject.optString("data");
            // A reply without data is ignored entirely and shows no toast.
            if (TextUtils.isEmpty(data)) return;
            // An add reply carries a new aid, so any add reply from this gateway is accepted. In
            // add mode mAssociationVO is null, so update and delete replies are all skipped; in
            // edit mode only those for this aid get through.
            if (funCmd != 7) {
                String aid = new JSONObject(data).optString("aid");
                if (mAssociationVO == null || !aid.equals(mAssociationVO.getAid())) return;
            }
            // A result of 0 means success, and a missing result also reads as 0 through optInt.
            boolean success = jsonObject.optInt("result") == 0;
            if (funCmd == 8) {
                Toast.makeText(this, getString(success ? R.string.link_del_suc : R.string.link_del_fail), Toast.LENGTH_SHORT).show();
            } else {
                // Add and update replies share the same add messages.
                Toast.makeText(this, getString(success ? R.string.link_add_suc : R.string.link_add_fail), Toast.LENGTH_SHORT).show();
            }
            if (success) {
                if (funCmd == 7) {
                    // After a successful add, GatewayChooseActivity is also closed if it is in the
                    // activity stack; an update only closes this screen.
                    Activitystack.finishActvtity(GatewayChooseActivity.class.getSimpleName());
                }
                finish();
            } else {
                // On failure only the wait dialog closes, and the screen stays open so the user
                // can change the data and save again.
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity is destroyed avoids leaking a dialog window.
        if (dialog.isShowing()) dialog.dismiss();
        if (mConfirmDialog != null) mConfirmDialog.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        // After this, replies and condition events no longer reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
