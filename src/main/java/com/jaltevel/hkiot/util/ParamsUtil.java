/*
 * Builds the parameters every request starts with and signs a parameter map. addCommonParams
 * returns a new map each time, so callers can add their own fields to it. getSign signs whatever
 * map it is given after turning each value into text, and it leaves the caller's map unchanged.
 */
package com.jaltevel.hkiot.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bradavan.dtlite.DtUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Common request parameters and the request sign for the HK*API calls.
 */
public class ParamsUtil {

    /**
     * A fresh map per call holding the parameters every request carries: app version, language
     * and a timestamp in seconds.
     */
    public static Map<String, Object> addCommonParams(Context context) {
        Map<String, Object> params = new HashMap<>();
        String version = "";
        try {
            // A failed lookup leaves the version empty instead of failing the request, and a null
            // versionName is also sent as an empty string.
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("app_version", version != null ? version : "");
        params.put("lang", Locale.getDefault().getLanguage());
        // The timestamp is in seconds, not milliseconds: 12345678 ms becomes "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * Sign over every key in the map, sorted by name, with the key appended (see
     * com.bradavan.dtlite.SignHelper). Values are signed as their String form.
     */
    public static String getSign(Map<String, Object> params, String key) {
        Map<String, String> paras = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null", and that text is what gets
            // signed.
            paras.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return DtUtils.getSign(paras, key);
    }
}
