package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.LoginRequestSender;
import com.squareup.wire.Message;

/**
 * The risk-tags callback of one login request: it holds the builder of the request's message and
 * the tags collected for it. The login messages have no field for the tags, so they stay here.
 */
public class LoginCallback implements LoginRequestSender.RiskTagsCallback {

    public final Message.Builder<?> builder;
    public String riskTags;

    public LoginCallback(Message.Builder<?> builder) {
        this.builder = builder;
    }

    @Override
    public void onResult(String riskTags) {
        this.riskTags = riskTags;
    }
}
