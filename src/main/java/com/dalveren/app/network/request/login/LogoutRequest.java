/*
 * Builds the logout message from fields the caller sets directly: the Base64 device id is decoded
 * to bytes and sent with the password, user id, the two access tokens and the session token in a
 * 0xa5 frame. No method here registers or sends it.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.Logout;

import okio.ByteString;

public class LogoutRequest extends BaseRequest {

    public String deviceId;
    public String token;
    public String passwd;
    public long userId;
    public String bkAccessToken;
    public String fbAccessToken;

    public LogoutRequest() {
    }

    @Override
    public TcpFrame buildPacket() {
        Logout.Builder builder = new Logout.Builder();
        builder.requestid(getId().getValueString())
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .passwd(passwd)
                .userid(userId)
                .bk_access_token(bkAccessToken)
                .fb_access_token(fbAccessToken)
                .token(token);
        return new TcpFrame(0xa5, builder.build().toByteArray());
    }
}
