/*
 * Sends the user from the launch screen to the main screen if Utils.checkLogin reports a login,
 * and to the login screen otherwise. The screen loads no data and sets no listeners.
 */
package com.jaltevel.zhome.activity;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.base.BaseActivity;
import com.jaltevel.zhome.utils.Utils;

/**
 * Launcher screen. Opens MainActivity when a user is logged in and LoginActivity otherwise; the
 * opened screen closes this one through Activitystack.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // The check runs each time this screen is created, and the jump follows with no waiting
        // period.
        if (Utils.checkLogin()) {
            start(MainActivity.class);
        } else {
            start(LoginActivity.class);
        }
    }

    @Override
    public void initListener() {

    }
}
