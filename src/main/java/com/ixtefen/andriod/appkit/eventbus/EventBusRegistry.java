/*
 * Gives callers a fixed dispatcher for each event, so code that produces a result fires the
 * matching field instead of building a BusEvent and event name itself. Each public final field is
 * an anonymous subclass of EventBusPayload<T> or EventBusNoPayload, and its fire() makes a single
 * EventBus.post call with a string literal as the event name. The payload form wraps the inherited
 * data field in a new BusEvent at the moment fire() runs, so a caller must put the value in place
 * first and then fire. The no-payload form posts an empty BusEvent(). The fields are created with
 * the registry and cannot be reassigned, so for the life of a registry each name is served by one
 * dispatcher object.
 */
package com.ixtefen.andriod.appkit.eventbus;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusNoPayload;
import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.data.viewmodel.ChatBlockInfo;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.StickerPack;
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.data.viewmodel.chat2.SearchChatPageItems;
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.domain.interactor.ActionContentLoad;
import com.dalveren.app.domain.interactor.ContactFriendActivityDetailViewModel;
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent;
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.domain.interactor.GetPChatIdInteractor;
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor;
import com.dalveren.app.domain.interactor.UrlWithFilePath;
import com.dalveren.app.domain.interactor.UrlWithType;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatConversationInfoInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor;
import com.dalveren.app.domain.interactor.chat.CheckMessageJumpInteractor;
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor;
import com.dalveren.app.domain.interactor.chat.FetchLivestreamStatusInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.chat.GetChatVideoConfigRequestInteractor;
import com.dalveren.app.domain.interactor.chat.GetFirstUnreadMsgIdInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessagesInteractor;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.domain.interactor.chat.RetryTranslationResult;
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor;
import com.dalveren.app.domain.interactor.noti.EmailNotificationGetInteractor;
import com.dalveren.app.domain.interactor.noti.EmailNotificationSettingInteractor;
import com.dalveren.app.domain.interactor.setting.SoundNotificationSettingInteractor;
import com.dalveren.app.instagram.InstagramImage;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse;
import com.dalveren.app.network.http.data.chat.GetFaqSessionResponse;
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse;
import com.dalveren.app.network.http.data.integration.IntegrationItem;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse;
import com.dalveren.app.network.http.data.reddot.ShopeeVideoTabRedDotStatusResponse;
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse;
import com.dalveren.app.network.http.data.user.CheckUsernameResponse;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.bizchat.BizChatEventHub;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent;
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData;
import com.dalveren.app.ui.product.add.FacebookPageInfo;
import com.dalveren.app.ui.setting.privacy.UserPrivacySetting;
import com.dalveren.app.ui.setting.privacy.friendSetting.UserFriendsSettings;
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult;
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData;
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData;
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData;
import com.dalveren.app.ui.subaccount.SubAccountResult;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.network.model.BizConv;
import com.dalveren.app.ui.subaccount.data.viewmodel.SearchResult;
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ChatMessageResult;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetChatRoomInfoToBuyerInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemListByShopInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetRenderingInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendEvaluationChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SendImageChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.DistributionStatusResult;
import com.dalveren.app.ui.subaccount.domain.interactor.SubaccountDistributionStatus;
import com.dalveren.app.ui.subaccount.domain.interactor.base.Result;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.dalveren.app.util.friends.UpdateContactsStartEvent;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.cookiesmanager.remote.CookieResult;
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse;
import com.dalveren.diskusagemanager.data.StorageInfo2;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.phonenumber.PhoneNumberEvent;
import com.dalveren.plugins.accountfacade.data.model.CountRange;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailData;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one dispatcher per named event; firing a dispatcher posts its event (with its payload, if any) on the network bus.
 */
public final class EventBusRegistry {

    /**
     * Static slot through which code can share one registry. It is public and not final, so any
     * caller can read or replace it, and nothing in this class assigns it.
     */
    public static EventBusRegistry instance;

    /**
     * The payload is Result2 from the chatinterface plugin wrapping a ProductListResponse. It is
     * not the Result2 nested in GetFirstUnreadMsgIdInteractor that
     * chatGetInitialMessageIdResultBus carries, even though both are written as Result2.
     */
    public final EventBusPayload<Result2<ProductListResponse>> onSearchProductInShopResultBus = new EventBusPayload<Result2<ProductListResponse>>() {
        @Override
        public void fire() {
            // BusEvent is built fresh on every call from whatever data holds right then, and
            // fire() does no check of its own on data. With data unchanged, firing twice posts two
            // events carrying the same value.
            EventBus.post("ON_SEARCH_PRODUCT_IN_SHOP_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * A list payload: the whole List object is wrapped as one BusEvent rather than one event per
     * page.
     */
    public final EventBusPayload<List<FacebookPageInfo>> facebookPageObtainedBus = new EventBusPayload<List<FacebookPageInfo>>() {
        @Override
        public void fire() {
            EventBus.post("FACEBOOK_PAGE_OBTAINED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Shares the BaseResponse payload type with checkUnbindPhoneByVcodeDoneBus, but posts under
     * its own name, so a receiver told apart by name sees the two as different events.
     */
    public final EventBusPayload<BaseResponse> unbindPhoneByVcodeDoneBus = new EventBusPayload<BaseResponse>() {
        @Override
        public void fire() {
            EventBus.post("UNBIND_PHONE_BY_VCODE_DONE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * No payload, while the matching success dispatcher getFriendPhoneSucceededBus carries a
     * String. A failure therefore reaches receivers with nothing but its name.
     */
    public final EventBusNoPayload getFriendPhoneFailedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            // The no-argument BusEvent is how every EventBusNoPayload dispatcher here posts;
            // nothing is read from the dispatcher.
            EventBus.post("GET_FRIEND_PHONE_FAILED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries VCodeResponseData, and the failure counterpart sendVCodeFailBus carries
     * ResponseCommonData, so receivers of the two names read different types.
     */
    public final EventBusPayload<VCodeResponseData> sendVCodeSuccessBus = new EventBusPayload<VCodeResponseData>() {
        @Override
        public void fire() {
            EventBus.post("SEND_V_CODE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same BaseResponse payload as unbindPhoneByVcodeDoneBus; only the posted name tells the check
     * step from the unbind step.
     */
    public final EventBusPayload<BaseResponse> checkUnbindPhoneByVcodeDoneBus = new EventBusPayload<BaseResponse>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_UNBIND_PHONE_BY_VCODE_DONE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * A single name for both outcomes; the Boolean in data is the only thing a receiver has to
     * tell them apart.
     */
    public final EventBusPayload<Boolean> checkPhoneBoundBus = new EventBusPayload<Boolean>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_PHONE_BOUND", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name; the event carries no detail.
     */
    public final EventBusNoPayload userIsActuallySigningUpBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("USER_IS_ACTUALLY_SIGNING_UP", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Success carries the bare ContactResultInfo, while the error form wraps it in
     * ResponseDetailData.
     */
    public final EventBusPayload<ContactResultInfo> responseContactSuccessBus = new EventBusPayload<ContactResultInfo>() {
        @Override
        public void fire() {
            EventBus.post("RESPONSE_CONTACT_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The ContactResultInfo here is wrapped in ResponseDetailData, so a receiver must unwrap it,
     * unlike the plain payload of responseContactSuccessBus.
     */
    public final EventBusPayload<ResponseDetailData<ContactResultInfo>> responseContactErrorBus = new EventBusPayload<ResponseDetailData<ContactResultInfo>>() {
        @Override
        public void fire() {
            EventBus.post("RESPONSE_CONTACT_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * A third contact outcome beside success and error, carrying a String rather than a
     * ContactResultInfo.
     */
    public final EventBusPayload<String> responseContactNoFriendsBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("RESPONSE_CONTACT_NO_FRIENDS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload. A receiver gets no structured result, only the string set before fire().
     */
    public final EventBusPayload<String> updateFriendsSuccessBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("UPDATE_FRIENDS_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Success counterpart of getFriendPhoneFailedBus; only this side carries a value.
     */
    public final EventBusPayload<String> getFriendPhoneSucceededBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("GET_FRIEND_PHONE_SUCCEEDED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * String payload. Contrast actionRemoveSuccessBus, which carries a Long under a different
     * name.
     */
    public final EventBusPayload<String> activityRemoveSuccessBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("ACTIVITY_REMOVE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload posted under ACTIVITY_REOPEN_FROM_BEHIND.
     */
    public final EventBusPayload<String> activityReopenFromBehindBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("ACTIVITY_REOPEN_FROM_BEHIND", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Each sign-in provider has its own success name but the same ResponseCommon payload type. A
     * receiver that handles every provider must listen for each name separately.
     */
    public final EventBusPayload<ResponseCommon> facebookLoginSuccessBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("FACEBOOK_LOGIN_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same ResponseCommon payload and shape as the other login-success dispatchers; only the
     * posted name differs.
     */
    public final EventBusPayload<ResponseCommon> lineLoginSuccessBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("LINE_LOGIN_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same ResponseCommon payload and shape as the other login-success dispatchers; only the
     * posted name differs.
     */
    public final EventBusPayload<ResponseCommon> whatsappUrlLoginSuccessBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("WHATSAPP_URL_LOGIN_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same ResponseCommon payload and shape as the other login-success dispatchers; only the
     * posted name differs.
     */
    public final EventBusPayload<ResponseCommon> googleLoginSuccessBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("GOOGLE_LOGIN_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Of the login dispatchers, only this provider also has fail and register events here.
     */
    public final EventBusPayload<ResponseCommon> appleLoginSuccessBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("APPLE_LOGIN_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The failure carries the same ResponseCommon type as the success, so the name, not the type,
     * tells the outcome.
     */
    public final EventBusPayload<ResponseCommon> appleLoginFailBus = new EventBusPayload<ResponseCommon>() {
        @Override
        public void fire() {
            EventBus.post("APPLE_LOGIN_FAIL", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * No payload, unlike the other two appleLogin dispatchers, which carry ResponseCommon.
     */
    public final EventBusNoPayload appleLoginRegisterBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("APPLE_LOGIN_REGISTER", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the captcha fetch response. Checking the captcha goes through the separate
     * CHECK_CAPTCHA_SUCCEEDED and CHECK_CAPTCHA_FAILED names.
     */
    public final EventBusPayload<GetCaptchaResponse> getCaptchaDoneBus = new EventBusPayload<GetCaptchaResponse>() {
        @Override
        public void fire() {
            EventBus.post("GET_CAPTCHA_DONE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name once language selection has been processed.
     */
    public final EventBusNoPayload langSelectionProcessedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("LANG_SELECTION_PROCESSED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * One of three script outcomes: up to date (no payload), downloaded (String) and download
     * failed (no payload).
     */
    public final EventBusNoPayload jsScriptUpToDateBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("JS_SCRIPT_UP_TO_DATE", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The downloaded outcome is the only script event here that carries data, a String.
     */
    public final EventBusPayload<String> jsScriptDownloadedBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("JS_SCRIPT_DOWNLOADED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * No payload, so a receiver learns only that the download failed.
     */
    public final EventBusNoPayload jsScriptDownloadFailedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("JS_SCRIPT_DOWNLOAD_FAILED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload posted under UPDATE_PROPS.
     */
    public final EventBusPayload<String> updatePropsBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("UPDATE_PROPS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries PhoneVerifiedEvent; the error dispatcher that follows carries
     * ResponseCommonData instead.
     */
    public final EventBusPayload<PhoneVerifiedEvent> phoneVerifySuccessBus = new EventBusPayload<PhoneVerifiedEvent>() {
        @Override
        public void fire() {
            EventBus.post("PHONE_VERIFY_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Error form of phone verification, carrying ResponseCommonData like several other failure
     * dispatchers in this registry.
     */
    public final EventBusPayload<ResponseCommonData> phoneVerifyErrorBus = new EventBusPayload<ResponseCommonData>() {
        @Override
        public void fire() {
            EventBus.post("PHONE_VERIFY_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same payload types as the RESPONSE_CONTACT_SUCCESS and RESPONSE_CONTACT_ERROR pair, but
     * separate names, so receivers of one pair do not get the other.
     */
    public final EventBusPayload<ContactResultInfo> getContactInteractorDoneBus = new EventBusPayload<ContactResultInfo>() {
        @Override
        public void fire() {
            EventBus.post("GET_CONTACT_INTERACTOR_DONE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Error form wrapping ContactResultInfo in ResponseDetailData, as responseContactErrorBus
     * does.
     */
    public final EventBusPayload<ResponseDetailData<ContactResultInfo>> getContactInteractorErrorBus = new EventBusPayload<ResponseDetailData<ContactResultInfo>>() {
        @Override
        public void fire() {
            EventBus.post("GET_CONTACT_INTERACTOR_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Image and video albums share the List<GalleryAlbumInfo> type but post under separate names.
     */
    public final EventBusPayload<List<GalleryAlbumInfo>> galleryAlbumLocalLoadBus = new EventBusPayload<List<GalleryAlbumInfo>>() {
        @Override
        public void fire() {
            EventBus.post("GALLERY_ALBUM_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Video counterpart of galleryAlbumLocalLoadBus; same list type, different name.
     */
    public final EventBusPayload<List<GalleryAlbumInfo>> videoGalleryAlbumLocalLoadBus = new EventBusPayload<List<GalleryAlbumInfo>>() {
        @Override
        public void fire() {
            EventBus.post("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries a String, while the failure that follows carries BaseResponse.
     */
    public final EventBusPayload<String> checkCaptchaSucceededBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_CAPTCHA_SUCCEEDED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Failure carries BaseResponse rather than the String of the success form.
     */
    public final EventBusPayload<BaseResponse> checkCaptchaFailedBus = new EventBusPayload<BaseResponse>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_CAPTCHA_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Plain chat and biz chat each have a local-send and a send-success name, all carrying
     * ChatMessage.
     */
    public final EventBusPayload<ChatMessage> chatLocalSendBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_LOCAL_SEND", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Biz chat counterpart of chatLocalSendBus, with the same ChatMessage payload under a BIZ_
     * name.
     */
    public final EventBusPayload<ChatMessage> bizChatLocalSendBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_LOCAL_SEND", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same ChatMessage type as the local-send event; the name separates local send from confirmed
     * success.
     */
    public final EventBusPayload<ChatMessage> chatSendSuccessBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_SEND_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Biz chat counterpart of chatSendSuccessBus.
     */
    public final EventBusPayload<ChatMessage> bizChatSendSuccessBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_SEND_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a single ChatMessage. The biz and SA arrival dispatchers carry their own result
     * types instead.
     */
    public final EventBusPayload<ChatMessage> chatMessageArrivedDataBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MESSAGE_ARRIVED_DATA", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The payload is the type nested in BizChatArrivedProcessor. It is not the
     * com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult carried by
     * saChatMessageArrivedDataBus.
     */
    public final EventBusPayload<BizChatArrivedProcessor.ChatArriveWithDataResult> bizChatMessageArrivedDataBus = new EventBusPayload<BizChatArrivedProcessor.ChatArriveWithDataResult>() {
        @Override
        public void fire() {
            // Pairs with bizChatMessageArrivedNoDataBus, which carries the
            // ChatArriveWithNoDataResult nested in the same processor class.
            EventBus.post("BIZ_CHAT_MESSAGE_ARRIVED_DATA", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Plain chat saved event, posted with no payload.
     */
    public final EventBusNoPayload chatMessagesSavedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MESSAGES_SAVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Biz chat saved event, posted with no payload.
     */
    public final EventBusNoPayload bizChatMessagesSavedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_MESSAGES_SAVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The SA variant carries SAChatMessageSavedData. The plain and biz chat saved events post no
     * payload.
     */
    public final EventBusPayload<SAChatMessageSavedData> saChatMessagesSavedBus = new EventBusPayload<SAChatMessageSavedData>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_MESSAGES_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * SA-only event carrying SAChatMessageContentChangedData. No plain or biz counterpart is
     * declared here.
     */
    public final EventBusPayload<SAChatMessageContentChangedData> saChatMessageContentChangedBus = new EventBusPayload<SAChatMessageContentChangedData>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_MESSAGE_CONTENT_CHANGED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Despite NO_DATA in its name, this is a payload dispatcher: data holds a
     * ChatArriveWithNoDataResult, which fire() wraps like any other payload.
     */
    public final EventBusPayload<BizChatArrivedProcessor.ChatArriveWithNoDataResult> bizChatMessageArrivedNoDataBus = new EventBusPayload<BizChatArrivedProcessor.ChatArriveWithNoDataResult>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload. With data holding 3, fire() posts a BusEvent wrapping 3 under
     * CHAT_BADGE_UPDATE2.
     */
    public final EventBusPayload<Integer> chatBadgeUpdate2Bus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_BADGE_UPDATE2", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name after the chat list's last message is updated.
     */
    public final EventBusNoPayload chatlistLastMessageUpdatedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHATLIST_LAST_MESSAGE_UPDATED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ShopDetail under SHOP_INFO_LOCAL_LOAD.
     */
    public final EventBusPayload<ShopDetail> shopInfoLocalLoadBus = new EventBusPayload<ShopDetail>() {
        @Override
        public void fire() {
            EventBus.post("SHOP_INFO_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the ActionBarTheme object itself.
     */
    public final EventBusPayload<ActionBarTheme> actionBarThemeChangedBus = new EventBusPayload<ActionBarTheme>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_BAR_THEME_CHANGED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Loaded unreplied chats travel as a List<ChatItem2>. chatUnrepliedChatListUpdatedBus is a
     * separate name with no payload.
     */
    public final EventBusPayload<List<ChatItem2>> chatFetchUnrepliedChatLoadedBus = new EventBusPayload<List<ChatItem2>>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_FETCH_UNREPLIED_CHAT_LOADED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Payload is the result type nested in FetchUnreadChatInteractor.
     */
    public final EventBusPayload<FetchUnreadChatInteractor.FetchUnreadChatResult> chatFetchUnreadChatByTimestampResponseBus = new EventBusPayload<FetchUnreadChatInteractor.FetchUnreadChatResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_FETCH_UNREAD_CHAT_BY_TIMESTAMP_RESPONSE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * SearchInSpecificChatInteractor here is the one imported from domain.interactor.chat. The SA
     * search dispatcher names a different class of the same simple name in full.
     */
    public final EventBusPayload<SearchInSpecificChatInteractor.SearchResult> chatSearchResultSuccessBus = new EventBusPayload<SearchInSpecificChatInteractor.SearchResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_SEARCH_RESULT_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure carries SearchError from the same interactor whose SearchResult the success event
     * carries.
     */
    public final EventBusPayload<SearchInSpecificChatInteractor.SearchError> chatSearchResultFailedBus = new EventBusPayload<SearchInSpecificChatInteractor.SearchError>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_SEARCH_RESULT_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Generic search result as SearchChatPageItems; the SA generic search uses the SearchResult
     * class from the subaccount viewmodel package.
     */
    public final EventBusPayload<SearchChatPageItems> searchGenericChatResultBus = new EventBusPayload<SearchChatPageItems>() {
        @Override
        public void fire() {
            EventBus.post("SEARCH_GENERIC_CHAT_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Payload is MediaMessageResult from GetMediaMessageInteractor (singular). The local-load
     * dispatcher below uses GetMediaMessagesInteractor (plural) and its own result type.
     */
    public final EventBusPayload<GetMediaMessageInteractor.MediaMessageResult> chatMediaBrowserMediaLoadBus = new EventBusPayload<GetMediaMessageInteractor.MediaMessageResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MEDIA_BROWSER_MEDIA_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result type from GetMediaMessagesInteractor, not the MediaMessageResult of
     * chatMediaBrowserMediaLoadBus.
     */
    public final EventBusPayload<GetMediaMessagesInteractor.GetMediaMessageResult> chatMediaBrowserMediaLocalLoadBus = new EventBusPayload<GetMediaMessagesInteractor.GetMediaMessageResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The posted name is spelled SA_UI_CONVERSAION_LIST_UPDATED. A receiver keyed on the name must
     * use that exact string, and renaming the field leaves it unchanged.
     */
    public final EventBusPayload<List<ChatListItem>> saUiConversationListUpdatedBus = new EventBusPayload<List<ChatListItem>>() {
        @Override
        public void fire() {
            EventBus.post("SA_UI_CONVERSAION_LIST_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Same spelling in the posted name as the list-updated event above, and the same
     * List<ChatListItem> payload type.
     */
    public final EventBusPayload<List<ChatListItem>> saUiUnreadConversationListUpdatedBus = new EventBusPayload<List<ChatListItem>>() {
        @Override
        public void fire() {
            EventBus.post("SA_UI_UNREAD_CONVERSAION_LIST_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The database-level list carries BaseConversation, while the UI-level list events carry
     * ChatListItem.
     */
    public final EventBusPayload<List<BaseConversation>> saDbConversationListUpdatedBus = new EventBusPayload<List<BaseConversation>>() {
        @Override
        public void fire() {
            EventBus.post("SA_DB_CONVERSATION_LIST_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Agent-side conversation info as a List<AgentConversationInfo>.
     */
    public final EventBusPayload<List<AgentConversationInfo>> saToAgentConversationInfoUpdatedBus = new EventBusPayload<List<AgentConversationInfo>>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_AGENT_CONVERSATION_INFO_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Buyer-side counterpart carrying List<BuyerConversationInfo>.
     */
    public final EventBusPayload<List<BuyerConversationInfo>> saToBuyerConversationInfoUpdatedBus = new EventBusPayload<List<BuyerConversationInfo>>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_CONVERSATION_INFO_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The field name says saConversationStatusChanged, but the posted name is
     * SA_TO_BUYER_CONVERSATION_STATUS_CHANGED. Its payload type is the same list as the buyer info
     * event, so only the name separates them.
     */
    public final EventBusPayload<List<BuyerConversationInfo>> saConversationStatusChangedBus = new EventBusPayload<List<BuyerConversationInfo>>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The local-send result is a SubAccountResult, while the send result that follows carries a
     * ChatMessage.
     */
    public final EventBusPayload<SubAccountResult> saChatLocalSendResultBus = new EventBusPayload<SubAccountResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_LOCAL_SEND_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ChatMessage, the same type as the plain chat send events, but under an SA_ name.
     */
    public final EventBusPayload<ChatMessage> saChatSendResultBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_SEND_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Buyer chat history as a ChatMessageResult.
     */
    public final EventBusPayload<ChatMessageResult> saToBuyerChatHistoryLoadBus = new EventBusPayload<ChatMessageResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_CHAT_HISTORY_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Declared as HashMap rather than Map, so only a HashMap or a subclass can be the payload.
     * Keys are BizConv, the same type saClearConversationBus carries.
     */
    public final EventBusPayload<HashMap<BizConv, Integer>> saUnreadCountUpdatedBus = new EventBusPayload<HashMap<BizConv, Integer>>() {
        @Override
        public void fire() {
            EventBus.post("SA_UNREAD_COUNT_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * GetItemsByIdListInteractor is not imported, so its nested result type is written with its
     * full tobuyer package name.
     */
    public final EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor.GetItemsByIdListResult> saItemByIdListLocalLoadBus = new EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor.GetItemsByIdListResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_ITEM_BY_ID_LIST_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in GetItemListByShopInteractor.
     */
    public final EventBusPayload<GetItemListByShopInteractor.GetItemListResult> saItemByShopListLocalLoadBus = new EventBusPayload<GetItemListByShopInteractor.GetItemListResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_ITEM_BY_SHOP_LIST_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Written in full because the simple name GetRenderingInfoInteractor is imported from the
     * tobuyer package, and that import serves saToBuyerGetRenderingInfoResultBus. This one is the
     * toagent class.
     */
    public final EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor.GetRenderingInfoResult> saToAgentGetRenderingInfoResultBus = new EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetRenderingInfoInteractor.GetRenderingInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * GetChatRoomInfoResult from GetChatRoomInfoToBuyerInteractor.
     * saToAgentGetChatRoomInfoResultBus carries a different GetChatRoomInfoResult, nested in
     * GetChatRoomInfoInteractor.
     */
    public final EventBusPayload<GetChatRoomInfoToBuyerInteractor.GetChatRoomInfoResult> saToBuyerGetChatRoomInfoResultBus = new EventBusPayload<GetChatRoomInfoToBuyerInteractor.GetChatRoomInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Written in full because the simple name SearchInSpecificChatInteractor is imported from
     * domain.interactor.chat for the plain chat search events. This one lives in
     * subaccount.domain.chatroom.
     */
    public final EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor.SearchInSpecificChatResult> saSearchInSpecificChatResultBus = new EventBusPayload<com.dalveren.app.ui.subaccount.domain.chatroom.SearchInSpecificChatInteractor.SearchInSpecificChatResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * SearchResult here is the class imported from the subaccount viewmodel package, not the
     * SearchResult nested in SearchInSpecificChatInteractor.
     */
    public final EventBusPayload<SearchResult> saSearchGenericChatResultBus = new EventBusPayload<SearchResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_SEARCH_GENERIC_CHAT_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ChatFaqItem under SEND_FAQ_ITEM.
     */
    public final EventBusPayload<ChatFaqItem> sendFaqItemBus = new EventBusPayload<ChatFaqItem>() {
        @Override
        public void fire() {
            EventBus.post("SEND_FAQ_ITEM", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * SAChatArriveWithDataResult here is the class imported from com.dalveren.app.ui.subaccount. The
     * biz chat variant uses a different type nested in BizChatArrivedProcessor, so the two results
     * are not interchangeable.
     */
    public final EventBusPayload<SAChatArriveWithDataResult> saChatMessageArrivedDataBus = new EventBusPayload<SAChatArriveWithDataResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_MESSAGE_ARRIVED_DATA", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Name-only SA arrival event beside saChatMessageArrivedDataBus, which carries
     * SAChatArriveWithDataResult.
     */
    public final EventBusNoPayload saChatMessageArrivedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_MESSAGE_ARRIVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * No-payload signal beside chatFetchUnrepliedChatLoadedBus, which carries the loaded list.
     */
    public final EventBusNoPayload chatUnrepliedChatListUpdatedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_UNREPLIED_CHAT_LIST_UPDATED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in SendEvaluationChatInteractor.
     */
    public final EventBusPayload<SendEvaluationChatInteractor.SendEvaluationChatResult> saToBuyerSendEvaluationCardResultBus = new EventBusPayload<SendEvaluationChatInteractor.SendEvaluationChatResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Uses the imported tobuyer GetRenderingInfoInteractor and its RenderingInfoResult. The
     * toagent variant above has a differently named nested type, GetRenderingInfoResult.
     */
    public final EventBusPayload<GetRenderingInfoInteractor.RenderingInfoResult> saToBuyerGetRenderingInfoResultBus = new EventBusPayload<GetRenderingInfoInteractor.RenderingInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * GetChatRoomInfoInteractor here is the toagent class from its import.
     */
    public final EventBusPayload<GetChatRoomInfoInteractor.GetChatRoomInfoResult> saToAgentGetChatRoomInfoResultBus = new EventBusPayload<GetChatRoomInfoInteractor.GetChatRoomInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ToolTipHomeViewItem under SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW.
     */
    public final EventBusPayload<ToolTipHomeViewItem> showBottomBarMessageHomeViewBus = new EventBusPayload<ToolTipHomeViewItem>() {
        @Override
        public void fire() {
            EventBus.post("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Start and end of the chat image server-id step are separate no-payload names. Each is posted
     * only when its own fire() is called, so their order is up to the caller.
     */
    public final EventBusNoPayload chatImageGetServerIdStartBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_IMAGE_GET_SERVER_ID_START", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * End counterpart of chatImageGetServerIdStartBus.
     */
    public final EventBusNoPayload chatImageGetServerIdEndBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_IMAGE_GET_SERVER_ID_END", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Name-only status change. chatFetchLiveStreamingStatusResultBus carries the fetched result
     * under a different name.
     */
    public final EventBusNoPayload chatLiveStreamingStatusUpdatedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_LIVE_STREAMING_STATUS_UPDATED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Video and image send failures are separate no-payload names.
     */
    public final EventBusNoPayload chatLocalVideoSendFailBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_LOCAL_VIDEO_SEND_FAIL", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Image counterpart of chatLocalVideoSendFailBus.
     */
    public final EventBusNoPayload chatLocalImageSendFailBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_LOCAL_IMAGE_SEND_FAIL", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * No payload, whereas tabSvBottomTabHideRedDotBus carries the red-dot status response under a
     * TAB_ name.
     */
    public final EventBusNoPayload svBottomTabHideRedDotBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("SV_BOTTOM_TAB_HIDE_RED_DOT", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * No payload, while tabOnNewRedDotBus carries a String.
     */
    public final EventBusNoPayload feedOnNewRedDotBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("FEED_ON_NEW_RED_DOT", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The posted name is spelled CMD_CLEAR_CHAT_MSG_SUCCUSS, matching the field, so a receiver
     * must use that exact spelling.
     */
    public final EventBusNoPayload cmdClearChatMsgSuccussBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CMD_CLEAR_CHAT_MSG_SUCCUSS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name, as the count variant that follows does.
     */
    public final EventBusNoPayload cmdGetOfferSuccessBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CMD_GET_OFFER_SUCCESS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * No count travels with this event despite its name; it carries no payload.
     */
    public final EventBusNoPayload cmdGetOfferCountSuccessBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CMD_GET_OFFER_COUNT_SUCCESS", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name when a chat is marked unread.
     */
    public final EventBusNoPayload chatMarkedUnreadBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MARKED_UNREAD", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Progress is reported with the same SendImageChatResult type the send interactor produces,
     * under a PROGRESS name.
     */
    public final EventBusPayload<SendImageChatInteractor.SendImageChatResult> saToBuyerSendImageProgressBus = new EventBusPayload<SendImageChatInteractor.SendImageChatResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_TO_BUYER_SEND_IMAGE_PROGRESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name for batch item load.
     */
    public final EventBusNoPayload batchItemLoadBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("BATCH_ITEM_LOAD", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries CplItemDetail; the failure that follows carries ResponseCommonData.
     */
    public final EventBusPayload<CplItemDetail> cplItemDetailLoadBus = new EventBusPayload<CplItemDetail>() {
        @Override
        public void fire() {
            EventBus.post("CPL_ITEM_DETAIL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure form of the CPL item load.
     */
    public final EventBusPayload<ResponseCommonData> cplItemDetailLoadFailBus = new EventBusPayload<ResponseCommonData>() {
        @Override
        public void fire() {
            EventBus.post("CPL_ITEM_DETAIL_LOAD_FAIL", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Sticker packs as a List<StickerPack>.
     */
    public final EventBusPayload<List<StickerPack>> getStickerInfoBus = new EventBusPayload<List<StickerPack>>() {
        @Override
        public void fire() {
            EventBus.post("GET_STICKER_INFO", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Name and images post under separate names, a String and a List<InstagramImage>.
     */
    public final EventBusPayload<String> instagramNameBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("INSTAGRAM_NAME", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Image list counterpart of instagramNameBus.
     */
    public final EventBusPayload<List<InstagramImage>> instagramImageBus = new EventBusPayload<List<InstagramImage>>() {
        @Override
        public void fire() {
            EventBus.post("INSTAGRAM_IMAGE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Carries a Long, while itemByTypeListSavedBus carries nothing.
     */
    public final EventBusPayload<Long> itemByShopListSavedBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("ITEM_BY_SHOP_LIST_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name.
     */
    public final EventBusNoPayload itemByTypeListSavedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("ITEM_BY_TYPE_LIST_SAVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries UserPrivacySetting, while the failure carries only an Integer.
     */
    public final EventBusPayload<UserPrivacySetting> userPrivacyFetchSucceededBus = new EventBusPayload<UserPrivacySetting>() {
        @Override
        public void fire() {
            EventBus.post("USER_PRIVACY_FETCH_SUCCEEDED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload, unlike the settings object of the success form.
     */
    public final EventBusPayload<Integer> userPrivacyFetchFailedBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("USER_PRIVACY_FETCH_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The field name says complyChatCancelOrder, but the posted name is
     * ON_COMPLY_CHAT_CANCEL_ORDER. Receivers must use the posted string.
     */
    public final EventBusPayload<ChatMessage> complyChatCancelOrderBus = new EventBusPayload<ChatMessage>() {
        @Override
        public void fire() {
            EventBus.post("ON_COMPLY_CHAT_CANCEL_ORDER", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Success carries UserFriendsSettings; the failure below carries an Integer, as in the privacy
     * pair.
     */
    public final EventBusPayload<UserFriendsSettings> userFriendsSettingsFetchSucceedBus = new EventBusPayload<UserFriendsSettings>() {
        @Override
        public void fire() {
            EventBus.post("USER_FRIENDS_SETTINGS_FETCH_SUCCEED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload, as in userPrivacyFetchFailedBus.
     */
    public final EventBusPayload<Integer> userFriendsSettingsFetchFailedBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("USER_FRIENDS_SETTINGS_FETCH_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The order-list-saved events for user and shop carry a Long, as does the SA user variant.
     */
    public final EventBusPayload<Long> orderListForUserSavedBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("ORDER_LIST_FOR_USER_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * SA counterpart with the same Long payload type.
     */
    public final EventBusPayload<Long> saOrderListForUserSavedBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("SA_ORDER_LIST_FOR_USER_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Shop variant, also carrying a Long.
     */
    public final EventBusPayload<Long> orderListForShopSavedBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("ORDER_LIST_FOR_SHOP_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * The batch-saved events carry an Integer rather than a Long.
     */
    public final EventBusPayload<Integer> orderInBatchSavedBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("ORDER_IN_BATCH_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * SA batch counterpart with an Integer payload.
     */
    public final EventBusPayload<Integer> saOrderInBatchSavedBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("SA_ORDER_IN_BATCH_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * OrderListResult nested in GetOrderListInteractor. The SA form carries a different
     * OrderListResult, nested in ToBuyerOrderListInteractor.
     */
    public final EventBusPayload<GetOrderListInteractor.OrderListResult> orderListForXxLocalLoadBus = new EventBusPayload<GetOrderListInteractor.OrderListResult>() {
        @Override
        public void fire() {
            EventBus.post("ORDER_LIST_FOR_XX_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * OrderListResult from ToBuyerOrderListInteractor, not interchangeable with the one from
     * GetOrderListInteractor.
     */
    public final EventBusPayload<ToBuyerOrderListInteractor.OrderListResult> saOrderListForXxLocalLoadBus = new EventBusPayload<ToBuyerOrderListInteractor.OrderListResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Probe form with the same payload type as orderListForXxLocalLoadBus; the _PROBE suffix on
     * the name alone tells them apart.
     */
    public final EventBusPayload<GetOrderListInteractor.OrderListResult> orderListForXxLocalLoadProbeBus = new EventBusPayload<GetOrderListInteractor.OrderListResult>() {
        @Override
        public void fire() {
            EventBus.post("ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * SA probe form, matching the SA local-load payload type.
     */
    public final EventBusPayload<ToBuyerOrderListInteractor.OrderListResult> saOrderListForXxLocalLoadProbeBus = new EventBusPayload<ToBuyerOrderListInteractor.OrderListResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure counterpart of sendVCodeSuccessBus.
     */
    public final EventBusPayload<ResponseCommonData> sendVCodeFailBus = new EventBusPayload<ResponseCommonData>() {
        @Override
        public void fire() {
            EventBus.post("SEND_V_CODE_FAIL", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * User data as a List<UserData>.
     */
    public final EventBusPayload<List<UserData>> getUserInfoLocalLoadBus = new EventBusPayload<List<UserData>>() {
        @Override
        public void fire() {
            EventBus.post("GET_USER_INFO_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * UserInfo here comes from the accountfacade plugin.
     */
    public final EventBusPayload<UserInfo> loginUserInfoLoadBus = new EventBusPayload<UserInfo>() {
        @Override
        public void fire() {
            EventBus.post("LOGIN_USER_INFO_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in UpdateNickNameInteractor.
     */
    public final EventBusPayload<UpdateNickNameInteractor.UpdateNickNameResult> userUpdateNickNameResultBus = new EventBusPayload<UpdateNickNameInteractor.UpdateNickNameResult>() {
        @Override
        public void fire() {
            EventBus.post("USER_UPDATE_NICK_NAME_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The wildcard lets a list of any DBUserBrief subtype be the payload. A receiver reading it
     * sees elements only as DBUserBrief.
     */
    public final EventBusPayload<List<? extends DBUserBrief>> userBriefLoadWithDataBus = new EventBusPayload<List<? extends DBUserBrief>>() {
        @Override
        public void fire() {
            EventBus.post("USER_BRIEF_LOAD_WITH_DATA", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * NotiBadgeInfo is also the payload of getNotiUnreadCountBus and activityBadgeUpdateBus. Each
     * posts under its own name.
     */
    public final EventBusPayload<NotiBadgeInfo> actionRequiredBadgeUpdateBus = new EventBusPayload<NotiBadgeInfo>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_REQUIRED_BADGE_UPDATE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Android Pair of Long and Integer. The same pair type is used by actionListLoadBus.
     */
    public final EventBusPayload<Pair<Long, Integer>> newActionArrivedBus = new EventBusPayload<Pair<Long, Integer>>() {
        @Override
        public void fire() {
            EventBus.post("NEW_ACTION_ARRIVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same Pair<Long, Integer> type as newActionArrivedBus, under a different name.
     */
    public final EventBusPayload<Pair<Long, Integer>> actionListLoadBus = new EventBusPayload<Pair<Long, Integer>>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_LIST_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Map<Integer, String>, the same type as sellerActionProbeContentLoadBus.
     */
    public final EventBusPayload<Map<Integer, String>> actionProbeContentLoadBus = new EventBusPayload<Map<Integer, String>>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_PROBE_CONTENT_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * A nested payload: a Pair whose first element is the list of ActionContentInfo and whose
     * second is the ActionContentLoadResult.
     */
    public final EventBusPayload<Pair<List<ActionContentInfo>, ActionContentLoad.ActionContentLoadResult>> actionContentLoadBus = new EventBusPayload<Pair<List<ActionContentInfo>, ActionContentLoad.ActionContentLoadResult>>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_CONTENT_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The child save carries a Long, while actionContentSaveBus below carries nothing.
     */
    public final EventBusPayload<Long> actionChildContentSaveBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_CHILD_CONTENT_SAVE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name.
     */
    public final EventBusNoPayload actionContentSaveBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("ACTION_CONTENT_SAVE", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The cart and chat-cart add events share the AddCartMessage type but post under different
     * names.
     */
    public final EventBusPayload<AddCartMessage> addCartItemSuccessBus = new EventBusPayload<AddCartMessage>() {
        @Override
        public void fire() {
            EventBus.post("ADD_CART_ITEM_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Chat counterpart of addCartItemSuccessBus.
     */
    public final EventBusPayload<AddCartMessage> chatAddCartItemSuccessBus = new EventBusPayload<AddCartMessage>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_ADD_CART_ITEM_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name.
     */
    public final EventBusNoPayload offersInCartSavedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("OFFERS_IN_CART_SAVED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Four dispatchers from here on carry the same red-dot status response type and differ only in
     * posted name. The TAB_ forms are separate events from the plain ones.
     */
    public final EventBusPayload<ShopeeVideoTabRedDotStatusResponse> dispatchRedDotResponseBus = new EventBusPayload<ShopeeVideoTabRedDotStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("DISPATCH_RED_DOT_RESPONSE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * TAB_ form of dispatchRedDotResponseBus.
     */
    public final EventBusPayload<ShopeeVideoTabRedDotStatusResponse> tabDispatchRedDotResponseBus = new EventBusPayload<ShopeeVideoTabRedDotStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("TAB_DISPATCH_RED_DOT_RESPONSE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Show form carries the status response, while svBottomTabHideRedDotBus posts with no payload.
     */
    public final EventBusPayload<ShopeeVideoTabRedDotStatusResponse> svBottomTabShowRedDotBus = new EventBusPayload<ShopeeVideoTabRedDotStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("SV_BOTTOM_TAB_SHOW_RED_DOT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * TAB_ form of the show event.
     */
    public final EventBusPayload<ShopeeVideoTabRedDotStatusResponse> tabSvBottomTabShowRedDotBus = new EventBusPayload<ShopeeVideoTabRedDotStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("TAB_SV_BOTTOM_TAB_SHOW_RED_DOT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The TAB_ hide form carries the response, unlike the plain hide event.
     */
    public final EventBusPayload<ShopeeVideoTabRedDotStatusResponse> tabSvBottomTabHideRedDotBus = new EventBusPayload<ShopeeVideoTabRedDotStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("TAB_SV_BOTTOM_TAB_HIDE_RED_DOT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload posted under CHAT_ACTION_BAR_CIRCLE_RED_DOT.
     */
    public final EventBusPayload<Integer> chatActionBarCircleRedDotBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_ACTION_BAR_CIRCLE_RED_DOT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload under a separate AMOUNT name.
     */
    public final EventBusPayload<Integer> chatActionBarRedDotAmountBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_ACTION_BAR_RED_DOT_AMOUNT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Although named set and get, both are posted events. The set form carries
     * SubaccountDistributionStatus and the get form DistributionStatusResult.
     */
    public final EventBusPayload<SubaccountDistributionStatus> setSubaccountDistributionStatusBus = new EventBusPayload<SubaccountDistributionStatus>() {
        @Override
        public void fire() {
            EventBus.post("SET_SUBACCOUNT_DISTRIBUTION_STATUS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Get form of the distribution status pair.
     */
    public final EventBusPayload<DistributionStatusResult> getSubaccountDistributionStatusBus = new EventBusPayload<DistributionStatusResult>() {
        @Override
        public void fire() {
            EventBus.post("GET_SUBACCOUNT_DISTRIBUTION_STATUS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Download error, success and progress each have their own payload type:
     * FileDownloadErrorEvent, UrlWithFilePath and UrlWithType.
     */
    public final EventBusPayload<FileDownloadErrorEvent> fileDownloadErrorBus = new EventBusPayload<FileDownloadErrorEvent>() {
        @Override
        public void fire() {
            EventBus.post("FILE_DOWNLOAD_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success form, carrying UrlWithFilePath.
     */
    public final EventBusPayload<UrlWithFilePath> fileDownloadSuccessBus = new EventBusPayload<UrlWithFilePath>() {
        @Override
        public void fire() {
            EventBus.post("FILE_DOWNLOAD_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Progress form, carrying UrlWithType.
     */
    public final EventBusPayload<UrlWithType> fileDownloadProgressBus = new EventBusPayload<UrlWithType>() {
        @Override
        public void fire() {
            EventBus.post("FILE_DOWNLOAD_PROGRESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Seller form of actionProbeContentLoadBus, with the same Map<Integer, String> payload.
     */
    public final EventBusPayload<Map<Integer, String>> sellerActionProbeContentLoadBus = new EventBusPayload<Map<Integer, String>>() {
        @Override
        public void fire() {
            EventBus.post("SELLER_ACTION_PROBE_CONTENT_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Long payload.
     */
    public final EventBusPayload<Long> checkoutItemUpdatedBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("CHECKOUT_ITEM_UPDATED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Long payload; the failed offer action below carries ResponseCommonData instead.
     */
    public final EventBusPayload<Long> offerActionOnVacationBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("OFFER_ACTION_ON_VACATION", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure form for offer actions.
     */
    public final EventBusPayload<ResponseCommonData> offerActionFailedBus = new EventBusPayload<ResponseCommonData>() {
        @Override
        public void fire() {
            EventBus.post("OFFER_ACTION_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ContactFriendActivityDetailViewModel.
     */
    public final EventBusPayload<ContactFriendActivityDetailViewModel> latestFriendActivityBus = new EventBusPayload<ContactFriendActivityDetailViewModel>() {
        @Override
        public void fire() {
            EventBus.post("LATEST_FRIEND_ACTIVITY", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success carries a Long and the error below ResponseCommonData. The name differs from
     * ACTIVITY_REMOVE_SUCCESS, which carries a String.
     */
    public final EventBusPayload<Long> actionRemoveSuccessBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_REMOVE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Error form of the action removal.
     */
    public final EventBusPayload<ResponseCommonData> actionRemoveErrorBus = new EventBusPayload<ResponseCommonData>() {
        @Override
        public void fire() {
            EventBus.post("ACTION_REMOVE_ERROR", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Same NotiBadgeInfo type as actionRequiredBadgeUpdateBus, under GET_NOTI_UNREAD_COUNT.
     */
    public final EventBusPayload<NotiBadgeInfo> getNotiUnreadCountBus = new EventBusPayload<NotiBadgeInfo>() {
        @Override
        public void fire() {
            EventBus.post("GET_NOTI_UNREAD_COUNT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload.
     */
    public final EventBusPayload<Integer> reactPageDidMountBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("REACT_PAGE_DID_MOUNT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name.
     */
    public final EventBusNoPayload reactMeFeedsPageUpdateBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("REACT_ME_FEEDS_PAGE_UPDATE", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Biz chat messages as the MessagesResult of GetBizChatMessagesInteractor.
     */
    public final EventBusPayload<GetBizChatMessagesInteractor.MessagesResult> bizChatMessageLoadBus = new EventBusPayload<GetBizChatMessagesInteractor.MessagesResult>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_MESSAGE_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Local and non-local biz chat info share the ConversationInfoResult type; only the LOCAL in
     * the name separates them.
     */
    public final EventBusPayload<GetBizChatConversationInfoInteractor.ConversationInfoResult> bizChatInfoLocalLoadBus = new EventBusPayload<GetBizChatConversationInfoInteractor.ConversationInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_INFO_LOCAL_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Non-local counterpart of bizChatInfoLocalLoadBus.
     */
    public final EventBusPayload<GetBizChatConversationInfoInteractor.ConversationInfoResult> bizChatInfoLoadBus = new EventBusPayload<GetBizChatConversationInfoInteractor.ConversationInfoResult>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_INFO_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };



    /**
     * Shortcuts as a List<String>.
     */
    public final EventBusPayload<List<String>> bizChatGetMessageShortcutsBus = new EventBusPayload<List<String>>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_GET_MESSAGE_SHORTCUTS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in BizChatEventHub, distinct from the other Result types in this registry.
     */
    public final EventBusPayload<BizChatEventHub.Result> bizChatCmdReadOnlyBus = new EventBusPayload<BizChatEventHub.Result>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_CMD_READ_ONLY", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Plain chat and biz chat share ChatMessageIdListResponseData. The SA variant carries
     * SAChatMessageIdListResponseData, a different class.
     */
    public final EventBusPayload<ChatMessageIdListResponseData> chatMessageIdListResponseSuccessBus = new EventBusPayload<ChatMessageIdListResponseData>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * SAChatMessageIdListResponseData, not the ChatMessageIdListResponseData used by the chat and biz chat
     * success events.
     */
    public final EventBusPayload<SAChatMessageIdListResponseData> saChatMessageIdListResponseSuccessBus = new EventBusPayload<SAChatMessageIdListResponseData>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    public final EventBusPayload<ChatMessageIdListResponseData> bizChatMessageIdListResponseSuccessBus = new EventBusPayload<ChatMessageIdListResponseData>() {
        @Override
        public void fire() {
            EventBus.post("BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * The only id-list failure event declared here. It carries no payload and has no BIZ_ or SA_
     * form.
     */
    public final EventBusNoPayload chatMessageIdListFailedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("CHAT_MESSAGE_ID_LIST_FAILED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ChatBlockInfo.
     */
    public final EventBusPayload<ChatBlockInfo> checkChatBlockInfoDbBus = new EventBusPayload<ChatBlockInfo>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_CHAT_BLOCK_INFO_DB", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
    /**
     * Result2 nested in GetFirstUnreadMsgIdInteractor, not the plugin Result2 used by
     * onSearchProductInShopResultBus.
     */
    public final EventBusPayload<GetFirstUnreadMsgIdInteractor.Result2> chatGetInitialMessageIdResultBus = new EventBusPayload<GetFirstUnreadMsgIdInteractor.Result2>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_GET_INITIAL_MESSAGE_ID_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Remote email settings travel as EmailNotificationGetResult. The change event below uses
     * SettingChangedResult from a different interactor.
     */
    public final EventBusPayload<EmailNotificationGetInteractor.EmailNotificationGetResult> remoteEmailNotificationSettingSavedBus = new EventBusPayload<EmailNotificationGetInteractor.EmailNotificationGetResult>() {
        @Override
        public void fire() {
            EventBus.post("REMOTE_EMAIL_NOTIFICATION_SETTING_SAVED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a SettingChangedResult from EmailNotificationSettingInteractor.
     */
    public final EventBusPayload<EmailNotificationSettingInteractor.SettingChangedResult> emailNotificationSettingChangedBus = new EventBusPayload<EmailNotificationSettingInteractor.SettingChangedResult>() {
        @Override
        public void fire() {
            EventBus.post("EMAIL_NOTIFICATION_SETTING_CHANGED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a SoundNotificationRequest from SoundNotificationSettingInteractor.
     */
    public final EventBusPayload<SoundNotificationSettingInteractor.SoundNotificationRequest> notificationSoundSettingBus = new EventBusPayload<SoundNotificationSettingInteractor.SoundNotificationRequest>() {
        @Override
        public void fire() {
            EventBus.post("NOTIFICATION_SOUND_SETTING", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Payload is a CountRange from the accountfacade plugin.
     */
    public final EventBusPayload<CountRange> fbInfoBus = new EventBusPayload<CountRange>() {
        @Override
        public void fire() {
            EventBus.post("FB_INFO", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Username check success and failure both carry CheckUsernameResponse, so only the name tells
     * the outcome.
     */
    public final EventBusPayload<CheckUsernameResponse> userCheckUsernameSuccessBus = new EventBusPayload<CheckUsernameResponse>() {
        @Override
        public void fire() {
            EventBus.post("USER_CHECK_USERNAME_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure form with the same CheckUsernameResponse type as the success.
     */
    public final EventBusPayload<CheckUsernameResponse> userCheckUsernameFailureBus = new EventBusPayload<CheckUsernameResponse>() {
        @Override
        public void fire() {
            EventBus.post("USER_CHECK_USERNAME_FAILURE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The change pair likewise shares ChangeUsernameResponse across success and failure.
     */
    public final EventBusPayload<ChangeUsernameResponse> userChangeUsernameSuccessBus = new EventBusPayload<ChangeUsernameResponse>() {
        @Override
        public void fire() {
            EventBus.post("USER_CHANGE_USERNAME_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure form with the same ChangeUsernameResponse type as the success.
     */
    public final EventBusPayload<ChangeUsernameResponse> userChangeUsernameFailureBus = new EventBusPayload<ChangeUsernameResponse>() {
        @Override
        public void fire() {
            EventBus.post("USER_CHANGE_USERNAME_FAILURE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a StorageInfo2.
     */
    public final EventBusPayload<StorageInfo2> storageInfoCollectedBus = new EventBusPayload<StorageInfo2>() {
        @Override
        public void fire() {
            EventBus.post("STORAGE_INFO_COLLECTED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * The get event carries the inner Data of the preferences response. Accept-all and reject-all
     * carry a CookieResult wrapping the whole response.
     */
    public final EventBusPayload<CookieGetPreferencesResponse.Data> cookiePrefsGetCompletedBus = new EventBusPayload<CookieGetPreferencesResponse.Data>() {
        @Override
        public void fire() {
            EventBus.post("COOKIE_PREFS_GET_COMPLETED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Accept-all form, carrying the CookieResult-wrapped response.
     */
    public final EventBusPayload<CookieResult<CookieGetPreferencesResponse>> cookiePrefsAcceptAllCompletedBus = new EventBusPayload<CookieResult<CookieGetPreferencesResponse>>() {
        @Override
        public void fire() {
            EventBus.post("COOKIE_PREFS_ACCEPT_ALL_COMPLETED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Reject-all form, same type as accept-all.
     */
    public final EventBusPayload<CookieResult<CookieGetPreferencesResponse>> cookiePrefsRejectAllCompletedBus = new EventBusPayload<CookieResult<CookieGetPreferencesResponse>>() {
        @Override
        public void fire() {
            EventBus.post("COOKIE_PREFS_REJECT_ALL_COMPLETED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * A third NotiBadgeInfo dispatcher, under ACTIVITY_BADGE_UPDATE.
     */
    public final EventBusPayload<NotiBadgeInfo> activityBadgeUpdateBus = new EventBusPayload<NotiBadgeInfo>() {
        @Override
        public void fire() {
            EventBus.post("ACTIVITY_BADGE_UPDATE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in UpdateConversationStatusInteractor.
     */
    public final EventBusPayload<UpdateConversationStatusInteractor.UpdateStatusResult> saUpdateConversationStatusResultBus = new EventBusPayload<UpdateConversationStatusInteractor.UpdateStatusResult>() {
        @Override
        public void fire() {
            EventBus.post("SA_UPDATE_CONVERSATION_STATUS_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the fetched live-stream status, whereas chatLiveStreamingStatusUpdatedBus carries
     * nothing.
     */
    public final EventBusPayload<FetchLivestreamStatusInteractor.FetchLivestreamStatusResult> chatFetchLiveStreamingStatusResultBus = new EventBusPayload<FetchLivestreamStatusInteractor.FetchLivestreamStatusResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_FETCH_LIVE_STREAMING_STATUS_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in CheckUserBlockAdsInteractor.
     */
    public final EventBusPayload<CheckUserBlockAdsInteractor.CheckUserBlockAdsResult> chatFetchBlockAdsResultBus = new EventBusPayload<CheckUserBlockAdsInteractor.CheckUserBlockAdsResult>() {
        @Override
        public void fire() {
            EventBus.post("CHAT_FETCH_BLOCK_ADS_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the feature toggle mapping response.
     */
    public final EventBusPayload<FeatureToggleCompleteMappingResponse> getFeatureToggleMappingDoneBus = new EventBusPayload<FeatureToggleCompleteMappingResponse>() {
        @Override
        public void fire() {
            EventBus.post("GET_FEATURE_TOGGLE_MAPPING_DONE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the ChatFaqSessionInfo nested in GetFaqSessionResponse.
     */
    public final EventBusPayload<GetFaqSessionResponse.ChatFaqSessionInfo> getFaqSessionResultBus = new EventBusPayload<GetFaqSessionResponse.ChatFaqSessionInfo>() {
        @Override
        public void fire() {
            EventBus.post("GET_FAQ_SESSION_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Failure carries an Integer, while the success below carries the list of IntegrationItem.
     */
    public final EventBusPayload<Integer> getIntegrationLinksFailedBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("GET_INTEGRATION_LINKS_FAILED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Success form carrying List<IntegrationItem>.
     */
    public final EventBusPayload<List<IntegrationItem>> getIntegrationLinksSucceededBus = new EventBusPayload<List<IntegrationItem>>() {
        @Override
        public void fire() {
            EventBus.post("GET_INTEGRATION_LINKS_SUCCEEDED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Folder badge counts as FolderNotiBadgeInfo, not NotiBadgeInfo.
     */
    public final EventBusPayload<FolderNotiBadgeInfo> getNotiFoldersUnreadCountBus = new EventBusPayload<FolderNotiBadgeInfo>() {
        @Override
        public void fire() {
            EventBus.post("GET_NOTI_FOLDERS_UNREAD_COUNT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload.
     */
    public final EventBusPayload<String> onWalletBalanceUpdateBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("ON_WALLET_BALANCE_UPDATE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload.
     */
    public final EventBusPayload<String> foodOrderStatusUpdateBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("FOOD_ORDER_STATUS_UPDATE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Posts only the name.
     */
    public final EventBusNoPayload saConversationSyncUpdatedBus = new EventBusNoPayload() {
        @Override
        public void fire() {
            EventBus.post("SA_CONVERSATION_SYNC_UPDATED", new BusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * String payload, unlike the no-payload FEED_ON_NEW_RED_DOT.
     */
    public final EventBusPayload<String> tabOnNewRedDotBus = new EventBusPayload<String>() {
        @Override
        public void fire() {
            EventBus.post("TAB_ON_NEW_RED_DOT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Pair of String and Boolean.
     */
    public final EventBusPayload<Pair<String, Boolean>> triggerFaqModeResultBus = new EventBusPayload<Pair<String, Boolean>>() {
        @Override
        public void fire() {
            EventBus.post("TRIGGER_FAQ_MODE_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a single Long, unlike actionListLoadBus, which carries Pair<Long, Integer>.
     */
    public final EventBusPayload<Long> childActionListLoadBus = new EventBusPayload<Long>() {
        @Override
        public void fire() {
            EventBus.post("CHILD_ACTION_LIST_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Carries one BizConv, the key type of the saUnreadCountUpdatedBus map.
     */
    public final EventBusPayload<BizConv> saClearConversationBus = new EventBusPayload<BizConv>() {
        @Override
        public void fire() {
            EventBus.post("SA_CLEAR_CONVERSATION", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Pair of Long and Boolean.
     */
    public final EventBusPayload<Pair<Long, Boolean>> needUniqueImagePathBus = new EventBusPayload<Pair<Long, Boolean>>() {
        @Override
        public void fire() {
            EventBus.post("NEED_UNIQUE_IMAGE_PATH", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result from the subaccount interactor base package.
     */
    public final EventBusPayload<Result> saChatListNetworkRequestResultBus = new EventBusPayload<Result>() {
        @Override
        public void fire() {
            EventBus.post("SA_CHAT_LIST_NETWORK_REQUEST_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries an UpdateContactsStartEvent.
     */
    public final EventBusPayload<UpdateContactsStartEvent> updateContactsStartBus = new EventBusPayload<UpdateContactsStartEvent>() {
        @Override
        public void fire() {
            EventBus.post("UPDATE_CONTACTS_START", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a PhoneNumberEvent.
     */
    public final EventBusPayload<PhoneNumberEvent> checkNumberValidBus = new EventBusPayload<PhoneNumberEvent>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_NUMBER_VALID", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Boolean payload.
     */
    public final EventBusPayload<Boolean> loadBlockBroadcastWhitelistBus = new EventBusPayload<Boolean>() {
        @Override
        public void fire() {
            EventBus.post("LOAD_BLOCK_BROADCAST_WHITELIST", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * BlockAdsResult nested in PerformBlockAdsInteractor.
     */
    public final EventBusPayload<PerformBlockAdsInteractor.BlockAdsResult> cmdChatBlockUserBroadcastResultBus = new EventBusPayload<PerformBlockAdsInteractor.BlockAdsResult>() {
        @Override
        public void fire() {
            EventBus.post("CMD_CHAT_BLOCK_USER_BROADCAST_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Integer payload.
     */
    public final EventBusPayload<Integer> cmdGetPchatlistSuccessBus = new EventBusPayload<Integer>() {
        @Override
        public void fire() {
            EventBus.post("CMD_GET_PCHATLIST_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Boolean payload.
     */
    public final EventBusPayload<Boolean> updateFabFromRnBus = new EventBusPayload<Boolean>() {
        @Override
        public void fire() {
            EventBus.post("UPDATE_FAB_FROM_RN", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * GetChatIdResponse nested in GetPChatIdInteractor.
     */
    public final EventBusPayload<GetPChatIdInteractor.GetChatIdResponse> pChatIdLoadBus = new EventBusPayload<GetPChatIdInteractor.GetChatIdResponse>() {
        @Override
        public void fire() {
            EventBus.post("P_CHAT_ID_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * ChatHistoryResult nested in GetChatHistoryInteractor.
     */
    public final EventBusPayload<GetChatHistoryInteractor.ChatHistoryResult> eventChatHistoryLoadBus = new EventBusPayload<GetChatHistoryInteractor.ChatHistoryResult>() {
        @Override
        public void fire() {
            EventBus.post("EVENT_CHAT_HISTORY_LOAD", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Carries a RetryTranslationResult.
     */
    public final EventBusPayload<RetryTranslationResult> retryTranslationResultBus = new EventBusPayload<RetryTranslationResult>() {
        @Override
        public void fire() {
            EventBus.post("RETRY_TRANSLATION_RESULT", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * The field is canJumpToOriginalBus, but the posted name is
     * CHECK_CAN_JUMP_TO_ORIGINAL_SUCCESS, and receivers must use that string.
     */
    public final EventBusPayload<CheckMessageJumpInteractor.CheckMessageJumpResult> canJumpToOriginalBus = new EventBusPayload<CheckMessageJumpInteractor.CheckMessageJumpResult>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_CAN_JUMP_TO_ORIGINAL_SUCCESS", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };


    /**
     * Carries a phone-contact Contact.
     */
    public final EventBusPayload<Contact> getContactFriendBus = new EventBusPayload<Contact>() {
        @Override
        public void fire() {
            EventBus.post("GET_CONTACT_FRIEND", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries a ShopUserDetailData from the chatinterface plugin.
     */
    public final EventBusPayload<ShopUserDetailData> getChatShopUserDetailBus = new EventBusPayload<ShopUserDetailData>() {
        @Override
        public void fire() {
            EventBus.post("GET_CHAT_SHOP_USER_DETAIL", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Result nested in GetChatVideoConfigRequestInteractor, distinct from the other Result types
     * here.
     */
    public final EventBusPayload<GetChatVideoConfigRequestInteractor.Result> checkVideoAllowToSendResponseBus = new EventBusPayload<GetChatVideoConfigRequestInteractor.Result>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_VIDEO_ALLOW_TO_SEND_RESPONSE", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };

    /**
     * Carries the registration status response under CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED.
     */
    public final EventBusPayload<CheckWhatsAppRegistrationStatusResponse> checkWhatsAppRegistrationStatusCompletedBus = new EventBusPayload<CheckWhatsAppRegistrationStatusResponse>() {
        @Override
        public void fire() {
            EventBus.post("CHECK_WHATSAPP_REGISTRATION_STATUS_COMPLETED", new BusEvent(data), EventBus.BusType.NETWORK_BUS);
        }
    };
}
