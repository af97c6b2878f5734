/*
 * Checks which screen AppStart.launch opens, depending on whether a login is stored in PreferUtil.
 * One CloudServer serves the whole class, and its URL is published through the zhome.api.url
 * system property before any test launches the app.
 */
package com.jaltevel.zhome;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.utils.PreferUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher lands on LoginActivity logged out, on MainActivity with its tabs logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final CloudServer cloud = new CloudServer();

    @BeforeClass
    public static void startCloud() throws Exception {
        System.setProperty("zhome.api.url", cloud.start());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void loggedOutLandsOnLogin() {
        // With no uid or token stored, launch returns LoginActivity.
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void loggedInLandsOnMainWithThreeTabs() {
        // Writing the uid and token straight into PreferUtil is enough for launch to treat the
        // user as logged in, so no login screen is driven.
        Map<String, Object> user = cloud.addUser("13812345678", "secret1");
        PreferUtil.getInstance().setUid((String) user.get("uid"));
        PreferUtil.getInstance().setLoginToken((String) user.get("token"));

        Activity main = AppStart.launch();

        assertEquals(MainActivity.class, main.getClass());
        RadioGroup tabs = main.findViewById(R.id.rg_home);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // isShown requires the view and all its ancestors to be visible and attached, so this also
        // checks that each tab is actually on screen.
        for (int id : new int[]{R.id.rb_room, R.id.rb_scene, R.id.rb_my}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // The room tab is the one checked on arrival.
        assertEquals(R.id.rb_room, tabs.getCheckedRadioButtonId());
    }
}
