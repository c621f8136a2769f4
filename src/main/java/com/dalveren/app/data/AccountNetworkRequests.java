package com.dalveren.app.data;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.request.BindSocialAccountRequest;
import com.dalveren.app.network.request.GetShopInfoRequest;
import com.dalveren.app.network.request.SetFacebookTokenRequest;
import com.dalveren.app.network.request.UpdateRequest;
import com.dalveren.app.util.RouteConstants;
import com.dalveren.plugins.accountfacade.network.AccountNetworkApi;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's side of the account plugin's network API, registered for AccountNetworkApi: the web
 * pages of the account (profile, login, sign-up) on the app's site, this install's device id,
 * the error reports of the account screens, and the social account binds and unbinds.
 */
public class AccountNetworkRequests implements AccountNetworkApi {

    private static volatile AccountNetworkRequests instance;

    public static AccountNetworkRequests getInstance() {
        if (instance == null) {
            synchronized (AccountNetworkRequests.class) {
                if (instance == null) {
                    instance = new AccountNetworkRequests();
                }
            }
        }
        return instance;
    }

    /** The app's site, over https or plain http. */
    private static String site(boolean isHttps) {
        return isHttps ? RouteConstants.BASE_URL : RouteConstants.BASE_URL.replaceFirst("^https:", "http:");
    }

    @Override
    public String getProfileUrl(boolean isHttps) {
        return site(isHttps) + "user/account/profile";
    }

    @Override
    public String getLoginUrl(boolean isHttps) {
        return site(isHttps) + "buyer/login";
    }

    @Override
    public String getRegisterUrl(boolean isHttps) {
        return site(isHttps) + "buyer/signup";
    }

    /** The LINE channel of the app's own LINE sign-in screen. */
    @Override
    public String getLineChannelId() {
        return com.dalveren.app.line.LineAuthProxyActivity.LINE_CHANNEL_ID;
    }

    /** The same device id the app's login requests carry ("device_config" preferences). */
    @Override
    public String getDeviceId() {
        return new DeviceStore(ShopeeApplication.get().getSharedPreferences("device_config", Context.MODE_PRIVATE))
                .getDeviceId();
    }

    @Override
    public String encodeUrl(String source) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return source;
        }
    }

    /** SHA-256 (hex) of this install's device id and the timestamp. */
    @Override
    public String getTimestampToken(long timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((getDeviceId() + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(timestamp);
        }
    }

    @Override
    public void reportError(String action, String errorText, String params, Integer errorCode, Integer errorType) {
        Logger2.w("account error: action=" + action + " error=" + errorText + " params=" + params
                + " code=" + errorCode + " type=" + errorType);
    }

    /** The app keeps no translations of server messages, so the message comes back as given. */
    @Override
    public String getLocalizedMessage(String message) {
        return message;
    }

    /** Nothing is cached here. */
    @Override
    public void clearCache() {
    }

    /** Sends the new Facebook token as the app's own social accounts screen does. */
    @Override
    public String bindFacebook(String token) {
        SetFacebookTokenRequest request = new SetFacebookTokenRequest();
        request.send(token);
        return request.getId().getValueString();
    }

    /** Sends the Google id token in the app's bind request. */
    @Override
    public String bindGoogle(String idToken) {
        BindSocialAccountRequest request = new BindSocialAccountRequest();
        request.useGoogle(idToken);
        request.send();
        return request.getId().getValueString();
    }

    /**
     * The protocol holds no unbind message (CommandCodes only names 131, CMD_UNBIND_ACCOUNT), so an
     * unlink sends what the app's own social accounts screen sends for it: an UpdateRequest of the
     * part that the provider's row reads again (Facebook: the linked identities, LINE: the user
     * info, Google: the shop info). An UpdateRequest has no request id, so the key is a new one.
     */
    private static String sendUpdate(UpdateRequest.Builder builder, boolean forceRefresh) {
        builder.forceRefresh = forceRefresh;
        builder.build().send();
        return new RequestId().getValueString();
    }

    @Override
    public String unbindFacebook(boolean forceRefresh) {
        UpdateRequest.Builder builder = new UpdateRequest.Builder();
        builder.integrationLinks = true;
        return sendUpdate(builder, forceRefresh);
    }

    @Override
    public String unbindGoogle(boolean forceRefresh) {
        UpdateRequest.Builder builder = new UpdateRequest.Builder();
        builder.shopInfo = true;
        return sendUpdate(builder, forceRefresh);
    }

    @Override
    public String unbindLine(boolean forceRefresh) {
        UpdateRequest.Builder builder = new UpdateRequest.Builder();
        builder.userInfo = true;
        return sendUpdate(builder, forceRefresh);
    }

    /** As the app's social accounts screen does on opening: the shop's info again, by its id. */
    @Override
    public void requestBoundAccounts(long shopId) {
        new GetShopInfoRequest().send(shopId);
    }
}
