package com.dalveren.app.util;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;

/**
 * The app's data bus. Interactors, processors and jobs fill a named dispatcher of {@link #events()}
 * and send it; the dispatcher posts its event name with the payload on the appkit bus, where the
 * screens' listeners are registered.
 */
public class EventBus {

    private final Events events = new Events();
    private final UiEvents uiEvents = new UiEvents();
    private final Session session = new Session();
    private final PayloadHolder payloadHolder = new PayloadHolder();

    public Events events() {
        return events;
    }

    /** Posts the named event with its payload on the data (network) bus. */
    public void notifyEvent(String name, BusEvent event) {
        com.ixtefen.android.appkit.eventbus.EventBus.post(name, event,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    /** The results that the bizchat and FAQ screens wait for. */
    public UiEvents getUiEvents() {
        return uiEvents;
    }

    public Session getSession() {
        return session;
    }

    /** The dispatcher of a payload that the sender sets before posting (the phone number check's result). */
    public PayloadHolder payloadHolder() {
        return payloadHolder;
    }

    public static class PayloadHolder {
        public final Dispatcher payload = new Dispatcher("CHECK_NUMBER_VALID");
    }

    /** Posts one named event with whatever payload was set, on the given appkit bus. */
    public static class Dispatcher extends EventBusPayload<Object> {
        public final String name;
        public final com.ixtefen.android.appkit.eventbus.EventBus.BusType busType;
        /** Payload names used by some senders instead of data. */
        public Object value;
        public Object phoneNumberEvent;
        public Object payload;

        public Dispatcher(String name) {
            this(name, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }

        public Dispatcher(String name, com.ixtefen.android.appkit.eventbus.EventBus.BusType busType) {
            this.name = name;
            this.busType = busType;
        }

        @Override
        public void fire() {
            Object sent = data != null ? data : value != null ? value : phoneNumberEvent != null ? phoneNumberEvent : payload;
            com.ixtefen.android.appkit.eventbus.EventBus.post(name, new BusEvent(sent), busType);
        }

        public void send() {
            fire();
        }

        public void post() {
            fire();
        }

        public void notifyChanged() {
            fire();
        }

        public void publish() {
            fire();
        }
    }

    /** The screen the user is on, kept for trackers. */
    public static class Session {
        public final Screen currentScreen = new Screen();
    }

    public static class Screen {
        public String name;
    }

    /** One dispatcher per event that the app's data layer sends. */
    public static class Events {
    public final Dispatcher cartOrdersLoaded = new Dispatcher("CART_ORDERS_LOADED");
    public final Dispatcher checkUnbindPhoneByVcode = new Dispatcher("CHECK_UNBIND_PHONE_BY_VCODE_DONE");
    public final Dispatcher checkUsernameError = new Dispatcher("CHECK_USERNAME_ERROR");
    public final Dispatcher checkUsernameSuccess = new Dispatcher("CHECK_USERNAME_SUCCESS");
    public final Dispatcher subAccountMessageUpdated = new Dispatcher("SA_CHAT_SEND_RESULT");
    public final Dispatcher unbindPhoneByVcode = new Dispatcher("UNBIND_PHONE_BY_VCODE_DONE");
    public final Dispatcher SA_CHAT_MESSAGES_LOADED = new Dispatcher("SA_TO_BUYER_CHAT_HISTORY_LOAD");
    public final Dispatcher SA_ORDER_LIST_LOADED = new Dispatcher("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD");
    public final Dispatcher SA_ORDER_LIST_PROBE_LOADED = new Dispatcher("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE");
    public final Dispatcher acceptAllCookiesEvent = new Dispatcher("COOKIE_PREFS_ACCEPT_ALL_COMPLETED");
    public final Dispatcher actionContentLoaded = new Dispatcher("ACTION_CONTENT_LOADED");
    public final Dispatcher actionGroupContentLoaded = new Dispatcher("ACTION_GROUP_CONTENT_LOADED");
    public final Dispatcher addCartItemSuccess = new Dispatcher("ADD_CART_ITEM_SUCCESS");
    public final Dispatcher broadcastWhiteListChecked = new Dispatcher("LOAD_BLOCK_BROADCAST_WHITELIST");
    public final Dispatcher buyerConvInfosEvent = new Dispatcher("SA_TO_BUYER_CONVERSATION_INFO_UPDATED");
    public final Dispatcher captchaCheckFailed = new Dispatcher("CHECK_CAPTCHA_FAILED");
    public final Dispatcher captchaCheckSuccess = new Dispatcher("CHECK_CAPTCHA_SUCCEEDED");
    public final Dispatcher captchaFetched = new Dispatcher("GET_CAPTCHA_DONE");
    public final Dispatcher captchaLoaded = new Dispatcher("GET_CAPTCHA_DONE");
    public final Dispatcher chatAddCartItemSuccess = new Dispatcher("CHAT_ADD_CART_ITEM_SUCCESS");
    public final Dispatcher chatBadgeCountUpdated = new Dispatcher("CHAT_BADGE_UPDATE2");
    public final Dispatcher chatCleared = new Dispatcher("CMD_CLEAR_CHAT_MSG_SUCCUSS");
    public final Dispatcher chatInfoStatusEvent = new Dispatcher("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED");
    public final Dispatcher chatMessageForceSend = new Dispatcher("CHAT_MESSAGE_FORCE_SEND");
    public final Dispatcher chatMessageSend = new Dispatcher("CHAT_MESSAGE_SEND");
    public final Dispatcher chatMessageSent = new Dispatcher("CHAT_MESSAGE_SENT");
    public final Dispatcher chatRead = new Dispatcher("CHAT_READ");
    public final Dispatcher chatSendResult = new Dispatcher("SA_CHAT_LOCAL_SEND_RESULT");
    public final Dispatcher contactFriendDataLoaded = new Dispatcher("GET_CONTACT_FRIEND");
    public final Dispatcher convInfosEvent = new Dispatcher("SA_TO_AGENT_CONVERSATION_INFO_UPDATED");
    public final Dispatcher conversationRemovedEvent = new Dispatcher("SA_CLEAR_CONVERSATION");
    public final Dispatcher faqSessionLoaded = new Dispatcher("GET_FAQ_SESSION_RESULT");
    public final Dispatcher fetchLivestreamStatusResult = new Dispatcher("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT");
    public final Dispatcher livestreamStatus = new Dispatcher("CHAT_LIVE_STREAMING_STATUS_UPDATED");
    public final Dispatcher fileDownloadFailed = new Dispatcher("FILE_DOWNLOAD_ERROR");
    public final Dispatcher fileDownloadProgress = new Dispatcher("FILE_DOWNLOAD_PROGRESS");
    public final Dispatcher fileDownloaded = new Dispatcher("FILE_DOWNLOAD_SUCCESS");
    public final Dispatcher friendInfoRefreshed = new Dispatcher("UPDATE_FRIENDS_SUCCESS");
    public final Dispatcher friendInfoPayload = new Dispatcher("USER_PRIVACY_FETCH_SUCCEEDED");
    public final Dispatcher getCookiesEvent = new Dispatcher("COOKIE_PREFS_GET_COMPLETED");
    public final Dispatcher managedShopOrderBatchFetched = new Dispatcher("SA_ORDER_IN_BATCH_SAVED");
    public final Dispatcher managedShopOrderListLoaded = new Dispatcher("SA_ORDER_LIST_FOR_USER_SAVED");
    public final Dispatcher messageSendResultEvent = new Dispatcher("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
    public final Dispatcher orderBatchFetched = new Dispatcher("ORDER_IN_BATCH_SAVED");
    public final Dispatcher promoItemListLoaded = new Dispatcher("PROMO_ITEM_LIST_LOADED");
    public final Dispatcher rejectAllCookiesEvent = new Dispatcher("COOKIE_PREFS_REJECT_ALL_COMPLETED");
    public final Dispatcher retryTranslationResult = new Dispatcher("RETRY_TRANSLATION_RESULT");
    public final Dispatcher searchChatEvent = new Dispatcher("SEARCH_GENERIC_CHAT_RESULT");
    public final Dispatcher searchResultEvent = new Dispatcher("SA_SEARCH_GENERIC_CHAT_RESULT");
    public final Dispatcher sendVideoFailed = new Dispatcher("SEND_VIDEO_FAILED");
    public final Dispatcher subAccountMessageContentChanged = new Dispatcher("SA_CHAT_MESSAGE_CONTENT_CHANGED");
    public final Dispatcher subAccountRenderingInfoLoaded = new Dispatcher("SA_TO_BUYER_GET_RENDERING_INFO_RESULT");
    public final Dispatcher renderingInfoLoaded = new Dispatcher("SA_TO_AGENT_GET_RENDERING_INFO_RESULT");
    public final Dispatcher chatRoomInfoLoaded = new Dispatcher("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT");
    public final Dispatcher roomInfoPayload = new Dispatcher("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT");
    public final Dispatcher subAccountSendMessageResult = new Dispatcher("SA_CHAT_LOCAL_SEND_RESULT");
    public final Dispatcher unRepliedChatListLoaded = new Dispatcher("CHAT_FETCH_UNREPLIED_CHAT_LOADED");
    public final Dispatcher userOrderListLoaded = new Dispatcher("ORDER_LIST_FOR_USER_SAVED");
    public final Dispatcher instagramInfoEvent = new Dispatcher("INSTAGRAM_NAME");
    public final Dispatcher faqItemClickEvent = new Dispatcher("SEND_FAQ_ITEM");
    public final Dispatcher appleLoginNotifier = new Dispatcher("APPLE_LOGIN_SUCCESS");
    public final Dispatcher emailLoginNotifier = new Dispatcher("LOGIN_SUCCESS");
    public final Dispatcher fbLoginNotifier = new Dispatcher("FACEBOOK_LOGIN_SUCCESS");
    public final Dispatcher googleLoginNotifier = new Dispatcher("GOOGLE_LOGIN_SUCCESS");
    public final Dispatcher zaloLoginNotifier = new Dispatcher("LOGIN_SUCCESS");
    public final Dispatcher diskUsageStorageInfo = new Dispatcher("STORAGE_INFO_COLLECTED");
    public final Dispatcher offerCountLoaded = new Dispatcher("CMD_GET_OFFER_COUNT_SUCCESS");
    public final Dispatcher offerListLoaded = new Dispatcher("CMD_GET_OFFER_SUCCESS");
    public final Dispatcher offerMessageUpdated = new Dispatcher("OFFER_CHANGED");
    public final Dispatcher offerRequestFailed = new Dispatcher("OFFER_ACTION_FAILED");
    public final Dispatcher ACTION_REMOVE_DONE_EVENT = new Dispatcher("ACTION_REMOVE_SUCCESS");
    public final Dispatcher ACTION_REMOVE_ERROR_EVENT = new Dispatcher("ACTION_REMOVE_ERROR");
    public final Dispatcher ACTIVITY_REMOVE_DONE_EVENT = new Dispatcher("ACTIVITY_REMOVE_SUCCESS");
    public final Dispatcher SET_EMAIL_TOGGLE_DONE_EVENT = new Dispatcher("SET_EMAIL_TOGGLE_DONE");
    public final Dispatcher forceUpdateRelationEvent = new Dispatcher("RESPONSE_CONTACT_SUCCESS");
    public final Dispatcher updateContactErrorEvent = new Dispatcher("RESPONSE_CONTACT_ERROR");
    public final Dispatcher updateContactEvent = new Dispatcher("RESPONSE_CONTACT_NO_FRIENDS");
    public final Dispatcher soundSettingResult = new Dispatcher("NOTIFICATION_SOUND_SETTING");
    public final Dispatcher mediaMessagesLoaded = new Dispatcher("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD");
    public final Dispatcher mediaMessageResultEvent = new Dispatcher("CHAT_MEDIA_BROWSER_MEDIA_LOAD");
    public final Dispatcher messageJumpChecked = new Dispatcher("CHECK_CAN_JUMP_TO_ORIGINAL_SUCCESS");
    public final Dispatcher payload = new Dispatcher("CHECK_NUMBER_VALID");
    public final Dispatcher tabPayload = new Dispatcher("TAB_PAYLOAD");
    public final Dispatcher phoneBoundEvent = new Dispatcher("CHECK_PHONE_BOUND");
    public final Dispatcher captchaVerified = new Dispatcher("CHECK_CAPTCHA_SUCCEEDED");
    public final Dispatcher followRedDotReceived = new Dispatcher("FOLLOW_RED_DOT_RECEIVED");
    public final Dispatcher bizChatMessageResent = new Dispatcher("BIZ_CHAT_SEND_SUCCESS");
    public final Dispatcher bizChatMessageSent = new Dispatcher("BIZ_CHAT_LOCAL_SEND");
    public final Dispatcher bizChatMessagesSaved = new Dispatcher("BIZ_CHAT_MESSAGES_SAVED");
    public final Dispatcher blockAdsResultEvent = new Dispatcher("CMD_CHAT_BLOCK_USER_BROADCAST_RESULT");
    public final Dispatcher chatArrivedEvent = new Dispatcher("BIZ_CHAT_MESSAGE_ARRIVED_DATA");
    public final Dispatcher subAccountChatArrivedEvent = new Dispatcher("SA_CHAT_MESSAGE_ARRIVED_DATA");
    public final Dispatcher refreshChatEvent = new Dispatcher("SA_CHAT_MESSAGE_ARRIVED");
    public final Dispatcher chatArrivedNoDataEvent = new Dispatcher("BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA");
    public final Dispatcher chatFaqItem = new Dispatcher("SEND_FAQ_ITEM");
    public final Dispatcher chatHistoryLoaded = new Dispatcher("EVENT_CHAT_HISTORY_LOAD");
    public final Dispatcher chatMessageContentChanged = new Dispatcher("SA_CHAT_MESSAGE_CONTENT_CHANGED");
    public final Dispatcher chatMessageUpdated = new Dispatcher("CHAT_MESSAGE_UPDATED");
    public final Dispatcher chatVideoConfigLoaded = new Dispatcher("CHAT_VIDEO_CONFIG_LOADED");
    public final Dispatcher checkUserBlockAdsResult = new Dispatcher("CHAT_FETCH_BLOCK_ADS_RESULT");
    public final Dispatcher conversationListEvent = new Dispatcher("SA_DB_CONVERSATION_LIST_UPDATED");
    public final Dispatcher diskThresholdScriptFailed = new Dispatcher("JS_SCRIPT_DOWNLOAD_FAILED");
    public final Dispatcher diskThresholdScriptUnchanged = new Dispatcher("JS_SCRIPT_UP_TO_DATE");
    public final Dispatcher diskThresholdScriptUpdated = new Dispatcher("JS_SCRIPT_DOWNLOADED");
    public final Dispatcher faqChatSent = new Dispatcher("FAQ_CHAT_SENT");
    public final Dispatcher featureToggleMappingLoaded = new Dispatcher("GET_FEATURE_TOGGLE_MAPPING_DONE");
    public final Dispatcher homeViewToolTipReady = new Dispatcher("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW");
    public final Dispatcher latestActivityPayload = new Dispatcher("LATEST_ACTIVITY");
    public final Dispatcher makeOfferEvent = new Dispatcher("MAKE_OFFER");
    public final Dispatcher nicknameUpdated = new Dispatcher("USER_UPDATE_NICK_NAME_RESULT");
    public final Dispatcher offerErrorEvent = new Dispatcher("OFFER_ACTION_FAILED");
    public final Dispatcher offerSuccessEvent = new Dispatcher("CMD_GET_OFFER_SUCCESS");
    public final Dispatcher orderListLoaded = new Dispatcher("ORDER_LIST_FOR_XX_LOCAL_LOAD");
    public final Dispatcher orderListLoadedLegacy = new Dispatcher("ORDER_LIST_FOR_XX_LOCAL_LOAD");
    public final Dispatcher otpFailurePayload = new Dispatcher("SEND_V_CODE_FAIL");
    public final Dispatcher otpSuccessPayload = new Dispatcher("SEND_V_CODE_SUCCESS");
    public final Dispatcher pChatIdLoaded = new Dispatcher("P_CHAT_ID_LOADED");
    public final Dispatcher searchInChatError = new Dispatcher("CHAT_SEARCH_RESULT_FAILED");
    /** The agents' rooms' search result; the user chat's (the chat package's SearchResult) goes under the name that
     *  EventBusRegistry.chatSearchResultSuccessBus gives it, since the rooms' listeners read only their own type. */
    public final Dispatcher searchInChatResult = new Dispatcher("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT") {
        @Override
        public void fire() {
            if (data instanceof com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor.SearchResult) {
                com.ixtefen.android.appkit.eventbus.EventBus.post("CHAT_SEARCH_RESULT_SUCCESS", new BusEvent(data), busType);
            } else {
                super.fire();
            }
        }
    };
    public final Dispatcher sellerActionProbe = new Dispatcher("SELLER_ACTION_PROBE");
    public final Dispatcher sendEvaluationChatResult = new Dispatcher("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT");
    public final Dispatcher sendItemLinkEvent = new Dispatcher("SEND_ITEM_LINK");
    public final Dispatcher subAccountMessageEvent = new Dispatcher("SA_CHAT_SEND_RESULT");
    public final Dispatcher userNotFound = new Dispatcher("USER_PRIVACY_FETCH_FAILED");
    public final Dispatcher userInfoChanged = new Dispatcher("USER_INFO_UPDATED");
    public final Dispatcher walletBarUpdated = new Dispatcher("ON_WALLET_BALANCE_UPDATE");
    public final Dispatcher checkoutUpdated = new Dispatcher("CHECKOUT_ITEM_UPDATED");
    public final Dispatcher videoRedDotContextEvent = new Dispatcher("VIDEO_RED_DOT_CONTEXT");
    public final Dispatcher videoRedDotHideEvent = new Dispatcher("SV_BOTTOM_TAB_HIDE_RED_DOT");
    public final Dispatcher videoRedDotShowEvent = new Dispatcher("SV_BOTTOM_TAB_SHOW_RED_DOT");
    /** The video tab animation's payload (its avatar redirect JSON) for the video tab. */
    public final Dispatcher videoPayload = new Dispatcher("VIDEO_TAB_PAYLOAD");
    public final Dispatcher sendResultPayload = new Dispatcher("SA_SEND_CHAT_MESSAGE_RESULT");
    public final Dispatcher conversationPayload = new Dispatcher("SA_CONVERSATION_SYNC_UPDATED");
    public final Dispatcher changeUsernameSuccess = new Dispatcher("USER_CHANGE_USERNAME_SUCCESS");
    public final Dispatcher changeUsernameError = new Dispatcher("USER_CHANGE_USERNAME_FAILURE");
    public final Dispatcher friendPhoneSuccess = new Dispatcher("GET_FRIEND_PHONE_SUCCEEDED");
    public final Dispatcher friendPhoneError = new Dispatcher("GET_FRIEND_PHONE_FAILED");
    public final Dispatcher verifySuccess = new Dispatcher("PHONE_VERIFY_SUCCESS");
    public final Dispatcher verifyFailure = new Dispatcher("PHONE_VERIFY_ERROR");
    public final Dispatcher fetchOrderListResult = new Dispatcher("ORDER_LIST_FOR_SHOP_SAVED");
    public final Dispatcher loadingPayload = new Dispatcher("CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
    public final Dispatcher registerPayload = new Dispatcher("APPLE_LOGIN_REGISTER");
    public final Dispatcher loginFailPayload = new Dispatcher("APPLE_LOGIN_FAIL");
    public final Dispatcher loadedPayload = new Dispatcher("CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS");
    public final Dispatcher finishedPayload = new Dispatcher("CHAT_MESSAGE_ID_LIST_FAILED");
    public final Dispatcher badgeEvent = new Dispatcher("CHAT_ACTION_BAR_RED_DOT_AMOUNT");
    public final Dispatcher statusCountEvent = new Dispatcher("CHAT_ACTION_BAR_CIRCLE_RED_DOT");
    public final Dispatcher removeAccountEvent = new Dispatcher("REMOVE_ACCOUNT_SUCCESS");
    public final Dispatcher updateRelationEvent = new Dispatcher("FORCE_UPDATE_RELATION");
    public final Dispatcher updateFriendsEvent = new Dispatcher("UPDATE_FRIENDS_SUCCESS");
    public final Dispatcher integrationLinks = new Dispatcher("GET_INTEGRATION_LINKS_SUCCEEDED");
    public final Dispatcher errorCodePayload = new Dispatcher("GET_INTEGRATION_LINKS_FAILED");
    public final Dispatcher whatsAppRegistrationStatusEvent = new Dispatcher("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED");
    public final Dispatcher videoTabRedDotLoaded = new Dispatcher("DISPATCH_RED_DOT_RESPONSE");
    public final Dispatcher subAccountShopItemsLoaded = new Dispatcher("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD");
    public final Dispatcher subAccountItemsByIdLoaded = new Dispatcher("SA_ITEM_BY_ID_LIST_LOCAL_LOAD");
    public final Dispatcher needTraceGroupId = new Dispatcher("NEED_TRACE_GROUP_ID");
    public final Dispatcher needTraceActionId = new Dispatcher("NEED_TRACE_ACTION_ID");
    public final Dispatcher faqItemClick = new Dispatcher("SEND_FAQ_ITEM");
    /** Sub-account messages fetched and stored (an SAChatMessageSavedData); a sent one confirmed by the server (its ChatMessage). */
    public final Dispatcher subAccountMessagesSaved = new Dispatcher("SA_CHAT_MESSAGES_SAVED");
    public final Dispatcher subAccountMessageSent = new Dispatcher("SA_CHAT_SEND_RESULT");
    }

    /** The bizchat loads and the FAQ category choice, posted where their screens listen. */
    public static class UiEvents {
        public final Dispatcher bizChatMessagesLoaded = new Dispatcher("BIZ_CHAT_MESSAGE_LOAD");
        public final Dispatcher bizChatConversationInfoLocalLoaded = new Dispatcher("BIZ_CHAT_INFO_LOCAL_LOAD");
        public final Dispatcher bizChatConversationInfoRemoteLoaded = new Dispatcher("BIZ_CHAT_INFO_LOAD");
        public final Dispatcher bizChatMessageShortcutLoaded = new Dispatcher("BIZ_CHAT_GET_MESSAGE_SHORTCUTS");
        public final Dispatcher faqItemClickEvent = new Dispatcher("SEND_FAQ_ITEM");
        /** The chat image sender's loading indicator around its config request, a saved message, a failed image. */
        public final Dispatcher showLoading = new Dispatcher("SHOW_LOADING");
        public final Dispatcher hideLoading = new Dispatcher("HIDE_LOADING");
        public final Dispatcher chatMessageSent = new Dispatcher("CHAT_MESSAGE_SENT");
        public final Dispatcher sendImageFailed = new Dispatcher("CHAT_LOCAL_IMAGE_SEND_FAIL");
    }
}
