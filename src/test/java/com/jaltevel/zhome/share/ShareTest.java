/*
 * Robolectric tests of device sharing, run against a CloudServer started once for the class. The
 * app reads the server's URL from the "zhome.api.url" system property. Before each test,
 * accounts() registers an owner and a friend with matching numbers and gives the owner one
 * gateway. Tests reach each screen as a user would: openMyShares through My › share, openShareAdd
 * through the add path, openGatewayShares through the gateway's room tile. They then act on rows,
 * confirm dialogs with confirm(), and check both the visible rows and cloud.sharedUids.
 */
package com.jaltevel.zhome.share;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.AddGatewayActivity;
import com.jaltevel.zhome.activity.DeviceSharedActivity;
import com.jaltevel.zhome.activity.ShareAddActActivity;
import com.jaltevel.zhome.activity.ShareAddActivity;
import com.jaltevel.zhome.activity.ZwaveManageActivity;
import com.jaltevel.zhome.activity.ZwaveShareActivity;
import com.jaltevel.zhome.activity.ZwaveSharedActivity;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.utils.DaoHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.jaltevel.zhome.Steps.click;
import static com.jaltevel.zhome.Steps.next;
import static com.jaltevel.zhome.share.Screens.clickRow;
import static com.jaltevel.zhome.share.Screens.startAs;
import static com.jaltevel.zhome.share.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An owner shares a gateway with a second account, both see it, and it is removed. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * One server serves every test; each test adds fresh accounts instead of resetting it.
     */
    private static final CloudServer cloud = new CloudServer();
    private Map<String, Object> owner;
    private Map<String, Object> friend;
    private String gatewayId;

    @BeforeClass
    public static void startCloud() throws Exception {
        // Set before any activity starts, since the app's requests go to this URL.
        System.setProperty("zhome.api.url", cloud.start());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void accounts() {
        // Keeps the last eight digits of nanoTime, zero-padded to eight, so both accounts are
        // eleven characters and new on each run: for n = 1234567 the owner is "13801234567" and
        // the friend "13901234567".
        long n = System.nanoTime() % 100000000L;
        owner = cloud.addUser("138" + String.format("%08d", n), "secret1");
        friend = cloud.addUser("139" + String.format("%08d", n), "secret2");
        // The gateway's serial uses n unpadded, for example "GW1234567"; only its device_id is
        // kept.
        gatewayId = (String) cloud.addDevice((String) owner.get("uid"), "88", "0", "Hall gateway", "GW" + n, null).get("device_id");
    }

    @Test
    public void shr3_shareFromMySharesScreen() {
        ShareAddActActivity add = openShareAdd();
        ((EditText) add.findViewById(R.id.share_edit)).setText((String) friend.get("account"));
        click(add.findViewById(R.id.iv_shared));

        // The success toast is polled for because sharing is asynchronous; afterwards the app
        // moves on to DeviceSharedActivity.
        waitFor(() -> ShadowToast.showedToast(add.getString(R.string.device_share_suc)));
        next(DeviceSharedActivity.class);
        // The gateway must be shared with exactly one account, the friend.
        assertEquals(Collections.singletonList(friend.get("uid")), cloud.sharedUids(gatewayId));
    }

    @Test
    public void shr3_emptyOrUnregisteredAccountIsNotShared() {
        ShareAddActActivity add = openShareAdd();
        EditText account = add.findViewById(R.id.share_edit);

        // Whitespace-only input is rejected before any request, so the toast is checked at once
        // without waiting.
        account.setText("  ");
        click(add.findViewById(R.id.iv_shared));
        assertEquals(add.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());

        // No account is registered with the 137 prefix, so the cloud refuses this share and
        // records nothing.
        account.setText("13700000000");
        click(add.findViewById(R.id.iv_shared));
        waitFor(() -> ShadowToast.showedToast(add.getString(R.string.device_share_fail)));
        assertEquals(Collections.emptyList(), cloud.sharedUids(gatewayId));
    }

    @Test
    public void shr1_mySharesListTheAccountsADeviceIsSharedWith() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        // The share is made directly in the cloud, so the screen must show what it loads from
        // there.
        ExpandableListView list = openMyShares(owner).get().findViewById(R.id.expandable_list);

        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Hall gateway", ((TextView) list.getChildAt(0).findViewById(R.id.label_group_normal)).getText());
        // The owner's own account is listed first, followed by the account it is shared with.
        assertEquals(Arrays.asList(owner.get("account") + " Owner", friend.get("account") + " Shared"), expand(list));
    }

    @Test
    public void shr4_removeAShareButNotTheOwner() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        ActivityController<DeviceSharedActivity> shares = openMyShares(owner);
        ExpandableListView list = shares.get().findViewById(R.id.expandable_list);
        expand(list);

        // Child 0 is the group header, so child 1 is the owner's row; its removal is refused on
        // the screen and the share stays.
        confirm(list.getChildAt(1).findViewById(R.id.rl_delete));
        assertEquals(list.getContext().getString(R.string.device_cannot_del), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(friend.get("uid")), cloud.sharedUids(gatewayId));

        // Child 2 is the friend's row; its removal goes to the cloud and empties the share list.
        confirm(list.getChildAt(2).findViewById(R.id.rl_delete));
        waitFor(() -> ShadowToast.showedToast(list.getContext().getString(R.string.device_del_suc)));
        assertEquals(Collections.emptyList(), cloud.sharedUids(gatewayId));

        // Shares again and re-expands so a friend row exists for the failing-removal case.
        cloud.share(gatewayId, (String) friend.get("uid"));
        expand(list);
        leaveWhileRemovalFails(shares, list.getChildAt(2).findViewById(R.id.rl_delete));
    }

    @Test
    public void shr2_ownerSeesWhoItIsSharedWithAndAddsAnother() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        Map<String, Object> third = cloud.addUser("third" + System.nanoTime() + "@example.com", "secret3");
        ZwaveShareActivity shares = openGatewayShares(owner);
        RecyclerView list = shares.findViewById(R.id.share_list);
        // Two rows are expected: the owner and the friend.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(owner.get("account") + " Owner", friend.get("account") + " Shared"), rows(list));

        click(shares.findViewById(R.id.add_share));
        ShareAddActivity add = next(ShareAddActivity.class);
        ((EditText) add.findViewById(R.id.share_edit)).setText((String) third.get("account"));
        click(add.findViewById(R.id.iv_shared));

        // The new account is appended after the existing two rows, at index 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(third.get("account") + " Shared", rows(list).get(2));
    }

    @Test
    public void shr2_oneItIsSharedWithSeesOnlyTheOwnerAndCannotShareOrRemove() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        // Opened as the friend, to whom the gateway is shared.
        ZwaveShareActivity shares = openGatewayShares(friend);
        RecyclerView list = shares.findViewById(R.id.share_list);
        // Both counts are checked because rows are read through getChildAt, which sees only rows
        // already laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        assertEquals(String.format(shares.getString(R.string.shared_from), owner.get("account")),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The friend gets no delete button on the owner's row and no add button on the screen.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_delete).getVisibility());
        assertEquals(View.GONE, shares.findViewById(R.id.add_share).getVisibility());
    }

    @Test
    public void shr5_devicesSharedWithMeAndGivingOneBack() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        DeviceSharedActivity shared = openMyShares(friend).get();
        // Switches to the tab of devices shared with this user, whose recycler
        // PassiveShareFragment fills.
        click(shared.findViewById(R.id.passive_share));
        RecyclerView list = shared.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Hall gateway", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(String.format(shared.getString(R.string.shared_from), owner.get("account")),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank)).getText().toString());

        // Giving the device back removes the friend from the gateway's shares, and the reload then
        // leaves the list empty.
        confirm(list.getChildAt(0).findViewById(R.id.rl_delete));
        waitFor(() -> ShadowToast.showedToast(shared.getString(R.string.device_del_suc)));
        assertEquals(Collections.emptyList(), cloud.sharedUids(gatewayId));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void shr5_givingBackLeftWhileItFails() {
        cloud.share(gatewayId, (String) friend.get("uid"));
        ActivityController<DeviceSharedActivity> shared = openMyShares(friend);
        click(shared.get().findViewById(R.id.passive_share));
        RecyclerView list = shared.get().findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == 1);
        leaveWhileRemovalFails(shared, list.getChildAt(0).findViewById(R.id.rl_delete));
    }

    /** Confirms a removal of a share of the gateway, gone from the cloud, and leaves before the answer: it alone is shown. */
    private void leaveWhileRemovalFails(ActivityController<DeviceSharedActivity> screen, View delete) {
        // With the gateway gone, the confirmed removal fails in the cloud with "device not found".
        cloud.removeDevice(gatewayId);
        synchronized (cloud) {   // holds the cloud's answer until the screen is gone
            confirm(delete);
            // Destroying the screen while the cloud holds its answer makes the failure arrive
            // after the screen is gone, and the test then expects the cloud's own message as the
            // latest toast.
            screen.pause().stop().destroy();
        }
        waitFor(() -> "device not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the ways there

    /** MAIN[My] › rl_share → DeviceSharedActivity. */
    private ActivityController<DeviceSharedActivity> openMyShares(Map<String, Object> user) {
        // startAs logs the user in and returns the main screen.
        Activity main = startAs(user);
        click(main.findViewById(R.id.rb_my));
        click(main.findViewById(R.id.rl_share));
        // Building the activity from the intent the app started keeps whatever extras the app
        // passed.
        Intent started = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(DeviceSharedActivity.class.getName(), started.getComponent().getClassName());
        // visible() attaches the window so list rows get laid out and getChildAt can find them.
        ActivityController<DeviceSharedActivity> shared = Robolectric.buildActivity(DeviceSharedActivity.class, started).setup().visible();
        Screens.idle();
        return shared;
    }

    /** DeviceSharedActivity › iv_add → ZwaveSharedActivity › a category → AddGatewayActivity › the gateway. */
    private ShareAddActActivity openShareAdd() {
        Activity main = startAs(owner);
        // Waits until the owner's gateway is in the local device store, which the add path lists.
        waitFor(() -> !DaoHelper.listWifiDevice().isEmpty());
        click(main.findViewById(R.id.rb_my));
        click(main.findViewById(R.id.rl_share));
        click(next(DeviceSharedActivity.class).findViewById(R.id.iv_add));
        // The first row of the category list, then the first gateway's iv_re button, lead on to
        // ShareAddActActivity.
        clickRow(next(ZwaveSharedActivity.class).findViewById(R.id.zwave_list), 0, 0);
        clickRow(next(AddGatewayActivity.class).findViewById(R.id.recycler), 0, R.id.iv_re);
        return next(ShareAddActActivity.class);
    }

    /** The gateway's tile in the room page → ZwaveManageActivity › iv_shared → ZwaveShareActivity. */
    private ZwaveShareActivity openGatewayShares(Map<String, Object> user) {
        Activity main = startAs(user);
        // Right after login the room list may not exist yet, so the wait checks both that it
        // exists and that it has a row.
        waitFor(() -> main.findViewById(R.id.rv_device) != null
                && ((RecyclerView) main.findViewById(R.id.rv_device)).getChildCount() > 0);
        clickRow(main.findViewById(R.id.rv_device), 0, 0);
        click(next(ZwaveManageActivity.class).findViewById(R.id.iv_shared));
        return next(ZwaveShareActivity.class);
    }

    /** Taps the first group and returns its rows as "account role". */
    private static List<String> expand(ExpandableListView list) {
        waitFor(() -> list.getChildCount() > 0);
        // Tapping group 0 expands it; waiting for three children assumes one header plus exactly
        // two accounts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> list.isGroupExpanded(0) && list.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the group header.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.iv_role)).getText());
        }
        return rows;
    }

    /**
     * Reads only the rows currently laid out, each as its name and rank joined by a space.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_rank)).getText());
        }
        return rows;
    }

    /** Taps a delete button and confirms the dialog it opens. */
    private static void confirm(View delete) {
        click(delete);
        // Assumes the delete tap opened a MaterialDialog that is now the latest dialog, and
        // presses its positive button.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }
}
