/*
 * Asks the server to send a verification mail: the email, captcha token, country "AR" and type (1
 * unless changed) go into a SendVmail message, sent as command 79.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.protocol.action.SendVmail;

public class SendVmailRequest extends BaseRequest {

  public String email;
  public String captchaToken;
  public int type = 1;
  
  public SendVmailRequest() {
  }

  @Override
  public TcpFrame buildPacket() {
    SendVmail.Builder builder = new SendVmail.Builder();
    builder
      .requestid(getId().getValueString())
      .email(email)
      .country("AR")
      .captcha_token(captchaToken)
      .type(type);

    return new TcpFrame(79, builder.build().toByteArray());
  }
}
