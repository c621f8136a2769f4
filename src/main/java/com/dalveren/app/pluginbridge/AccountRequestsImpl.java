package com.dalveren.app.pluginbridge;

import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.PhoneVerifyRequest;
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.plugins.accountfacade.network.response.DualStringResponse;
import com.dalveren.plugins.accountfacade.network.response.FlagResponse;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.network.request.GetShopInfoRequest;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.ResetPasswordRequest;
import com.dalveren.app.network.request.CheckPasswordRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest2;
import com.dalveren.app.util.RouteConstants;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent;
import com.dalveren.plugins.accountfacade.data.param.LoginIdentifier;
import com.dalveren.plugins.accountfacade.network.request.AuthRequest;
import com.dalveren.plugins.accountfacade.network.request.BindRequest;
import com.dalveren.plugins.accountfacade.network.request.ChangePasswordRequest;
import com.dalveren.plugins.accountfacade.network.request.OtpRequest;
import com.dalveren.plugins.accountfacade.network.request.UnbindRequest;
import com.dalveren.plugins.accountfacade.request.AccountRequests;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host's account requests that the user graph hands out and AccountServiceRegistrar registers
 * for the account plug-in: the account's pages on the app's site, and the app's own TCP requests
 * for OTPs and password changes.
 */
public class AccountRequestsImpl implements AccountRequests {

    /** The password the user confirmed last (CheckPasswordPresenter); used when a change omits it. */
    private volatile String token;

    @Override
    public String getShopRequestUrl(long userId) {
        return RouteConstants.BASE_URL + "shop/" + userId;
    }

    @Override
    public String getProfileRequestUrl(long userId) {
        return RouteConstants.BASE_URL + "user/account/profile?userid=" + userId;
    }

    @Override
    public String buildRequestUrl(String encodedData, String region, String requestUrl, String langCode,
                                  String deviceId, int apiVer, Integer connectedReq) {
        Uri.Builder builder = Uri.parse(requestUrl).buildUpon()
                .appendQueryParameter("data", encodedData)
                .appendQueryParameter("region", region)
                .appendQueryParameter("lang", langCode)
                .appendQueryParameter("device_id", deviceId)
                .appendQueryParameter("api_ver", String.valueOf(apiVer));
        if (connectedReq != null) {
            builder.appendQueryParameter("connected_req", String.valueOf(connectedReq));
        }
        return builder.build().toString();
    }

    /** Keeps the password and checks it for the signed-in account (command 38); CheckPasswordProcessor posts the answer. */
    @Override
    public void setToken(String token) {
        this.token = token;
        new CheckPasswordRequest(token).send();
    }

    /**
     * Checks the typed code for the phone (command 16, PhoneVerifyRequest) and hands its answer to the plug-in under the
     * phone: ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS with the code's token, or ACCOUNT_EVENT_PHONE_VERIFY_ERROR.
     */
    @Override
    public void sendBind(final BindRequest request) {
        final PhoneVerifyRequest verify = new PhoneVerifyRequest();
        final String requestId = verify.getId().getValueString();
        EventListener2 answer = new EventListener2() {
            @Override
            public void onEvent(BusEvent event) {
                Object data = event.getData();
                boolean verified = data instanceof PhoneVerifiedEvent;
                ResponseCommon error = data instanceof ResponseCommonData ? (ResponseCommon) ((ResponseCommonData) data).data : null;
                if (verified ? !requestId.equals(((PhoneVerifiedEvent) data).getRequestId()) : error == null || !requestId.equals(error.requestid)) {
                    return;
                }
                EventBus.unregister("PHONE_VERIFY_SUCCESS", this, EventBus.BusType.NETWORK_BUS);
                EventBus.unregister("PHONE_VERIFY_ERROR", this, EventBus.BusType.NETWORK_BUS);
                DualStringResponse response = verified
                        ? new DualStringResponse(request.getPhoneNumber(), ((PhoneVerifiedEvent) data).getToken(), requestId, 0, null)
                        : new DualStringResponse(request.getPhoneNumber(), null, requestId, error.errcode, error.err_message);
                EventBus.post(verified ? "ACCOUNT_EVENT_PHONE_VERIFY_SUCCESS" : "ACCOUNT_EVENT_PHONE_VERIFY_ERROR", new BusEvent(response),
                        EventBus.BusType.NETWORK_BUS);
            }
        };
        EventBus.register("PHONE_VERIFY_SUCCESS", answer, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_ERROR", answer, EventBus.BusType.NETWORK_BUS);
        verify.verifyPhone(request.getPhoneNumber(), request.getOtp() != null ? request.getOtp() : "", null, null);
    }

    @Override
    public void sendUnbind(UnbindRequest request) {
        Logger2.w("account unbind not sent: no unbind request in the app");
    }

    /**
     * Sends the password change as command 14 (ResetPasswordRequest sends on init) and hands its answer to the plug-in:
     * ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS, or ACCOUNT_EVENT_RESET_PASSWORD_FAILURE with the error.
     */
    @Override
    public void sendLogin(ChangePasswordRequest request) {
        String oldPassword = request.getOldPassword().isEmpty() ? token : request.getOldPassword();
        final ResetPasswordRequest reset = new ResetPasswordRequest();
        final String requestId = reset.getId().getValueString();
        EventListener2 answer = new EventListener2() {
            @Override
            public void onEvent(BusEvent event) {
                Object data = event.getData();
                ResponseCommon response = (ResponseCommon) (data instanceof ResponseCommonData ? ((ResponseCommonData) data).data : data);
                if (response == null || !requestId.equals(response.requestid)) {
                    return;
                }
                EventBus.unregister("RESET_PASSWORD_SUCCESS", this, EventBus.BusType.NETWORK_BUS);
                EventBus.unregister("RESET_PASSWORD_FAIL", this, EventBus.BusType.NETWORK_BUS);
                boolean changed = response.errcode == 0;
                EventBus.post(changed ? "ACCOUNT_EVENT_RESET_PASSWORD_SUCCESS" : "ACCOUNT_EVENT_RESET_PASSWORD_FAILURE",
                        new BusEvent(new FlagResponse(false, requestId, response.errcode, response.err_message)), EventBus.BusType.NETWORK_BUS);
            }
        };
        EventBus.register("RESET_PASSWORD_SUCCESS", answer, EventBus.BusType.NETWORK_BUS);
        EventBus.register("RESET_PASSWORD_FAIL", answer, EventBus.BusType.NETWORK_BUS);
        reset.init(null, null, request.getSessionToken(), null, null, null, oldPassword, request.getNewPassword());
    }

    @Override
    public String getAuthUrl(AuthRequest request) {
        Uri.Builder builder = Uri.parse(RouteConstants.BASE_URL).buildUpon().appendPath("verify");
        if (request instanceof AuthRequest.PhoneAuthRequest) {
            AuthRequest.PhoneAuthRequest phone = (AuthRequest.PhoneAuthRequest) request;
            builder.appendPath("phone")
                    .appendQueryParameter("token", phone.getToken())
                    .appendQueryParameter("session_id", phone.getSessionId())
                    .appendQueryParameter("device_id", phone.getDeviceId())
                    .appendQueryParameter("channel", phone.getChannel());
        } else {
            builder.appendPath("email")
                    .appendQueryParameter("token", ((AuthRequest.EmailAuthRequest) request).getToken());
        }
        return builder.build().toString();
    }

    /** Sends the OTP (command 15) and returns its request id, which the replies carry. */
    @Override
    public String getLoginUrlForRequest(OtpRequest request) {
        SendVcodeRequest2 vcode = new SendVcodeRequest2(request.getPhoneNumber(), request.getOtpSeed(), 0);
        if (request instanceof OtpRequest.OtpRequestWithCode) {
            OtpRequest.OtpRequestWithCode code = (OtpRequest.OtpRequestWithCode) request;
            vcode.setActionType(code.getOtpType());
            vcode.setForceActionType(code.isForced());
            vcode.setToken(code.getResentToken());
        } else if (request instanceof OtpRequest.OtpRequestWithFlags) {
            OtpRequest.OtpRequestWithFlags flags = (OtpRequest.OtpRequestWithFlags) request;
            vcode.setReuseOtp(flags.isResend());
            vcode.setToken(flags.getResentToken());
        } else {
            vcode.setToken(((OtpRequest.OtpRequestWithResendToken) request).getResentToken());
        }
        vcode.send();
        return vcode.getId().getValueString();
    }

    @Override
    public String getSignatureUrl(LoginIdentifier identifier) {
        Uri.Builder builder = Uri.parse(RouteConstants.BASE_URL).buildUpon().appendPath("signature");
        if (identifier instanceof LoginIdentifier.PhoneIdentifier) {
            builder.appendQueryParameter("phone", ((LoginIdentifier.PhoneIdentifier) identifier).getPhone());
        } else {
            builder.appendQueryParameter("email", ((LoginIdentifier.EmailIdentifier) identifier).getEmail());
        }
        return builder.build().toString();
    }

    /** Fetches the signed-in user's shop and its owner's info (GetShopInfoRequest); gives the tag their answer carries. */
    @Override
    public String getShopInfo(long shopId) {
        return new GetShopInfoRequest().send(shopId);
    }

    @Override
    public String getUserInfo(long userId) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.requestByUserId(userId);
        return request.getId().getValueString();
    }

    /** Sends the profile through UserApi.updateProfile and posts the shop and user save results. */
    @Override
    public String updateProfile(String portrait, String cover, String nickname, String username, String bio,
                                int gender, Integer birthday) {
        final String requestId = UUID.randomUUID().toString();
        UpdateUserProfileV2Request request = new UpdateUserProfileV2Request(bio, cover, username, null, nickname,
                birthday, gender, portrait);
        ShopeeApplication.get().appSession.getUserApi().updateProfile(request).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    EventBus.post("ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS", new BusEvent(requestId), EventBus.BusType.NETWORK_BUS);
                    EventBus.post("ACCOUNT_EVENT_SET_USER_INFO_SUCCESS", new BusEvent(requestId), EventBus.BusType.NETWORK_BUS);
                } else {
                    int code = body != null && body.errorCode != null ? body.errorCode : -1;
                    postSaveFailure(requestId, code, body != null ? body.errorMsg : null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                postSaveFailure(requestId, -100, null);
            }
        });
        return requestId;
    }

    private static void postSaveFailure(String requestId, int code, String message) {
        EventBus.post("ACCOUNT_EVENT_SET_USER_INFO_FAILURE", new BusEvent(new AccountErrorEvent(requestId, code, message)),
                EventBus.BusType.NETWORK_BUS);
    }
}
