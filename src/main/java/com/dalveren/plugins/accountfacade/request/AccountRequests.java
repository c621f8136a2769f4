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

    /** Fetches the shop's info; returns the id that ACCOUNT_EVENT_GET_SHOP_INFO_SUCCESS carries. */
    String getShopInfo(long shopId);

    /** Fetches the user's info; returns the id that ACCOUNT_EVENT_GET_USER_INFO_SUCCESS carries. */
    String getUserInfo(long userId);

    /**
     * Saves the edited profile (a null username or birthday is left unchanged); returns the id that
     * ACCOUNT_EVENT_SET_USER_INFO_SUCCESS and the AccountErrorEvent of its failure carry.
     */
    String updateProfile(String portrait, String cover, String nickname, String username, String bio,
                         int gender, Integer birthday);
}
