/*
 * Logs in with fbAccessToken instead of a password. Setting the token through the two-argument
 * constructor or setFbAccessToken also writes a non-null token to the fbToken preference of
 * UserDataStore, commits it, and stamps the current time in seconds. buildPacket reads device id,
 * fingerprint, user agent and language fresh on each call, registers the request with
 * RequestManager, and builds a FacebookLogin message that also carries optional profile and signup
 * fields. Risk tags are gathered through LoginCallback before the 0x4d frame is made, and send
 * calls register before the base send.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.FacebookLogin;

import okio.ByteString;

public class FacebookLoginRequest extends BaseRequest implements AutoLoginRequest {

    /**
     * Set from TimeHelper whenever a token is given; the no-argument constructor leaves it 0 until
     * setFbAccessToken runs.
     */
    public int timestamp;
    public String fbAccessToken;
    /**
     * Both constructors set this to true, so every packet from this class is a user login.
     */
    public final boolean isUserLogin;
    public String username;
    public String portrait;
    public String shopCover;
    public String email;
    public Integer thirdPartySignupVersion;
    public String skipRegisterSession;
    /**
     * Starts as an empty string rather than null, so otp_seed is set on the message unless a
     * caller assigns null.
     */
    public String otpSeed = "";

    public FacebookLoginRequest(String fbAccessToken, String username) {
        this.fbAccessToken = fbAccessToken;
        this.isUserLogin = true;
        // A null token is kept on the request but not written, so the preference keeps its earlier
        // value.
        if (fbAccessToken != null) {
            com.tale.prettysharedpreferences.e fbTokenPref = UserDataStore.getInstance().fbToken();
            ((com.tale.prettysharedpreferences.f) fbTokenPref).d(fbTokenPref.a_4.b(), fbTokenPref.c, (Object) fbAccessToken);
            ((UserDataStore) fbTokenPref.a_4).commit();
        }
        this.username = username;
        this.timestamp = TimeHelper.getCurrentTimeSeconds();
    }

    public FacebookLoginRequest() {
        this.isUserLogin = true;
    }

    @Override
    public boolean shouldSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession);
    }

    @Override
    public TcpFrame buildPacket() {
        String deviceId5 = ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId();
        byte[] deviceFingerprint5 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore());
        String userAgent5 = ConnectionUtil.getInstance().getUserAgent();
        String lang = ShopeeApplication.getInstance().appSession.deviceStore().getLanguage();
        // Each call to buildPacket calls addRequest with this request again.
        RequestManager.getInstance().addRequest(this);
        FacebookLogin.Builder builder = new FacebookLogin.Builder();
        builder.fb_access_token(fbAccessToken)
                .requestid(getId().getValueString())
                .portrait(portrait)
                .shop_cover(shopCover)
                .email(email)
                .is_user_login(isUserLogin)
                .username(username)
                .otp_seed(otpSeed)
                .third_party_signup_version(thirdPartySignupVersion)
                .deviceid(ByteString.of(Base64.decode(ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId(), Base64.DEFAULT)))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId5, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint5))
                        .user_agent(userAgent5)
                        .build())
                .country("AR")
                .timestamp(timestamp)
                .appversion(683)
                .source("2201")
                .platform(4).app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appSession.getIvsHelper().isSupported())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()))
                .lang(lang)
                .build();
        // skip_register_session is sent only for a non-empty string, the same test that
        // shouldSkipRegister uses.
        if (!TextUtils.isEmpty(skipRegisterSession)) {
            builder.skip_register_session(skipRegisterSession);
        }

        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0x4d, builder.build().toByteArray());
    }

    @Override
    public void send() {
        // register runs before the base send each time this request is sent.
        register();
        super.send();
    }

    public void setFbAccessToken(String fbAccessToken) {
        this.fbAccessToken = fbAccessToken;
        if (fbAccessToken != null) {
            com.tale.prettysharedpreferences.e fbTokenPref = UserDataStore.getInstance().fbToken();
            ((com.tale.prettysharedpreferences.f) fbTokenPref).d(fbTokenPref.a_4.b(), fbTokenPref.c, (Object) fbAccessToken);
            ((UserDataStore) fbTokenPref.a_4).commit();
        }
        // The timestamp is refreshed even when the new token is null.
        this.timestamp = TimeHelper.getCurrentTimeSeconds();
    }

}
