/*
 * Shows the user's scenes in a two-column grid that loads page by page over HTTP, and runs a scene
 * when its item is tapped. Pull-to-refresh, the refresh icon and a "refresh_scene_list" event all
 * go through XRecyclerView.refresh, which calls onRefresh and reloads page 1. Load-more appends
 * the next page. A tap stores the scene in mCurrSelectedSceneVO, shows a dialog and sends an MQTT
 * execute command. MQTT packets arriving over EventBus then update that dialog until a final
 * result clears the selection. initData registers with EventBus and onDestroy unregisters.
 */
package com.jaltevel.zhome.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import com.jaltevel.hkiot.net.mqtt.model.BTSceneVO;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.BTSceneManageActivity;
import com.jaltevel.zhome.adapter.BTSceneAdapter;
import com.jaltevel.zhome.base.BaseFragment;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.SingleChooseDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BTSceneFragment extends BaseFragment implements XRecyclerView.LoadingListener, BTSceneAdapter.OnItemClickListener {
  /**
   * Values of the "status" field in an execution reply; any other value leaves the dialog text
   * unchanged.
   */
  private static final String STATUS_EXECUTE_EXECUTING = "executing";
  private static final String STATUS_EXECUTE_COMPLETE = "complete";

  @BindView(R.id.xrv_bt_scene)
  XRecyclerView mRecyclerView;
  @BindView(R.id.ll_empty)
  LinearLayout mLlEmpty;

  private BTSceneAdapter mSceneAdapter;
  /**
   * Last page requested. It starts at 1, is reset to 1 on refresh, and is pre-incremented for each
   * load-more.
   */
  private int mPage = 1;
  private List<BTSceneVO> mSceneList = new ArrayList<>();
  /**
   * Scene whose execution is awaited. Only replies for this scene's device and sid are shown, and
   * it is cleared on completion or failure.
   */
  private BTSceneVO mCurrSelectedSceneVO;
  private SingleChooseDialog mTipDialog;

  @Override
  protected void lazyLoad() {

  }

  @Override
  public int getLayoutID() {
    return R.layout.fragment_bt_scene;
  }

  @Override
  public void initView() {
    mSceneAdapter = new BTSceneAdapter(getActivity(), new ArrayList<BTSceneVO>());
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    mRecyclerView.setRefreshProgressStyle(22);
    mRecyclerView.setLoadingMoreProgressStyle(7);
    mRecyclerView.setAdapter(mSceneAdapter);
  }

  @Override
  public void initListener() {
    mSceneAdapter.setOnItemClickListener(this);
    mRecyclerView.setLoadingListener(this);
    // Starts the first load: refresh() ends in onRefresh, which requests page 1.
    mRecyclerView.refresh();
  }

  @Override
  public void initData() {
    // Needed for handleEvent and onRxPacket to receive events; the matching unregister is in
    // onDestroy.
    EventBus.getDefault().register(this);
  }

  @OnClick(R.id.iv_refresh_scene)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_refresh_scene:
        mRecyclerView.refresh();
        break;
    }
  }

  private void refreshSceneUI() {
    // With no scenes the adapter is not updated, so it may keep rows from an earlier load while
    // hidden behind the empty view.
    if (mSceneList.size() == 0) {
      mLlEmpty.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
    } else {
      mLlEmpty.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      mSceneAdapter.updateUI(mSceneList);
    }
  }

  @Override
  public void onRefresh() {
    pullRefreshBTScene();
  }

  @Override
  public void onLoadMore() {
    loadingMoreBTScene();
  }

  private void pullRefreshBTScene() {
    mPage = 1;
    HKDeviceAPI.getUserSceneList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), mPage, getContext(), new HttpCallBack() {
      @Override
      public void onSuccess(Gson gson, String data) {
        mRecyclerView.refreshComplete();
        // The list is cleared before parsing, so a blank response or a missing "list" field ends
        // in the empty view.
        mSceneList.clear();
        if (TextUtils.isEmpty(data)) {
          refreshSceneUI();
        } else {
          try {
            JSONObject jo = new JSONObject(data);
            String list = jo.optString("list");
            if (!TextUtils.isEmpty(list)) {
              // Replaces the list object, so later load-more pages are appended to this new list.
              mSceneList = gson.fromJson(list, new TypeToken<List<BTSceneVO>>() {
              }.getType());

              // For example, totalPage 3 with mPage 1 keeps load-more on, and totalPage 1 turns it
              // off. If the field is absent, optInt gives 0, which never equals 1, so load-more
              // stays enabled.
              int totalPage = jo.optInt("totalPage");
              if (totalPage == mPage) {
                mRecyclerView.setLoadingMoreEnabled(false);
              } else {
                mRecyclerView.setLoadingMoreEnabled(true);
              }
            }
            refreshSceneUI();
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int resultCode, String msg) {
        mRecyclerView.refreshComplete();
      }
    });
  }

  private void loadingMoreBTScene() {
    // The page number is incremented before the call and rolled back on failure, so the next
    // load-more asks for the same page.
    HKDeviceAPI.getUserSceneList(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), ++mPage, getContext(), new HttpCallBack() {
      @Override
      public void onSuccess(Gson gson, String data) {
        mRecyclerView.loadMoreComplete();
        // A blank body keeps the incremented mPage, so the next load-more asks for the page after
        // it.
        if (TextUtils.isEmpty(data)) {
          return;
        } else {
          try {
            JSONObject jo = new JSONObject(data);
            String list = jo.optString("list");
            if (!TextUtils.isEmpty(list)) {
              List<BTSceneVO> list1 = gson.fromJson(list, new TypeToken<List<BTSceneVO>>() {
              }.getType());

              // Pages are appended in arrival order, and the UI is refreshed only when a non-empty
              // "list" came back.
              mSceneList.addAll(list1);

              int totalPage = jo.optInt("totalPage");
              if (totalPage == mPage) {
                mRecyclerView.setLoadingMoreEnabled(false);
              } else {
                mRecyclerView.setLoadingMoreEnabled(true);
              }
              refreshSceneUI();
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int resultCode, String msg) {
        mPage--;
        mRecyclerView.loadMoreComplete();
      }
    });
  }

  private void showMessageDialog(String message) {
    // When the dialog is already showing, only its text changes, so progress updates replace the
    // message in place.
    if (mTipDialog != null && mTipDialog.isShowing()) {
      mTipDialog.setContent(message);
      return;
    }

    if (mTipDialog == null) {
      mTipDialog = new SingleChooseDialog(getActivity());
    }
    // Starts disabled. mDialogEnableRunnable after 3 seconds, or a reply for the selected scene,
    // enables it again.
    mTipDialog.setEnable(false);
    mTipDialog.setContent(message);
    mTipDialog.setConfirm(getString(R.string.label_close));
    mTipDialog.setListener(new SingleChooseDialog.OnConfirmListener() {
      @Override
      public void confirm() {

      }
    });
    mTipDialog.show();
  }

  /***
   * 执行场景
   */
  @Override
  public void onItemClick(BTSceneVO vo) {
    // Scenes whose device is not in the local database are ignored, because the command needs that
    // device's AES key and IV.
    Device device = DaoHelper.getDevice(vo.getDevice_id());
    if (device == null) {
      return;
    }
    mCurrSelectedSceneVO = vo;

    showMessageDialog(String.format(getString(R.string.label_to_be_execute_scene), vo.getName()));
    // Removing the pending runnable first means repeated taps restart the 3-second delay instead
    // of stacking runnables.
    mHandler.removeCallbacks(mDialogEnableRunnable);
    mHandler.postDelayed(mDialogEnableRunnable, 3000);

    // The scene's device was found in the local database above, so its key and IV are available.
    HKMQTTAPIs.sendMessage(vo.getDevice_id(), MqttProtocol.executeBTScene(vo.getSid(), PreferUtil.getInstance().getUid(), device.getAeskey(), device.getAesiv()));
  }

  /**
   * Enables the dialog again if no execution reply came within the delay set in onItemClick.
   */
  private Runnable mDialogEnableRunnable = new Runnable() {
    @Override
    public void run() {
      if (mTipDialog != null) {
        mTipDialog.setEnable(true);
      }
    }
  };

  @Override
  public void onEditClick(BTSceneVO vo) {
    Intent intent = new Intent(getActivity(), BTSceneManageActivity.class);
    intent.putExtra("action_scene", 2);
    intent.putExtra("extra_scene", vo);
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEvent(EventMsg s) {
    // Other components post this message after changing scenes, so the list reloads from page 1.
    if ("refresh_scene_list".equals(s.getMsg())) {
      mRecyclerView.refresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRxPacket(MqttRxData data) {
    PacketRx packetRx = data.getPacketRx();

    if (packetRx.getFunId() == 65) {
      if (mCurrSelectedSceneVO == null || !packetRx.devID.equals(mCurrSelectedSceneVO.getDevice_id())) {
        // 当前没有正在执行的模式，或者设备ID与正在执行的模式的设备ID不一致时，不处理回调
        return;
      }
      // Only command 19 under function 65 is handled; other packets are ignored.
      switch (packetRx.getMsgBody().funCmd) {
        case 19:
          try {
            byte[] content = packetRx.getMsgBody().getContent();
            // The payload is decoded with the platform default charset and parsed as JSON. Its
            // "result" is at the top level, while "sid" and "status" sit in a nested "data" JSON
            // string.
            String sContent = new String(content);
            JSONObject jsonObject = new JSONObject(sContent);
            String data1 = jsonObject.optString("data");
            if (TextUtils.isEmpty(data1)) {
              return;
            }
            JSONObject dataObj = new JSONObject(data1);
            String sid = dataObj.optString("sid");
            // Skips replies for other scenes on the same device, which can arrive while this one
            // runs.
            if (!sid.equals(mCurrSelectedSceneVO.getSid())) {
              // 不是相同的场景回调结果
              return;
            }
            int resultCode = jsonObject.optInt("result");
            if (resultCode == 0) {
              // 成功
              String status = dataObj.optString("status");
              if (STATUS_EXECUTE_EXECUTING.equals(status)) {
                // 正在执行中
                showMessageDialog(String.format(getString(R.string.label_executing_scene), mCurrSelectedSceneVO.getName()));
              } else if (STATUS_EXECUTE_COMPLETE.equals(status)) {
                // 执行完成
                showMessageDialog(String.format(getString(R.string.label_execute_scene_complete), mCurrSelectedSceneVO.getName()));
                // Clearing the selection makes later packets for this scene go through the early
                // return above.
                mCurrSelectedSceneVO = null;
              }
            } else {
              // 失败
              showMessageDialog(String.format(getString(R.string.label_execute_scene_failed), mCurrSelectedSceneVO.getName()));
              mCurrSelectedSceneVO = null;
            }
            // Any handled reply, success or failure, enables the dialog without waiting for the
            // delayed runnable.
            mTipDialog.setEnable(true);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          break;
      }

    }

  }

  @Override
  public void onDestroy() {
    if (mTipDialog != null) {
      mTipDialog.dismiss();
    }
    // Drops the pending enable runnable so it cannot touch the dialog after the fragment is
    // destroyed.
    mHandler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
