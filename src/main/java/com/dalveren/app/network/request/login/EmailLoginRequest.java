/*
 * Logs in with an email and password. requestByEmail captures the device id, fingerprint and user
 * agent from the device store, encrypts the password, registers the request and sends it.
 * buildPacket ignores the inherited BaseLoginRequest fields and builds its own Login message from
 * these copies, marked as a user login with platform 4. It then gathers risk tags through
 * LoginCallback and returns the 0x0d frame.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;
import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.util.ConnectionUtil;
import com.dalveren.app.util.CryptoUtils;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.Login;

import okio.ByteString;

public class EmailLoginRequest extends BaseLoginRequest {
    public String otpSeed;
    public String skipRegisterSession2;
    public String email;
    public String password;
    public String deviceId3;
    public String userAgent3;
    public byte[] deviceFingerprint3;

    /**
     * Checks skipRegisterSession2, the field that requestByEmail sets, not the inherited
     * skipRegisterSession.
     */
    @Override
    public boolean shouldSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession2);
    }

    @Override
    public TcpFrame buildPacket() {
        Login.Builder builder = new Login.Builder();
        builder.requestid(getId().getValueString())
                .country("AR").email(email).password(password)
                .is_web(false)
                .is_user_login(true)
                .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                .appversion(683)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .otp_seed(otpSeed)
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId3, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint3))
                        .user_agent(userAgent3)
                        .build())
                .source("2201")
                .app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appSession.getIvsHelper().isSupported())
                .platform(4)
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        // The field is left out entirely when the session string is null or empty.
        if (!TextUtils.isEmpty(skipRegisterSession2)) {
            builder.skip_register_session(skipRegisterSession2);
        }

        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0x0d, builder.build().toByteArray());
    }

    public void requestByEmail(String email, String password, String otpSeed, String skipRegisterSession) {
        this.otpSeed = otpSeed;
        // Device data is read once here, so a frame rebuilt later reuses the same id, fingerprint
        // and user agent but gets a fresh timestamp.
        deviceId3 = ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId();
        deviceFingerprint3 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore());
        userAgent3 = ConnectionUtil.getInstance().getUserAgent();
        this.email = email;
        // Only the encrypted form is kept: CryptoUtils.encode runs first, the bytes of its result
        // are encrypted, and buildPacket sends that value as is.
        this.password = CryptoUtils.encrypt(CryptoUtils.encode(password).getBytes());
        this.skipRegisterSession2 = skipRegisterSession;
        RequestManager.getInstance().addRequest(this);
        this.send();
    }
}
