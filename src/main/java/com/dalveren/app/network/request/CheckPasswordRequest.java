package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.util.CryptoUtils;
import com.dalveren.protocol.action.Login;

/**
 * Sends command 38 (CMD_CHECK_PASSWORD): the signed-in account's password as encode(hash(password)), which the server
 * checks against the account of the link. CheckPasswordProcessor posts its answer.
 */
public class CheckPasswordRequest extends BaseRequest {

  public final String password;

  public CheckPasswordRequest(String password) {
    this.password = password;
  }

  @Override
  public TcpFrame buildPacket() {
    Login message = new Login.Builder()
      .requestid(getId().getValueString())
      .password(CryptoUtils.encode(CryptoUtils.hash(password).getBytes()))
      .build();
    return new TcpFrame(38, message.toByteArray());
  }
}
