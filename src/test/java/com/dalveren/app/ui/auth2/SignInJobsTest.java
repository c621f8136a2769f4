package com.dalveren.app.ui.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.okhttpclient.NetworkFactoryImpl;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.line.LineAuthProxyActivity;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.network.processors.AuthProcessor;
import com.dalveren.app.network.processors.login.FacebookLoginProcessor;
import com.dalveren.app.network.processors.login.LoginResponseProcessor;
import com.dalveren.app.network.processors.login.OtpProcessor;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.auth.AuthRequestHandler;
import com.dalveren.addon.authentication.proto.LoginRequest;
import com.dalveren.app.ui.auth2.otp.VerifyOtpBaseActivity;
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.app.ui.auth2.captcha.CaptchaFragment;
import com.dalveren.app.ui.auth2.captcha.VerifyCaptchaActivity_;
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder;
import com.dalveren.app.ui.auth2.signup2.phone.SignUpWithPhoneActivity_;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.LauncherRoutesTest;
import com.dalveren.arch.network.NetworkManager;
import com.dalveren.ar.R;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.navigator.Destination;
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_;
import com.dalveren.protocol.action.AccountExist;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.protocol.action.FacebookLogin;
import com.dalveren.protocol.action.Register;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.user.externalaccount.line.LineAuthData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvemex.network.tcp.TcpFrame;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sign-in screens reach their requests to the server with what the user typed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class SignInJobsTest {

    /** What the flow's threads handed the main looper (a toast of an answer) runs while this test's app stands. */
    @After
    public void settle() throws Exception {
        OpenScreens.end();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** The TCP frames the app hands to its data source from now on. */
    public static List<TcpFrame> sentFrames() {
        List<TcpFrame> sent = new ArrayList<>();
        NetworkManager app = NetworkFactoryImpl.INSTANCE.getNetworkDataSource();
        NetworkFactoryImpl.INSTANCE.setNetworkDataSource((NetworkManager) Proxy.newProxyInstance(
                NetworkManager.class.getClassLoader(), new Class<?>[] {NetworkManager.class}, (source, method, args) -> {
                    if (method.getName().equals("trySend")) sent.add((TcpFrame) args[1]);
                    return method.invoke(app, args);
                }));
        return sent;
    }

    /** The last frame sent, waiting up to 3 s for the flow's background work. */
    public static TcpFrame lastFrame(List<TcpFrame> sent) throws InterruptedException {
        for (int i = 0; i < 30 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return sent.get(sent.size() - 1);
    }

    /** The screen that the route (with its JSON) opens from the launcher, started. */
    @SuppressWarnings("unchecked")
    public static Activity openFromLauncher(String route, String json) throws ClassNotFoundException {
        HomeActivity home = LauncherRoutesTest.launcher();
        home.navigator.navigate(home, Destination.fromPath(route), JsonParser.parseString(json).getAsJsonObject(), null);
        ShadowLooper.idleMainLooper();
        // the screen opened over the home pauses it, as on a device
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        return started(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static Activity started(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static void type(Activity screen, int field, String text) {
        ((CustomRobotoEditText) screen.findViewById(field)).getEditText().setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The server's answer to the request of the frame: a sign-in of a new account, user id 1005. */
    public static byte[] signedIn(TcpFrame request, Class<? extends com.squareup.wire.Message> type) throws Exception {
        String requestId = (String) type.getField("requestid").get(NetworkProvider.wire.parseFrom(request.data, type));
        return new ResponseCommon.Builder().requestid(requestId).errcode(0).userid(1005L).token("token-1005")
                .acc(new com.dalveren.protocol.action.Account.Builder().userid(1005L).username("newuser").build()).build().toByteArray();
    }

    /** The home that the app started last in a new task of its own, which closes every page above it. */
    public static Intent homeInANewTask() {
        Intent home = null;
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (HomeActivity_.class.getName().equals(next.getComponent().getClassName())
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                home = next;
            }
        }
        return home;
    }

    /** The server's config setting that accepts any phone number (there is no validation list here). */
    public static void acceptAnyPhoneNumber() {
        SettingConfigStore.getInstance().getConfig().skipPhoneValidationEnabled = Collections.singletonMap("default", true);
    }

    @Test
    public void login_by_email_keeps_the_email_and_sends_it_in_the_login_command() throws Exception {
        Activity login = openFromLauncher("n/LOGIN", "{}");
        List<TcpFrame> sent = sentFrames();
        type(login, R.id.edtLoginId, "buyer.one@example.com");
        type(login, R.id.edtPassword, "Secret123");
        assertEquals("buyer.one@example.com",
                ((CustomRobotoEditText) login.findViewById(R.id.edtLoginId)).getEditText().getText().toString());

        login.findViewById(R.id.btnLogin).performClick();

        TcpFrame frame = lastFrame(sent);
        assertEquals(13, frame.command);
        assertEquals("buyer.one@example.com", NetworkProvider.wire.parseFrom(frame.data, Login.class).email);
    }

    @Test
    public void sign_up_by_phone_sends_the_otp_for_the_number() throws Exception {
        acceptAnyPhoneNumber();
        // a new process: the auth flows register their screen callbacks with this application
        AuthFlowHolder.INSTANCE.setRegistered(false);
        Activity signUp = Robolectric.buildActivity(SignUpWithPhoneActivity_.class).setup().get();

        assertSendsTheCode(signUp, R.id.edtPhoneNumber, "0812345678");
    }

    /** Types the number, taps Continue and starts the OTP screen it opens: the code (15) goes to the number. */
    private static void assertSendsTheCode(Activity signUp, int field, String phone) throws Exception {
        List<TcpFrame> sent = sentFrames();
        type(signUp, field, phone);

        signUp.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        started(Shadows.shadowOf(signUp).getNextStartedActivity());

        TcpFrame frame = lastFrame(sent);
        assertEquals(15, frame.command);
        assertEquals(phone, NetworkProvider.wire.parseFrom(frame.data, SendVcode.class).phone);
    }

    @Test
    public void the_known_account_login_sends_the_accounts_username() throws Exception {
        Activity page = openFromLauncher("n/LOGIN_ACCOUNT_PAGE",
                "{\"phoneNumber\":\"0812345678\",\"username\":\"buyerone\",\"avatarId\":\"abc\"}");
        List<TcpFrame> sent = sentFrames();
        type(page, R.id.edtPassword, "Secret123");

        page.findViewById(R.id.btnLogin).performClick();

        TcpFrame login = lastFrame(sent);
        assertEquals("buyerone", NetworkProvider.wire.parseFrom(login.data, Login.class).username);
        byte[] answer = signedIn(login, Login.class);
        new LoginResponseProcessor().processMessage(answer, answer.length);
        ShadowLooper.idleMainLooper();
        assertEquals("me", homeInANewTask().getStringExtra("tabId"));
    }

    @Test
    public void the_captcha_page_shows_its_buttons_and_cancel_closes_it() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCaptchaActivity_.class)
                .putExtra("scenario", CaptchaFragment.CaptchaScenario.LOGIN)
                .putExtra("email", "buyer.one@example.com");
        Activity captcha = Robolectric.buildActivity(VerifyCaptchaActivity_.class, intent).setup().get();

        captcha.findViewById(R.id.btnCancel).performClick();

        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(captcha).getResultCode());
    }

    @Test
    public void facebook_sign_up_sends_the_facebook_token() throws Exception {
        Activity signUp = openFromLauncher("n/FACEBOOK_REGISTRATION",
                "{\"authData\":{\"accessToken\":\"fb-token-1\"},\"fromSource\":\"login\"}");
        List<TcpFrame> sent = sentFrames();
        type(signUp, R.id.edtUsername, "buyerone");
        type(signUp, R.id.edtEmail, "buyer.one@example.com");

        signUp.findViewById(R.id.btnSignUp).performClick();

        TcpFrame frame = lastFrame(sent);
        assertEquals("fb-token-1", NetworkProvider.wire.parseFrom(frame.data, FacebookLogin.class).fb_access_token);
        // the server refuses the email first (code 111): the sign-up page shows the server's reason
        String requestId = NetworkProvider.wire.parseFrom(frame.data, FacebookLogin.class).requestid;
        byte[] refusal = new ResponseCommon.Builder().requestid(requestId).errcode(111)
                .err_message("This email is already used").build().toByteArray();
        new FacebookLoginProcessor().processMessage(refusal, refusal.length);
        ShadowLooper.idleMainLooper();
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("This email is already used", shown == null ? null : shown.getContentView().getText().toString());
        byte[] answer = signedIn(frame, FacebookLogin.class);
        new FacebookLoginProcessor().processMessage(answer, answer.length);
        ShadowLooper.idleMainLooper();
        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(signUp).getResultCode());
    }

    @Test
    public void the_line_sign_in_hands_its_result_back_to_the_login_page() {
        Activity proxy = Robolectric.buildActivity(LineAuthProxyActivity.class).setup().get();
        Intent lineScreen = Shadows.shadowOf(proxy).getNextStartedActivity();

        Shadows.shadowOf(proxy).receiveResult(lineScreen, Activity.RESULT_OK, new Intent().putExtra("data", new LineAuthData()));

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(proxy).getResultCode());
        assertTrue(Shadows.shadowOf(proxy).getResultIntent().getSerializableExtra("data") instanceof LineAuthData);
    }

    @Test
    public void reset_by_phone_starts_the_reset_with_the_checked_number() throws Exception {
        acceptAnyPhoneNumber();
        AuthFlowHolder.INSTANCE.setRegistered(false);
        Activity reset = openFromLauncher("n/FORGOT_PASSWORD", "{}");
        List<TcpFrame> sent = sentFrames();
        type(reset, R.id.edtLoginId, "0813334444");

        reset.findViewById(R.id.btnNext).performClick();

        TcpFrame frame = lastFrame(sent);
        assertEquals(93, frame.command);
        assertEquals("0813334444", NetworkProvider.wire.parseFrom(frame.data, AccountExist.class).phone);
    }

    @Test
    public void the_sign_up_page_starts_the_flow_once_the_number_is_checked() throws Exception {
        acceptAnyPhoneNumber();
        AuthFlowHolder.INSTANCE.setRegistered(false);
        Activity signUp = openFromLauncher("n/SIGNUP", "{}");

        assertSendsTheCode(signUp, R.id.etPhoneNumber, "0815550004");
    }

    @Test
    public void the_sign_up_password_must_pass_its_rule_before_it_registers() throws Exception {
        acceptAnyPhoneNumber();
        AuthFlowHolder.INSTANCE.setRegistered(false);
        Activity signUp = Robolectric.buildActivity(SignUpWithPhoneActivity_.class).setup().get();
        type(signUp, R.id.edtPhoneNumber, "0815550005");
        signUp.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        Activity password = Robolectric.buildActivity(SetPasswordActivity_.class).setup().get();
        List<TcpFrame> sent = sentFrames();
        type(password, R.id.etPassword, "abc");

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        password.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sent.isEmpty());
        type(password, R.id.etPassword, "Secret123x");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        password.findViewById(R.id.btnContinue).performClick();
        TcpFrame register = lastFrame(sent);
        assertEquals(12, register.command);

        // the server refuses the registration with code 1: the screen shows its username format message
        String requestId = NetworkProvider.wire.parseFrom(register.data, Register.class).requestid;
        byte[] refusal = new ResponseCommon.Builder().requestid(requestId).errcode(1).build().toByteArray();
        new AuthProcessor().processMessage(refusal, refusal.length);
        ShadowLooper.idleMainLooper();

        // registered and signed in: the sign-up's pages close
        byte[] answer = signedIn(register, Register.class);
        new AuthProcessor().processMessage(answer, answer.length);
        ShadowLooper.idleMainLooper();
        assertTrue(homeInANewTask() != null);
    }

    /** Signs in on the sign-in page as the user types it, and hands the page the server's answer (a new account). */
    private static void signIn(Activity login) throws Exception {
        List<TcpFrame> sent = sentFrames();
        type(login, R.id.edtLoginId, "buyerone");
        type(login, R.id.edtPassword, "Secret123x");
        login.findViewById(R.id.btnLogin).performClick();
        byte[] answer = signedIn(lastFrame(sent), Login.class);
        new LoginResponseProcessor().processMessage(answer, answer.length);
        ShadowLooper.idleMainLooper();
    }

    /** Signed out, the notifications tab opens the sign-in page, whose sign-in restarts the home (on its tab) for the account. */
    @Test
    public void a_sign_in_from_the_notifications_tab_restarts_the_home() throws Exception {
        ActivityController<HomeActivity_> launched = Robolectric.buildActivity(HomeActivity_.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        HomeActivity home = launched.get();
        ((ViewGroup) home.homeViewController.getBottomBar()).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        launched.pause();

        signIn(started(Shadows.shadowOf(home).getNextStartedActivity()));

        assertEquals(home.homeViewController.getCurrentTabId(), homeInANewTask().getStringExtra("tabId"));
    }

    /** A React page's sign-in (AuthRequestHandler's login page) ends on that page: the sign-in page closes, no home restarts over it. */
    @Test
    public void a_sign_in_asked_for_by_a_react_page_keeps_the_page() throws Exception {
        Activity page = openFromLauncher("rn/SHOP_PAGE", "{\"shopid\":2002}");
        new AuthRequestHandler(ShopeeApplication.get().appSession.getUserInfo())
                .handleRequest(page, new LoginRequest(1, null, null, "", false, false, false, false));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        Activity login = started(Shadows.shadowOf(page).getNextStartedActivity());

        signIn(login);

        assertTrue(login.isFinishing());
        assertNull(homeInANewTask());
    }

    /** Switch account's Add account: the sign-in page stays open, and the switch page ends the flow on "me" with its message. */
    @Test
    public void add_account_ends_on_me_with_the_switched_account_message() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(1002);
        user.setToken("token-1002");
        ShopeeApplication.get().onUserChanged(user);
        ShadowLooper.idleMainLooper();
        ActivityController<SwitchAccountActivity_> switchPage = Robolectric.buildActivity(SwitchAccountActivity_.class).setup();
        ShadowLooper.idleMainLooper();
        tap(switchPage.get().getWindow().getDecorView(), switchPage.get().getString(R.string.sp_switch_account_add_account));
        switchPage.pause();
        Activity login = started(Shadows.shadowOf(switchPage.get()).getNextStartedActivity());

        signIn(login);

        assertFalse(login.isFinishing());
        Intent restarted = homeInANewTask();
        assertEquals("me", restarted.getStringExtra("tabId"));
        assertEquals(login.getString(R.string.sp_label_switched_account), restarted.getStringExtra("pendingMessage"));
    }

    /** Taps the view that shows the text, as a finger does (its nearest clickable parent takes it). */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) {
                    return target.performClick();
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The OTP page's loading overlay goes once the server answered its code request (a refusal here). */
    @Test
    public void the_otp_page_hides_its_loading_once_the_code_request_is_answered() throws Exception {
        acceptAnyPhoneNumber();
        AuthFlowHolder.INSTANCE.setRegistered(false);
        Activity signUp = Robolectric.buildActivity(SignUpWithPhoneActivity_.class).setup().get();
        List<TcpFrame> sent = sentFrames();
        type(signUp, R.id.edtPhoneNumber, "0815550007");
        signUp.findViewById(R.id.btnContinue).performClick();
        ShadowLooper.idleMainLooper();
        VerifyOtpBaseActivity otp = (VerifyOtpBaseActivity) started(Shadows.shadowOf(signUp).getNextStartedActivity());

        String requestId = NetworkProvider.wire.parseFrom(lastFrame(sent).data, SendVcode.class).requestid;
        byte[] refusal = new ResponseCommon.Builder().requestid(requestId).errcode(2).build().toByteArray();
        new OtpProcessor().processMessage(refusal, refusal.length);
        ShadowLooper.idleMainLooper();

        assertTrue(otp.getOtpView().progress.dismissed);
    }
}
