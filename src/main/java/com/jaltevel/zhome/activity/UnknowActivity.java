/*
 * Shows a device's channels as switch rows and keeps them matched to the gateway. loadData reads
 * the device from the intent, looks up its gateway and asks the server for the channel list. The
 * reply sets the sleep flag and adds a switch row for each channel of type 2424832. Tapping a row
 * sends a toggle over MQTT and flips the row at once. MQTT reports delivered through EventBus then
 * set each row to the device's own state. The EventBus registration made in loadData is undone in
 * onDestroy.
 */
package com.jaltevel.zhome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKDeviceAPI;
import com.jaltevel.hkiot.net.mqtt.BTMqttProtocol;
import com.jaltevel.hkiot.net.mqtt.internal.packet.PacketRx;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.Device;
import com.jaltevel.zhome.listener.BTChnLogListener;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.mqtt.MqttRxData;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.DensityUtils;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;
import com.jaltevel.zhome.utils.XmlPullUtils;
import com.jaltevel.zhome.widget.BTSwitchOnOffLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnknowActivity extends BaseActivity implements BTChnLogListener{

   @BindView(R.id.ll_container)
   LinearLayout ll_container;
   @BindView(R.id.iv_title)
   TextView mTitle;
   /**
    * Intent extras read in loadData and forwarded to the settings screen; nodeId also goes to the
    * log screen.
    */
   private String deviceId;
   private String nodeId;
   private String devName;
   private String  devType;
   /**
    * Holds the last row built; each new switch channel overwrites it.
    */
   private BTSwitchOnOffLayout bSwitchLayout;
   /**
    * Looked up from deviceId. Its id filters incoming packets, and its id, AES key and IV go into
    * every toggle, so it must be found before a row is tapped or a packet arrives.
    */
   private Device mGateway;
   /**
    * Stays false until the device-info reply has a channel of type 0 with sleep_cap 1; the
    * settings button passes whatever value it holds at that moment.
    */
   private boolean isSleepDevice = false;


   @Override
   public void initView() {
      mTitle.setText(getString(R.string.unknow));

   }

   @Override
   public void initListener() {
   }

   @Override
   public void loadData() {
      EventBus.getDefault().register(this);
      deviceId = getIntent().getStringExtra("device_id");
      devType = getIntent().getStringExtra("device_type");
      nodeId = getIntent().getStringExtra("node_id");
      devName = getIntent().getStringExtra("device_name");
      mGateway = DaoHelper.getGateway(deviceId);
      requestDeviceInfo();
   }

   private void requestDeviceInfo() {
      HKDeviceAPI.getDeviceInfo(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), deviceId, devType, this, new HttpCallBack() {
         @Override
         public void onSuccess(Gson gson, String response) {
            // An empty reply leaves the screen with no rows.
            if (TextUtils.isEmpty(response)) {
               return;
            }

            try {
               JSONObject object = new JSONObject(response);
               JSONArray jsonArray = object.getJSONArray("device_info");
               if (jsonArray == null) {
                  return;
               }
               int size = jsonArray.length();
               for (int i = 0; i < size; i++) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                  // getInt throws JSONException when chntype is missing, which ends the whole
                  // loop, so later entries are never read.
                  int chnType = jsonObject.getInt("chntype");
                  // Type 0 carries device-wide flags and type 2424832 becomes a switch row; any
                  // other type is skipped.
                  switch (chnType) {
                     case 0:
                        // optInt yields 0 when sleep_cap is absent, so a missing flag reads as not
                        // a sleep device.
                        isSleepDevice = jsonObject.optInt("sleep_cap") == 1;
                        break;
                     case 2424832:
                        addBTSwitchLayout(jsonObject);
                        break;
                  }
               }

            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         @Override
         public void onFailure(int code, String message) {

         }
      });
   }

   @SuppressLint("ResourceType")
   private void addBTSwitchLayout(JSONObject jsonObject) {
      // The row is built in code and takes its attributes from the layout_chn_bswitch_on_off
      // resource.
      bSwitchLayout = new BTSwitchOnOffLayout(this, XmlPullUtils.getAttributeSet(this, R.layout.layout_chn_bswitch_on_off));
      Utils.setChannelTypeIcon(this, bSwitchLayout.getIcon(),
              jsonObject.optString("icon_url"), jsonObject.optInt("chntype"));
      bSwitchLayout.setLabelText(Utils.getChannelTypeName(this, jsonObject.optInt("chntype")));
      // Any non-zero value shows as on; a missing value reads as 0, so off.
      bSwitchLayout.updateStatus(jsonObject.optInt("value") != 0);
      bSwitchLayout.setAddress(jsonObject.optString("address"), jsonObject.optInt("chntype"), null);
      // The listener captures this local copy because bSwitchLayout is overwritten by the next
      // row; using the field would make every row toggle the last one.
      final BTSwitchOnOffLayout switchLayout = bSwitchLayout;
      bSwitchLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Sends the opposite of the shown state: a row shown on sends 0x00 and one shown off
            // sends 0xff, using the gateway's key and IV.
            HKMQTTAPIs.sendMessage(mGateway.getDevice_id(), BTMqttProtocol
                    .toggleBinarySwitch(switchLayout.getAddress(),
                            switchLayout.isStatus() ? 0x00 : 0xff, PreferUtil.getInstance().getUid(), mGateway.getAeskey(), mGateway.getAesiv()));
            // The row flips without waiting for a reply; a later report for its address sets it to
            // the device's real state.
            switchLayout.updateStatus(!switchLayout.isStatus());
         }
      });
      bSwitchLayout.setOnLogClickListener(this);
      ll_container.addView(bSwitchLayout, DensityUtils.getFixedLayoutParams());
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onRxPacket(MqttRxData mqttRxData) {
      PacketRx packetRx = mqttRxData.getPacketRx();
      // Only packets with function id 145 are handled; all others are dropped.
      switch (packetRx.getFunId()) {
         case 145:
            // Packets from any device other than this screen's gateway are ignored.
            if (!packetRx.devID.equals(mGateway.getDevice_id())) {
               return;
            }
            // Only bodies with funCmd 2 are parsed; their content bytes are decoded with the
            // platform default charset.
            if(packetRx.getMsgBody().funCmd==2) {
               try {
                  byte[] ls = packetRx.getMsgBody().getContent();
                  String json = new String(ls);
                  JSONObject object = new JSONObject(json);
                  String type = object.optString("type");
                  String name = object.optString("name");
                  // Accepts only notifications named ZW.GetReport or channel.sensorvalueUpdated;
                  // the second name is split across two string literals.
                  if ("notif".equals(type) && ("ZW.GetReport".equals(name) || ("channel" +
                          ".sensorvalueUpdated").equals(name))) {
                     // The update field holds JSON as a string, so it is parsed a second time; an
                     // empty one ends handling.
                     String update = object.optString("update");
                     if (TextUtils.isEmpty(update)) {
                        return;
                     }
                     JSONObject updateObj = new JSONObject(update);
                     // For example, an update of {"address":"5","value":255} turns on the row
                     // whose address is "5" and leaves every other row unchanged.
                     String addr = updateObj.optString("address");
                     // Each switch takes the reports for its own address; a report for any other
                     // channel is ignored.
                     for (int i = 0; i < ll_container.getChildCount(); i++) {
                        View child = ll_container.getChildAt(i);
                        if (child instanceof BTSwitchOnOffLayout && addr.equals(((BTSwitchOnOffLayout) child).getAddress())) {
                           ((BTSwitchOnOffLayout) child).updateStatus(updateObj.optInt("value") !=0);
                        }
                     }
                  }

               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
            break;
      }
   }

   @OnClick({R.id.iv_back, R.id.iv_setting})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.iv_back:
            finish();
            break;
         case R.id.iv_setting:
            // Forwards the cached sleep flag together with the device identity taken from the
            // intent.
            startActivity(new Intent(this, WiFiDeviceManageActivity.class).putExtra("sleep_device", isSleepDevice).putExtra("device_name", devName).putExtra
                    ("device_id", deviceId).putExtra("node_id", nodeId).putExtra("device_type", devType));
            break;
      }
   }

   @Override
   public void onLogClickListener(String address, int chntype,String unit) {
      Intent intent = new Intent(this, BTLogActivity.class);
      intent.putExtra("node_id", nodeId);
      intent.putExtra("address", address);//查看日志需要的address
      intent.putExtra("chntype", chntype);
      // unit is added only when non-empty, so the log screen gets no unit extra for a null or
      // empty value.
      if (!TextUtils.isEmpty(unit))
         intent.putExtra("unit", unit);
      startActivity(intent);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_unknow;
   }
}
