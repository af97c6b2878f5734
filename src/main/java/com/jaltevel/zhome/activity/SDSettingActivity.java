/*
 * Shows a camera's SD card status and lets the user toggle SD recording, unmount the card or
 * format it, all by sending encrypted MQTT commands keyed by the device's AES key and IV. loadData
 * registers for EventBus and loads the Device from the database, and initView then requests the
 * card info. Replies arrive in onRxPacket, which fills the capacity labels and shows status
 * dialogs. A successful unmount or format re-requests the info. The isChecked flag and the
 * alertDialog field are shared between click handlers, the reply handler and onDestroy.
 */
package com.jaltevel.zhome.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.mqtt.MqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.hkiot.net.mqtt.model.SDCard;
import com.jaltevel.hkiot.net.mqtt.model.SDCardVO;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDSettingActivity extends BaseActivity {

	@BindView (R.id.iv_back)
	LinearLayout mBack;
	@BindView (R.id.iv_record_switch)
	ImageView mSDswich;
	@BindView (R.id.total_capacity)
	TextView  mTotal;
	@BindView (R.id.has_used)
	TextView  mUsed;
	@BindView (R.id.residual)
	TextView          mResidual;
	@BindView (R.id.sd_release)
	RelativeLayout    mRelease;
	@BindView (R.id.sd_formatting)
	RelativeLayout    mFormattingl;
	@BindView (R.id.sd_le)
	LinearLayout      mLind;
	private Device  mDevice;
	/**
	 * Starts true to match the "on" image set in initView. Later it is flipped locally by
	 * updateSwitch and overwritten by each info reply.
	 */
	private boolean isChecked = true;
	/**
	 * Holds only the most recently created dialog, so onDestroy can dismiss that one.
	 */
	private AlertDialog alertDialog;

	@Override
	public void initListener() {
	}

	@Override
	public void initView() {
		mSDswich.setImageResource(R.mipmap.btn_switch_on);
		getSdCard();
	}

	@Override
	public void loadData() {
		// Registering here lets onRxPacket receive MqttRxData events on the main thread. onDestroy
		// unregisters after super.onDestroy().
		EventBus.getDefault().register(this);
		String device_id = getIntent().getStringExtra("device_id");
		// Without a device_id extra, mDevice stays null.
		if (device_id!=null){
		    mDevice = DaoHelper.getDevice(device_id);
		}

	}

	/**
	 * Builds a request that wraps an empty SDCard and sends it to the device's topic. The reply
	 * comes back asynchronously through onRxPacket, not as a return value.
	 */
	private void getSdCard() {

		SDCardVO sdCardVO = new SDCardVO();
		sdCardVO.setSdcard(new SDCard());
		//发送获取SD卡信息命令
		HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), MqttProtocol.getSDCardInfoWithIPC(sdCardVO, PreferUtil
				.getInstance()
				.getUid(), mDevice.getAeskey(), mDevice.getAesiv()));
	}

	@Override
	public int getLayoutId() {
		return R.layout.sdcard_setting_activity;
	}

	@OnClick ({R.id.iv_back, R.id.iv_record_switch, R.id.sd_release, R.id.sd_formatting})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_record_switch:
				updateSwitch();
				break;
			case R.id.sd_formatting:
				formatSDCardDialog();
				break;
			// The unmount result is reported later in a reply that onRxPacket handles.
			case R.id.sd_release:
				byte[] bytes = MqttProtocol.umountSDCardWithIPC(PreferUtil.getInstance().getUid(), mDevice
						.getAeskey(), mDevice.getAesiv());
				HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), bytes);
				break;
		}
	}

	/**
	 * The state and icon flip before the command is sent, without waiting for a reply. The next
	 * info reply overwrites isChecked from the device's motion_video field.
	 */
	private void updateSwitch() {
		isChecked = !isChecked;
		mSDswich.setImageResource(isChecked ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
		byte[] bytes = MqttProtocol.switchSDCardRecord(isChecked, PreferUtil.getInstance().getUid(), mDevice
				.getAeskey(), mDevice.getAesiv());
		HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), bytes);
	}

	/**
	 * 格式化SD卡提示dialog
	 */
	private void formatSDCardDialog() {
		alertDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.formatted_sd)).setPositiveButton


				(R.string.sures, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DebugLog.e("---格式化SD卡开始---");
				// Formatting is sent only from the positive button. Cancel just dismisses the
				// dialog.
				byte[] bytes = MqttProtocol.formatSDCardWithIPC(PreferUtil.getInstance()
						.getUid(), mDevice.getAeskey(), mDevice.getAesiv());
				HKMQTTAPIs.sendMessage(mDevice.getDevice_id(), bytes);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override //取消设置的点击事件
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create(); //创建AlertDialog对象
		//显示对话框
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	@Subscribe (threadMode = ThreadMode.MAIN)
	public void onRxPacket(MqttRxData event) {
		PacketRx pkt = event.getPacketRx();
		DebugLog.e("---获取SD卡信息---" + pkt);
		// Packets with another funId, or from another device, are ignored because every open SD
		// settings screen receives every MqttRxData event.
		if (pkt.getFunId() == 1) {
			try {
				if (pkt.devID.equals(mDevice.getDevice_id())) {
					// funCmd 3 carries the full SDCard JSON. funCmd 2 carries only "format" and
					// "umount" result strings.
					if (pkt.getMsgBody().funCmd == 3) {
						byte[] msgBody = pkt.getMsgBody().getContent();
						String jsonData = new String(msgBody);
						if (!TextUtils.isEmpty(jsonData)) {
							SDCard sdCard = new Gson().fromJson(jsonData, SDCard.class);
							dataUi(sdCard.getStatus(), sdCard.getSize(), sdCard.getFormat(), sdCard.getUmount(),
								sdCard.getMotion_video());
						}
					} else if (pkt.getMsgBody().funCmd == 2) {
						byte[] msgBody = pkt.getMsgBody().getContent();
						String jsonData = new String(msgBody);

						// Either field may be absent, in which case getString yields null and
						// neither branch of its check runs.
						String format = JSONObject.parseObject(jsonData).getString("format");
						String umount = JSONObject.parseObject(jsonData).getString("umount");
						if ("success".equals(umount)) {
							// On success the info is requested again, so the labels refresh when
							// the next funCmd 3 reply arrives.
							uPdataUi();
							Toast.makeText(this, getString(R.string.sd_launch_suc), Toast.LENGTH_SHORT).show();
						} else if ("fail".equals(umount)) {
							Toast.makeText(this, getString(R.string.sd_launch_error), Toast.LENGTH_SHORT).show();
						}

						if ("success".equals(format)) {
							uPdataUi();
							Toast.makeText(this, getString(R.string.sd_fomate_suc), Toast.LENGTH_SHORT).show();
						} else if ("fail".equals(format)) {
							Toast.makeText(this, getString(R.string.sd_fomate_error), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void uPdataUi() {
		getSdCard();
	}

	private void dataUi(String sta, String size, String format, String umount, String mVideo) {
		// size is expected as "total|used|remaining", for example "2048|1024|1024", which shows
		// 2.00MB, 1.00MB and 1.00MB. Fewer than three parts throws, and the exception is caught in
		// onRxPacket.
		String[] sds = size.split("\\|");
		mTotal.setText(getDataSize(Long.parseLong(sds[0])));
		mUsed.setText(getDataSize(Long.parseLong(sds[1])));
		mResidual.setText(getDataSize(Long.parseLong(sds[2])));

		if ("start".equals(umount)) {  //表示卸载中
			showDialog(getString(R.string.sd_release));
		}

		// Any value other than "on" or "off" leaves the switch and isChecked unchanged.
		if ("on".equals(mVideo)) {
			mSDswich.setImageResource(R.mipmap.btn_switch_on);
			isChecked = true;
		} else if ("off".equals(mVideo)) {
			mSDswich.setImageResource(R.mipmap.btn_switch_off);
			isChecked = false;
		}

		// A null status or format string would throw here, since switching on a String calls
		// hashCode.
		switch (sta) { //判断SD卡当前状态
			case "1":
				//正常
				mLind.setVisibility(View.VISIBLE);
				break;
			case "2":
				//异常
				showDialog(getString(R.string.sd_abnormal));
				break;
			case "3":
				//不足
				showDialog(getString(R.string.sd_insufficient));
				break;
			case "4":
				//未格式化
				showDialog(getString(R.string.sd_formatted));
				break;
			case "5":
				//未找到
				mLind.setVisibility(View.GONE);
				showDialog(getString(R.string.no_sdcard));
				break;
			default:
				break;
		}

		switch (format) {
			case "formating":
				showDialog(getString(R.string.sd_fomate_suc));
				break;
			case "error":
				showDialog(getString(R.string.sd_fomate_error));
				break;
			case "notfind":
				showDialog(getString(R.string.no_sdcard));
				break;
			default:

				break;
		}

	}

	/**
	 * Treats the input as kilobytes and gives two decimals above 1 KB-unit boundaries, for example
	 * 500 gives "500KB", 1536 gives "1.50MB", and 1048576 gives "1.00GB". Negative input is
	 * clamped to 0, and values of 1024³ or more return "size: error".
	 */
	public static String getDataSize(long size) {

		if (size<0){
		    size = 0;
		}
		// With "####.00", the integer part has no grouping and the fraction always has two digits.
		DecimalFormat decimalFormat = new DecimalFormat("####.00");
		if (size<1024){
		    return size + "KB";
		}else if (size<1024*1024){
		   return  decimalFormat.format(size/1024f)+"MB";
		}else if (size<1024*1024*1024){
		   return decimalFormat.format(size/1024f/1024f)+"GB";
		}else {
		    return "size: error";
		}
	}

	/**
	 * Each call creates a new dialog and replaces the alertDialog reference without dismissing the
	 * previous one.
	 */
	private void showDialog(String content) {
		alertDialog = new AlertDialog.Builder(this).setMessage(content).create(); //创建AlertDialog对象
		//显示对话框
		alertDialog.setCancelable(true);
		alertDialog.show();
	}

	@Override
	protected void onDestroy() {
		if (alertDialog!=null){
		    alertDialog.dismiss();
		}
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
