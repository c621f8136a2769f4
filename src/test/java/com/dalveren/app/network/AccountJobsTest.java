package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.http.data.user.ChangeUsernameRequest;
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request;
import com.dalveren.app.network.http.api.CaptchaApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest;
import com.dalveren.app.network.http.data.otp.SendVcodeRequest;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.SendVmailRequest;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendInfoResponse;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest;
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService;
import com.dalveren.friends.status.net.service.FriendStatusService;
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent;
import com.dalveren.plugins.accountfacade.network.request.BindRequest;
import com.dalveren.plugins.accountfacade.network.request.ChangePasswordRequest;
import com.dalveren.plugins.accountfacade.network.response.DualStringResponse;
import com.dalveren.plugins.accountfacade.request.AccountRequests;
import com.dalveren.app.domain.interactor.SendOtpV4Interactor;
import com.dalveren.app.domain.interactor.VerifyOtpV4Interactor;
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.PhoneVerifyRequest;
import com.dalveren.app.network.request.NotificationSettingRequest;
import com.dalveren.app.network.request.ResetPasswordRequest;
import com.dalveren.app.network.request.SubmitOtpRequest;
import com.dalveren.app.network.request.login.AccountExistRequest;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.network.request.login.FacebookLoginRequest;
import com.dalveren.app.network.request.login.LogoutRequest;
import com.dalveren.app.network.request.login.PhoneLoginRequest;
import com.dalveren.app.network.request.login.RegisterRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest2;
import com.dalveren.app.network.request.login.UsernameLoginRequest;
import com.dalveren.app.network.request.login.VcodeLoginRequest;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent;
import com.dalveren.app.ui.auth2.SignInJobsTest;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.serverstandin.ServerStandIn;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactComponentImpl;
import com.dalveren.social.twitter.AccessTokenData;
import com.dalveren.social.twitter.TwitterAuthManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account jobs' requests, sent as the sign-in flows send them, against the servers' stand-in (started here on free
 * ports, the settings pointed at it): each answer reaches the app's processor, and the app's user is the one the
 * stand-in signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class AccountJobsTest {
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private static ServerStandIn standIn;

    /** The stand-in answers HTTP on the port of the app's default mall.url: Robolectric keeps the HTTP clients that the
     *  apps of earlier classes built on that default. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort(), new File("stubs/com/dalveren/serverstandin/seed.json"), new PrintStream(log, true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    /** The settings go back to their defaults and the link to the stand-in is let go, for the classes that follow. */
    @AfterClass
    public static void clearSettings() {
        NetworkManager.getInstance().release();
        System.clearProperty("shopeenetwork.tcp.host");
        System.clearProperty("shopeenetwork.tcp.port");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    /**
     * The link (kept across the apps of one JVM) is opened again to the server the settings now name, the stand-in; then
     * waits until a user info request is answered on it.
     */
    @Before
    public void awaitLink() throws Exception {
        NetworkManager.getInstance().reconnect(true);
        for (int i = 0; i < 20; i++) {
            if ("GET_USER_INFO_LOAD".equals(await(() -> new GetUserInfoRequest().requestByUserIds(Collections.singletonList(1001L)),
                    "GET_USER_INFO_LOAD", "GET_USER_INFO_ERROR")[0])) {
                return;
            }
            Thread.sleep(500);
        }
    }

    /** The link is let go, and what its threads hand the main looper runs while this test's app stands. */
    @After
    public void settle() throws Exception {
        OpenScreens.end();
        NetworkManager.getInstance().release();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the send, then waits for the first of the events whose data passes the check; gives its name and data. */
    private static Object[] await(Runnable send, Predicate<Object> check, String... names) throws Exception {
        BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
        Map<String, EventListener2> listeners = new HashMap<>();
        for (String name : names) {
            listeners.put(name, event -> events.add(new Object[]{name, event.data}));
            EventBus.register(name, listeners.get(name), EventBus.BusType.NETWORK_BUS);
        }
        try {
            send.run();
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Object[] event = events.poll(100, TimeUnit.MILLISECONDS);
                if (event != null && check.test(event[1])) {
                    return event;
                }
            }
            return new Object[]{"none", null};
        } finally {
            listeners.forEach((name, listener) -> EventBus.unregister(name, listener, EventBus.BusType.NETWORK_BUS));
        }
    }

    private static Object[] await(Runnable send, String... names) throws Exception {
        return await(send, data -> true, names);
    }

    private static Object[] login(Runnable send) throws Exception {
        return await(send, "NEW_LOGIN", "LOGIN_SUCCESS", "LOGIN_FAIL");
    }

    private static UserInfo user() {
        return ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
    }

    /** Sends a verification code to the phone as the sign-up and reset flows do; gives the code the stand-in logged. */
    private static String code(String phone) throws Exception {
        int from = log.size();
        assertEquals("SEND_V_CODE_SUCCESS", await(() -> new SendVcodeRequest2(phone, null, null, "seed", 1, false)
                .configure(1, "", false, false), "SEND_V_CODE_SUCCESS", "SEND_V_CODE_FAIL")[0]);
        Pattern sent = Pattern.compile("code for " + PhoneNumberHelper.normalizePhoneNumber(phone) + ": (\\d+)");
        for (int i = 0; i < 100; i++) {
            Matcher matcher = sent.matcher(log.toString().substring(from));
            if (matcher.find()) {
                return matcher.group(1);
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void phoneLogin(String phone, String password) {
        PhoneLoginRequest request = new PhoneLoginRequest();
        request.phone = PhoneNumberHelper.formatPhoneNumber(phone);
        request.password = PhoneNumberHelper.encodePassword(password);
        request.deviceId4 = ShopeeApplication.get().component.deviceStore().getDeviceId();
        request.deviceFingerprint4 = new byte[0];
        RequestManager.getInstance().addRequest(request);
        request.send();
    }

    @Test
    public void signUpByPhoneLogOutAndLogInByPhone() throws Exception {
        String code = code("0815550001");
        assertEquals("PHONE_VERIFY_SUCCESS", await(() -> new SubmitOtpRequest("0815550001", code, "seed", 1).send(),
                "PHONE_VERIFY_SUCCESS", "PHONE_VERIFY_ERROR")[0]);
        assertEquals("REGISTER_SUCCESS", await(() -> new RegisterRequest("0815550001", "Passw0rd!", code, "", "", "", "seed").send(),
                "REGISTER_SUCCESS", "REGISTER_ERROR")[0]);
        long userId = user().getUserId();
        assertEquals("user" + userId, user().getUsername());
        LogoutRequest logout = new LogoutRequest();
        logout.deviceId = ShopeeApplication.get().component.deviceStore().getDeviceId();
        logout.token = user().getToken();
        RequestManager.getInstance().addRequest(logout);
        assertEquals("LOGOUT_SUCCESS", await(logout::send, "LOGOUT_SUCCESS", "LOGOUT_FAIL")[0]);
        assertEquals("LOGIN_SUCCESS", login(() -> phoneLogin("0815550001", "Passw0rd!"))[0]);
        assertEquals(userId, user().getUserId());
    }

    @Test
    public void passwordLoginsByUsernameAndEmail() throws Exception {
        Object[] refused = login(() -> new UsernameLoginRequest().requestByUsername("buyerone", "wrong", "seed", ""));
        assertEquals(2, ((ResponseCommonData) refused[1]).errorCode);
        login(() -> new UsernameLoginRequest().requestByUsername("buyerone", "Secret123x", "seed", ""));
        assertEquals("buyerone", user().getUsername());
        login(() -> new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", ""));
        assertEquals(1002L, user().getUserId());
    }

    @Test
    public void nicknameAndUsernameChangesShowInUserInfo() throws Exception {
        login(() -> new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", ""));
        UpdateUserProfileV2Request profile = new UpdateUserProfileV2Request();
        profile.setNickname("Seller Two");
        ShopeeApplication.get().appSession.userApi().updateProfile(profile).execute();
        ShopeeApplication.get().appSession.userApi().changeUsername(new ChangeUsernameRequest("seller_two", 1)).execute();
        Object[] loaded = await(() -> new GetUserInfoRequest().requestByUserIds(Collections.singletonList(user().getUserId())),
                users -> !((List<?>) users).isEmpty(), "GET_USER_INFO_LOAD");
        assertEquals("seller_two", ((List<UserData>) loaded[1]).get(0).getUserName());
        login(() -> new UsernameLoginRequest().requestByUsername("seller_two", "Secret123x", "seed", ""));
        assertEquals("Seller Two", user().getNickname());
    }

    @Test
    public void codeLoginByPhone() throws Exception {
        String code = code("0817778888");
        Object[] verified = await(() -> new SubmitOtpRequest("0817778888", code, "seed", 1).send(), "PHONE_VERIFY_SUCCESS");
        VcodeLoginRequest request = new VcodeLoginRequest();
        request.phone = "0817778888";
        request.vcodeToken = ((PhoneVerifiedEvent) verified[1]).getToken();
        login(request::send);
        assertEquals("codeuser", user().getUsername());
    }

    @Test
    public void passwordResetByPhone() throws Exception {
        assertEquals("ACCOUNT_FOUND_SUCCESS", await(() -> new AccountExistRequest().checkByPhone("0813334444"),
                "ACCOUNT_FOUND_SUCCESS", "ACCOUNT_FOUND_FAIL")[0]);
        String code = code("0813334444");
        assertEquals("RESET_PASSWORD_SUCCESS", await(() -> new ResetPasswordRequest().init("0813334444", code, null, "seed", null, null, "", "NewPass99"),
                "RESET_PASSWORD_SUCCESS", "RESET_PASSWORD_FAIL")[0]);
        Object[] refused = login(() -> phoneLogin("0813334444", "Secret123x"));
        assertEquals(2, ((ResponseCommonData) refused[1]).errorCode);
        login(() -> phoneLogin("0813334444", "NewPass99"));
        assertEquals("resetme", user().getUsername());
    }

    @Test
    public void logoutFromTheAccountSettingsScreenLeavesTheNextSessionLoggedOut() throws Exception {
        login(() -> new UsernameLoginRequest().requestByUsername("sellerone", "Secret123x", "seed", ""));
        // this app's session and store are the signed-in user's (the link's processors may hold an earlier app's)
        UserInfo seller = new UserInfo();
        seller.setUserId(1002);
        seller.setToken("token-1002");
        ShopeeApplication.get().appBridge.loginStore().userInfoStore.save(seller);
        ShopeeApplication.get().onUserChanged(seller);
        Activity settings = SignInJobsTest.openFromLauncher("n/ACCOUNT_SETTINGS", "{}");
        settings.findViewById(R.id.btnLogout).performClick();
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 100 && !settings.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Intent home;
        while ((home = Shadows.shadowOf(ShopeeApplication.get()).getNextStartedActivity()) != null
                && !home.getBooleanExtra("shouldInitApp", false)) {
            // the intents started before the logout's home
        }
        SignInJobsTest.started(home);
        assertFalse(ShopeeApplication.get().appSession.getUserInfo().isLoggedIn());
    }

    @Test
    public void facebookLoginAndNotificationFlagsReachTheirListeners() throws Exception {
        assertEquals("FACEBOOK_LOGIN_SUCCESS", await(() -> new FacebookLoginRequest("fb-token-7", "fbseven").send(),
                "FACEBOOK_LOGIN_SUCCESS", "FACEBOOK_LOGIN_FAIL", "LOGIN_FAIL")[0]);
        assertEquals("fbseven", user().getUsername());
        NotificationSettingRequest flags = new NotificationSettingRequest();
        flags.userInfo = new UserInfo();
        flags.userInfo.setAllNotiOn(true);
        Object[] saved = await(flags::send, "SET_USER_INFO", "SET_USER_INFO_ERROR");
        assertEquals(flags.userInfo.getPnOption(), ((UserInfo) saved[1]).getPnOption());
    }

    @Test
    public void aSellerSignsInWithItsShopAndItsPassword() throws Exception {
        login(() -> new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", ""));
        assertEquals(2002L, user().getShopId());
        assertTrue(user().isSeller());
        assertTrue(user().hasPassword());
    }

    /** A sign-in stores the client id that the server gives this device, and the next sign-in sends it. */
    @Test
    public void aSignInStoresTheClientIdTheServerGivesAndTheNextSignInSendsIt() throws Exception {
        com.dalveren.app.data.store.DeviceStore device = ShopeeApplication.get().appSession.deviceStore();
        device.clientIdPref.set(""); // an earlier class's sign-in may have stored one
        login(() -> new UsernameLoginRequest().requestByUsername("buyerone", "Secret123x", "seed", ""));
        for (int i = 0; i < 100 && device.getClientId().isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse(device.getClientId().isEmpty());
        int from = log.size();
        login(() -> new UsernameLoginRequest().requestByUsername("buyerone", "Secret123x", "seed", ""));
        assertTrue(Pattern.compile("Login\\{.*clientid=" + device.getClientId()).matcher(log.toString().substring(from)).find());
    }

    @Test
    public void thePluginsPhoneVerificationAnswersUnderThePhone() throws Exception {
        String code = code("0817778888");
        AccountRequests requests = ShopeeApplication.get().component.accountRequests();
        Object[] wrong = await(() -> requests.sendBind(new BindRequest("0817778888", "AR", "000000", 0)),
                "ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS", "ACCOUNT_EVENT_PHONE_VERIFY_ERROR");
        assertEquals("ACCOUNT_EVENT_PHONE_VERIFY_ERROR", wrong[0]);
        assertEquals(2, ((DualStringResponse) wrong[1]).getErrorCode());
        Object[] verified = await(() -> requests.sendBind(new BindRequest("0817778888", "AR", code, 0)),
                "ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS", "ACCOUNT_EVENT_PHONE_VERIFY_ERROR");
        assertEquals("0817778888", ((DualStringResponse) verified[1]).getTitle());
        assertNotNull(((DualStringResponse) verified[1]).getMessage());
    }

    @Test
    public void aCodeForTheBoundPhoneGoesToTheSignedInAccountsPhone() throws Exception {
        login(() -> new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", ""));
        int from = log.size();
        OtpApi otp = ShopeeApplication.get().appSession.retrofit().create(OtpApi.class);
        // the HTTP session is the seller's once the sign-in's cookie refresh has been answered (an earlier user's stays till then)
        for (int i = 0; i < 100 && !String.valueOf(android.webkit.CookieManager.getInstance().getCookie(com.dalveren.app.util.AppConstants.urls.get(2)))
                .contains("shopee_token=" + user().getToken()); i++, Thread.sleep(100)) {
            if (i % 30 == 29) {
                com.dalveren.app.util.CookieRefresher.refreshCookies();
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue(otp.sendVcode(new SendVcodeRequest(1, 1, false, "")).execute().body().isSuccess());
        assertTrue(log.toString().substring(from).contains("code for 0819876543"));
    }

    @Test
    public void aPassedCaptchaLetsTheResetMailGo() throws Exception {
        CaptchaApi captcha = ShopeeApplication.get().appSession.retrofit().create(CaptchaApi.class);
        int from = log.size();
        assertTrue(captcha.getCaptcha("forgot_password", null, null, null).execute().body().bytes().length > 0);
        Matcher shown = Pattern.compile("captcha for scenario forgot_password: (\\w+)").matcher(log.toString().substring(from));
        assertTrue(shown.find());
        assertFalse(captcha.checkCaptcha(new CheckCaptchaRequest("forgot_password", "wrong")).execute().body().isSuccess());
        String token = captcha.checkCaptcha(new CheckCaptchaRequest("forgot_password", shown.group(1))).execute().body().getData().getCaptchaToken();
        SendVmailRequest mail = new SendVmailRequest();
        mail.email = "reset@example.com";
        mail.captchaToken = token;
        RequestManager.getInstance().addRequest(mail);
        assertEquals("SEND_V_MAIL_SUCCESS", await(mail::send, "SEND_V_MAIL_SUCCESS", "SEND_V_MAIL_FAIL")[0]);
    }

    /** Twitter sign-in: the authorize page's token and verifier are exchanged for an access token, which the manager keeps. */
    @Test
    public void twitterSignInExchangesThePagesTokenForAnAccessToken() throws Exception {
        login(() -> new EmailLoginRequest().requestByEmail("buyer@example.com", "Secret123x", "seed", ""));
        TwitterAuthManager manager = ((ReactComponentImpl) ReactApplication.get().component).getTwitterAuthManager();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BlockingQueue<Object> answer = new LinkedBlockingQueue<>();
        manager.startAuth(host, new TwitterAuthManager.AuthCallback() {
            @Override public void onSuccess2(AccessTokenData data) { answer.add(data); }
            @Override public void onError2(String message) { answer.add(String.valueOf(message)); }
        });
        android.content.Intent page = null;
        for (int i = 0; i < 100 && (page = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        String token = android.net.Uri.parse(page.getStringExtra("twitterUrl")).getQueryParameter("oauth_token");
        manager.handleActivityResult(126788, new android.content.Intent()
                .putExtra("result", "https://mall.example/twitter?oauth_token=" + token + "&oauth_verifier=v9"));
        Object got = null;
        for (int i = 0; i < 100 && (got = answer.poll()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(got), got instanceof AccessTokenData && manager.isLoggedIn());
    }

    @Test
    public void thePluginsPasswordCheckAndChangeAnswerFromTheAccountsPassword() throws Exception {
        login(() -> new UsernameLoginRequest().requestByUsername("codeuser", "Secret123x", "seed", ""));
        AccountRequests requests = ShopeeApplication.get().component.accountRequests();
        Object[] wrong = await(() -> requests.setToken("WrongPass1"),
                "ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS", "ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE");
        assertEquals("ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE", wrong[0]);
        assertEquals(2, ((AccountErrorEvent) wrong[1]).getErrorCode());
        assertEquals("ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS", await(() -> requests.setToken("Secret123x"),
                "ACCOUNT_EVENT_CHECK_PASSWORD_SUCCESS", "ACCOUNT_EVENT_CHECK_PASSWORD_FAILURE")[0]);
        assertEquals("ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS", await(() -> requests.sendLogin(new ChangePasswordRequest(null, null, "", "NewSecret7q")),
                "ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS", "ACCOUNT_EVENT_RESET_PASSWORD_FAILURE")[0]);
        assertEquals("LOGIN_SUCCESS", login(() -> new UsernameLoginRequest().requestByUsername("codeuser", "NewSecret7q", "seed", ""))[0]);
    }

    /** The OTP service's steps: its captcha (the image's text only), the code sent with a seed, then checked over HTTP and TCP. */
    @Test
    public void theOtpServicesCaptchaAndCodePassWithTheSeedOfTheSend() throws Exception {
        OtpApi otp = ShopeeApplication.get().appSession.retrofit().create(OtpApi.class);
        int from = log.size();
        assertTrue(otp.getCaptcha("2").execute().body().bytes().length > 0);
        Matcher shown = Pattern.compile("captcha for scenario otp 2: (\\w+)").matcher(log.toString().substring(from));
        assertTrue(shown.find());
        assertFalse(otp.verifyCaptcha(new VerifyCaptchaRequest("wrong")).execute().body().isSuccess());
        assertTrue(otp.verifyCaptcha(new VerifyCaptchaRequest(shown.group(1))).execute().body().isSuccess());
        com.dalveren.app.util.EventBus bus = ShopeeApplication.get().appSession.getEventBus();
        SendOtpV4Interactor send = new SendOtpV4Interactor(bus, otp);
        send.setVcodeType(1);
        send.setChannel(1);
        send.setPhone("0813334444");
        String seed = ((VCodeResponseData) await(send::execute, "SEND_V_CODE_SUCCESS")[1]).getServerSeed();
        assertFalse(seed.isEmpty());
        Matcher sent = Pattern.compile("code for 0813334444: (\\d+)").matcher(log.toString().substring(from));
        assertTrue(sent.find());
        VerifyOtpV4Interactor verify = new VerifyOtpV4Interactor(bus, otp);
        verify.setOtpCode(sent.group(1));
        assertEquals("PHONE_VERIFY_SUCCESS", await(verify::execute, "PHONE_VERIFY_SUCCESS", "PHONE_VERIFY_ERROR")[0]);
        assertEquals("PHONE_VERIFY_SUCCESS", await(() -> new PhoneVerifyRequest().verifyPhone("0813334444", sent.group(1), "", seed),
                "PHONE_VERIFY_SUCCESS", "PHONE_VERIFY_ERROR")[0]);
    }

    @Test
    public void theFriendsCallsAnswerTheAskedUsersAndTheStatusToggle() throws Exception {
        login(() -> new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", ""));
        GetFriendInfoResponse friends = PhoneContactFriendService.Companion.getINSTANCE().getUserInfo(new UserIdListRequest(Collections.singletonList(1003L))).data;
        assertEquals(Long.valueOf(1003L), friends.getUserList().get(0).getUserInfo().getUserId());
        assertTrue(friends.getUserList().get(0).getUserInfo().isSeller());
        assertTrue(FriendStatusService.Companion.getINSTANCE().getFriendsStatusSettings().data.getActivated());
    }
}
