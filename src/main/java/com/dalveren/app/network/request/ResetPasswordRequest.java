/*
 * Password reset on the RequestCompat path, type 14. init stores the caller's values, normalising
 * a non-empty phone through PhoneNumberHelper, and then sends at once. send calls buildMessage,
 * which hashes and encodes the passwords and adds each optional field only when it is non-empty.
 * The client id, stored token, current time and device fingerprint are read when the message is
 * built, not when init runs.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.util.CryptoUtils;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.app.util.zenbedex.SPSSDKDelegate;
import com.dalveren.protocol.action.ResetPassword;
import com.squareup.wire.Message;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

public class ResetPasswordRequest extends BaseRequest implements RequestCompat {
	public String phone;
    public String vcode;
    public String vcodeToken;
    public String emailOtpToken;
    public String email;
	public String oldPassword;
	public String newPassword;
    public String otpSeed;

    @Override
    public Message buildMessage() {
        ResetPassword.Builder builder = new ResetPassword.Builder ();

        // The new password is always set: it is hashed with CryptoUtils.hash, and the hash's bytes
        // are encoded. The old password goes through the same two steps only when present.
        builder.requestid(getId().getValueString())
                .country ("AR")
                .kick_self (false)
                .appversion (683)
                .password (CryptoUtils.encode (CryptoUtils.hash (newPassword).getBytes ()));
        // Each optional field is set only when TextUtils.isEmpty is false, so a null and an empty
        // string both leave that field unset in the message.
        if (!TextUtils.isEmpty (phone)) {
            builder.phone (phone);
        }
        if ( !TextUtils.isEmpty (oldPassword)) {
            builder.oldpass (CryptoUtils.encode (CryptoUtils.hash (oldPassword).getBytes ()));
        }
        if (!TextUtils.isEmpty (vcode)) {
            builder.vcode (vcode);
        }
        if (!TextUtils.isEmpty (vcodeToken)) {
            builder.vcode_token (vcodeToken);
        }
        if (!TextUtils.isEmpty (email)) {
            builder.email (email);
        }
        if (!TextUtils.isEmpty (emailOtpToken)) {
            builder.email_otp_token (emailOtpToken);
        }
        String clientId = ShopeeApplication.get()
                .appSession.getDeviceStore().getClientId();
        com.tale.prettysharedpreferences.e tokenPref = UserDataStore.getInstance().token();
        // Unlike the fields above, otpSeed is set without an emptiness check. modify_time is the
        // current time written as a decimal string, and the token is read from UserDataStore's
        // token preference.
        builder.otp_seed (otpSeed)
                .token((String) ((com.tale.prettysharedpreferences.f) tokenPref).b(tokenPref.b_4, tokenPref.c, (Object) ""))
                .modify_time(Integer.toString(TimeHelper.getCurrentTime()))
                .clientid(clientId)
                .security_device_fingerprint(SPSSDKDelegate.INSTANCE.getDeviceFingerPrint(ShopeeApplication.get()));
        return builder.build ();
    }

	/**
	 * Only the phone is transformed, and only when it is non-empty. Each call ends by sending, so
	 * one call both fills and dispatches the request.
	 */
	public void init(String phone, String vcode, String vcodeToken, String otpSeed,
			String email, String emailOtpToken, String oldPassword, String newPassword) {
		if (!TextUtils.isEmpty (phone)) {
			this.phone = PhoneNumberHelper.formatPhoneNumber (phone);
		} else {
			this.phone = phone;
		}

		this.vcode = vcode;
        this.vcodeToken = vcodeToken;
        this.otpSeed = otpSeed;
		this.email = email;
		this.emailOtpToken = emailOtpToken;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		send();
	}

    @Override
    public int getRequestType() {
        return 14;
    }
}
