/*
 * Static helpers for an Android smart-home client. They cover JSON and main-thread checks, network
 * and keyguard queries, sizing of dialog windows and dialog-styled activities, hiding the soft
 * keyboard, and building product and aid identifier strings. Most of the code maps integer
 * channel-type codes and device-type strings to localized labels, log text and icons.
 * getChannelTypeName, both setChannelTypeIcon overloads and getWarpBTChnLog switch over
 * overlapping sets of the same channel codes, so a new code must be added to each of them before
 * it is named, drawn and described. Image helpers load a server-supplied image through Glide when
 * one is usable and otherwise fall back to bundled mipmap resources. The class has no fields, so
 * no state is shared between calls.
 */
package com.jaltevel.zhome.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.model.DeviceVO;
import com.jaltevel.zhome.model.UpgradeInfoVO;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * 判断字符串是否为json格式
     */
    public static boolean isJson(String result) {
        // Any exception thrown while parsing is swallowed and read as "not JSON". A parse that
        // returns without throwing counts as JSON, and the parsed value is discarded.
        try {
            JSONObject.parseObject(result);
            return true;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * 是否为UI线程（主线程）
     */
    public static boolean isMainThread() {
        // Compares thread identities, not loopers. The result is true only when the caller runs on
        // the thread that owns the main Looper, so a background thread with its own Looper still
        // gets false.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 判断是否有网络连接
     */
    public static boolean hasNetwork(Context context) {
        // The service lookup can return null, and that case is reported as no network rather than
        // as an error.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // When there is no active network at all, this check fails and the method falls
            // through to false.
            if (networkInfo != null){
                // Both conditions must hold, so a network that is still connecting, suspended or
                // disconnecting reports false.
                return networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 按屏幕尺寸比例设置Dialog的宽高和位置，比例为0时不修改
     *
     * @param activity activity
     * @param customDialog dialog
     * @param widthRate  widthRate
     * @param heightRate heightRate
     * @param gravity  gravity
     */
    public static void setDialogAttributes(Activity activity, Dialog customDialog,
                                    float widthRate, float heightRate, int gravity) {
        // Uses the default display of the activity's window manager, so the activity is only a
        // source of screen size; the dialog can belong to any window.
        Display display = activity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = customDialog.getWindow().getAttributes(); // 获取Dialog布局参数
        // Display.getSize fills the Point with the display width (x) and height (y) in pixels,
        // which the rates below scale.
        Point screenSize = new Point();
        display.getSize(screenSize);

        // A rate of 0 keeps whatever height the dialog layout already had. Any other rate scales
        // the screen height, so a rate above 1 makes the dialog taller than the screen.
        if (heightRate != 0) {
            layoutParams.height = (int) (screenSize.y * heightRate);
        }

        if (widthRate != 0) {
            // The int cast truncates. A 1080-pixel-wide screen at widthRate 0.85 gives 918, and at
            // 0.333 gives 359 (359.64 cut down).
            layoutParams.width = (int) (screenSize.x * widthRate);
        }

        // The edited params object must be passed back through setAttributes before the window
        // relays itself out with the new size.
        customDialog.getWindow().setAttributes(layoutParams);
        // Gravity is applied on every call, even when both rates are 0 and the size was left
        // alone.
        customDialog.getWindow().setGravity(gravity);
    }

    /**
     * Sizes the window of an activity shown as a dialog to a share of DisplayMetrics.widthPixels
     * and leaves its height as it is. Unlike setDialogAttributes, a widthRate of 0 is not skipped
     * and sets the width to 0 pixels. Example: widthPixels 720 and widthRate 0.9 give 648.
     */
    public static void setActivityDialogWidth(Activity activity,float widthRate){
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // When the window service is unavailable, the window is left unchanged.
        if (windowManager != null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);

            Window window = activity.getWindow();
            // These are the activity's own window attributes, so the activity window itself is
            // resized.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (displayMetrics.widthPixels * widthRate);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Turns a comma-separated list of decimal numbers into one string of four-digit lowercase hex
     * groups. The groups keep input order and have no separator between them.
     */
    public static String getProductID(String id) {
        // Null or empty input returns an empty string before any parsing.
        if(TextUtils.isEmpty(id)) {
            return "";
        }
        // String.split drops trailing empty entries, so "1,2," reads as two numbers. An empty
        // middle entry, a space or any non-decimal text makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        String [] productIDs = id.split(",");
        StringBuilder stringBuilder = new StringBuilder();

        int length = productIDs.length;
        for (int i = 0; i < length; i++) {
            // %04x pads to at least four digits but never cuts. "1,255" gives "000100ff", 70000
            // gives "11170", and -1 prints as the unsigned "ffffffff".
            stringBuilder.append(String.format("%04x", Integer.parseInt(productIDs[i])));
        }
        return stringBuilder.toString();
    }

    /**
     * 收起软键盘
     *
     * @param context context
     */
    public static void collapseSoftInputMethod(Context context) {
        // The context must be an Activity, because it is cast to reach the decor view's window
        // token; any other Context throws ClassCastException.
        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // With a null input manager nothing happens. Flags 0 hide the keyboard no matter how it
        // was opened.
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 重定向到Wifi设置页面
     *
     * @param context
     */
    public static void redictWifiSettings(Context context) {
        // Uses the plain action string held by Settings.ACTION_WIFI_SETTINGS and adds no flags or
        // extras to the intent.
        context.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    /**
     * 获取特殊aid
     *
     * @param deviceType 设备类型
     * @param ch         设备通道
     * @return 特殊aid
     */
    public static String getSpecialAid(int deviceType, int ch) {
        // Joins a zero-padded three-digit type, a plus sign, a fixed "00", the channel in decimal
        // and ".00". Type 5 with channel 3 gives "005+003.00". Only the type is padded, so channel
        // 12 gives "005+0012.00", and a type above 999 keeps all its digits.
        return String.format("%03d+", deviceType) + "00" + ch + ".00";
    }


    /**
     * 获取wifi设备的升级描述
     *
     * @param mContext
     * @param vo
     * @return 升级信息描述
     */
    public static String getWifiDeviceUpgradeInfo(Context mContext, UpgradeInfoVO vo) {
        String content; // 升级信息描述
        // device_type selects which localized pattern receives the device name through
        // String.format. Any unlisted type falls to the generic message.
        switch (vo.getDevice_type()) {
            case 0://网关
                // The localized string is the format pattern, so it needs one placeholder for the
                // name, and any literal percent sign in it must be written as %%.
                content = String.format(mContext.getString(R.string.gateway_firmware_upgrade_success), vo.getDevice_name());
                break;
            case 1://门铃
                content = String.format(mContext.getString(R.string.doorbell_firmware_upgrade_success), vo.getDevice_name());
                break;
            case 2://摄像头
                content = String.format(mContext.getString(R.string.camera_firmware_upgrade_success), vo.getDevice_name());
                break;
            default:
                // This fallback is returned without formatting, so the device name does not appear
                // in it.
                content = mContext.getString(R.string.firmware_upgrade_success);
                break;
        }
        return content;
    }

    /**
     * Maps a channel-type code to a localized label. The switch has no default, so an unlisted
     * code returns the initial empty string.
     */
    public static String getChannelTypeName(Context mContext, int chnType) {
        String chnTypeName = "";
        switch (chnType) {
            // Codes match as exact integers. Neighbouring values such as 137494784 and 137494785
            // select different labels, so a code off by one names a different channel or none.
            case 335544320:
                chnTypeName = mContext.getString(R.string.chn_unrecog_gateway);
                break;
            case 2424832:
                chnTypeName = mContext.getString(R.string.chn_bswitch);
                break;
            case 35979264:
                chnTypeName = mContext.getString(R.string.chn_bswitch_on_off);
                break;
            case 69533696:
                chnTypeName = mContext.getString(R.string.chn_bswitch_on_off_siren);
                break;
            case 3342336:
                chnTypeName = mContext.getString(R.string.chn_switch_color);
                break;
            case 203816960:
                chnTypeName = mContext.getString(R.string.chn_lswitch_light_dimmer);
                break;
            case 137494784:
                chnTypeName = mContext.getString(R.string.chn_meter_elec_kwh);
                break;
            case 137494785:
                chnTypeName = mContext.getString(R.string.chn_meter_elec_kvah);
                break;
            case 137494786:
                chnTypeName = mContext.getString(R.string.chn_meter_elec_w);
                break;
            case 137494788:
                chnTypeName = mContext.getString(R.string.chn_meter_elec_v);
                break;
            case 137494789:
                chnTypeName = mContext.getString(R.string.chn_meter_elec_a);
                break;
            case 137495298:
                chnTypeName = mContext.getString(R.string.chn_meter_water_usgallons);
                break;
            case 2097152:
                chnTypeName = mContext.getString(R.string.chn_basic_device);
                break;
            case 8388608:
                chnTypeName = mContext.getString(R.string.chn_battery);
                break;
            case 5963776:
                chnTypeName = mContext.getString(R.string.chn_central_scene);
                break;
            case 8847360:
                chnTypeName = mContext.getString(R.string.chn_indicator);
                break;
            case 1886391040:
                chnTypeName = mContext.getString(R.string.chn_hksiren_music);
                break;
            case 1886391296:
                chnTypeName = mContext.getString(R.string.chn_hksiren_volume);
                break;
            case 237371392:
                chnTypeName = mContext.getString(R.string.chn_lswitch_win_covering_ep);
                break;
            case 419430400:
                chnTypeName = mContext.getString(R.string.chn_gateway);
                break;
            case 24183040:
                chnTypeName = mContext.getString(R.string.chn_notification_smoke);
                break;
            case 24183296:
                chnTypeName = mContext.getString(R.string.chn_notification_co);
                break;
            case 24183552:
                chnTypeName = mContext.getString(R.string.chn_notification_co2);
                break;
            case 24183808:
                chnTypeName = mContext.getString(R.string.chn_notification_heat);
                break;
            case 24184064:
                chnTypeName = mContext.getString(R.string.chn_notification_water);
                break;
            case 24184320:
                chnTypeName = mContext.getString(R.string.chn_notification_lock);
                break;
            case 24184576:
                chnTypeName = mContext.getString(R.string.chn_notification_burglar);
                break;
            // 24184583 is a case separate from 24184576 and returns its own motion-location label,
            // not the burglar one.
            case 24184583:
                chnTypeName = mContext.getString(R.string.chn_notification_burglar_motiondetect_location);
                break;
            case 24185088:
                chnTypeName = mContext.getString(R.string.chn_notification_system);
                break;
            case 24186624:
                chnTypeName = mContext.getString(R.string.chn_notification_water_vlv);
                break;
            case 187760896:
                chnTypeName = mContext.getString(R.string.chn_sensor_type_temp);
                break;
            case 187761408:
                chnTypeName = mContext.getString(R.string.chn_sensor_type_lum);
                break;
            case 187761920:
                chnTypeName = mContext.getString(R.string.chn_sensor_type_humd);
                break;
            case 187761664:
                chnTypeName = mContext.getString(R.string.chn_sensor_type_pow);
                break;
            case 187768576:
                chnTypeName = mContext.getString(R.string.chn_sensor_type_moist);
                break;
            case 187695616:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_smoke);
                break;
            case 187695872:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_co);
                break;
            case 187696128:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_co2);
                break;
            case 187696384:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_heat);
                break;
            case 187696640:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_water);
                break;
            case 187696896:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_freeze);
                break;
            case 187697152:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_tamper);
                break;
            case 187695104:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_unknown);
                break;
            case 187698176:
                chnTypeName = mContext.getString(R.string.chn_bsensor_type_motion);
                break;
        }
        return chnTypeName;
    }

    /**
     * Shows a channel icon. Any icon value that is non-empty and not the literal text "null" is
     * handed to Glide as the image source; otherwise a bundled mipmap is chosen by channel type.
     */
    public static void setChannelTypeIcon(Context mContext, ImageView imageView, String icon, int channelType) {
        // The word "null" is rejected along with empty values, so a missing value written as that
        // text falls back to the bundled icon.
        if (!TextUtils.isEmpty(icon) && !"null".equals(icon)) {
            // Glide loads asynchronously, so the view can show its previous image until the
            // request finishes.
            Glide.with(mContext).load(icon).into(imageView);
        } else {
            switch (channelType) {
                case 2424832:
                case 35979264:
                case 69533696:
                    imageView.setImageResource(R.mipmap.ic_bt_switch);
                    break;
                case 3342336:
                    imageView.setImageResource(R.mipmap.ic_bt_rgb_bulb);
                    break;
                case 203816960:
                    imageView.setImageResource(R.mipmap.ic_bt_light);
                    break;
                case 137494784:
                case 137494785:
                case 137494786:
                case 137494788:
                case 137494789:
                // The two sensor codes that getChannelTypeName labels as temperature and luminance
                // also get the meter icon here.
                case 187760896:
                case 187761408:
                    imageView.setImageResource(R.mipmap.ic_bt_meter);
                    break;
                // 187695104, which getChannelTypeName labels as an unknown binary sensor, shares
                // the lock icon with 24184320.
                case 187695104:
                case 24184320:
                    imageView.setImageResource(R.mipmap.ic_bt_notification_lock);
                    break;
                case 8388608:
                    imageView.setImageResource(R.mipmap.ic_bt_battery);
                    break;
                case 187698176:
                    imageView.setImageResource(R.mipmap.ic_bt_motion);
                    break;
                case 5963776:
                    imageView.setImageResource(R.mipmap.ic_bt_central_scene);
                    break;
                case 8847360:
                    imageView.setImageResource(R.mipmap.ic_bt_indicator);
                    break;
                case 1886391040:
                    imageView.setImageResource(R.mipmap.ic_bt_alarm_music);
                    break;
                case 1886391296:
                    imageView.setImageResource(R.mipmap.ic_bt_alarm_voice);
                    break;
                case 187695616:
                case 187695872:
                case 187696128:
                case 24183040:
                case 24183296:
                case 24183552:
                    imageView.setImageResource(R.mipmap.ic_bt_notification_smoke);
                    break;
                case 187696384:
                case 24183808:
                    imageView.setImageResource(R.mipmap.ic_bt_notification_heat);
                    break;
                case 187696896:
                    imageView.setImageResource(R.mipmap.ic_bt_freeze);
                    break;
                case 187696640:
                case 24184064:
                    imageView.setImageResource(R.mipmap.ic_bt_notification_water);
                    break;
                case 187697152:
                case 24184576:
                    imageView.setImageResource(R.mipmap.ic_bt_notification_burglar);
                    break;
                case 187761920:
                    imageView.setImageResource(R.mipmap.ic_bt_sensor_type_humd);
                    break;
                // Every unlisted code gets the unknown-channel icon. That includes codes
                // getChannelTypeName does name, such as the gateway, water-meter and
                // window-covering codes.
                default:
                    imageView.setImageResource(R.mipmap.ic_unknown_channel_type);
                    break;

            }

        }
    }

    /**
     * Picks a device icon from status. When both the on and off image values are usable, the one
     * matching status is loaded with Glide; otherwise a bundled online/offline pair is chosen from
     * category_id and device_type.
     */
    public static void setZWDeviceIcon(Context mContext, ImageView imageView, boolean status, DeviceVO vo) {
        String on_img = vo.getOn_images();
        String off_img = vo.getOff_images();
        // Both images must be present and not the text "null". If only one is set, neither is used
        // and the bundled fallback applies.
        if (!TextUtils.isEmpty(on_img) && !"null".equals(on_img) && !TextUtils.isEmpty(off_img) && !"null".equals(off_img)) {
            // true selects the on image and false the off image. The same flag picks online or
            // offline resources in the fallback.
            if (status) {
                Glide.with(mContext).load(on_img).into(imageView);
            } else {
                Glide.with(mContext).load(off_img).into(imageView);
            }
        } else {
            // Only categories "88" and "100" have fallbacks. For any other category the ImageView
            // keeps whatever it showed before.
            if ("88".equals(vo.getCategory_id())) {

                // device_type is compared as text here. A value other than "0", "1" or "2" has no
                // case and leaves the view unchanged.
                switch (vo.getDevice_type()) {
                    case "0":
                        imageView.setImageResource(status ? R.mipmap.icon_bt_gateway_online : R.mipmap.icon_bt_gateway_offline);
                        break;
                    case "1":
                        imageView.setImageResource(status ? R.mipmap.icon_bt_doorbell_online : R.mipmap.icon_bt_doorbell_offline);
                        break;
                    case "2":
                        imageView.setImageResource(status ? R.mipmap.icon_bt_camera_online : R.mipmap.icon_bt_camera_offline);
                        break;
                }
            } else if ("100".equals(vo.getCategory_id())) {
                // 设备类型为通用类型与特定类型组合后的值
                switch (Integer.parseInt(vo.getDevice_type())) {
                    // In this category device_type was parsed as a decimal int just above. A null
                    // or non-numeric value therefore throws NumberFormatException before any icon
                    // is set.
                    case 0:
                        imageView.setImageResource(status ? R.mipmap.icon_unknown_online : R.mipmap.icon_unknown_offline);
                        break;
                    case 514:
                        imageView.setImageResource(status ? R.mipmap.specific_type_scene_controller_online : R.mipmap.specific_type_scene_controller_offline);
                        break;
                    case 772:
                        imageView.setImageResource(status ? R.mipmap.specific_type_satellite_receiver_online : R.mipmap.specific_type_satellite_receiver_offline);
                        break;
                    case 1025:
                        imageView.setImageResource(status ? R.mipmap.specific_type_simple_display_online : R.mipmap.specific_type_simple_display_offline);
                        break;
                    // 1793 and 8193 both map to the same notification-sensor pair.
                    case 1793:
                        imageView.setImageResource(status ? R.mipmap.icon_notification_sensor_online : R.mipmap.icon_notification_sensor_offline);
                        break;
                    case 2305:
                        imageView.setImageResource(status ? R.mipmap.specific_type_simple_window_covering_online : R.mipmap.specific_type_simple_window_covering_offline);
                        break;
                    case 4097:
                        imageView.setImageResource(status ? R.mipmap.icon_power_switch_binary_online : R.mipmap.icon_power_switch_binary_offline);
                        break;
                    case 4098:
                        imageView.setImageResource(status ? R.mipmap.specific_type_color_tunable_binary_online : R.mipmap.specific_type_color_tunable_binary_offline);
                        break;
                    case 4099:
                        imageView.setImageResource(status ? R.mipmap.specific_type_scene_switch_binary_online : R.mipmap.specific_type_scene_switch_binary_offline);
                        break;
                    case 4100:
                        imageView.setImageResource(status ? R.mipmap.specific_type_power_strip_online : R.mipmap.specific_type_power_strip_offline);
                        break;
                    case 4101:
                        imageView.setImageResource(status ? R.mipmap.specific_type_siren_online : R.mipmap.specific_type_siren_offline);
                        break;
                    case 4102:
                        imageView.setImageResource(status ? R.mipmap.specific_type_valve_open_close_online : R.mipmap.specific_type_valve_open_close_offline);
                        break;
                    case 4353:
                        imageView.setImageResource(status ? R.mipmap.icon_power_switch_multilevel_online : R.mipmap.icon_power_switch_multilevel_offline);
                        break;
                    case 4354:
                        imageView.setImageResource(status ? R.mipmap.specific_type_color_tunable_multilevel_online : R.mipmap.specific_type_color_tunable_multilevel_offline);
                        break;
                    case 4356:
                        imageView.setImageResource(status ? R.mipmap.specific_type_scene_switch_multilevel_online : R.mipmap.specific_type_scene_switch_multilevel_offline);
                        break;
                    case 4360:
                        imageView.setImageResource(status ? R.mipmap.specific_type_fan_switch_online : R.mipmap.specific_type_fan_switch_offline);
                        break;
                    case 4865:
                        imageView.setImageResource(status ? R.mipmap.specific_type_switch_toggle_binary_online : R.mipmap.specific_type_switch_toggle_binary_offline);
                        break;
                    case 4866:
                        imageView.setImageResource(status ? R.mipmap.specific_type_switch_toggle_multilevel_online : R.mipmap.specific_type_switch_toggle_multilevel_offline);
                        break;
                    case 6145:
                        imageView.setImageResource(status ? R.mipmap.icon_basic_wall_controller_online : R.mipmap.icon_basic_wall_controller_offline);
                        break;
                    case 8193:
                        imageView.setImageResource(status ? R.mipmap.icon_notification_sensor_online : R.mipmap.icon_notification_sensor_offline);
                        break;
                    case 20481:
                        imageView.setImageResource(status ? R.mipmap.specific_type_energy_production_online : R.mipmap.specific_type_energy_production_offline);
                        break;
                    case 41227:
                        imageView.setImageResource(status ? R.mipmap.specific_type_alarm_sensor_online : R.mipmap.specific_type_alarm_sensor_offline);
                        break;
                    // Unlisted values in this category still get an icon: the common
                    // online/offline pair.
                    default:
                        imageView.setImageResource(status ? R.mipmap.specific_type_common_online : R.mipmap.specific_type_common_offline);
                        break;
                }
            }
        }
    }

    /**
     * Rewrites a raw channel value into display text for a log entry, chosen by channel type.
     * Types with no case return desc unchanged.
     */
    public static String getWarpBTChnLog(Context mContext, int channelType, String icon, String desc) {
        switch (channelType) {
            case 2424832:
            case 35979264:
            case 69533696:
            // 52756480 and 86310912 appear only in this switch. They are read as on/off values
            // like the three switch codes above them.
            case 52756480:
            case 86310912:
                // Only exactly "255" means on. "0", "1", "99" and null all give off.
                desc = mContext.getString("255".equals(desc)?R.string.on:R.string.off);
                break;
            case 24184576:
                // desc, parsed as decimal, indexes the String array that
                // BTDescConverter.convertDesc returns for the resource, so "2" picks element 2.
                // Non-numeric text throws NumberFormatException, and a value past the array's end
                // throws ArrayIndexOutOfBoundsException.
                desc = BTDescConverter.convertDesc(mContext,R.array.home_security_array)[Integer.parseInt(desc)];
                break;
            case 5963776:
                desc = BTDescConverter.convertDesc(mContext,R.array.central_scene_array)[Integer.parseInt(desc)];
                break;
            case 8388608:
                // "255" is read as the low-battery marker, not as a percentage.
                if("255".equals(desc)){
                    desc = mContext.getString(R.string.low_battery);
                }else{
                    // The value is clamped only from above: "37" gives "37%", "150" gives "100%"
                    // and "-3" gives "-3%".
                    desc = Math.min(Integer.parseInt(desc), 100) + "%";
                }
                break;
            case 203816960:
                // Same upper clamp as the battery level, without the low-battery case, so "255"
                // here becomes "100%".
                desc = Math.min(Integer.parseInt(desc), 100) + "%";
                break;
            case 24183040:
                desc = BTDescConverter.convertDesc(mContext,R.array.smoke_sensor_array)[Integer.parseInt(desc)];
                break;
            case 24183296:
                desc = BTDescConverter.convertDesc(mContext,R.array.co_sensor_array)[Integer.parseInt(desc)];
                break;
            case 24183552:
                desc = BTDescConverter.convertDesc(mContext,R.array.co2_sensor_array)[Integer.parseInt(desc)];
                break;
            case 24183808:
                desc = BTDescConverter.convertDesc(mContext,R.array.heat_sensor_array)[Integer.parseInt(desc)];
                break;
            case 24184064:
                desc = BTDescConverter.convertDesc(mContext,R.array.water_sensor_array)[Integer.parseInt(desc)];
                break;
            case 24184320:
                // Both 22 and 255 count as open and every other value reads as closed. This
                // matches getBTLockInfo, where 0x16 (22) and 0xff (255) both give the open text.
                if("22".equals(desc) || "255".equals(desc)) {
                    desc = mContext.getString(R.string.label_door_is_open);
                } else {
                    desc = mContext.getString(R.string.label_door_is_closed);
                }
                break;
            case 187695104:
            case 187695616:
            case 187695872:
            case 187696128:
            case 187696384:
            case 187696640:
            case 187696896:
            case 187697152:
            case 187698176:
                // All these binary-sensor channels share one rule: "255" means an event was
                // detected, and anything else means clear.
                boolean status = "255".equals(desc);
                desc = status?mContext.getString(R.string.event_detected):mContext.getString(R.string.label_clear);
                break;
        }
        return desc;
    }

    /**
     * Maps a lock or barrier event code to localized text. Codes with no case, such as 0x18 to
     * 0x3F, values above 0x4C other than 0xff, or negatives, return an empty string.
     */
    public static String getBTLockInfo(Context mContext, int nLockInfo) {
        String result = "";

        switch (nLockInfo) {
            case 0x00:        //BAT_ALARM_CLEAR                = 0x00,       /**< 门and锁：报警状态已经清除*/
                result=mContext.getString(R.string.label_clear);
                break;
            case 0x01:        //BAT_MANUAL_LOCK_OPER        = 0x01,        /**< 门and锁：本地手动锁门(oper)*/
                result=mContext.getString(R.string.manual_lock_operation);
                break;
            case 0x02:        //BAT_MANUAL_UNLOCK_OPER        = 0x02,        /**< 门and锁：本地手动开门(oper)*/
                result=mContext.getString(R.string.manual_unlock_operation);
                break;
            case 0x03:        //BAT_RF_LOCK_OPER            = 0x03,        /**< 门and锁：远程RF锁门(oper)*/
                result=mContext.getString(R.string.rf_lock_operation);
                break;
            case 0x04:        //BAT_RF_UNLOCK_OPER            = 0x04,        /**< 门and锁：远程RF开门(oper)*/
                result=mContext.getString(R.string.rf_unlock_operation);
                break;
            case 0x05:        //BAT_KEYPAD_LOCK_OPER        = 0x05,        /**< 门and锁：键盘锁门(oper)*/
                result=mContext.getString(R.string.keypad_lock_operation);
                break;
            case 0x06:        //BAT_KEYPAD_UNLOCK_OPER        = 0x06,        /**< 门and锁：键盘开门(oper)*/
                result=mContext.getString(R.string.keypad_unlock_operation);
                break;
            case 0x07:        //BAT_MANUAL_NOT_FULLY_LOCKED_OPER= 0x07,    /**< 门and锁：手动操作锁门后未关好(oper)*/
                result=mContext.getString(R.string.manual_not_fully_locked_operation);
                break;
            case 0x08:        //BAT_RF_NOT_FULLY_LOCKED_OPER= 0x08,        /**< 门and锁：RF锁门失败(oper)*/
                result=mContext.getString(R.string.rf_not_fully_locked_operation);
                break;
            case 0x09:        //BAT_AUTO_LOCK_LOCKED_OPER = 0x09
                result=mContext.getString(R.string.auto_lock_locked_operation);
                break;
            case 0x0A:        //BAT_AUTO_LOCK_NOT_FULLY_OPER= 0x0A,        /**< 门and锁：门锁门未关好报警(oper)*/
                result=mContext.getString(R.string.auto_lock_not_fully_operation);
                break;
            case 0x0B:        //BAT_LOCK_JAMMED                = 0x0B,        /**< 锁：锁故障*/
                result=mContext.getString(R.string.lock_jammed);
                break;
            case 0x0C:        //BAT_ALL_USER_CODE_DELETED = 0x0C,        /**< 门and锁：键盘所有用户删除(oper)*/
                result=mContext.getString(R.string.all_user_codes_deleted);
                break;
            case 0x0D:        //BAT_SINGLE_USER_CODE_DELETED= 0x0D,        /**< 门and锁：键盘单个用户删除(oper)*/
                result=mContext.getString(R.string.single_user_code_deleted);
                break;
            case 0x0E:        //BAT_NEW_USER_CODE_ADDED        = 0x0E,        /**< 门and锁：键盘用户添加(oper)*/
                result=mContext.getString(R.string.new_user_code_added);
                break;
            case 0x0F:        //BAT_NEW_USER_CODE_NOT_ADDED_DUE_TO_DUPLICATE_CODE                 = 0x0F,        /**< 门and锁：用户添加重复(oper)*/
                result=mContext.getString(R.string.new_user_code_not_added_due_to_duplicate_code);
                break;
            case 0x10:        //BAT_KEYPAD_TEMPORARY_DISABLED= 0x10
                result=mContext.getString(R.string.keypad_temporary_disabled);
                break;
            case 0x11:        //BAT_KEYPAD_BUSY                 = 0x11,        /**< 门and锁：键盘繁忙(oper)*/
                result=mContext.getString(R.string.keypad_busy);
                break;
            case 0x12:        //BAT_NEW_PROGRAM_CODE_ENTERED_UNIQUE_CODE_FOR_LOCK_CONFIGURATION                    = 0x12,        /**< 门and锁：新密码注册(oper)*/
                result=mContext.getString(R.string.new_program_code_entered_unique_code_for_lock_configuration);
                break;
            case 0x13:        //BAT_MANUALLY_ENTER_USER_ACCESS_CODE_EXCEEDS_CODE_LIMIT                                        = 0x13
                result=mContext.getString(R.string.manually_enter_user_access_code_exceeds_code_limit);
                break;
            case 0x14:        //BAT_UNLOCK_BY_RF_WITH_INVALID_USER_CODE                                 = 0x14,        /**< 门and锁：RF开锁时用户码不合法*/
                result=mContext.getString(R.string.unlock_by_rf_with_invalid_user_code);
                break;
            case 0x15:        //BAT_LOCKED_BY_RF_WITH_INVALID_USER_CODES                                 = 0x15
                result=mContext.getString(R.string.locked_by_rf_with_invalid_user_codes);
                break;
            case 0x16:        //BAT_WINDOW_DOOR_IS_OPEN        = 0x16
                result=mContext.getString(R.string.window_door_is_open);
                break;
            case 0x17:        //BAT_WINDOW_DOOR_IS_CLOSED= 0x17
                result=mContext.getString(R.string.window_door_is_closed);
                break;
            // 0xff has no named constant beside it and reuses the open text of 0x16.
            case 0xff:
                result=mContext.getString(R.string.window_door_is_open);
                break;

            case 0x40:        //BAT_ALARM_BARRIER_PERFORMING_INITIALIZATION_PROCESS = 0x40,            /**< gate:Gate is currently running initialization process. */
                result=mContext.getString(R.string.barrier_performing_initialization_process);
                break;
            case 0x41:        //BAT_ALARM_BARRIER_OPERATION_HAS_BEEN_EXCEEDED = 0x41
                result=mContext.getString(R.string.barrier_operation_force_has_been_exceeded);
                break;
            case 0x42:        //BAT_ALARM_BARRIER_MOTOR_HAS_EXCEEDED_MANUFACTURER= 0x42
                result=mContext.getString(R.string.barrier_motor_has_exceeded_manufacturer);
                break;
            case 0x43:        //BAT_ALARM_BARRIER_OPERATION_HAS_EXCEEDED_PHYSICAL_MECHANICAL_LIMITS= 0x43
                result=mContext.getString(R.string.barrier_operation_has_exceeded_physical_mechanical_limits);
                break;
            case 0x44:        //BAT_ALARM_BARRIER_UNABLE_TO_PERFORM_REQUESTED_OPERATION_DUE_TO_UL_REQUIREMENTS= 0x44
                result=mContext.getString(R.string.barrier_unable_to_perform_requested_operation_due_to_ul_requirements);
                break;
            case 0x45:    //BAT_ALARM_BARRIER_UNATTENDED_OPERATION_HAS_BEEN_DISABLED_PER_UL_REQUIREMENTS= 0x45
                result=mContext.getString(R.string.barrier_unattended_operation_has_been_disabled_per_ul_requirements);
                break;
            case 0x46:        //BAT_ALARM_BARRIER_FAILED_TO_PERFORM_REQUESTED_OPERATION = 0x46
                result=mContext.getString(R.string.barrier_failed_to_perform_requested_operation);
                break;
            case 0x47:        //BAT_ALARM_BARRIER_VACATION_MODE                        = 0x47
                result=mContext.getString(R.string.barrier_vacation_mode);
                break;
            case 0x48:        //BAT_ALARM_BARRIER_SAFETY_BEAM_OBSTACLE                        = 0x48
                result=mContext.getString(R.string.barrier_safety_beam_obstacle);
                break;
            case 0x49:        //BAT_ALARM_BARRIER_SENSOR_NOT_DETECTED                        = 0x49
                result=mContext.getString(R.string.barrier_sensor_not_detected);
                break;
            case 0x4A:        //BAT_ALARM_BARRIER_SENSOR_LOW_BATTERY_WARNING= 0x4A
                result=mContext.getString(R.string.barrier_sensor_low_battery_warning);
                break;
            case 0x4B:        //BAT_ALARM_BARRIER_DETECTED_SHORT_IN_WALL_STATION_WIRES                 = 0x4B
                result=mContext.getString(R.string.barrier_detected_short_in_wall_station_wires);
                break;
            case 0x4C:        //BAT_ALARM_BARRIER_ASSOCIATED_WITH_NON_ZWAVE = 0x4C
                result=mContext.getString(R.string.barrier_associated_with_non_zwave);
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Sets the channel icon as the view's background instead of its image source, and has no Glide
     * path. Any image source already set on the view stays drawn over this background.
     */
    public static void setChannelTypeIcon(ImageView imageView,int channelType) {
        switch (channelType) {
            case 5963776:
                imageView.setBackgroundResource(R.mipmap.ic_bt_central_scene);
                break;
            // Unlike the four-argument overload, 2424832 has no case here, so it falls to the
            // unknown-channel background.
            case 35979264:
            case 69533696:
                imageView.setBackgroundResource(R.mipmap.ic_bt_switch);
                break;
            case 3342336:
                imageView.setBackgroundResource(R.mipmap.ic_bt_rgb_bulb);
                break;
            case 203816960:
                imageView.setBackgroundResource(R.mipmap.ic_bt_light);
                break;
            case 137494784:
            case 137494785:
            case 137494786:
            case 137494788:
            case 137494789:
            case 187760896:
            case 187761408:
                imageView.setBackgroundResource(R.mipmap.ic_bt_meter);
                break;
            case 24184320:
            case 187695104:
                imageView.setBackgroundResource(R.mipmap.ic_bt_notification_lock);
                break;
            case 8388608:
                imageView.setBackgroundResource(R.mipmap.ic_bt_battery);
                break;
            case 187698176:
                imageView.setBackgroundResource(R.mipmap.ic_bt_motion);
                break;
            case 8847360:
                imageView.setBackgroundResource(R.mipmap.ic_bt_indicator);
                break;
            case 1886391040:
                imageView.setBackgroundResource(R.mipmap.ic_bt_alarm_music);
                break;
            case 1886391296:
                imageView.setBackgroundResource(R.mipmap.ic_bt_alarm_voice);
                break;
            case 187695616:
            case 187695872:
            case 187696128:

            case 24183040:
            case 24183296:
            case 24183552:
                imageView.setBackgroundResource(R.mipmap.ic_bt_notification_smoke);
                break;
            case 24183808:
            case 187696384:
                imageView.setBackgroundResource(R.mipmap.ic_bt_notification_heat);
                break;
            case 24184064:

            case 187696640:
                imageView.setBackgroundResource(R.mipmap.ic_bt_notification_water);
                break;
            case 187696896:
                imageView.setBackgroundResource(R.mipmap.ic_bt_freeze);
                break;

            case 187697152:
            case 24184576:
                imageView.setBackgroundResource(R.mipmap.ic_bt_notification_burglar);
                break;
            case 187761920:
                imageView.setBackgroundResource(R.mipmap.ic_bt_sensor_type_humd);
                break;
            // Unlisted codes get the same unknown-channel icon as in the other overload, but as a
            // background.
            default:
                imageView.setBackgroundResource(R.mipmap.ic_unknown_channel_type);
                break;
        }
    }



    /**
     * Reads scene_icon_array as drawable resource ids in resource order. An entry that is not a
     * resource reference yields 0.
     */
    public static int[] getSceneIconArray(Context mContext) {
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.scene_icon_array);
        int length = array.length();
        int[] sceneIcons = new int[length];
        for (int i = 0; i < length; i++) {
            // Index i of the result matches index i of the resource array, so a stored index maps
            // back to the same icon.
            sceneIcons[i] = array.getResourceId(i, 0);
        }
        // recycle returns the TypedArray to the shared pool. It must come after the last read,
        // because the array can't be used once recycled.
        array.recycle();
        return sceneIcons;
    }

    /**
     * Gives the same ids in the same order as getSceneIconArray, boxed into a list sized up front.
     */
    public static List<Integer> getSceneIconList(Context mContext) {
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.scene_icon_array);
        int length = array.length();
        List<Integer> sceneList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            sceneList.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return sceneList;
    }

    /**
     * 屏幕未处于锁屏输入限制状态时返回true
     */
    public static boolean isScreenBlank(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // When the keyguard service is unavailable the result is false, the same answer given for
        // a locked screen.
        if (keyguardManager != null) {
            return !keyguardManager.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    /**
     * 是否已登录
     *
     * @return true:已登录
     */
    public static boolean checkLogin() {
        // Both values come from the PreferUtil singleton. The user counts as logged in only when
        // neither is null or empty, so a uid with no token is treated as logged out.
        String uid = PreferUtil.getInstance().getUid();
        String token = PreferUtil.getInstance().getLoginToken();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the versionName of this app's own package. If the package manager can't find it, the
     * exception is printed and the empty string is returned.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // Flags 0 ask for no extra package details; only versionName is read from the result.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
