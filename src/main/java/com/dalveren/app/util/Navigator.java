package com.dalveren.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CheckoutItemStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.options.NavigationOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
/**
 * Opens the app's pages from a screen: a route path ("n/LOGIN_PAGE", "rn/CART", "MAIN_PAGE"),
 * with its data as the route params, or a web URL, which the catch-all web page route opens.
 * The routes are found by the app's navigator (ActivityNavigatorHandler).
 */
public class Navigator {

    private static final Gson GSON = new Gson();

    /** The order page of the React Native order module (as ReactRouteUtils names it). */
    private static final String ORDER_DETAIL_PAGE = "rn/@shopee-rn/order-processing/ORDER_DETAIL";

    /** The React Native profile page (no file of the tree names it). */
    private static final String USER_PROFILE_PAGE = "rn/USER_PROFILE";

    /** The legal and ban pages of the mall's web site (no app route names them). */
    private static final String TERMS_OF_SERVICE_URL = RouteConstants.BASE_URL + "legaldoc/termsOfService/";
    private static final String PRIVACY_POLICY_URL = RouteConstants.BASE_URL + "legaldoc/privacy/";
    private static final String BAN_INFO_URL = RouteConstants.BASE_URL + "legaldoc/ban/";

    public final Activity activity;
    public final ActivityNavigatorHandler handler;
    /** The same handler and activity under the names some callers use. */
    public final ActivityNavigatorHandler router;
    public final Activity appSession;
    /** The app's feature toggles, which decide between a page's old and new form. */
    public final FeatureToggleManager featureToggleManager;

    /**
     * Pages open through the routes (web pages in the app's web page, React Native pages by
     * their route): the callers' checks of these take the route branch.
     */
    public final boolean embedded = true;
    public final boolean chromeModeEnabled = true;
    public final boolean webPageEnabled = true;
    public final boolean inWebPage = true;
    public final boolean shouldNavigate = true;
    public final boolean useRouteNavigation = true;
    public final boolean useShopeeNavigator = true;
    public final boolean useReactPages = true;
    public final boolean navigatorEnabled = true;

    /** Where a page was opened from, as the tracking names it ("2" for the chat page ...). */
    public static class TrackingSource {
        public final String source;

        public TrackingSource(String source) {
            this.source = source;
        }
    }

    public Navigator(Activity activity) {
        this(activity, ShopeeApplication.get().appComponent.navigator());
    }

    public Navigator(Activity activity, ActivityNavigatorHandler handler) {
        this.activity = activity;
        this.handler = handler;
        this.router = handler;
        this.appSession = activity;
        ShopeeApplication app = ShopeeApplication.get();
        this.featureToggleManager = app != null && app.appSession != null
                ? app.appSession.getFeatureToggleManager() : null;
    }

    private static JsonObject toParams(Object data) {
        if (data == null) {
            return new JsonObject();
        }
        if (data instanceof JsonObject) {
            return (JsonObject) data;
        }
        JsonElement tree = GSON.toJsonTree(data);
        return tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }

    /** Opens the page of the route path, with data (a data class or JsonObject) as its params. */
    public void navigate(String path, Object data) {
        handler.launch(activity, Destination.fromPath(path), toParams(data), null);
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    /** Opens the page for a result under requestCode. */
    public void navigateTo(String path, Object data, int requestCode) {
        handler.launch(activity, Destination.fromPath(path), toParams(data), NavigationOptions.ofCode(requestCode));
    }

    private static JsonObject params(Object... keysAndValues) {
        JsonObject params = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return params;
    }

    /** Opens the React Native page of the module ("@shopee-rn/chat/AGENT_LIST"), with its props. */
    public void openReactPage(String path, Object props) {
        navigate(path.startsWith("rn/") ? path : "rn/" + path, props);
    }

    /** Opens the React Native module with props given as JSON text. */
    public void openReactNativePage(String module, String propsJson, String source) {
        openReactPage(module, reactProps(propsJson, source));
    }

    public void openReactModule(String module, int flag, String propsJson, String source, int requestCode) {
        navigateTo(module.startsWith("rn/") ? module : "rn/" + module, reactProps(propsJson, source), requestCode);
    }

    /** The props of a React page: the JSON given, with the source added when there is one. */
    private static JsonObject reactProps(String propsJson, String source) {
        JsonObject props = propsJson == null || propsJson.isEmpty()
                ? new JsonObject() : GSON.fromJson(propsJson, JsonObject.class);
        if (source != null && !source.isEmpty()) {
            props.addProperty("source", source);
        }
        return props;
    }

    /** Opens the React Native module with the link's query as its props. */
    public void openReactModuleWithQuery(String module, String query, String source) {
        JsonObject props = new JsonObject();
        Uri uri = Uri.parse("?" + (query == null ? "" : query));
        for (String name : uri.getQueryParameterNames()) {
            props.addProperty(name, uri.getQueryParameter(name));
        }
        openReactNativePage(module, props.toString(), source);
    }

    /** Opens the login page; helpCenter names the help page its help button opens. */
    public void goLogin(String helpCenter) {
        navigate("n/LOGIN_PAGE", params("helpCenter", helpCenter));
    }

    public void goToLogin() {
        navigate("n/LOGIN_PAGE", null);
    }

    public void goRegister(String phone, String email, String source) {
        navigate("n/SIGNUP", params("phone", phone, "email", email, "source", source));
    }

    /** Hands the result of the third-party authorization back to the page that asked for it. */
    public void goAuthorize(String accessToken, int[] permissions, String tip) {
        navigate("rn/AUTHORIZE", params("accessToken", accessToken, "permissions", permissions, "tip", tip));
    }

    /** Opens the help centre's contact page. */
    public void openContactUs(boolean fromLogin) {
        navigate("n/CONTACT_US", params("fromLogin", fromLogin));
    }

    public void openActionCategory(int actionType) {
        navigate("n/ACTION_BOX", params("actionType", actionType));
    }

    public void openNotificationFolder(int type) {
        navigate("n/NOTIFICATION_FOLDER", params("type", type));
    }

    public void openAccountSettings() {
        navigate("n/ACCOUNT_SETTINGS", null);
    }

    public void openEditProfile() {
        navigate("n/EDIT_PROFILE_PAGE", null);
    }

    public void openChatList() {
        navigate("n/CHAT_LIST", null);
    }

    /** Opens the chat with the user; source says where from (6 for a notification). */
    public void openChat(long userId, int source, boolean fromShop) {
        navigate("n/CHAT", params("userId", userId, "source", source, "fromShop", fromShop));
    }

    /** Opens the chat with the user about the order. */
    public void goToChat(long shopId, long userId, long orderId, int source) {
        navigate("n/CHAT", params("shopId", shopId, "userId", userId, "orderId", orderId, "source", source));
    }

    /**
     * Opens the sub-account chat room of the conversation, as the chat list does: an agent chat
     * (biz 3) or a buyer chat (biz 2); other biz ids open nothing. The jump target, the keyword to
     * highlight and the entry point go along as the rooms' extras. The rooms are named by their
     * manifest names, so this class does not wait for the chat screens to build.
     */
    public void goToChatRoom(int bizId, long convId, com.dalveren.app.ui.chat.JumpTarget jumpTarget, int entryPoint, String keyword) {
        Intent intent;
        if (bizId == 3) {
            intent = new Intent().setClassName(activity, "com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_")
                    .putExtra("chatIdentity", new com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatIdentity.ConversationId(convId));
        } else if (bizId == 2) {
            intent = new Intent().setClassName(activity, "com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_")
                    .putExtra("chatIdentity", new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatRoomKey.ConversationId(convId));
        } else {
            return;
        }
        intent.putExtra("jumpType", jumpTarget);
        intent.putExtra("highlightKeywordMessage", keyword);
        intent.putExtra("entryPoint", entryPoint);
        activity.startActivity(intent);
    }

    public void openBuyerOrders() {
        navigate("rn/MY_PURCHASES", null);
    }

    public void openSellerOrders() {
        navigate("rn/MY_SALES", null);
    }

    public void openOrderDetail(long shopId, long orderId, boolean isSeller) {
        navigate(ORDER_DETAIL_PAGE, params("shopId", shopId, "orderId", orderId, "isSeller", isSeller));
    }

    public void goToOrderDetail(long shopId, long orderId) {
        openOrderDetail(shopId, orderId, false);
    }

    /** Opens the order of a sub-account conversation. */
    public void openOrderDetail(long convId, int bizId, long orderId) {
        navigate(ORDER_DETAIL_PAGE, params("convId", convId, "bizId", bizId, "orderId", orderId));
    }

    public void goToOrderStatus(long shopId, long orderId, boolean isSeller) {
        navigate("rn/ORDER_STATUS", params("shopId", shopId, "orderId", orderId, "isSeller", isSeller));
    }

    public void openCheckoutDetail(long checkoutId) {
        navigate("rn/CHECKOUT_DETAIL", params("checkoutId", checkoutId));
    }

    public void openCheckoutOrder(long checkoutId, long orderId, long shopId) {
        navigate("rn/CHECKOUT_DETAIL", params("checkoutId", checkoutId, "orderId", orderId, "shopId", shopId));
    }

    public void openRefundDetail(long refundId) {
        navigate("rn/REFUND_DETAIL", params("refundId", refundId));
    }

    public void goToRefund(long orderId, long shopId) {
        navigate("rn/REFUND_DETAIL", params("orderId", orderId, "shopId", shopId));
    }

    public void openReturnDetail(boolean isSeller, long returnId) {
        navigate("rn/RETURN_DETAIL", params("isSeller", isSeller, "returnId", returnId));
    }

    public void openSellerWallet(String source) {
        navigate("rn/SELLER_WALLET", params("source", source));
    }

    public void openSellerAssistant() {
        navigate("rn/SELLER_ASSISTANT", null);
    }

    /** Opens the item's product page. */
    public void openProductDetail(long shopId, long itemId) {
        navigate("rn/PRODUCT_PAGE", params("shopid", shopId, "itemid", itemId));
    }

    /** Opens the shop's page. */
    public void openShopPage(long shopId) {
        navigate("rn/SHOP_PAGE", params("shopid", shopId));
    }

    /** Opens the user's profile. */
    public void openUserProfile(long userId) {
        navigate(USER_PROFILE_PAGE, params("userId", userId));
    }

    /** Opens the system's notification settings of the app. */
    public void openNotificationSettings() {
        navigate("n/NOTIFICATION_SETTINGS", null);
    }

    /** Opens the app's privacy settings page (PrivacyActivity_, route PRIVACY_SETTINGS). */
    public void goToPrivacySettings() {
        navigate("n/PRIVACY_SETTINGS", null);
    }

    /**
     * Opens the live session in the livestream middle page, as the home's live cells link it:
     * source ("#chat_list") is the link's fragment; the recommendation values go along when given.
     */
    public void openLivestream(String sessionId, String source, String recommendationAlgorithm, String recommendationInfo) {
        StringBuilder url = new StringBuilder(RuntimeConfigHelper.getUrl("middle-page"))
                .append("?id=").append(Uri.encode(sessionId)).append("&type=live");
        if (recommendationAlgorithm != null) {
            url.append("&recommendationAlgorithm=").append(Uri.encode(recommendationAlgorithm));
        }
        if (recommendationInfo != null) {
            url.append("&recommendationInfo=").append(Uri.encode(recommendationInfo));
        }
        if (source != null) {
            url.append(source.startsWith("#") ? source : "#" + source);
        }
        goToWebPage(url.toString());
    }

    /** Opens the identity verification that a login or sign-up asked for. */
    public void openIvsLogin(String ivsFlowNo, String ivsToken, int loginMethod) {
        navigate("n/IVS_LOGIN", params("ivsFlowNo", ivsFlowNo, "ivsToken", ivsToken, "loginMethod", loginMethod));
    }

    /** Opens the list of blocked users. */
    public void openBlockFriendsPage() {
        navigate("n/BLOCKED_USERS", null);
    }

    /** Opens the help centre, as opened from the page named by source ("LOGIN_SIGNUP" ...). */
    public void openHelpCenter(String source) {
        goToWebPage(AppConstants.HELP_URL + "?source=" + Uri.encode(source));
    }

    /** Opens the help centre's article. */
    public void openHelpPage(String articleId) {
        goToWebPage(AppConstants.HELP_URL + "article/" + articleId);
    }

    /** Opens the form where the user rates a chat message's translation. */
    public void openTranslationFeedback(String messageId, String chatId, int source, boolean isOwn, int type,
            long shopId) {
        navigate("rn/@shopee-rn/chat/TRANSLATION_FEEDBACK", params("messageId", messageId, "chatId", chatId,
                "source", source, "isOwn", isOwn, "type", type, "shopId", shopId));
    }

    /** Opens the user's profile, as opened from source. */
    public void startUserDetailActivity(long userId, TrackingSource source) {
        navigate(USER_PROFILE_PAGE, params("userId", userId, "source", source.source));
    }

    public void openUserProfile(long userId, String source, long itemId, long shopId) {
        navigate(USER_PROFILE_PAGE, params("userId", userId, "source", source, "itemId", itemId, "shopId", shopId));
    }

    /** Opens the OTP channel picker for the phone number. */
    public void toOtpChannelSelect(String phone, Object channels, String scenario) {
        navigate("rn/@shopee-rn/otp-shared-service/OTP_CHANNEL_SELECT",
                params("phone", phone, "channels", channels, "scenario", scenario));
    }

    /** Opens the URL in the web page described by message (navbar, page type ...). */
    public void openWebPage(String url, Object message) {
        navigate(url, message);
    }

    public void openWebPage(String url, Object message, int requestCode) {
        navigateTo(url, message, requestCode);
    }

    /** Opens the URL in the app's web page. */
    public void goToWebPage(String url) {
        navigate(url, null);
    }

    /** Opens the cart page. */
    public void openCart(String source) {
        navigate("rn/CART", null);
    }

    /** Opens the cart with the pass-back of the item just bought, which the cart selects. */
    public void handleCartPassBack(String passBack) {
        navigate("rn/CART", params("passBack", passBack));
    }

    /** Takes the checkout out of the buyer's order lists; it stays stored. */
    public void hideCheckout(long checkoutId) {
        new OrderNotiStore().removeIdFromAll(false, checkoutId);
    }

    /** Takes the checkout out of the buyer's order lists and deletes the stored checkout. */
    public void deleteCheckout(long checkoutId) {
        hideCheckout(checkoutId);
        new CheckoutItemStore().deleteCheckoutItem(checkoutId);
    }

    /** Reloads the screen (url empty), or opens url over it. */
    public void refresh(String url) {
        if (url == null || url.isEmpty()) {
            activity.recreate();
        } else {
            goToWebPage(url);
        }
    }

    /** Brings up the home screen on the given tab ("home", "me", "rn/me" ...). */
    public void openHomeTab(String tab) {
        JsonObject params = new JsonObject();
        params.addProperty("tabapprl", tab);
        navigate("n/MAIN_PAGE", params);
    }

    /** Brings up the home screen on the tab (the default tab when null). */
    public void openHome(String tabId) {
        JsonObject params = new JsonObject();
        if (tabId != null) {
            params.addProperty("tabapprl", tabId);
        }
        navigate("n/MAIN_PAGE", params);
    }

    /** Brings up the home screen on the tab, then opens the link over it. */
    public void openHomeWithUrl(String url, String tabId) {
        openHome(tabId);
        goToWebPage(url);
    }

    /** Opens the page that tells a banned user why. */
    public void openBanInfo(boolean fromLogin) {
        goToWebPage(fromLogin ? BAN_INFO_URL + "?from=login" : BAN_INFO_URL);
    }

    public void openTermsOfService() {
        goToWebPage(TERMS_OF_SERVICE_URL);
    }

    public void openPrivacyPolicy() {
        goToWebPage(PRIVACY_POLICY_URL);
    }

    /** Opens the app's store listing so the user can rate it. */
    public void rateApp(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    private static String youtubeWatchUrl(String videoId) {
        return "https://www.youtube.com/watch?v=" + Uri.encode(videoId);
    }

    /** Hands the YouTube video to whatever app views it (the YouTube app or a browser). */
    public void openExternalYoutube(String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeWatchUrl(videoId)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app views the video: nothing opens.
        }
    }

    /** Plays the YouTube video in the app's player (OpenYoutubePlayerRoute). */
    public void openYoutubePlayer(String videoId, SettingConfigStore settingStore) {
        navigate("n/OPEN_YOUTUBE_PLAYER", params("url", youtubeWatchUrl(videoId)));
    }
}
