/*
 * Logs in with a username and password. requestByUsername captures device id, fingerprint and user
 * agent from the device store, encrypts the password, registers the request and sends it.
 * buildPacket builds its own Login message from these copies instead of the inherited
 * BaseLoginRequest fields, marked as a user login with platform 4. It gathers risk tags through
 * LoginCallback before returning the 0x0d frame.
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

public class UsernameLoginRequest extends BaseLoginRequest {
    public String otpSeed;
    public String skipRegisterSession4;
    public String username;
    public String password;
    public String deviceId5;
    public String userAgent5;
    public byte[] deviceFingerprint5;

    /**
     * Reads skipRegisterSession4, the field that requestByUsername sets; the inherited
     * skipRegisterSession is not set by this class.
     */
    @Override
    public boolean shouldSkipRegister() {
        return !TextUtils.isEmpty(skipRegisterSession4);
    }

    @Override
    public TcpFrame buildPacket() {
        Login.Builder builder = new Login.Builder();
        // The timestamp is the current second at build time, while the device data come from the
        // moment requestByUsername ran.
        builder.requestid(getId().getValueString())
                .country("AR").username(username).password(password).is_web(false)
                .deviceid(ByteString.of(Base64.decode(deviceId5, Base64.DEFAULT)))
                .appversion(683)
                .is_user_login(true)
                .otp_seed(otpSeed)
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .ext(new DeviceExt.Builder()
                        .deviceid(ByteString.of(Base64.decode(deviceId5, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint5))
                        .user_agent(userAgent5)
                        .build())
                .source("2201")
                .platform(4)
                .app_version_name(AppUtils.getAppVersion())
                .rn_version(ReactApplication.get().getBundleVersion())
                .support_whats_app(true)
                .clientid(ShopeeApplication.getInstance().appSession.deviceStore().getClientId())
                .support_ivs(ShopeeApplication.getInstance().appSession.getIvsHelper().isSupported())
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.getInstance()));

        // Sent only for a non-empty session, so an empty string from the caller acts like null.
        if (!TextUtils.isEmpty(skipRegisterSession4)) {
            builder.skip_register_session(skipRegisterSession4);
        }

        ShopeeApplication.getInstance().appSession.getLoginRequestSender().collectRiskTags(ShopeeApplication.getInstance(), new LoginCallback(builder));

        return new TcpFrame(0x0d, builder.build().toByteArray());
    }

    public void requestByUsername(String username, String password, String otpSeed, String skipRegisterSession) {
        this.otpSeed = otpSeed;
        this.deviceId5 = ShopeeApplication.getInstance().appSession.deviceStore().getDeviceId();
        this.deviceFingerprint5 = DeviceFingerprintKt.getFingerprintBytes(ShopeeApplication.getInstance().appSession.deviceStore());
        this.userAgent5 = ConnectionUtil.getInstance().getUserAgent();
        this.username = username;
        // Only the encrypted password is kept: encode runs first, its bytes are encrypted, and
        // buildPacket sends that value unchanged.
        this.password = CryptoUtils.encrypt(CryptoUtils.encode(password).getBytes());
        this.skipRegisterSession4 = skipRegisterSession;
        // Registered with RequestManager before sending, in the same order as the other login
        // paths.
        RequestManager.getInstance().addRequest(this);
        this.send();
    }
}
