/*
 * Asks the server whether an account exists for a phone number or an email, and sets check_has_pwd
 * to true on every request. checkByPhone formats the number and sends; an email has to be set on
 * the field directly.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.protocol.action.AccountExist;

public class AccountExistRequest extends BaseRequest {

    public String phone;
    public String email;

    public AccountExistRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        AccountExist.Builder builder = new AccountExist.Builder();
        builder.requestid(getId().getValueString())
                .check_has_pwd((true));
        // Null or empty values are left out, so a request with both fields empty carries neither.
        if (!TextUtils.isEmpty(phone)) {
            builder.phone(phone);
        }
        if (!TextUtils.isEmpty(email)) {
            builder.email(email);
        }
        builder.country("AR");
        return new TcpFrame(0x5d, builder.build().toByteArray());
    }

    /**
     * The stored phone is the PhoneNumberHelper-formatted form. buildPacket sends it unchanged.
     */
    public void checkByPhone(String phone) {
        this.phone = PhoneNumberHelper.formatPhoneNumber(phone);
        send();
    }

}
