package com.dalveren.plugins.accountfacade.request;

import com.dalveren.plugins.accountfacade.data.param.LoginIdentifier;
import com.dalveren.plugins.accountfacade.network.request.AuthRequest;
import com.dalveren.plugins.accountfacade.network.request.BindRequest;
import com.dalveren.plugins.accountfacade.network.request.ChangePasswordRequest;
import com.dalveren.plugins.accountfacade.network.request.OtpRequest;
import com.dalveren.plugins.accountfacade.network.request.UnbindRequest;

public interface AccountRequests {

    String getShopRequestUrl(long userId);

    String getProfileRequestUrl(long userId);

    /**
     * apiVer is always required. connectedReq is boxed and may be null.
     */
    String buildRequestUrl(
        String encodedData,
        String region,
        String requestUrl,
        String langCode,
        String deviceId,
        int apiVer,
        Integer connectedReq
    );

    void setToken(String token);

    void sendBind(BindRequest request);

    void sendUnbind(UnbindRequest request);

    void sendLogin(ChangePasswordRequest request);

    String getAuthUrl(AuthRequest request);

    String getLoginUrlForRequest(OtpRequest request);

    String getSignatureUrl(LoginIdentifier identifier);
}
