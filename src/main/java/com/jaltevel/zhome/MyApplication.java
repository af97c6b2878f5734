/*
 * Sets up the process-wide services at start and holds app-wide state: the single instance, the
 * scene icon table, the list of live activities and a count of started ones. The lifecycle
 * callbacks registered in onCreate fill the list and the count, and getTopActivity and the
 * foreground and background reports depend on them. userExit clears the stored login on sign-out.
 * The Z-Wave exclusion flag is only stored here, for other screens to set and read.
 */
package com.jaltevel.zhome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.jaltevel.hkiot.net.http.RestfulApi;
import com.jaltevel.zhome.db.DBTool;
import com.jaltevel.zhome.listener.ProcessStatusListener;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.PreferUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplication instance;

    /**
     * Scene icon key (the position SceneLogoActivity hands out, as a string) to its drawable.
     */
    public Map<String, Integer> sceneIcon = new HashMap<>();

    /**
     * Activities from onCreate to onDestroy; the last one is the one most recently resumed.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Number of activities between onStart and onStop; 0 means nothing of the app is visible.
     */
    private int mStartedCount;
    private ProcessStatusListener mProcessListener;
    private boolean isZwaveNormalExclusion;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A debuggable build turns on logging for the API client and for push.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // 本地缓存数据库
        DBTool.init(this);
        // The zhome.api.url system property can override the base URL; otherwise the default
        // passed here is used.
        RestfulApi.init(System.getProperty("zhome.api.url", "https://api.example/"), debug);

        // 极光推送
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(this);

        initSceneIcon();
        // This runs before any activity is created, so every activity passes through the
        // callbacks.
        registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    private void initSceneIcon() {
        sceneIcon.put("0", R.mipmap.scene_home);
        sceneIcon.put("1", R.mipmap.scene_leave);
        sceneIcon.put("2", R.mipmap.scene_get_up);
        sceneIcon.put("3", R.mipmap.scene_feast);
        sceneIcon.put("4", R.mipmap.scene_dinner);
        sceneIcon.put("5", R.mipmap.scene_travel);
        sceneIcon.put("6", R.mipmap.scene_sleep);
        sceneIcon.put("7", R.mipmap.scene_alarm);
        sceneIcon.put("8", R.mipmap.scene_all_clear);
        sceneIcon.put("9", R.mipmap.scene_office);
        sceneIcon.put("10", R.mipmap.scene_offduty);
        sceneIcon.put("11", R.mipmap.scene_energy);
    }

    /**
     * Ends the login: the session and the user's cached data are cleared and MQTT is stopped.
     * The account and password stay for the login form. Callers then finish the activities and
     * open LoginActivity.
     */
    public void userExit(Context context) {
        HKMQTTAPIs.stopMQTTService(context);
        // Empty strings mark the signed-out state. The house and room selection are reset too, so
        // the next login starts with no house or room chosen.
        PreferUtil.getInstance().setUid("");
        PreferUtil.getInstance().setLoginToken("");
        PreferUtil.getInstance().setLoginAeskey("");
        PreferUtil.getInstance().setLoginAesiv("");
        PreferUtil.getInstance().setNickName("");
        PreferUtil.getInstance().setAvatar("");
        PreferUtil.getInstance().setHouseId("");
        PreferUtil.getInstance().setRoomId("");
        DaoHelper.deleteCacheData();
    }

    public void setOnProcessListener(ProcessStatusListener listener) {
        mProcessListener = listener;
    }

    /**
     * The most recently resumed activity that is still alive, or null when none is.
     */
    public Activity getTopActivity() {
        // Every access locks the list, so a caller on another thread sees a consistent size and
        // last element.
        synchronized (mActivities) {
            return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    public void setZwaveNormalExclusion(boolean zwaveNormalExclusion) {
        isZwaveNormalExclusion = zwaveNormalExclusion;
    }

    public boolean isZwaveNormalExclusion() {
        return isZwaveNormalExclusion;
    }

    /**
     * Tracks the top activity, and reports foreground when the first activity starts and
     * background when the last one stops.
     */
    private class ActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (mActivities) {
                // A new activity is added at the end, so it counts as the top one until another
                // activity resumes.
                mActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counting starts instead of tracking a single activity handles overlap: when A opens
            // B, B starts (count 2) before A stops (count 1), so the count never reaches 0 and no
            // background report fires.
            mStartedCount++;
            if (mStartedCount == 1 && mProcessListener != null) {
                mProcessListener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (mActivities) {
                // Removing and then adding moves an activity that is already listed to the end and
                // keeps one entry per activity: resuming A in [A, B] gives [B, A].
                mActivities.remove(activity);
                mActivities.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The listener is read at the moment the count changes, so a listener set while the
            // app is already in the foreground gets no onForeground until the count returns to 1.
            mStartedCount--;
            if (mStartedCount == 0 && mProcessListener != null) {
                mProcessListener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (mActivities) {
                // Removing on destroy keeps getTopActivity from returning a finished activity and
                // lets that activity be garbage-collected.
                mActivities.remove(activity);
            }
        }
    }
}
