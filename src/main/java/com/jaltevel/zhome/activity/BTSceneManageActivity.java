/*
 * Creates or edits a scene on a gateway: the user names it, picks an icon and ticks channels with
 * an on or off state, and the result is sent to the gateway as an MQTT message. loadData reads the
 * mode and scene from the intent and registers for EventBus. initView then builds the screen and
 * requests the gateway's channel list over HTTP; in edit mode the reply is merged with the scene's
 * saved actions. Save and delete show a loading dialog and rely on onRxPacket receiving the
 * gateway's reply, which finishes the screen on success.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.BTAction;
import com.jaltevel.hkiot.net.mqtt.model.BTActionCmd;
import com.jaltevel.hkiot.net.mqtt.model.BTSceneCO;
import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.hkiot.net.mqtt.model.params.BTValueParam;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.adapter.BTChannelTypeAdapter;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.model.BTAddressVO;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.widget.ConfirmDialog;
import com.jaltevel.zhome.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTSceneManageActivity extends BaseActivity {


    /**
     * Values of the "action_scene" intent extra; MODE_ADD_SCENE is also the default when the extra
     * is absent.
     */
    public static final int MODE_ADD_SCENE = 0x01;
    public static final int MODE_EDIT_SCENE = 0x02;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_gateway_name)
    TextView mTvGatewayName;
    @BindView(R.id.iv_scene_icon)
    ImageView mIvSceneIcon;
    @BindView(R.id.et_scene_name)
    EditText mEtSceneName;
    @BindView(R.id.rv_address)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_delete_scene)
    Button btn_delete_scene;

    /**
     * Holds the channel list shown in the grid, with each item's checked and on state; saving
     * reads the selections back from it.
     */
    private BTChannelTypeAdapter mChannelTypeAdapter;

    private int mSceneMode = MODE_ADD_SCENE;

    /**
     * Gateway the scene belongs to: taken from the intent in add mode, looked up by the scene's
     * device id in edit mode. Its device id addresses each MQTT message, and its AES key and IV go
     * to each message builder.
     */
    private DeviceVO mGateway;
    /**
     * Scene being edited, left null in add mode; this is why the update and delete replies check
     * it before comparing sids.
     */
    private BTSceneVO mSceneVO;

    /**
     * Last channel list returned by the server, replaced wholesale on each successful request.
     */
    private List<BTAddressVO> mBTAddressList = new ArrayList<>();

    private static final int REQUEST_CODE_ICON = 11;
    /**
     * Index into the scene icon array. The value -1 means no icon has been chosen yet and blocks
     * saving; edit mode sets it from the scene, and a picked icon overwrites it.
     */
    private int mIcon = -1;

    /**
     * Created on first use and reused for later delete prompts.
     */
    private ConfirmDialog mConfirmDialog;

    @Override
    public void initListener() {
        mTitleBar.setOnclick(new TitleBar.onClickInterface() {
            @Override
            public void Click(int id) {
                switch (id) {
                    case R.id.tv_save:
                        saveBTScene();
                        break;
                    case R.id.iv_back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        // mSceneMode must already be set by loadData, since the title, the delete button and the
        // prefilled fields all depend on it.
        if (mSceneMode == MODE_ADD_SCENE) {
            mTitleBar.setTitle(getString(R.string.add_scene));
            btn_delete_scene.setVisibility(View.GONE);
        } else {
            mTitleBar.setTitle(getString(R.string.edit_scene));
            btn_delete_scene.setVisibility(View.VISIBLE);
            String name = mSceneVO.getName();
            mEtSceneName.setText(name);
            // Places the cursor after the existing name.
            mEtSceneName.setSelection(name.length());

            int[] sceneIconArray = Utils.getSceneIconArray(this);
            // mIcon, derived in loadData, indexes the icon array directly, so it must be below the
            // array's length.
            mIvSceneIcon.setBackgroundResource(sceneIconArray[mIcon]);
        }

        mTitleBar.setVisiable(R.id.iv_back);
        mTitleBar.setVisiable(R.id.tv_title);
        mTitleBar.setVisiable(R.id.tv_save);

        mTvGatewayName.setText(mGateway.getDevice_name());

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with an empty list, which requestBTChannelType fills once the HTTP reply arrives.
        mChannelTypeAdapter = new BTChannelTypeAdapter(this, new ArrayList<BTAddressVO>());
        mRecyclerView.setAdapter(mChannelTypeAdapter);
        mRecyclerView.setHasFixedSize(true);

        requestBTChannelType();
    }

    @Override
    public void loadData() {
        // Registered here and unregistered in onDestroy, so onRxPacket receives gateway replies
        // only while this screen exists.
        EventBus.getDefault().register(this);

        mSceneMode = getIntent().getIntExtra("action_scene", MODE_ADD_SCENE);
        if (mSceneMode == MODE_ADD_SCENE) {
            mGateway = (DeviceVO) getIntent().getSerializableExtra("extra_device");
        } else {
            mSceneVO = (BTSceneVO) getIntent().getSerializableExtra("extra_scene");
            // Edit mode rebuilds the gateway from the local database using the scene's device id.
            mGateway = DaoHelper.convertDeviceVO(DaoHelper.getDevice(mSceneVO.getDevice_id()));

            // An empty icon or the literal text "null" maps to the first icon. Otherwise the
            // number is parsed and negatives become 0, so "3" gives 3 and "-2" gives 0. A
            // non-numeric value makes parseInt throw NumberFormatException.
            if (TextUtils.isEmpty(mSceneVO.getIcon()) || "null".equals(mSceneVO.getIcon()))
                mIcon = 0;
            else
                mIcon = Math.max(Integer.parseInt(mSceneVO.getIcon()), 0);
        }
    }

    private void requestBTChannelType() {
        // Fetches the gateway's channel addresses over HTTP, using the stored login token and uid.
        HKDeviceAPI.getBTGatewayAddress(PreferUtil.getInstance().getLoginToken(),
                PreferUtil.getInstance().getUid(),
                mGateway.getDevice_id(),
                1, this,
                new HttpCallBack() {
                    @Override
                    public void onSuccess(Gson gson, String result) {
                        // The parsed list replaces the field, so initBTSceneAction marks the
                        // objects from this reply, the same ones handed to the adapter.
                        mBTAddressList.clear();
                        mBTAddressList = gson.fromJson(result, new TypeToken<List<BTAddressVO>>() {
                        }.getType());

                        mChannelTypeAdapter.updateUI(mBTAddressList);

                        // Saved actions can be matched only once the channel list exists, so edit
                        // mode marks them here rather than in initView.
                        if (mSceneMode == MODE_EDIT_SCENE) {
                            initBTSceneAction();
                        }
                    }

                    // Failure is ignored, so the grid keeps its initial empty list and no message
                    // is shown.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    @OnClick({R.id.btn_delete_scene, R.id.rl_select_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_scene:
                showSceneDeleteTipDialog();
                break;
            case R.id.rl_select_icon:
                // The picker returns the chosen position through onActivityResult.
                Intent intent = new Intent(this, BTSceneIconActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ICON);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current icon unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_ICON) {
            // The returned position indexes the same icon array used in initView; with no extra it
            // defaults to the first icon.
            int position = data.getIntExtra("position", 0);
            int[] sceneIconArray = Utils.getSceneIconArray(this);
            mIvSceneIcon.setBackgroundResource(sceneIconArray[position]);

            mIcon = position;
        }
    }

    private void showSceneDeleteTipDialog() {
        // Skips a second prompt while one is already on screen.
        if (mConfirmDialog != null && mConfirmDialog.isShowing())
            return;

        if (mConfirmDialog == null)
            mConfirmDialog = new ConfirmDialog(this);

        mConfirmDialog.setContent(getString(R.string.tip_scene_delete));
        mConfirmDialog.setTitleTitleColor(getResources().getColor(R.color.red));

        mConfirmDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void confirm() {
                // Only confirm triggers the delete; cancel does nothing here.
                deleteBTScene();
            }

            @Override
            public void cancel() {

            }
        });

        mConfirmDialog.show();
    }

    /**
     * 删除场景
     */
    private void deleteBTScene() {
        // Sends a delete request for the scene's sid to the gateway; the outcome arrives later in
        // onRxPacket as funCmd 9. mSceneVO is set here because the delete button is shown only in
        // edit mode.
        HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                MqttProtocol.deleteBTScene(mSceneVO.getSid(),
                        PreferUtil.getInstance().getUid(),
                        mGateway.getAeskey(),
                        mGateway.getAesiv()));
        dialog.show();//显示正在加载
        // DISMISSDIALOG is posted to the inherited mHandler after 5000 ms, and onDestroy removes
        // it if the screen closes first.
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
    }

    private void saveBTScene() {
        // Checks run in order: a non-blank name, then a chosen icon, then at least one ticked
        // channel. The first failure shows a toast and nothing is sent. The untrimmed name is what
        // gets saved.
        String name = mEtSceneName.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            Toast.makeText(this, getString(R.string.please_enter_the_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mIcon < 0) {
            Toast.makeText(this, getString(R.string.tip_please_select_icon), Toast.LENGTH_SHORT).show();
            return;
        }
        List<BTAction> actions = listBTSceneAction();
        if (actions.size() <= 0) {
            Toast.makeText(this, getString(R.string.tip_please_select_action), Toast.LENGTH_SHORT).show();
            return;
        }

        if (mSceneMode == MODE_ADD_SCENE) {
            // Add mode builds a fresh BTSceneCO, and the icon index is sent as a decimal string,
            // so 4 becomes "4".
            BTSceneCO sceneCO = new BTSceneCO();
            sceneCO.setName(name);
            sceneCO.setIcon("" + mIcon);
            sceneCO.setActions(actions);
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                    MqttProtocol.addBTScene(sceneCO,
                            PreferUtil.getInstance().getUid(),
                            mGateway.getAeskey(),
                            mGateway.getAesiv()));
        } else {
            // Edit mode writes the new values into the existing mSceneVO, so its sid is kept both
            // for the update message and for matching the reply.
            mSceneVO.setName(name);
            mSceneVO.setIcon("" + mIcon);
            mSceneVO.setActions(actions);
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(),
                    MqttProtocol.updateBTScene(mSceneVO,
                            PreferUtil.getInstance().getUid(),
                            mGateway.getAeskey(),
                            mGateway.getAesiv()));
        }

        dialog.show();//显示正在加载
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5 * 1000);
    }

    /**
     * Turns each ticked channel into an action. node_id and chntype are parsed from their string
     * form, and the command JSON carries the channel address with value 255 when on and 0 when
     * off. Unticked channels are skipped, so an empty result means nothing was selected.
     */
    private List<BTAction> listBTSceneAction() {
        List<BTAction> list = new ArrayList<>();
        List<BTAddressVO> addressList = mChannelTypeAdapter.getList();
        for (BTAddressVO address : addressList) {
            if (address.isChecked()) {
                BTAction action = new BTAction();
                action.setNode_id(Integer.parseInt(address.getNode_id()));
                action.setChntype(Integer.parseInt(address.getChntype()));

                String cmds = BTMqttProtocol.getBTJsonCmds(address.getAddress(), address.isOn() ? 255 : 0);
                action.setCmds(cmds);

                list.add(action);
            }
        }

        return list;
    }

    /**
     * Works in reverse of listBTSceneAction: each saved action's cmds JSON is parsed for its
     * address and value, and the first channel with that address is ticked. Any non-zero value
     * counts as on, so 255 gives on and 0 gives off. Actions with empty cmds or no matching
     * address are ignored, and the adapter is refreshed only if something matched.
     */
    private void initBTSceneAction() {
        List<BTAction> actions = mSceneVO.getActions();
        if (actions.size() <= 0 || mBTAddressList.size() <= 0)
            return;

        boolean isContains = false;
        Gson gson = new Gson();
        for (BTAction action : actions) {
            String cmds = action.getCmds();
            if (TextUtils.isEmpty(cmds)) continue;

            BTActionCmd actionCmd = gson.fromJson(cmds, BTActionCmd.class);
            BTValueParam params = actionCmd.getParams();

            for (BTAddressVO address : mBTAddressList) {
                if (address.getAddress().equals(params.getAddress())) {
                    address.setChecked(true);
                    address.setOn(params.getValue() != 0);

                    isContains = true;
                    break;
                }
            }
        }

        if (isContains)
            mChannelTypeAdapter.updateUI(mBTAddressList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData rxData) {
        PacketRx packetRx = rxData.getPacketRx();
        if (packetRx.getFunId() != 65)
            return;
        if (!packetRx.devID.equals(mGateway.getDevice_id()))
            return;

        // 8: add scene response, 16: update scene response, 9: delete scene response
        if (packetRx.getMsgBody().funCmd == 8) {
            try {
                byte[] buf = packetRx.getMsgBody().getContent();
                String jsonString = new String(buf);
                JSONObject jsonObject = new JSONObject(jsonString);
                // A reply without a data field is dropped with no feedback.
                String string = jsonObject.optString("data");
                if (TextUtils.isEmpty(string))
                    return;

                int result = jsonObject.optInt("result");
                // A result of 0 means success. Add replies are not matched by sid, so any add
                // reply from this gateway is accepted.
                if (result == 0) {
                    Toast.makeText(this, getString(R.string.tip_scene_add_success), Toast.LENGTH_SHORT).show();

                    // On success the gateway chooser is also removed from the activity stack, so
                    // navigating back skips it.
                    Activitystack.finishActvtity(GatewayChooseActivity.class.getSimpleName());
                    finish();
                } else {
                    // On failure only the loading dialog closes, so the user can change the form
                    // and save again.
                    dialog.dismiss();

                    Toast.makeText(this, getString(R.string.tip_scene_add_failed), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (packetRx.getMsgBody().funCmd == 16) {
            try {
                byte[] buf = packetRx.getMsgBody().getContent();
                String jsonString = new String(buf);
                JSONObject jsonObject = new JSONObject(jsonString);
                String string = jsonObject.optString("data");
                if (TextUtils.isEmpty(string))
                    return;
                // Update replies carry the scene id inside data; replies for another scene, and
                // any reply received in add mode, are ignored.
                String sid = new JSONObject(string).optString("sid");
                if (mSceneVO == null || !sid.equals(mSceneVO.getSid()))
                    return;

                int result = jsonObject.optInt("result");
                if (result == 0) {
                    Toast.makeText(this, getString(R.string.tip_scene_update_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, getString(R.string.tip_scene_update_failed), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (packetRx.getMsgBody().funCmd == 9) {
            try {
                byte[] buf = packetRx.getMsgBody().getContent();
                String jsonString = new String(buf);
                JSONObject jsonObject = new JSONObject(jsonString);
                String string = jsonObject.optString("data");
                if (TextUtils.isEmpty(string))
                    return;
                // Delete replies are matched on the sid the same way as update replies.
                String sid = new JSONObject(string).optString("sid");
                if (mSceneVO == null || !sid.equals(mSceneVO.getSid()))
                    return;

                int result = jsonObject.optInt("result");
                if (result == 0) {
                    Toast.makeText(this, getString(R.string.tip_scene_delete_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this, getString(R.string.tip_scene_delete_failed), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_scene_manage;
    }

    @Override
    protected void onDestroy() {
        // Dismissing open dialogs before destruction keeps their windows from leaking.
        if (dialog.isShowing())
            dialog.dismiss();
        if (mConfirmDialog != null)
            mConfirmDialog.dismiss();

        // Removes the pending DISMISSDIALOG so it is not handled after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Matches the register call in loadData.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
