/*
 * Drives the account and profile screens end to end under Robolectric against one CloudServer
 * started for the whole class. The server's address reaches the app through the "zhome.api.url"
 * system property, which is set before any activity launches. Each test registers its own account
 * number, so tests never share a user, but they do share the server's request log. Tests move
 * through screens with Ui's login, my, person, next and until steps, which run the main looper
 * until the server's answers arrive. A saved value is read back through freshLogin, which signs
 * out only after the app's background requests have landed, so the check reads what the server
 * stored rather than what the screen still holds.
 */
package com.jaltevel.zhome.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevel.zhome.R;
import com.jaltevel.zhome.Steps;
import com.jaltevel.zhome.activity.AboutActivity;
import com.jaltevel.zhome.activity.AuthorizedLoginActivity;
import com.jaltevel.zhome.activity.BindEmailActivity;
import com.jaltevel.zhome.activity.BindNewEmailActivity;
import com.jaltevel.zhome.activity.FeedbackActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.PersonActivity;
import com.jaltevel.zhome.activity.UpdateNicknameActivity;
import com.jaltevel.zhome.activity.UpdatePsdActivity;
import com.jaltevel.zhome.activity.VerifyEmailActivity;
import com.jaltevel.zhome.stub.AppStart;
import com.jaltevel.zhome.stub.CloudServer;
import com.jaltevel.zhome.utils.PreferUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import static com.jaltevel.zhome.Steps.type;
import static com.jaltevel.zhome.account.Ui.login;
import static com.jaltevel.zhome.account.Ui.my;
import static com.jaltevel.zhome.account.Ui.next;
import static com.jaltevel.zhome.account.Ui.nextIntent;
import static com.jaltevel.zhome.account.Ui.person;
import static com.jaltevel.zhome.account.Ui.text;
import static com.jaltevel.zhome.account.Ui.toast;
import static com.jaltevel.zhome.account.Ui.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, PersonActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by every test in the class, so its request log grows across tests; that is why the
     * upload search keeps only the last request carrying a file and signOut matches its request by
     * token.
     */
    private static final CloudServer cloud = new CloudServer();

    @BeforeClass
    public static void startCloud() throws Exception {
        // Must run before the first launch, since the app takes the server address from this
        // property.
        System.setProperty("zhome.api.url", cloud.start());
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void myTabAndPersonShowTheProfile() {
        cloud.addUser("13800000011", "secret1");
        MainActivity main = login("13800000011", "secret1");
        View my = my(main);
        // The name arrives only after the cloud answers, so the test waits for it instead of
        // asserting at once.
        until(() -> shown(my, R.id.tv_name).equals("13800000011"));
        // The version label does not depend on the server, so once the name is shown it is
        // asserted directly.
        assertEquals("v1.0.0", shown(my, R.id.tv_vison));

        PersonActivity person = person(main);
        assertEquals("13800000011", shown(person, R.id.tv_nickname));
        assertEquals(text(person, R.string.man), shown(person, R.id.tv_sex));
        // The mobile number is shown masked: its first four and last three digits are kept and the
        // middle four become asterisks.
        assertEquals("1380****011", shown(person, R.id.tv_mobile));
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShown() throws Exception {
        // Both permissions are granted up front so the avatar flow never stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cloud.addUser("13800000012", "secret1");
        PersonActivity person = person(login("13800000012", "secret1"));
        person.findViewById(R.id.rl_icon).performClick();
        // The album choice in the avatar dialog starts the pick intent that nextIntent takes off
        // the started-activity queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();

        Intent pick = nextIntent();
        // The picked image must be a real JPEG on disk, because its file URI is handed to the crop
        // step.
        File picked = jpeg(new File(person.getFilesDir(), "picked.jpg"));
        // Returning the pick result makes the screen start a crop intent whose data is the picked
        // URI, which the next assertion checks.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextIntent();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop output path comes from the intent itself, so the test writes its JPEG exactly
        // where the screen will read it.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes are kept to compare byte for byte with what the server receives.
        byte[] image = Files.readAllBytes(jpeg(new File(cropped.getPath())).toPath());
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));

        // A non-empty stored avatar marks the end of the upload round trip, so the request log is
        // complete after this wait.
        until(() -> !PreferUtil.getInstance().getAvatar().isEmpty());
        CloudServer.Request upload = null;
        // The whole log is scanned and the last request that carried a file wins, since the log is
        // shared with the other tests.
        for (CloudServer.Request r : cloud.requests()) {
            if (r.file != null) upload = r;
        }
        assertEquals("User/set_user_info", upload.path);
        // An exact byte match shows that the cropped file is uploaded without being re-encoded.
        assertTrue(Arrays.equals(image, upload.file));
        ImageView icon = person.findViewById(R.id.iv_icon);
        // The avatar image is loaded asynchronously, so its drawable is polled rather than
        // asserted.
        until(() -> icon.getDrawable() != null);
    }

    @Test
    public void nicknameIsSavedAndReadBack() {
        cloud.addUser("13800000013", "secret1");
        PersonActivity person = person(login("13800000013", "secret1"));
        person.findViewById(R.id.rl_nickname).performClick();
        // The intent is kept and opened with Steps.next because receiveResult below needs the very
        // intent that was started.
        Intent edit = nextIntent();
        UpdateNicknameActivity nick = Steps.next(edit, UpdateNicknameActivity.class);
        type(nick, R.id.et_name, "Ann_1");
        nick.findViewById(R.id.tv_save).performClick();
        until(nick::isFinishing);
        // Hands the nickname screen's own result code back to PersonActivity with no data; the
        // person screen then shows the new name.
        shadowOf(person).receiveResult(edit, shadowOf(nick).getResultCode(), null);
        assertEquals("Ann_1", shown(person, R.id.tv_nickname));

        // A fresh login reloads the profile from the server, which proves the name was saved and
        // not just shown locally.
        assertEquals("Ann_1", shown(person(freshLogin("13800000013", "secret1")), R.id.tv_nickname));
    }

    @Test
    public void birthdayIsSavedAndReadBack() {
        cloud.addUser("13800000014", "secret1");
        PersonActivity person = person(login("13800000014", "secret1"));
        person.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is shown as "03".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label changes only after the server accepts the date, so the test waits for it.
        until(() -> shown(person, R.id.tv_birthday).equals("1990-03-05"));

        assertEquals("1990-03-05", shown(person(freshLogin("13800000014", "secret1")), R.id.tv_birthday));
    }

    @Test
    public void sexIsSavedAndReadBack() {
        cloud.addUser("13800000015", "secret1");
        PersonActivity person = person(login("13800000015", "secret1"));
        person.findViewById(R.id.rl_sex).performClick();
        // Choosing the female option in the sex dialog saves it on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        until(() -> shown(person, R.id.tv_sex).equals(text(person, R.string.women)));

        assertEquals(text(person, R.string.women), shown(person(freshLogin("13800000015", "secret1")), R.id.tv_sex));
    }

    @Test
    public void passwordChangedNewLogsInOldRefused() {
        cloud.addUser("13800000016", "secret1");
        PersonActivity person = person(login("13800000016", "secret1"));
        person.findViewById(R.id.rl_updatepsd).performClick();
        UpdatePsdActivity psd = next(UpdatePsdActivity.class);
        type(psd, R.id.et_old, "secret1");
        type(psd, R.id.et_new, "secret2");
        type(psd, R.id.et_confirm, "secret2");
        psd.findViewById(R.id.btn_sure).performClick();
        // The password screen finishes only once the change has been accepted.
        until(psd::isFinishing);

        // After signOut the session is empty, so AppStart.launch opens the login screen again.
        signOut();
        Activity login = AppStart.launch();
        type(login, R.id.et_accout, "13800000016");
        type(login, R.id.et_psd, "secret1");
        // The old password must now be refused, with the toast text the server returned.
        assertEquals("wrong password", toast(login, R.id.btn_login));
        // login waits for MainActivity, so this line fails if the new password is refused.
        login("13800000016", "secret2");
    }

    @Test
    public void profileScreensRefuseBadInput() {
        cloud.addUser("13800000017", "secret1");
        PersonActivity person = person(login("13800000017", "secret1"));
        person.findViewById(R.id.rl_nickname).performClick();
        UpdateNicknameActivity nick = next(UpdateNicknameActivity.class);
        // An empty name must be refused before anything is sent.
        type(nick, R.id.et_name, "");
        assertEquals(text(nick, R.string.please_enter_the_name), toast(nick, R.id.tv_save));

        person.findViewById(R.id.rl_updatepsd).performClick();
        UpdatePsdActivity psd = next(UpdatePsdActivity.class);
        type(psd, R.id.et_old, "secret1");
        // Three characters is below the 6 to 20 range that the expected message states.
        type(psd, R.id.et_new, "abc");
        type(psd, R.id.et_confirm, "abc");
        assertEquals(text(psd, R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters),
                toast(psd, R.id.btn_sure));
        // Only the new-password field changes; the confirm field still holds "abc", so the
        // mismatch message is expected.
        type(psd, R.id.et_new, "secret2");
        assertEquals(text(psd, R.string.please_keep_the_new_password_in_line_with_the_identification_number),
                toast(psd, R.id.btn_sure));
    }

    @Test
    public void twitterLinkedThenLogsInToTheSameAccount() {
        Map<String, Object> user = cloud.addUser("13800000018", "secret1");
        PersonActivity person = person(login("13800000018", "secret1"));
        person.findViewById(R.id.rl_author).performClick();
        AuthorizedLoginActivity author = next(AuthorizedLoginActivity.class);
        // Facebook has no client user registered with ShareSDK here, so its binding screen answers
        // with no_client.
        author.findViewById(R.id.rl_facebook).performClick();
        BindEmailActivity bindFacebook = next(BindEmailActivity.class);
        assertEquals(text(person, R.string.no_client), toast(bindFacebook, R.id.btn_sure));

        // Registers a Twitter client user so the Twitter path can authorize; the finally block
        // clears it so later tests see no client.
        ShareSDK.setClientUser(Twitter.NAME, "tw-77", "ann77", null);
        try {
            author.findViewById(R.id.rl_twitter).performClick();
            BindEmailActivity bind = next(BindEmailActivity.class);
            assertEquals(text(bind, R.string.binding_success), toast(bind, R.id.btn_sure));
            // After a successful bind, both the binding screen and the authorization list close.
            assertTrue(bind.isFinishing() && author.isFinishing());
            // The Twitter icon showing after a fresh login means the server kept the link.
            assertEquals(View.VISIBLE, person(freshLogin("13800000018", "secret1")).findViewById(R.id.iv_twitter).getVisibility());

            signOut();
            // Logging in through Twitter from the login screen must land in the same uid the
            // account was created with.
            AppStart.launch().findViewById(R.id.rl_twitter).performClick();
            next(MainActivity.class);
            assertEquals(user.get("uid"), PreferUtil.getInstance().getUid());
        } finally {
            ShareSDK.setClientUser(Twitter.NAME, null, null, null);
        }
    }

    @Test
    public void bindEmailAndMobileScreensCheckTheirInput() {
        cloud.addUser("13800000019", "secret1");
        PersonActivity person = person(login("13800000019", "secret1"));
        person.findViewById(R.id.rl_eamil).performClick();
        BindNewEmailActivity newEmail = next(BindNewEmailActivity.class);
        // An address with no dot after the at sign is refused with the error_invalid_phone string.
        type(newEmail, R.id.et_new_email, "ann@example");
        assertEquals(text(newEmail, R.string.error_invalid_phone), toast(newEmail, R.id.tv_code));
        type(newEmail, R.id.et_new_email, "ann@example.com");
        newEmail.findViewById(R.id.tv_code).performClick();
        // Requesting a code disables the button and starts a 60-second countdown on its label.
        assertFalse(newEmail.findViewById(R.id.tv_code).isEnabled());
        assertEquals("60s", shown(newEmail, R.id.tv_code));
        // Each pass moves the paused main looper's clock one second, so sixty passes finish the
        // countdown.
        for (int second = 0; second < 60; second++) {   // the countdown runs out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(newEmail.findViewById(R.id.tv_code).isEnabled());
        // With the button enabled again, confirming without a captcha gives its own toast.
        assertEquals(text(newEmail, R.string.input_captcha_please), toast(newEmail, R.id.btn_confirm));

        person.findViewById(R.id.rl_mobile).performClick();
        BindEmailActivity mobile = next(BindEmailActivity.class);
        // The binding screen ends its label with the same masked number as the profile.
        assertTrue(shown(mobile, R.id.tv_bind).endsWith("1380****019"));
        mobile.findViewById(R.id.btn_sure).performClick();
        VerifyEmailActivity verify = next(VerifyEmailActivity.class);
        assertEquals("1380****019", shown(verify, R.id.tv_eamil));
        assertEquals(text(verify, R.string.input_verification_code), toast(verify, R.id.btn_next));
    }

    @Test
    public void feedbackChecksContentAndContact() {
        cloud.addUser("13800000020", "secret1");
        my(login("13800000020", "secret1")).findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // The checks run in order: first the content, then whether a contact is given, then
        // whether it looks like an email or mobile number.
        assertEquals(text(feedback, R.string.please_enter_content), toast(feedback, R.id.btn_register));
        type(feedback, R.id.et_content, "The lamp is slow");
        assertEquals(text(feedback, R.string.please_enter_contact_information), toast(feedback, R.id.btn_register));
        type(feedback, R.id.et_contact, "ann");
        assertEquals(text(feedback, R.string.please_fill_in_the_email_or_mobile_phone), toast(feedback, R.id.btn_register));
        type(feedback, R.id.et_contact, "ann@example.com");
        // Toasts are cleared first so that a null afterwards shows the valid submit raised no
        // complaint.
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_register).performClick();
        // the main looper also re-enables ButterKnife's clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        cloud.addUser("13800000021", "secret1");
        my(login("13800000021", "secret1")).findViewById(R.id.rl_about).performClick();
        // This screen shows a capital V, unlike the My tab's label.
        assertEquals("V1.0.0", shown(next(AboutActivity.class), R.id.tv_version));
    }

    /**
     * Starts a new session for the same account, so the profile is reloaded from the server.
     */
    private static MainActivity freshLogin(String account, String password) {
        signOut();
        return login(account, password);
    }

    /**
     * Clears the session, as a restart signed out would, once the running MainActivity's work has
     * reached the cloud (its JPush token goes 500 ms on): sent later, it would carry the cleared
     * or the next login's token and be refused.
     */
    private static void signOut() {
        // The token is read before it is cleared, so the app's own token upload can be recognised
        // in the log.
        String token = PreferUtil.getInstance().getLoginToken();
        // Moving the clock 500 ms lets the delayed JPush token upload be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // quiet[0] counts polls in a row with an unchanged request count and quiet[1] holds the
        // last count; starting at -1 means the first poll never counts as quiet.
        int[] quiet = {0, -1};
        until(() -> {
            int seen = cloud.requests().size();
            quiet[0] = seen == quiet[1] ? quiet[0] + 1 : 0;
            quiet[1] = seen;
            // Needs 20 quiet polls, about 200 ms of 10 ms sleeps with no new request, and a token
            // upload carrying this session's token; for example, counts 7, 8, 8, 8 reset the
            // streak at 8 and then grow it.
            return quiet[0] >= 20 && cloud.requests().stream()
                    .anyMatch(r -> "User/update_jpush_token".equals(r.path) && token.equals(r.fields.get("token")));
        });
        // With uid and token empty, Ui.login starts again from the login screen.
        PreferUtil.getInstance().setUid("");
        PreferUtil.getInstance().setLoginToken("");
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
     * is absent from this screen.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The same as the Activity overload, for a fragment's page view.
     */
    private static String shown(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static File jpeg(File file) throws Exception {
        // The crop output directory may not exist yet, so it is created before writing.
        file.getParentFile().mkdirs();
        // A 16 by 16 bitmap filled with one colour and saved as a JPEG at quality 90 is enough for
        // a valid image file.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
