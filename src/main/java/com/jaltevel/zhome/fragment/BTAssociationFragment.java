/*
 * Lists the user's BT associations page by page in an XRecyclerView, and shows an empty-state view
 * instead when the list is empty. A pull refresh reloads page 1 and replaces mAssociationList,
 * while load-more appends the next page; both turn load-more off once the page just loaded equals
 * totalPage. Toggling a switch sends an MQTT update and shows a dialog. A matching reply closes
 * the dialog and, when it succeeded, flips the item. Refreshes are also triggered by EventBus
 * events, so the fragment registers in initData and unregisters in onDestroy.
 */
package com.jaltevel.zhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationUO;
import com.jaltevel.hkiot.net.mqtt.model.BTAssociationVO;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTAssociationManageActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.adapter.BTAssociationAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTAssociationFragment extends BaseFragment implements XRecyclerView.LoadingListener, BTAssociationAdapter.OnItemClickListener {
    @BindView(R.id.xrv_bt_association)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    /**
     * The last page requested, counted from 1; each pull refresh resets it.
     */
    private int mPage = 1;
    private BTAssociationAdapter mAssociationAdapter;
    /**
     * Rows loaded so far; refreshAssociationUI hands them to the adapter through updateUI.
     */
    private List<BTAssociationVO> mAssociationList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_bt_association;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        mAssociationAdapter = new BTAssociationAdapter(getActivity(), new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setAdapter(mAssociationAdapter);
    }

    @Override
    public void initListener() {
        mAssociationAdapter.setOnItemClickListener(this);
        mRecyclerView.setLoadingListener(this);
        // The loading listener is set just above, so this first refresh reaches onRefresh and
        // loads page 1.
        mRecyclerView.refresh();
    }

    @Override
    public void initData() {
        // Both @Subscribe methods below depend on this registration, which onDestroy undoes.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_refresh_association})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh_association:
                mRecyclerView.refresh();
                break;
        }
    }

    private void refreshAssociationUI() {
        // An empty list hides the recycler without touching the adapter; only a non-empty list is
        // pushed to it.
        if (mAssociationList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAssociationAdapter.updateUI(mAssociationList);
        }
    }

    @Override
    public void onRefresh() {
        pullRefreshBTAssociation();
    }

    @Override
    public void onLoadMore() {
        loadingMoreBTAssociation();
    }

    private void pullRefreshBTAssociation() {
        // Reset before the request so that load-more continues from page 2 afterwards.
        mPage = 1;
        HKDeviceAPI.getUserAssociationList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), mPage, getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                mRecyclerView.refreshComplete();
                // Cleared before parsing, so an empty body or an empty list field ends in the
                // empty view. A JSONException leaves the list cleared but the screen not redrawn.
                mAssociationList.clear();
                if (TextUtils.isEmpty(json)) {
                    refreshAssociationUI();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("list");
                    if (!TextUtils.isEmpty(content)) {
                        // Replaces the list with a new one from Gson instead of filling the old
                        // one; load-more then appends to this new list.
                        mAssociationList = gson.fromJson(content, new TypeToken<List<BTAssociationVO>>() {}.getType());
                        // Example: totalPage 1 with mPage 1 turns load-more off, while totalPage 3
                        // keeps it on. A missing totalPage reads as 0 and keeps load-more on.
                        if (jsonObject.optInt("totalPage") == mPage) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(true);
                        }
                    }

                    refreshAssociationUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * Requests the page after mPage and appends its rows. An empty body or an empty list field
     * only stops the load-more spinner.
     */
    private void loadingMoreBTAssociation() {
        // mPage is raised before the request and lowered again on failure, so after a failed load
        // the next attempt asks for the same page.
        HKDeviceAPI.getUserAssociationList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), ++mPage, getContext(), new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
                mRecyclerView.loadMoreComplete();
                if (TextUtils.isEmpty(json)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("list");
                    if (!TextUtils.isEmpty(content)) {
                        List<BTAssociationVO> list = gson.fromJson(content, new TypeToken<List<BTAssociationVO>>() {}.getType());
                        mAssociationList.addAll(list);
                        // mPage has already been raised here, so this compares against the page
                        // just loaded.
                        if (jsonObject.optInt("totalPage") == mPage) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                        } else {
                            mRecyclerView.setLoadingMoreEnabled(true);
                        }

                        refreshAssociationUI();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mPage--;
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onEditClick(BTAssociationVO association) {
        // Opens the manage screen with 2 under action_association and the clicked item under
        // extra_association.
        Intent editIntent = new Intent(getActivity(), BTAssociationManageActivity.class);
        editIntent.putExtra("action_association", 2);
        editIntent.putExtra("extra_association", association);
        startActivity(editIntent);
    }

    @Override
    public void onSwitchClick(int position, BTAssociationVO association) {
        updateAssociationSwitch(association);
    }

    /**
     * Builds the update from the row's current fields with enable flipped: 1 becomes 0, and any
     * other value becomes 1. Local state is not changed here; onRxPacket flips the item only after
     * a reply with result 0.
     */
    private void updateAssociationSwitch(BTAssociationVO association) {
        BTAssociationUO associationUO = new BTAssociationUO();
        associationUO.setAid(association.getAid());
        associationUO.setSid(association.getSid());
        associationUO.setName(association.getName());
        associationUO.setStime(association.getStime());
        associationUO.setEtime(association.getEtime());
        associationUO.setEnable(association.getEnable() == 1 ? 0 : 1);
        associationUO.setEvents(association.getEvents());

        // Looked up locally by the association's device_id to supply the target id and the AES key
        // and IV passed to updateBTAssociation.
        Device mDevice = DaoHelper.getDevice(association.getDevice_id());
        HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.updateBTAssociation(associationUO, PreferUtil.getInstance().getUid(),
                mDevice.getAeskey(), mDevice.getAesiv()));
        // The dialog waits for the reply, and DISMISSDIALOG is posted to mHandler after 5000 ms
        // whether or not a reply comes.
        dialog.show();
        mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg) {
        String string = msg.getMsg();
        if ("refresh_association_list".equals(string)) {
            pullRefreshBTAssociation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRxPacket(MqttRxData data) {
        PacketRx mRxPacket = data.getPacketRx();
        if (mRxPacket.getFunId() == 81) {
            // 关联开关状态的回复，只在主界面处理
            Activity mActivity = MyApplication.getInstance().getTopActivity();
            // Compares simple class names, so these replies are dropped while any other screen is
            // on top.
            if (!(MainActivity.class.getSimpleName().equals(mActivity.getClass().getSimpleName()))) {
                return;
            }

            if (mRxPacket.getMsgBody().funCmd == 9) {
                try {
                    String content = new String(mRxPacket.getMsgBody().getContent());
                    JSONObject object = new JSONObject(content);
                    String data1 = object.optString("data");
                    if (TextUtils.isEmpty(data1)) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(data1);
                    String aid = jsonObject.optString("aid");
                    // -1 means the aid is not in the adapter. The reply is then ignored and the
                    // dialog stays open.
                    int position = mAssociationAdapter.getItemPosition(aid);
                    if (position == -1) {
                        return;
                    }

                    int resultState = object.optInt("result");
                    // The dialog closes for any result, but only 0 changes the item.
                    dialog.dismiss();
                    if (resultState == 0) {
                        mAssociationAdapter.updateItemStatus(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mRxPacket.getFunId() == 65) {
            // 场景变更后，若涉及已有关联则刷新列表
            if (mRxPacket.getMsgBody().funCmd == 9) {
                try {
                    String content = new String(mRxPacket.getMsgBody().getContent());
                    JSONObject object = new JSONObject(content);
                    String data1 = object.optString("data");
                    if (TextUtils.isEmpty(data1)) {
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(data1);
                    String sid = jsonObject.optString("sid");
                    boolean contains = mAssociationAdapter.containScene(sid);
                    if (!contains) {
                        return;
                    }

                    int resultState = object.optInt("result");
                    if (resultState == 0) {
                        mRecyclerView.refresh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

        // Clearing all pending messages drops the delayed DISMISSDIALOG, and unregistering stops
        // further events from reaching this fragment.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
