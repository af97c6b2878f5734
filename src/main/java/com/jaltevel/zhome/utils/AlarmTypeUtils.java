/*
 * Builds the option lists for the alarm or event conditions of each kind of device. Most lists
 * start with the label_clear string at index 0. After it comes one entry per requested alarm type,
 * read from a string-array resource through BTDescConverter and indexed directly by the type
 * value. The lock list maps only the two lock event codes, the central-scene list is the whole
 * array, and the meter and operator lists are built without resources.
 */
package com.jaltevel.zhome.utils;

import android.content.Context;

import com.jaltevel.zhome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlarmTypeUtils {
    /**
     * Types other than ZW_LOCK_ON and ZW_LOCK_OFF are skipped, so positions after index 0 follow
     * only the matching entries. For example, [22, 5, 23] gives clear, open, closed.
     */
    public static List<String> getLockItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        for (Integer type : alarmType) {
            // type is an Integer compared with an int constant, so it is unboxed, and a null entry
            // throws NullPointerException.
            if (type == BTEventType.ZW_LOCK_ON) {
                items.add(context.getString(R.string.label_open));
            } else if (type == BTEventType.ZW_LOCK_OFF) {
                items.add(context.getString(R.string.label_closed));
            }
        }

        return items;
    }

    public static List<String> getHomeSecurityItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.home_security_array);
        for (Integer type : alarmType) {
            // Each type is used as a raw array index, so it must lie between 0 and length-1 of the
            // array or ArrayIndexOutOfBoundsException is thrown. For example, [2, 0] gives clear,
            // entry 2, entry 0, and the same applies to the sensor lists below.
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getWaterItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.water_sensor_array);
        for (Integer type : alarmType) {
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getSmokeItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.smoke_sensor_array);
        for (Integer type : alarmType) {
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getCOItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.co_sensor_array);
        for (Integer type : alarmType) {
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getCO2Items(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.co2_sensor_array);
        for (Integer type : alarmType) {
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getHeatItems(Context context, List<Integer> alarmType) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        String[] resource = BTDescConverter.convertDesc(context, R.array.heat_sensor_array);
        for (Integer type : alarmType) {
            items.add(resource[type]);
        }

        return items;
    }

    public static List<String> getCentralSceneItems(Context context) {
        String[] resource = BTDescConverter.convertDesc(context, R.array.central_scene_array);
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove items. There is also no clear entry here, so list positions match array
        // positions.
        List<String> items = Arrays.asList(resource);

        return items;
    }

    public static List<String> getBSensorItems(Context context) {
        List<String> items = new ArrayList<>();
        items.add(context.getString(R.string.label_clear));
        items.add(context.getString(R.string.event_detected));
        return items;
    }

    /**
     * Yields the strings "0" up to max-1. For example, max 3 gives "0", "1", "2", and a max of 0
     * or less gives an empty list.
     */
    public static List<String> getMeterItems(int max) {
        List<String> items = new ArrayList<>();
        String item;
        for (int loop = 0; loop < max; loop++) {
            item = String.valueOf(loop);
            items.add(item);
        }
        return items;
    }

    /**
     * Callers see greater, equal and less at positions 0, 1 and 2.
     */
    public static List<String> getOperators() {
        List<String> items = new ArrayList<>();
        items.add(">");
        items.add("=");
        items.add("<");

        return items;
    }
}
