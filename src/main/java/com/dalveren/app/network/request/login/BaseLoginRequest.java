/*
 * Builds the automatic login packet from data kept in a UserDataStore. requestByStore captures the
 * store, device id, device fingerprint, user agent and flags, registers the request with
 * RequestManager and sends it. At build time either a stored token or the stored phone, username,
 * password and email go into a Login message, together with device and app details. Risk tags are
 * then gathered through the login request sender with a LoginCallback holding the builder, and the
 * result goes out as a 0x0d frame. Subclasses for other login modes replace buildPacket and
 * shouldSkipRegister with their own fields.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.Login;

import okio.ByteString;

@SuppressWarnings("unchecked")
public class BaseLoginRequest extends BaseRequest implements AutoLoginRequest {

    public boolean isUserLogin;
    public String deviceId;
    public byte[] deviceFingerprint;
    public String userAgent;
    public String skipRegisterSession;
    public UserDataStore userDataStore;

    public BaseLoginRequest() {
    }

    /**
     * True only when skipRegisterSession is neither null nor empty.
     */
    @Override
    public boolean shouldSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession);
    }

    @Override
    public TcpFrame buildPacket() {
        Login.Builder builder = new Login.Builder();
        // deviceId must be Base64 text; it is decoded twice, for deviceid and for DeviceExt. The
        // timestamp is the current time in seconds, cast to int when the frame is built rather
        // than when requestByStore ran.
        builder.requestid(getId().getValueString())
                .is_user_login(isUserLogin)
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .country("AR")
                .is_web(false)
                .appversion(683)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .build())
                .source("2201")
                .app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()))
                .skip_register_session(skipRegisterSession)
                .lang(ShopeeApplication.getInstance().appSession.deviceStore().getLanguage());
        // A stored session token takes the place of the stored credentials
        com.tale.prettysharedpreferences.e sessionTokenPref;
        // If the sessionKey preference holds a non-empty string, the value of the token preference
        // is sent with an empty password and no phone, username or email. Otherwise the four
        // stored credentials are read, each defaulting to an empty string when unset; this branch
        // also reads userDataStore.
        if (userDataStore != null
                && !TextUtils.isEmpty((CharSequence) ((com.tale.prettysharedpreferences.f) (sessionTokenPref = userDataStore.sessionKey()))
                        .b(sessionTokenPref.b_4, sessionTokenPref.c, (Object) ""))) {
            com.tale.prettysharedpreferences.e shopeeTokenPref = userDataStore.token();
            builder.token((String) ((com.tale.prettysharedpreferences.f) shopeeTokenPref)
                    .b(shopeeTokenPref.b_4, shopeeTokenPref.c, (Object) "")).password("");
        } else {
            com.tale.prettysharedpreferences.e phonePref = userDataStore.getPhonePref();
            builder.phone((String) ((com.tale.prettysharedpreferences.f) phonePref)
                    .b(phonePref.b_4, phonePref.c, (Object) ""));
            com.tale.prettysharedpreferences.e usernamePref = userDataStore.getUsernamePref();
            builder.username((String) ((com.tale.prettysharedpreferences.f) usernamePref)
                    .b(usernamePref.b_4, usernamePref.c, (Object) ""));
            com.tale.prettysharedpreferences.e passwordPref = userDataStore.getPasswordPref();
            builder.password((String) ((com.tale.prettysharedpreferences.f) passwordPref)
                    .b(passwordPref.b_4, passwordPref.c, (Object) ""));
            com.tale.prettysharedpreferences.e emailPref = userDataStore.getEmailPref();
            builder.email((String) ((com.tale.prettysharedpreferences.f) emailPref)
                    .b(emailPref.b_4, emailPref.c, (Object) ""));
        }

        // The builder goes to LoginCallback before it is serialized below, so anything set on it
        // before build runs reaches the frame; this call has to stay ahead of builder.build().
        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0x0d, builder.build().toByteArray());
    }

    public void requestByStore(UserDataStore userDataStore, String deviceId, boolean isUserLogin,
                               String skipRegisterSession) {
        this.userDataStore = userDataStore;
        this.deviceId = deviceId;
        // Fingerprint, user agent and device id are captured here, while the timestamp and the
        // other app details are read later, in buildPacket.
        this.deviceFingerprint = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore());
        this.userAgent = ConnectionUtil.getInstance().getUserAgent();
        this.isUserLogin = isUserLogin;
        this.skipRegisterSession = skipRegisterSession;
        RequestManager.getInstance().addRequest(this);
        this.send();
    }
}
