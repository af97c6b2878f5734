package com.jaltevel.zhome.house;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.utils.PreferUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the house, room and device-list tests share: log in, start, wait, open, tap, read. */
final class HomeSteps {

    /**
     * The counter is static and shared by all tests in the JVM, so each logIn gets a new phone
     * number.
     */
    private static final AtomicInteger accounts = new AtomicInteger();

    private HomeSteps() {
    }

    /** Registers a fresh account on the stand-in and stores its uid and token as a login does. */
    static String logIn(CloudServer cloud) {
        // The suffix is 1000 plus the counter, so the first call ends in 1001 and the next in
        // 1002.
        Map<String, Object> user = cloud.addUser("1390000" + (1000 + accounts.incrementAndGet()), "secret1");
        PreferUtil.getInstance().setUid((String) user.get("uid"));
        PreferUtil.getInstance().setLoginToken((String) user.get("token"));
        return (String) user.get("uid");
    }

    /**
     * Drops the EventBus subscribers a test's screens left registered: Robolectric never destroys
     * them, and the bus is static, so they would answer the next test's events with a stale login.
     */
    static void dropScreens() {
        // Once the static field is null, EventBus.getDefault builds a new bus without the old
        // subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Starts the app (SplashActivity) and waits until the home page shows its room tabs. */
    static Activity startMain() {
        // The launch goes through the splash screen, and the assert checks that it ended on
        // MainActivity.
        final Activity main = AppStart.launch();
        assertEquals(MainActivity.class, main.getClass());
        await("room tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is checked too, because the tabs can show before the room page has
                // built its view.
                return tabNames(main).size() > 0 && grid(main) != null;
            }
        });
        return main;
    }

    /** Delivers the MainActivity intent the app started to the running one (launchMode singleTask). */
    static void backToMain(Activity main) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        try {
            // Android hands the intent to the running MainActivity only because of its launch mode.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                    main.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        // Idling the looper runs the work onNewIntent posts before the caller reads the screen.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from the stand-in's thread). */
    static void await(String what, Callable<Boolean> done) {
        try {
            // At most 400 passes with a 25 ms sleep each, so about 10 s of sleeping plus the
            // looper's own time.
            for (int i = 0; i < 400; i++) {
                shadowOf(getMainLooper()).idle();
                // An exception thrown by the condition becomes an AssertionError at once and is
                // not retried; the timeout error is thrown outside the try.
                if (done.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits for the latest toast to read the given string. */
    static void awaitToast(final Activity screen, final int text) {
        try {
            await(screen.getString(text), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen.getString(text).equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // The timeout message gains the toast actually shown, so a failure names the wrong
            // text.
            throw new AssertionError(e.getMessage() + ", latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps a shown view (a radio button has no click listener of its own, so the result is not read). */
    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A hidden view fails by its resource name, and the check runs before the tap.
        assertTrue("not shown: " + screen.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row at position of a list (or the view id inside it), once the list has laid it out. */
    static void tapRow(final RecyclerView list, final int position, int id) {
        await("row " + position, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 taps the row itself. performClick returns true only if a click listener ran,
        // so a row without one fails here.
        assertTrue((id == 0 ? row : row.findViewById(id)).performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The text of view id in every laid-out row of a list. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Positions come from the adapter, but rows not yet laid out are skipped, so the list can
        // be shorter than the item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** The room tab titles of the home page. */
    static List<String> tabNames(Activity main) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        // A missing TabLayout gives an empty list rather than an error, which lets startMain keep
        // waiting.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab without a custom view counts as an empty name.
            names.add(custom == null ? "" : ((TextView) custom.findViewById(R.id.tab_text)).getText().toString());
        }
        return names;
    }

    /** The device grid of the room page the home page shows. */
    static RecyclerView grid(Activity main) {
        ViewPager pager = main.findViewById(R.id.vp_room);
        // Returning null instead of failing lets the waits call this before the pager or its
        // adapter exists.
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The fragment's view can still be null before it is created, and then so is the result.
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_device);
    }

    /** Waits until the shown room page lists these device names. */
    static void awaitTiles(final Activity main, final List<String> names) {
        await("tiles " + names, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = grid(main);
                // The names must match in order, and rowTexts skips rows not yet laid out, so the
                // wait lasts until every tile is shown.
                return grid != null && names.equals(rowTexts(grid, R.id.tv_name));
            }
        });
    }
}
