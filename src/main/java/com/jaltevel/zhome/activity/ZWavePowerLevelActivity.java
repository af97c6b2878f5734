/*
 * Lets the user read and change a Z-Wave node's power level and run a power-level test through a
 * gateway, by sending MQTT requests and updating the screen from the replies. loadData reads the
 * address, node id and gateway from the intent and registers for EventBus events; initView uses
 * those values, so it needs loadData to have run first. Each button sends one request, shows the
 * dialog and schedules its dismissal. onRxPacket picks out matching replies, dismisses the dialog
 * early and copies the reported values into the widgets and the fields that later set requests
 * send. onDestroy unregisters and clears pending handler messages.
 */
package com.jaltevel.zhome.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.BTDescConverter;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ZWavePowerLevelActivity extends BaseActivity {

	/**
	 * Sent in every request and compared with each reply's "address", so only replies for this
	 * node update the screen.
	 */
	private String powerLevelAddress;
	private String nodeId;
	@BindView(R.id.title_bar)
	TitleBar mTitleBar;
	@BindView(R.id.spinner_power_level)
	Spinner mSpinnerLevel;
	@BindView(R.id.spinner_power_level_testing)
	Spinner mSpinnerTestLevel;
	@BindView(R.id.seekBar_power_level)
	SeekBar mSeekBarPowerLevel;
	@BindView(R.id.seekBar_power_frame)
	SeekBar mSeekBarPowerFrame;
	@BindView(R.id.tv_power_level)
	TextView mTvPowerLevel;
	@BindView(R.id.tv_power_frame)
	TextView mTvPowerFrame;
	@BindView(R.id.tv_current_status)
	TextView mTvCurrentStatus;
	/**
	 * Gateway looked up from the intent's device id; supplies the MQTT target id, serial,
	 * uid-paired AES key and IV for every request.
	 */
	private Device mGateway;
	/**
	 * Values that the set requests send: the two levels are spinner positions, while timeout and
	 * frame count are seek bar progress plus one, so both start at 1.
	 */
	private int mPowerLevel = 0, mTimeout = 1, mPowerLevelTest = 0, mFrameCount = 1;

	@Override
	public void initListener() {
		mSeekBarPowerLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Progress is zero-based, so progress 0 shows and stores 1 and progress 9 gives
				// timeout 10; the value updates only when a drag ends, not on each progress
				// change.
				mTvPowerLevel.setText(String.valueOf(seekBar.getProgress() + 1));
				mTimeout = seekBar.getProgress() + 1;

			}
		});
		mSeekBarPowerFrame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Same plus-one mapping as the timeout bar: progress 4 shows and stores a frame
				// count of 5.
				mTvPowerFrame.setText(String.valueOf(seekBar.getProgress() + 1));
				mFrameCount = seekBar.getProgress() + 1;
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_zwave_power_level;
	}

	@Override
	public void initView() {
		mTitleBar.setTitle(String.format(getString(R.string.title_node_power_level), nodeId));
		// Clears the status label until a test report arrives.
		mTvCurrentStatus.setText(String.format(getString(R.string.label_current_status), ""));
		mTitleBar.setVisiable(R.id.iv_back);
		mTitleBar.setVisiable(R.id.tv_title);
		initPowerLevelSpinner();
		// Sends the same read request as the get button, so the screen fills from the node's
		// current setting on open.
		HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.getPowerLevel(powerLevelAddress, 1,
				mGateway.getSn(), PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
		dialog.show();
		// Posts DISMISSDIALOG after 5000 ms so the dialog does not stay up when no matching reply
		// comes; a matching reply dismisses it sooner.
		mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
	}

	@Override
	public void loadData() {
		// Registered before any request is sent so the first reply is not missed; unregistered in
		// onDestroy.
		EventBus.getDefault().register(this);
		powerLevelAddress = getIntent().getStringExtra("power_level_address");
		String deviceId = getIntent().getStringExtra("device_id");
		nodeId = getIntent().getStringExtra("node_id");
		mGateway = DaoHelper.getGateway(deviceId);
	}

	private void initPowerLevelSpinner() {

		int powerLevel0 = R.array.number_array;
		String[] listPowerLevels0 = BTDescConverter.convertDesc(this, powerLevel0);
		ArrayAdapter<String> adapterPowerLevel0 = new ArrayAdapter<String>(this, R.layout.item_simple_spinner,
				listPowerLevels0);
		mSpinnerLevel.setAdapter(adapterPowerLevel0);
		// Both spinners share one adapter, so a position is the level value; replies call
		// setSelection with the reported level, which must be a valid index into number_array.
		mSpinnerLevel.setSelection(0, true);
		mSpinnerTestLevel.setAdapter(adapterPowerLevel0);
		mSpinnerTestLevel.setSelection(0, true);
		mSpinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				// Also runs when a reply calls setSelection, so mPowerLevel follows the reported
				// level.
				mPowerLevel = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
		mSpinnerTestLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				mPowerLevelTest = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@OnClick({R.id.iv_back, R.id.btn_get_power_level, R.id.btn_set_power_level, R.id.btn_get_power_level_testing,
			R.id.btn_set_power_level_testing})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_get_power_level:
			HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.getPowerLevel(powerLevelAddress, 1,
					mGateway.getSn(), PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
			dialog.show();
			mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
			break;
		case R.id.btn_set_power_level:
			// Sends the current spinner level and mTimeout, as last chosen by the user or
			// reported.
			HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.setPowerLevel(powerLevelAddress, mPowerLevel,
					mTimeout, PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
			dialog.show();
			mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
			break;
		case R.id.btn_get_power_level_testing:
			// Clears the old status before asking again, so a stale result is not shown.
			mTvCurrentStatus.setText(String.format(getString(R.string.label_current_status), ""));
			HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.getPowerLevelTest(powerLevelAddress, 1,
					mGateway.getSn(), PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
			dialog.show();
			mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
			break;
		case R.id.btn_set_power_level_testing:
			// address, level, timeout, frame count limit
			HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol.setPowerLevelTest(powerLevelAddress,
					mPowerLevelTest, 1, mFrameCount, PreferUtil.getInstance().getUid(), mGateway.getAeskey(),
					mGateway.getAesiv()));
			dialog.show();
			mHandler.sendEmptyMessageDelayed(DISMISSDIALOG, 5000);
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRxPacket(MqttRxData data) {
		PacketRx packetRx = data.getPacketRx();
		// Only packets with function id 145 that come from this screen's gateway are handled; all
		// others return early.
		if (packetRx.getFunId() != 145)
			return;
		if (!(packetRx.devID.equals(mGateway.getDevice_id())))
			return;
		// Only bodies with funCmd 2 are parsed; their content is JSON text decoded with the
		// platform default charset.
		if (packetRx.getMsgBody().funCmd == 2) {
			try {
				byte[] bytes = packetRx.getMsgBody().getContent();
				String jsonStr1 = new String(bytes);
				JSONObject jsonObject1 = new JSONObject(jsonStr1);
				String msgType = jsonObject1.optString("type");
				String name = jsonObject1.optString("name");
				if ("notif".equals(msgType)) {
					if ("ZW.GetReport".equals(name)) {
						String pwLevelUpdate = jsonObject1.optString("update");
						// "update" holds a nested JSON string; when it is empty the method returns
						// and the dialog waits for the timer.
						if (TextUtils.isEmpty(pwLevelUpdate))
							return;
						JSONObject jsonObject = new JSONObject(pwLevelUpdate);
						String responseAddress = jsonObject.optString("address");
						// Reports for other addresses on the same gateway are ignored and leave
						// the dialog showing.
						if (responseAddress.equals(powerLevelAddress)) {
							dialog.dismiss();
							// A report without node_id is a power-level report, otherwise a test
							// report. Example: level 2 and timeout 5 select position 2, show 5,
							// set progress 4 and store 5; a missing timeout reads as 0, shows "0"
							// and stores 1.
							if (jsonObject.isNull("node_id")) {
								int level = jsonObject.optInt("level");
								int timeOut = jsonObject.optInt("timeout");
								mSpinnerLevel.setSelection(level, true);
								mTvPowerLevel.setText(String.valueOf(timeOut));
								mSeekBarPowerLevel.setProgress(Math.max(timeOut - 1, 0));
								mTimeout = Math.max(timeOut, 1);
							} else {
								// A test report shows the successful frame count and its status
								// text.
								int count = jsonObject.optInt("succeed_frame_cnt");
								String status = jsonObject.optString("status");
								mTvPowerFrame.setText(String.valueOf(count));
								mSeekBarPowerFrame.setProgress(Math.max(count - 1, 0));
								mTvCurrentStatus.setText(String.format(getString(R.string.label_current_status), status));
							}
						}
					} else if ("ZW.CommandSent.UpdateSync".equals(name)) {
						String pwLevelUpdate = jsonObject1.optString("update");
						if (TextUtils.isEmpty(pwLevelUpdate))
							return;
						JSONObject jsonObject = new JSONObject(pwLevelUpdate);
						String responseAddress = jsonObject.optString("address");
						if (responseAddress.equals(powerLevelAddress)) {
							dialog.dismiss();
							int levelSet = jsonObject.optInt("level");
							// A sync without "test" confirms a power-level set; with it, a test
							// set, which also shows the set-ok status.
							if (jsonObject.isNull("test")) {
								int timeOut = jsonObject.optInt("timeout");
								mSpinnerLevel.setSelection(levelSet, true);
								mTvPowerLevel.setText(String.valueOf(timeOut));
								mSeekBarPowerLevel.setProgress(Math.max(timeOut - 1, 0));
							} else {
								int frameCnt = jsonObject.optInt("frame_cnt");
								mSpinnerTestLevel.setSelection(levelSet, true);
								mTvPowerFrame.setText(String.valueOf(frameCnt));
								mSeekBarPowerFrame.setProgress(Math.max(frameCnt - 1, 0));
								mTvCurrentStatus.setText(String.format(getString(R.string.label_current_status), getString(R.string.label_set_ok)));
							}
						}
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; the dialog stays until the timer dismisses it.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog and removes all pending handler messages, including DISMISSDIALOG,
		// before unregistering and calling super.
		if (dialog.isShowing()) dialog.dismiss();
		mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
