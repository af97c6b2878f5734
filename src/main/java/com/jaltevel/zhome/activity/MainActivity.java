/*
 * Hosts the three main tabs in one container, switching between fragments created on first use as
 * the radio group changes, and keeps the chosen tab across recreation. On load it registers for
 * EventBus events, uploads the FCM token when Google Play services are available, resumes push if
 * stopped and uploads the JPush registration id half a second later. As the process listener it
 * restarts the MQTT service one second after the app returns to the foreground, but only for a
 * logged-in user. It also reacts to token-expiry and firmware-upgrade events, and it needs two
 * Back presses within a second to exit.
 */
package com.jaltevel.zhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.jaltevel.hkiot.net.http.HttpCallBack;
import com.jaltevel.hkiot.net.http.api.HKUserAPI;
import com.jaltevel.hkiot.util.DebugLog;
import com.jaltevel.zhome.MyApplication;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.db.House;
import com.jaltevel.zhome.fragment.BTActionFragment;
import com.jaltevel.zhome.fragment.HouseFragment;
import com.jaltevel.zhome.fragment.MyFragment;
import com.jaltevel.zhome.listener.ProcessStatusListener;
import com.jaltevel.zhome.model.UpgradeInfoVO;
import com.jaltevel.zhome.mqtt.HKMQTTAPIs;
import com.jaltevel.zhome.utils.Activitystack;
import com.jaltevel.zhome.utils.DaoHelper;
import com.jaltevel.zhome.utils.EventMsg;
import com.jaltevel.zhome.utils.PreferUtil;
import com.jaltevel.zhome.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ProcessStatusListener {
    /**
     * Bundle key for the checked tab id; onSaveInstanceState writes it and onCreate reads it.
     */
    private static final String SAVED_INDEX = "10000";

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.rb_my)
    RadioButton mRbMy;
    @BindView(R.id.rb_scene)
    RadioButton mRbScene;
    @BindView(R.id.rb_room)
    RadioButton mRbRoom;
    @BindView(R.id.rg_home)
    RadioGroup mRgHome;
    private MyFragment mMyFragment;
    private FragmentManager manager;
    private HouseFragment mHouseFragment;
    private BTActionFragment actionFragment;
    /**
     * The fragment currently shown; showFrag hides it before showing the next one.
     */
    private Fragment cacheFrag;
    /**
     * Static, so every MainActivity instance shares this one Handler, and onDestroy clears every
     * callback queued on it.
     */
    private static final Handler mWorkerHandler = new Handler();
    /**
     * Posted from onForeground; it starts MQTT only when Utils.checkLogin reports a login.
     */
    private Runnable mAppRunnable = new Runnable() {
        @Override
        public void run() {
            if (Utils.checkLogin()) {
                HKMQTTAPIs.startMQTTService(MainActivity.this);
            }
        }
    };
    /**
     * Id of the selected tab's radio button, saved across recreation.
     */
    private int checkedId;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast.
     */
    private long lastTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        Activitystack.finishActvtity(SplashActivity.class.getSimpleName());
    }

    @Override
    public void initListener() {
        mRgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchFragment(checkedId);
            }
        });
        // Registers for the process foreground and background callbacks, which arrive in
        // onForeground and onBackground.
        MyApplication.getInstance().setOnProcessListener(this);
    }

    @Override
    public void loadData() {
        // Pairs with the unregister in onDestroy; handleEvent receives nothing until this runs.
        EventBus.getDefault().register(this);

        // 检查google服务
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int googleCode = availability.isGooglePlayServicesAvailable(this);
        // The FCM token is uploaded only when Google Play services report SUCCESS; any other code
        // skips the upload.
        if (googleCode == ConnectionResult.SUCCESS) {
            updateGoogleToken();
        }

        if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
            JPushInterface.resumePush(MyApplication.getInstance());
        }

        // The JPush upload is delayed 500 ms on the shared handler, so onDestroy cancels it if the
        // activity goes away first.
        mWorkerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateJPushToken();
            }
        }, 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // manager must be set before switchFragment below reaches showFrag.
        manager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragments, so they are
        // matched by class and reused instead of being added again.
        if (savedInstanceState != null) {
            if (manager.getFragments() != null) {
                for (Fragment fragment : manager.getFragments()) {
                    if (fragment instanceof HouseFragment) {
                        mHouseFragment = (HouseFragment) fragment;
                    } else if (fragment instanceof BTActionFragment) {
                        actionFragment = (BTActionFragment) fragment;
                    } else if (fragment instanceof MyFragment) {
                        mMyFragment = (MyFragment) fragment;
                    }
                }
            }
            // If the bundle lacks the key, the default is the current field value, which is 0 on a
            // fresh instance.
            checkedId = savedInstanceState.getInt(SAVED_INDEX, checkedId);
            mRgHome.check(checkedId);
            switchFragment(checkedId);
        } else {
            // 默认选中
            mRgHome.check(R.id.rb_room);
            switchFragment(R.id.rb_room);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_INDEX, checkedId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the stored room position to 0. The house name comes from the
        // house_name extra; when that is empty, it falls back to the stored current house in the
        // database, and it may still be null if that house is not found.
        PreferUtil.getInstance().setRoomPosition(0);
        String houseName = intent.getStringExtra("house_name");
        if (TextUtils.isEmpty(houseName)) {
            House mHouse = DaoHelper.getHouse(PreferUtil.getInstance().getHouseId());
            if (mHouse != null) {
                houseName = mHouse.getHouse_name();
            }
        }
        // Prefers the house tab when its fragment exists and otherwise uses the scene tab. op 2
        // only shows the fragment, since it is already added. If neither fragment exists, no tab
        // is switched.
        if (mHouseFragment != null) {
            mHouseFragment.switchHouse(houseName);
            mRgHome.check(R.id.rb_room);
            showFrag(2, mHouseFragment);
        } else if (actionFragment != null){
            mRgHome.check(R.id.rb_scene);
            showFrag(2, actionFragment);
        }
    }


    @Override
    public void onBackPressed() {
        // A first press, or any press more than 1000 ms after the recorded one, only shows the
        // toast and records the time. A press within 1000 ms finishes the stack and lets the
        // default Back behavior close this activity. For example, presses at t=0 and t=800 exit,
        // while at t=0 and t=1500 the second press only shows the toast again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) > 1000) {
            lastTime = currentTime;
            Toast.makeText(this, getString(R.string.once_again_exit_the_application), Toast.LENGTH_SHORT).show();
        } else {
            Activitystack.finishAll();
            super.onBackPressed();
        }
    }

    /**
     * 切换Fragment
     */
    private void switchFragment(int checkedId) {
        // Records the tab so it can be saved, then either creates the tab's fragment on first use
        // (op 1 adds it) or shows the existing one (op 2). An unknown id changes only checkedId.
        this.checkedId = checkedId;
        switch (checkedId) {
            case R.id.rb_room:
                if (mHouseFragment == null) {
                    mHouseFragment = new HouseFragment();
                    showFrag(1, mHouseFragment);
                } else {
                    showFrag(2, mHouseFragment);
                }
                break;
            case R.id.rb_scene:
                if (actionFragment == null) {
                    actionFragment = new BTActionFragment();
                    showFrag(1, actionFragment);
                } else {
                    showFrag(2, actionFragment);
                }
                break;
            case R.id.rb_my:
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    showFrag(1, mMyFragment);
                } else {
                    showFrag(2, mMyFragment);
                }
                break;
            default:
                break;
        }
    }

    private void showFrag(int op, Fragment nextFrag) {
        // op 1 adds nextFrag to fl_container, and any other value only shows it, so it must
        // already be added. The previous fragment is hidden rather than removed, which keeps its
        // state; commit schedules the transaction to run asynchronously.
        FragmentTransaction transaction = manager.beginTransaction();
        if (cacheFrag != null) {
            transaction.hide(cacheFrag);
        }
        if (op == 1) {
            transaction.add(R.id.fl_container, nextFrag);
        } else {
            transaction.show(nextFrag);
        }
        cacheFrag = nextFrag;
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Removes every runnable queued on the shared handler, including the delayed JPush upload
        // and the MQTT restart.
        mWorkerHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(EventMsg msg){
        // A login_token_invalid event logs the user out through userExit and shows a toast. An
        // ota_upgrade_success event parses the event's icon field as UpgradeInfoVO JSON.
        if ("login_token_invalid".equals(msg.getMsg())){
            MyApplication.getInstance().userExit(this);
            Toast.makeText(this, getString(R.string.login_invalid_token), Toast.LENGTH_SHORT).show();
        } else if ("ota_upgrade_success".equals(msg.getMsg())){
            // Gson returns null for null or empty input; in that case the generic firmware success
            // message is shown.
            UpgradeInfoVO vo = new Gson().fromJson(msg.icon, UpgradeInfoVO.class);
            if (vo != null){
                Toast.makeText(this, Utils.getWifiDeviceUpgradeInfo(this, vo), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.firmware_upgrade_success), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 上传JPushToken
     */
    public void updateJPushToken() {
        // Sends the uid, login token and JPush registration id; both callbacks ignore the result.
        HKUserAPI.updateJPushToken(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), JPushInterface.getRegistrationID(this), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
            }

            @Override
            public void onFailure(int code, String msgInfo) {
            }
        });
    }

    public void updateGoogleToken() {
        // Works like the JPush upload but sends the Google token stored in preferences.
        HKUserAPI.updateFCMToken(PreferUtil.getInstance().getUid(), PreferUtil.getInstance().getLoginToken(), PreferUtil.getInstance().getGoogleToken(), this, new HttpCallBack() {
            @Override
            public void onSuccess(Gson gson, String json) {
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onForeground() {
        DebugLog.d("APP进入前台");
        // Removing the runnable before posting it keeps at most one restart pending. Rapid
        // foreground changes reset the 1000 ms delay instead of queueing several starts.
        mWorkerHandler.removeCallbacks(mAppRunnable);
        mWorkerHandler.postDelayed(mAppRunnable, 1000);
    }

    @Override
    public void onBackground() {
        DebugLog.d("APP退出前台");
    }

}
