/*
 * Drives the account screens end to end against one CloudServer shared by every test in the class;
 * its URL goes out through zhome.api.url before any launch. Tests start from AppStart.launch, type
 * into fields and press buttons. They then check the toast, the next screen, the login stored in
 * PreferUtil, or the request the server logged. The server and its accounts outlive each test, so
 * every test uses its own phone number or address to avoid clashing with accounts made earlier.
 */
package com.jaltevel.zhome.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jaltevel.zhome.R;
import com.jaltevel.zhome.activity.ForgetPsdActivity;
import com.jaltevel.zhome.activity.LoginActivity;
import com.jaltevel.zhome.activity.MainActivity;
import com.jaltevel.zhome.activity.PersonActivity;
import com.jaltevel.zhome.activity.RegisterActivity;
import com.jaltevel.zhome.mqtt.MqttService;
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

import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.ShareSDK;

import static com.jaltevel.zhome.Steps.type;
import static com.jaltevel.zhome.account.Ui.login;
import static com.jaltevel.zhome.account.Ui.next;
import static com.jaltevel.zhome.account.Ui.nextIntent;
import static com.jaltevel.zhome.account.Ui.person;
import static com.jaltevel.zhome.account.Ui.text;
import static com.jaltevel.zhome.account.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, third-party login, register, reset the password, log out, leave the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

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
    public void logInStoresTheLoginStartsMqttAndOpensMain() {
        // The account exists before launch, so the login press succeeds against the server.
        Map<String, Object> user = cloud.addUser("13800000001", "secret1");
        Activity login = AppStart.launch();
        type(login, R.id.et_accout, "13800000001");
        type(login, R.id.et_psd, "secret1");
        login.findViewById(R.id.btn_login).performClick();

        // A successful login starts MainActivity and MqttService, and stores the uid together with
        // a token of exactly 32 hex digits in either case.
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MqttService.class.getName(), service.getComponent().getClassName());
        assertEquals(user.get("uid"), PreferUtil.getInstance().getUid());
        assertTrue(PreferUtil.getInstance().getLoginToken().matches("[0-9A-Fa-f]{32}"));
    }

    @Test
    public void logInRefusesWhatItsChecksName() {
        cloud.addUser("13800000002", "secret1");
        Activity login = AppStart.launch();
        // The checks run in order: an empty account, then a seven-digit account, then a
        // three-letter password. Each is refused with its own resource message.
        assertEquals(text(login, R.string.please_input_phone), toast(login, R.id.btn_login));
        type(login, R.id.et_accout, "1380000");
        assertEquals(text(login, R.string.error_invalid_phone), toast(login, R.id.btn_login));
        type(login, R.id.et_accout, "13800000002");
        type(login, R.id.et_psd, "abc");
        assertEquals(text(login, R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters),
                toast(login, R.id.btn_login));
        // "secret2" passes the 6–20 letters-and-digits rule, so only the server refuses it, with
        // its own "wrong password" message.
        type(login, R.id.et_psd, "secret2");
        assertEquals("wrong password", toast(login, R.id.btn_login));
    }

    @Test
    public void thirdPartyLoginWithoutAClientOrCancelledSaysSo() {
        Activity login = AppStart.launch();
        // With no client user set, Facebook and WeChat report no_client, while Twitter reports
        // login_cancle.
        assertEquals(text(login, R.string.no_client), toast(login, R.id.rl_facebook));
        assertEquals(text(login, R.string.no_client), toast(login, R.id.rl_wechat));
        assertEquals(text(login, R.string.login_cancle), toast(login, R.id.rl_twitter));
    }

    @Test
    public void thirdPartyLoginSignsTheFacebookUserIn() {
        // The Facebook client user is set for this test only. The finally block clears it, so the
        // no-client test gives the same result whatever order the tests run in.
        ShareSDK.setClientUser(Facebook.NAME, "fb-1001", "Ann", null);
        try {
            Activity login = AppStart.launch();
            login.findViewById(R.id.rl_facebook).performClick();
            MainActivity main = next(MainActivity.class);
            // The third-party login request the server logged must carry that user's openid and
            // type "4".
            CloudServer.Request sent = last("User/third_user_login");
            assertEquals("fb-1001", sent.fields.get("openid"));
            assertEquals("4", sent.fields.get("type"));
            // The client user's nickname must reach the person page of the MainActivity that
            // opened.
            assertEquals("Ann", ((TextView) person(main).findViewById(R.id.tv_nickname)).getText().toString());
        } finally {
            ShareSDK.setClientUser(Facebook.NAME, null, null, null);
        }
    }

    @Test
    public void registerWithTheCodeSentThenLogIn() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // An email address is accepted as the account when registering.
        type(register, R.id.et_accout, "ann@example.com");
        assertEquals(text(register, R.string.get_the_verification_code_successfully), toast(register, R.id.tv_code));
        // cloud.vcode reads the code the server issued for this account after the tv_code press,
        // so the code must be requested first.
        type(register, R.id.et_code, cloud.vcode("ann@example.com"));
        type(register, R.id.et_psd, "secret1");
        assertEquals(text(register, R.string.register_success), toast(register, R.id.btn_confirm));
        // A successful registration finishes the register screen, and the new account then logs
        // in.
        assertTrue(register.isFinishing());

        login("ann@example.com", "secret1");
    }

    @Test
    public void registerAndResetRefuseBadInput() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        // The incomplete address is refused with error_invalid_phone when a code is asked for.
        type(register, R.id.et_accout, "ann@example");
        assertEquals(text(register, R.string.error_invalid_phone), toast(register, R.id.tv_code));
        type(register, R.id.et_accout, "13800000003");
        // The server never issued 123456 for this account, so registration is refused with the
        // server's own message.
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_psd, "secret1");
        assertEquals("wrong verification code", toast(register, R.id.btn_confirm));

        login.findViewById(R.id.tv_forget).performClick();
        ForgetPsdActivity forget = next(ForgetPsdActivity.class);
        type(forget, R.id.et_accout, "13800000003");
        // Confirm stays disabled while only the account field is filled in.
        assertFalse(forget.findViewById(R.id.btn_confirm).isEnabled());
        type(forget, R.id.et_code, "123456");
        // A five-character password falls short of the 6–20 rule and is refused with that message.
        type(forget, R.id.et_psd, "12345");
        assertEquals(text(forget, R.string.please_enter_a_6_20_characters_password_containing_only_numbers_and_letters),
                toast(forget, R.id.btn_confirm));
    }

    @Test
    public void resetForgottenPasswordNewLogsInOldRefused() {
        cloud.addUser("13800000004", "secret1");
        Activity login = AppStart.launch();
        login.findViewById(R.id.tv_forget).performClick();
        ForgetPsdActivity forget = next(ForgetPsdActivity.class);
        type(forget, R.id.et_accout, "13800000004");
        assertEquals(text(forget, R.string.get_the_verification_code_successfully), toast(forget, R.id.tv_code));
        type(forget, R.id.et_code, cloud.vcode("13800000004"));
        type(forget, R.id.et_psd, "newpass1");
        assertEquals(text(forget, R.string.reset_success), toast(forget, R.id.btn_confirm));
        assertTrue(forget.isFinishing());

        // The login screen is still running after the reset screen finishes, so the same instance
        // is used to try the old password.
        type(login, R.id.et_accout, "13800000004");
        type(login, R.id.et_psd, "secret1");
        assertEquals("wrong password", toast(login, R.id.btn_login));
        login("13800000004", "newpass1");
    }

    @Test
    public void logOutReturnsToLoginAndClearsTheLogin() {
        cloud.addUser("13800000005", "secret1");
        PersonActivity person = person(login("13800000005", "secret1"));
        person.findViewById(R.id.btn_logout).performClick();
        // Logging out first asks for confirmation in a MaterialDialog, and its positive button
        // confirms.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        next(LoginActivity.class);
        // Logout clears the stored uid and token to empty strings, so the next launch lands on the
        // login screen again.
        assertEquals("", PreferUtil.getInstance().getUid());
        assertEquals("", PreferUtil.getInstance().getLoginToken());
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void twoBackPressesLeaveTheApp() {
        cloud.addUser("13800000006", "secret1");
        MainActivity main = login("13800000006", "secret1");
        // The first back press only toasts the exit hint and keeps the screen; the second press
        // finishes it.
        main.onBackPressed();
        assertEquals(text(main, R.string.once_again_exit_the_application),
                ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Scans the whole request log and keeps the latest request with the given path, so requests
     * logged after it don't matter. It returns null when none matched and, unlike SdkRestTest's
     * last, does no sign check.
     */
    private static CloudServer.Request last(String path) {
        CloudServer.Request found = null;
        for (CloudServer.Request r : cloud.requests()) {
            if (r.path.equals(path)) found = r;
        }
        return found;
    }
}
