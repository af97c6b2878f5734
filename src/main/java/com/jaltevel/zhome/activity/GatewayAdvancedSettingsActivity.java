package com.jaltevel.zhome.activity;

/**
 * Advanced settings of a gateway ("device_id" extra), opened from ZwaveManageActivity: its serial,
 * SSID, firmware version and public IP, with reboot and factory reset. These are the functions of
 * WifiDeviceInfoActivity on the same layout (activity_gateway_advanced_settings), so this screen
 * runs that code and its view binding unchanged.
 */
public class GatewayAdvancedSettingsActivity extends WifiDeviceInfoActivity {
}
