/*
 * Converts stored chat rows into display-ready ChatMessage objects. buildChatMessage reads the
 * row's type, decodes its protobuf content with the shared Wire instance into a type-specific
 * model, and sets display text, a hint text, and the sender's name and avatar. Sender details come
 * from getUserData, which reads a user-info cache limited to 86400 seconds and falls back to brief
 * user records or a placeholder. Types without their own case go first to the subParsers map, then
 * to parseSdkMessage for SDK-registered types, and finally to the general-text fallback. The class
 * keeps no state besides its two public static tables; all persistence goes through DAOs looked up
 * by key in DatabaseManager's map.
 */
package com.dalveren.app.domain.data;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.utils.ChatUtils;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatFaqCategoryListMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFaqMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFaqQuestionListMessage;
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.data.viewmodel.chat.ChatLiveAgentPromptMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.ChatNewFaqMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage;
import com.dalveren.app.data.viewmodel.chat.ChatOrderMessage;
import com.dalveren.app.data.viewmodel.chat.ChatProductMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.database.orm.dao.ChatP2PDao;
import com.dalveren.app.database.orm.dao.OrderItemDao;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserBriefDao;
import com.dalveren.app.database.orm.dao.UserDetailDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.domain.data.subparser.ChatNotificationParser;
import com.dalveren.app.domain.data.subparser.SubParser;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.ar.R;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.protocol.shop.ChatMsgFaq;
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestOrderMessage;
import com.dalveren.protocol.shop.ChatMsgFaqBotRequestTextMessage;
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice;
import com.dalveren.protocol.shop.ChatMsgFaqCategoryList;
import com.dalveren.protocol.shop.ChatMsgFaqFeedback;
import com.dalveren.protocol.shop.ChatMsgFaqFeedbackPrompt;
import com.dalveren.protocol.shop.ChatMsgFaqQuestion;
import com.dalveren.protocol.shop.ChatMsgFaqQuestionList;
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice;
import com.dalveren.protocol.shop.ChatMsgLiveAgent;
import com.dalveren.protocol.shop.ChatMsgLiveAgentPrompt;
import com.dalveren.protocol.shop.ChatMsgNewFaq;
import com.dalveren.protocol.shop.ChatStickerInfo;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.ChatVideoInfo;
import com.dalveren.protocol.shop.ChatWebViewInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatBundleMessage;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.SdkHintHandler;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.chat.SdkSenderHolder;
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler;
import com.squareup.wire.Message;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChatMessageConverter {

    /**
     * Maps a stored message type to a factory for its SubParser. buildChatMessage consults it only
     * in its default branch, so an entry for a type that already has its own case there would
     * never be reached. Entries are added in the static block below, and the map is public, so
     * other code can register more.
     */
    public static final HashMap<Integer, SubParser.SubParserProvider<DBChatMessage>> subParsers = new HashMap<>();

    static {
        // message type 9 is handled by a dedicated sub-parser
        subParsers.put(9, (SubParser.SubParserProvider<DBChatMessage>) ChatNotificationParser::new);
    }

    /**
     * Builds a ChatSdkMessage for types 1001 through 1999 inclusive, using the handler that
     * ChatModule's registry holds for that type to decode the raw content and to produce display
     * text. It returns null for types outside that range, such as 1000 or 2000, and for any
     * exception inside the body, including a type with no usable registry entry. buildChatMessage
     * treats null as a cue to fall back to general text. Type 1001 is inside the range but never
     * arrives here from buildChatMessage, which intercepts it through unsupportedTypes first.
     */
    public static ChatSdkMessage parseSdkMessage(int msgType, DBChatMessage msg) {
        if (msgType < 1001 || msgType > 1999) {
            return null;
        }
        try {
            ChatSdkMessage chatSdkMessage = new ChatSdkMessage();

            ChatModuleHandler handler = ChatModule.getInstance().registry.handlers.get(msgType).handler;
            // The handler owns the wire format of SDK content. The decoded Message is kept on the
            // SdkMessage, so later consumers get the parsed payload rather than raw bytes.
            Message realMsg = handler.parseMessage(msg.getContent());
            SdkMessage sdkMessage = new SdkMessage();
            sdkMessage.message = realMsg;
            String text;
            // Both ends of the message are resolved because a sender-text handler needs whichever
            // party is not the current user. getUserData returns a UserData on every path that
            // does not throw, so these calls can be dereferenced without checks.
            UserData userInfo = getUserData(msg.getFromUserId());
            UserData toUserInfo = getUserData(msg.getToUserId());

            // isOwn is true when the sender is the current user. It drives both the wording the
            // handler produces and which party becomes the partner below.
            boolean isOwn = userInfo.isMe();
            // Handlers implementing SdkSenderTextHandler receive the other party's id, name and
            // shop id wrapped in an SdkSenderHolder. For an own message that party is the
            // recipient; otherwise it is the sender. Plain handlers only learn whether the message
            // is own.
            if (handler instanceof SdkSenderTextHandler) {
                // the other side of the conversation
                SdkUserInfo partnerInfo;
                if (isOwn) {
                    SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
                    builder.userId = toUserInfo.getUserId();
                    builder.username = toUserInfo.getUserName();
                    builder.shopId = toUserInfo.getShopId();
                    partnerInfo = builder.build();
                } else if (!isOwn) {
                    SdkUserInfo.Builder builder = new SdkUserInfo.Builder();
                    builder.userId = userInfo.getUserId();
                    builder.username = userInfo.getUserName();
                    builder.shopId = userInfo.getShopId();
                    partnerInfo = builder.build();
                } else {
                    partnerInfo = null;
                }
                SdkSenderHolder senderHolder = new SdkSenderHolder(partnerInfo);
                text = ((SdkSenderTextHandler) handler).getSenderText(realMsg, isOwn, senderHolder);
            } else {
                text = handler.getText(realMsg, isOwn);
            }

            // Type 1051 also attaches the conversation's stored info, loaded from the CHAT_P2P_DAO
            // table by the message's chat id.
            if (msgType == 1051) {
                long chatId = msg.getChatId();
                BaseDao dao = (ChatP2PDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_P2P_DAO");
                // requireNonNull turns a missing DAO registration into a NullPointerException,
                // which the outer catch converts to a null result.
                Objects.requireNonNull(dao);
                DBChat dbChat;
                try {
                    dbChat = (DBChat) dao.getDao().queryForId(chatId);
                } catch (Exception e) {
                    Logger2.logError(e);
                    dbChat = null;
                }
                sdkMessage.chatInfo = dbChat.getInfo();
            }
            chatSdkMessage.setSDKMessage(sdkMessage);
            chatSdkMessage.setText(text);
            // Handlers implementing SdkHintHandler supply a separate hint. Other handlers reuse
            // the display text as the hint, so both strings are identical for them.
            if (handler instanceof SdkHintHandler) {
                chatSdkMessage.setHintText(((SdkHintHandler) handler).getHintText(realMsg));
            } else {
                chatSdkMessage.setHintText(text);
            }

            return chatSdkMessage;
        } catch (Exception e) {
            return null;
        }
    }

    // get offer hint text
    public static String getOfferHintText(int offerStatus) {
        String hintText;
        // Maps an offer status to its hint string: 1 gives the make-offer hint, 3 the decline
        // hint, 4 the cancel hint, and both 0 and 2 the accept hint. Any other value, for example
        // 5 or -1, yields the empty string rather than null, so callers can set the result without
        // a null check.
        switch (offerStatus) {
            case 1:
                hintText = AppKitTools.getString(R.string.sp_chat_hint_make_offer_msg);
                break;
            case 4:
                hintText = AppKitTools.getString(R.string.sp_chat_hint_cancel_offer_msg);
                break;
            case 3:
                hintText = AppKitTools.getString(R.string.sp_chat_hint_decline_offer_msg);
                break;
            case 0:
            case 2:
                hintText = AppKitTools.getString(R.string.sp_chat_hint_accept_offer_msg);
                break;
            default:
                hintText = "";
                break;
        }
        return hintText;
    }

    // get offer display text
    public static String getOfferText(ChatOfferMessage offer, long userId, int offerStatus, boolean isMe) {
        // Chooses the wording by offer status and by isMe. buildChatMessage passes its toMe flag
        // here, not userData.isMe(). When isMe is true, a name is looked up for userId and
        // inserted into the make-offer and cancel texts. When isMe is false, second-person strings
        // are used and no database lookup happens. Statuses outside 0 to 4 keep the empty string
        // set here.
        String messageText = "";
        if (isMe) {
            // Both DAOs come from DatabaseManager's shared map by key, and only the user-info DAO
            // is required. A missing one makes requireNonNull throw a NullPointerException that
            // leaves this method, because only SQLException is caught below. In buildChatMessage
            // that exception lands in the offer case's catch, and the message becomes type 10000.
            Object userObject = DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
            Object shopObject = DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO");
            BaseDao userInfoDao = (UserInfoDao) userObject;
            ShopInfoDao shopInfoDao = (ShopInfoDao) shopObject;
            Objects.requireNonNull(userInfoDao);

            DBUserInfo userInfo = null;
            DBUserInfo cachedUserInfo;
            try {
                Dao userInfoTypedDao = userInfoDao.getDao();
                // As in getUserData, the row for userId is read and written back with
                // createOrUpdate before its age is checked. queryForId yields null when no row has
                // this id, and the null check below then skips the age test.
                cachedUserInfo = (DBUserInfo) userInfoTypedDao.queryForId(userId);
                userInfoTypedDao.createOrUpdate(cachedUserInfo);
            } catch (SQLException e) {
                Logger2.logError(e);
                cachedUserInfo = null;
            }
            if (cachedUserInfo != null) {
                // an expired cache entry gets a fresh timestamp but is not used
                if (TimeHelper.currentTimeSeconds() - cachedUserInfo.getCacheTime() > 86400) {
                    // For example, with the clock at 100000 and a cache time of 10000, the age is
                    // 90000, which is above 86400, so the stamp becomes 100000 and userInfo stays
                    // null. A cache time of 20000 gives an age of 80000, and that row is used
                    // directly.
                    try {
                        Dao userInfoTypedDao = userInfoDao.getDao();
                        cachedUserInfo.setCacheTime(TimeHelper.currentTimeSeconds());
                        userInfoTypedDao.createOrUpdate(cachedUserInfo);
                    } catch (SQLException e) {
                        Logger2.logError(e);
                    }
                } else {
                    userInfo = cachedUserInfo;
                }
            }

            // When the row was expired and the write-back above succeeded, getUserData reads it
            // again with its new timestamp and takes the name from it. Otherwise getUserData falls
            // back to the brief record or a placeholder.
            String userName = userInfo != null ? userInfo.getUserName()
                    : getUserData(userId).getUserName();
            // Status 0 is treated like 2 here, as in the hint and the other branch.
            switch (offerStatus) {
                case 1:
                    // The make-offer string takes three arguments in order: the name, the offer's
                    // formatted price string, and the quantity converted to a string. For example,
                    // a quantity of 3 is passed as "3".
                    messageText = AppKitTools.getFormattedString(R.string.sp_a_offer_n_x_n, userName,
                            offer.getPriceString(), String.valueOf(offer.getQuantity()));
                    break;
                case 4:
                    messageText = AppKitTools
                            .getFormattedString(R.string.sp_a_cancel_order, userName);
                    break;
                case 3:
                    messageText = AppKitTools.getString(R.string.sp_you_decline_offer);
                    break;
                case 0:
                case 2:
                    messageText = AppKitTools.getString(R.string.sp_you_accept_offer);
                    break;
            }
        } else {
            // This branch uses fixed second-person strings, except for the make-offer text, which
            // still needs the price and quantity.
            switch (offerStatus) {
                case 1:
                    messageText = AppKitTools.getFormattedString(R.string.sp_you_offer_n_price_x_n_quantity,
                            offer.getPriceString(), String.valueOf(offer.getQuantity()));
                    break;
                case 4:
                    messageText = AppKitTools.getString(R.string.sp_you_cancel_offer);
                    break;
                case 3:
                    messageText = AppKitTools.getString(R.string.sp_your_offer_declined);
                    break;
                case 0:
                case 2:
                    messageText = AppKitTools.getString(R.string.sp_your_order_accepted);
                    break;
            }
        }
        return messageText;
    }

    /**
     * Resolves a user id to a UserData for display, trying the full user-info cache first and the
     * brief user table second. A user-info row counts only if its cache time is at most 86400
     * seconds behind the current time. An older row gets its stamp refreshed and is skipped for
     * this call, so the next call accepts it if that write succeeded. If neither table yields a
     * row, DBUserBrief.createPlaceholder supplies the values, so the result is never null.
     */
    public static UserData getUserData(long userId) {

        BaseDao userInfoDao = null;
        BaseDao userBriefDao = null;
        Object userObject = null;
        Object userBrief = null;
        Object shopObject;
        // The user-info DAO must be registered under USER_INFO_DAO. requireNonNull turns a missing
        // one into a NullPointerException thrown to the caller, since only SQLException is caught
        // below.
        userObject = DatabaseManager.getInstance().getDaoMap().get("USER_INFO_DAO");
        shopObject = DatabaseManager.getInstance().getDaoMap().get("SHOP_INFO_DAO");
        userInfoDao = (UserInfoDao) userObject;
        ShopInfoDao shopInfoDao = (ShopInfoDao) shopObject;
        Objects.requireNonNull(userInfoDao);
        DBUserInfo userInfo;
        try {
            Dao userInfoTypedDao = userInfoDao.getDao();
            // queryForId returns null when no row matches. The row is passed to createOrUpdate
            // before any freshness check runs.
            userInfo = (DBUserInfo) userInfoTypedDao.queryForId(userId);
            userInfoTypedDao.createOrUpdate(userInfo);
        } catch (SQLException e) {
            Logger2.logError(e);
            userInfo = null;
        }
        if (userInfo != null) {
            // an expired cache entry gets a fresh timestamp but is not used
            if (TimeHelper.currentTimeSeconds() - userInfo.getCacheTime() > 86400) {
                Objects.requireNonNull(userInfoDao);
                try {
                    Dao userInfoTypedDao = userInfoDao.getDao();
                    // For example, with the clock at 100000 and a cache time of 10000, the age is
                    // 90000, which is above 86400. The row is restamped to 100000 here and then
                    // dropped, sending this call to the brief table.
                    userInfo.setCacheTime(TimeHelper.currentTimeSeconds());
                    userInfoTypedDao.createOrUpdate(userInfo);
                } catch (SQLException e) {
                    Logger2.logError(e);
                }
                // Clearing userInfo after the refresh is what routes this call to the brief-record
                // branch, even though a full row exists.
                userInfo = null;
            }
        }

        DBUserBrief userBriefInfo = null;

        // A fresh full row is copied wholesale via AppKitTools.fillUserData. The brief path below
        // sets only six fields by hand.
        if (userInfo != null) {
            UserData userData = new UserData();
            AppKitTools.fillUserData(userInfo, userData);
            return userData;
        } else {
            // The brief table needs its own DAO registered under USER_BRIEF_DAO, with the same
            // requireNonNull precondition as the user-info DAO.
            userBrief = DatabaseManager.getInstance().getDaoMap().get("USER_BRIEF_DAO");
            userBriefDao = (UserBriefDao) userBrief;
            Objects.requireNonNull(userBriefDao);
            try {
                Dao userBriefTypedDao = userBriefDao.getDao();
                // A SQLException here is logged and leaves userBriefInfo null, which the
                // placeholder step below covers.
                DBUserBrief queriedBrief = (DBUserBrief) userBriefTypedDao.queryForId(userId);
                userBriefTypedDao.createOrUpdate(queriedBrief);
                userBriefInfo = queriedBrief;
            } catch (SQLException e) {
                Logger2.logError(e);
            }
            // This runs both for an id with no brief row and for a failed query. The placeholder
            // is built from the requested id, which keeps the returned UserData non-null.
            if (userBriefInfo == null) {
                userBriefInfo = DBUserBrief.createPlaceholder(userId);
            }

            // Only name, portrait, id, phone, shop id and status come from a brief record. Every
            // other UserData field keeps the value a new UserData starts with.
            UserData userData = new UserData();
            userData.setUserName(userBriefInfo.getUserName());
            userData.setPortrait(userBriefInfo.getPortrait());
            userData.setUserId(userBriefInfo.getUserId());
            userData.setPhoneNumber(userBriefInfo.getPhone());
            userData.setShopId(userBriefInfo.getShopId());
            userData.setUserStatus(userBriefInfo.getStatus());

            return userData;
        }
    }

    /**
     * Types listed here skip decoding entirely and get the not-supported label with type 112.
     * Arrays.asList returns a fixed-size list, so entries cannot be added or removed at runtime.
     */
    public static final List<Integer> unsupportedTypes = Arrays.asList(1001);

    /**
     * Default conversion for display. It is the same as buildChatMessage with translate set to
     * false, so the final type keeps any censored, deleted or computed override.
     */
    public static ChatMessage convertMessage(DBChatMessage chatMessage, boolean toMe) {
        return buildChatMessage(chatMessage, toMe, false);
    }

    /**
     * Writes the localized not-supported label as the message text and returns 112, which the
     * caller stores as the message type. Nothing else on the message changes.
     */
    public static int setNotSupportedText(ChatMessage message) {
        int type;
        message.setText(AppKitTools.getString(R.string.sp_label_chat_msg_is_not_supported));
        type = 112;
        return type;
    }

    /**
     * Fallback for types that no decoder recognised. It tries to read the row's extra content as a
     * ChatGeneralText and then picks the text for the device's language. It returns 10000, the
     * same general type that buildChatMessage uses after any decode failure.
     */
    public static int fillGeneralText(ChatMessage message, DBChatMessage dbChatMessage) {
        int type = 10000;
        String lang =
                ShopeeApplication.getInstance().appSession.getDeviceStore().getLanguage();
        // Rows without extra content skip decoding. getUnsupportedText below then works from
        // whatever the message already holds.
        if (dbChatMessage.getExtraContent() != null) {
            try {
                ChatGeneralText generalText;
                generalText =
                        NetworkProvider.wire.parseFrom(dbChatMessage.getExtraContent(),
                                0,
                                dbChatMessage.getExtraContent().length,
                                ChatGeneralText.class);
                message.setUnsupportedText(generalText);
            } catch (Exception e) {
                // keep the default unsupported text
            }
        }
        // setText runs on every path through this method, so a general message's text always comes
        // from getUnsupportedText for the current language.
        message.setText(message.getUnsupportedText(lang));
        return type;
    }

    /**
     * Builds the display model for one stored row. The sender is resolved first because the image,
     * product, sticker, order, web and video texts differ between own and others' messages. Each
     * case decodes content with NetworkProvider.wire into the matching proto class and replaces
     * the base ChatMessage with a subclass. On any exception the case sets type 10000 and keeps
     * the base message. Afterwards, shared row fields, type, avatar and name are applied, followed
     * by the censor, delete and translate overrides in that order.
     */
    public static ChatMessage buildChatMessage(DBChatMessage chatMessage, boolean toMe,
                                               boolean translate) {
        ChatMessage message = new ChatMessage();
        // getUserData returns a UserData on every non-throwing path, so the cases below call
        // isMe() and getUserName() without checks.
        UserData userData = getUserData(chatMessage.getFromUserId());
        // type starts as the stored type and keeps that value in successful cases. Some paths
        // overwrite it with 112, 10000 or a sub-parser's type, and it becomes the message's type
        // after the switch.
        int type = chatMessage.getType();
        // This check runs before the switch, so a listed type such as 1001 never reaches
        // parseSdkMessage, even though that method accepts 1001.
        if (unsupportedTypes.contains(type)) {
            type = setNotSupportedText(message);
        } else {
            // content that fails to parse leaves the base message with the general type 10000
            switch (chatMessage.getType()) {
                case 0:
                    try {
                        ChatTextInfo textInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatTextInfo.class);
                        // For plain text, the proto's text becomes the display text, and the
                        // translation info is built from the same proto.
                        message.setText(textInfo.text);
                        message.setTranslationInfo(
                                ChatMessageTranslationInfo.Companion.from(textInfo));

                        // fromUserName receives the hint body. It is the translated text when a
                        // translation is available, a generic new-message label when translation
                        // is enabled but no translation is available, and the original text
                        // otherwise.
                        String fromUserName = textInfo.text;
                        if(message.isTranslationAvailable()){
                            fromUserName = message.getTranslationInfo().getTranslatedText();
                        } else if(message.isTranslationEnable()){
                            fromUserName = AppKitTools.getString(R.string.sp_chat_you_have_new_message);
                        }

                        // The hint is a format pattern whose first argument is the sender name.
                        // Doubling each % keeps the body literal: "50% off" becomes "%1$s: 50%%
                        // off", which formats back to "Name: 50% off". A null body leaves the hint
                        // unset.
                        if (fromUserName != null) {
                            message.setHintText("%1$s: " + fromUserName.replaceAll("%", "%%"));
                        }
                    } catch (Exception e) {
                        // If the text was already set before a later step threw, the base message
                        // keeps that text under type 10000.
                        type = 10000;
                    }
                    break;
                case 1:
                    // The subclass is created before decoding, and message is reassigned only
                    // after every field is filled. A failure partway through therefore leaves the
                    // base message in place; the later cases follow the same pattern.
                    ChatImageMessage image = new ChatImageMessage();
                    try {
                        ChatImageInfo imageInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatImageInfo.class);
                        image.setImageUrl(imageInfo.imageUrl);
                        image.setThumbUrl(imageInfo.thumbUrl);
                        // Missing thumbnail dimensions and a missing file server id default to 0
                        // rather than staying null.
                        image.setThumbWidth(imageInfo.thumbWidth != null ? imageInfo.thumbWidth : 0);
                        image.setThumbHeight(imageInfo.thumbHeight != null ? imageInfo.thumbHeight : 0);
                        image.setFileServerId(imageInfo.file_server_id != null ? imageInfo.file_server_id : 0);
                        image.setUnknownQrCode(AppKitTools.booleanToInt(imageInfo.unknown_qr_code));
                        if (userData.isMe()) {
                            image.setText(AppKitTools.getString(R.string.sp_image_in_chat_preview_msg_you));
                        } else {
                            image.setText(AppKitTools
                                    .getFormattedString(R.string.sp_image_in_chat_preview_msg2,
                                            userData.getUserName()));
                        }
                        // Image hints are a fixed label; only the display text depends on who sent
                        // the image.
                        image.setHintText(AppKitTools.getString(R.string.sp_chat_hint_img_msg));
                        message = image;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2:
                // Types 2 and 4 share the product decoding and layout.
                case 4:
                    ChatProductMessage product = new ChatProductMessage();
                    try {
                        ChatProductInfo productInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatProductInfo.class);
                        product.setPrice(productInfo.price);
                        product.setItemId(productInfo.itemid);
                        product.setShopId(productInfo.shopid);
                        product.setName(productInfo.name);
                        product.setThumbUrl(productInfo.thumbUrl);
                        product.setPriceBeforeDiscount(productInfo.price_before_discount);
                        // snapshopid is used when present; otherwise the item id is used as the
                        // snapshot id.
                        product.setSnapshotId(
                                productInfo.snapshopid != null ? productInfo.snapshopid
                                        : productInfo.itemid);
                        // An empty or null model name leaves the product's model name untouched.
                        if (!TextUtils.isEmpty(productInfo.modelname)) {
                            product.setModelName(productInfo.modelname);
                        }
                        // A missing quantity is recorded as -1, while 0 stays 0, so absent and
                        // zero remain distinguishable.
                        product.setProductCount(
                                productInfo.quantity != null ? productInfo.quantity : -1);
                        product.setPriceMask(AppKitTools.booleanToInt(productInfo.is_price_mask));

                        if (userData.isMe()) {
                            product.setText(AppKitTools.getString(R.string.sp_you_sent_product));
                        } else {
                            product.setText(AppKitTools
                                    .getFormattedString(R.string.sp_x_sent_link, userData.getUserName()));
                        }
                        product.setHintText(AppKitTools.getString(R.string.sp_chat_hint_product_msg));
                        message = product;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 3:
                    ChatOfferMessage offer = new ChatOfferMessage();
                    try {
                        ChatOfferInfo offerInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatOfferInfo.class);
                        // fillChatOfferMessage copies the proto fields first, because getOfferText
                        // reads the price string and quantity from the filled model.
                        AppKitTools.fillChatOfferMessage(offerInfo, offer);

                        // set display text and hint text
                        String messageText = getOfferText(offer, chatMessage.getFromUserId(),
                                offerInfo.offerStatus, toMe);
                        // The direction flag toMe, not userData.isMe(), selects the wording branch
                        // in getOfferText. A status outside 0 to 4 leaves both the text and the
                        // hint empty.
                        offer.setText(messageText);
                        offer.setHintText(getOfferHintText(offerInfo.offerStatus));
                        message = offer;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 6:
                    ChatStickerMessage sticker = new ChatStickerMessage();
                    try {
                        ChatStickerInfo stickerInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatStickerInfo.class);
                        // Pack, sticker id and format are copied unchanged, and the texts follow
                        // the same own-or-other split as images.
                        sticker.setPackId(stickerInfo.packid);
                        sticker.setStickerId(stickerInfo.stickerid);
                        sticker.setFormat(stickerInfo.format);

                        if (userData.isMe()) {
                            sticker.setText(AppKitTools
                                    .getString(R.string.sp_you_sent_sticker));
                        } else {
                            sticker.setText(AppKitTools
                                    .getFormattedString(R.string.sp_x_sent_sticker, userData.getUserName()));
                        }
                        sticker.setHintText(
                                AppKitTools.getString(R.string.sp_chat_hint_sticker_msg));
                        message = sticker;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 5:
                    try {
                        ChatOrderMessage order = new ChatOrderMessage();
                        ChatOrderInfo orderInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatOrderInfo.class);
                        // Optional numeric fields go through AppKitTools.toLong and toInt.
                        // Optional strings default to empty, and missing images become a new empty
                        // list.
                        order.setShopId(AppKitTools.toLong(orderInfo.shopid));
                        order.setOrderId(AppKitTools.toLong(orderInfo.orderid));
                        order.setCheckoutId(AppKitTools.toLong(orderInfo.checkoutid));
                        order.setOrderSN(
                                orderInfo.ordersn != null ? orderInfo.ordersn : "");
                        order.setTotalPrice(AppKitTools.toLong(orderInfo.total_price));
                        order.setCurrency(orderInfo.currency != null ? orderInfo.currency : "");
                        order.setOrderStatus(
                                orderInfo.order_status != null ? orderInfo.order_status : "");
                        order.setImageList(orderInfo.item_image != null ? orderInfo.item_image
                                : new ArrayList<String>());
                        order.setListType(AppKitTools.toInt(orderInfo.list_type));
                        // has_request_refund maps true to 1, false to 0 and absent to -1. The
                        // local order detail below may overwrite this with 1 or 0.
                        order.setReturnRequested(orderInfo.has_request_refund != null ? (
                                orderInfo.has_request_refund ? 1 : 0) : -1);
                        order.setSellerEstimatedEscrow(
                                AppKitTools.toLong(orderInfo.seller_estimated_escrow));
                        order.setBuyerPayAmount(AppKitTools.toLong(orderInfo.buyer_pay_amount));

                        if (userData.isMe()) {
                            order.setText(AppKitTools.getString(R.string.sp_you_sent_order_link));
                        } else {
                            order.setText(AppKitTools
                                    .getFormattedString(R.string.sp_x_sent_order_link, userData.getUserName()));
                        }
                        order.setHintText(AppKitTools.getString(R.string.sp_chat_hint_order_msg));
                        // For a positive order id, a locally stored order detail read from the
                        // USER_DETAIL_DAO table by that id takes precedence for list type and
                        // return state. For example, a proto with no refund flag (-1) becomes 1 if
                        // the stored detail has a pending return. An order id of 0 or below skips
                        // the lookup.
                        if (order.getOrderId() > 0) {
                            Object userDetailObject =
                                    DatabaseManager.getInstance().getDaoMap().get("USER_DETAIL_DAO");
                            Object orderItemObject =
                                    DatabaseManager.getInstance().getDaoMap().get("ORDER_ITEM_DAO");
                            BaseDao userDetailDao = (UserDetailDao) userDetailObject;
                            OrderItemDao orderItemDao = (OrderItemDao) orderItemObject;
                            Long orderId = order.getOrderId();
                            // A missing USER_DETAIL_DAO throws here, outside the inner catch, so
                            // the whole order case falls back to type 10000.
                            Objects.requireNonNull(userDetailDao);
                            DBOrderDetail orderDetail = null;
                            try {
                                // Query failures are only logged; the order then keeps the values
                                // taken from the proto.
                                orderDetail = (DBOrderDetail) userDetailDao.getDao().queryForId(orderId);
                            } catch (Exception e) {
                                Logger2.logError(e);
                            }

                            if (orderDetail != null) {
                                OrderDetail detail = new OrderDetail();
                                AppKitTools.fillOrderDetailWithBrief(orderDetail, null, detail);
                                order.setListType(detail.getListType());
                                order.setReturnRequested(
                                        detail.isHasPendingReturn() ? 1 : 0);
                            }
                        }
                        message = order;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 8:
                    ChatMessage webMessage = new ChatMessage();
                    try {
                        ChatWebViewInfo webViewInfo =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatWebViewInfo.class);
                        // Web links reuse the base ChatMessage class: the URL goes into the
                        // generic data slot, and the message is flagged as a system message.
                        webMessage.setData(webViewInfo.url);
                        webMessage.setSystemMessage(true);

                        if (userData.isMe()) {
                            webMessage.setText(AppKitTools.getString(R.string.sp_you_sent_web_msg));
                        } else {
                            webMessage.setText(AppKitTools
                                    .getFormattedString(R.string.sp_x_sent_web_msg, userData.getUserName()));
                        }
                        webMessage.setHintText(AppKitTools.getString(R.string.sp_chat_hint_web_msg));
                        message = webMessage;
                    } catch (Exception e) {
                        type = 10000;
                    }

                    break;
                case 10:
                    try {
                        ChatMsgFaq faqMsg =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaq.class);
                        // FAQ models are built directly from the decoded proto, and this case sets
                        // no display or hint text.
                        message = new ChatFaqMessage(faqMsg);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 12:
                    try {
                        ChatMsgFaqFeedbackPrompt chatMsgFaqFeedbackPrompt =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqFeedbackPrompt.class);
                        // The optional feedback flag defaults to false through getBooleanOrFalse,
                        // and the ids pass through toLong before construction. The display text is
                        // a fixed localized label.
                        ChatFeedbackPromptMessage chatFeedbackPromptMessage =
                                new ChatFeedbackPromptMessage(
                                        AppKitTools.getBooleanOrFalse(
                                                chatMsgFaqFeedbackPrompt.feedback_sent),
                                        AppKitTools.toLong(
                                                chatMsgFaqFeedbackPrompt.question_id),
                                        AppKitTools.toLong(chatMsgFaqFeedbackPrompt.shopid),
                                        AppKitTools.toLong(chatMsgFaqFeedbackPrompt.userid),
                                        chatMsgFaqFeedbackPrompt.pass_through_data);
                        chatFeedbackPromptMessage.setText(
                                AppKitTools.getString(R.string.sp_chat_msg_faq_answer_helpful));
                        message = chatFeedbackPromptMessage;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 13:
                    try {
                        ChatMsgFaqFeedback chatMsgFaqFeedback =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqFeedback.class);
                        // Types 13 and 11 keep the base ChatMessage and set only its text from the
                        // proto, so type stays the stored value.
                        message.setText(chatMsgFaqFeedback.text);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 11:
                    try {
                        ChatMsgFaqQuestion chatMsgFaqQuestion =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqQuestion.class);
                        message.setText(chatMsgFaqQuestion.text);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 14:
                    // Type 14 is not decoded; it always shows a fixed localized label and keeps
                    // type 14.
                    message.setText(AppKitTools.getString(R.string.sp_chat_msg_faq_unsupported));
                    break;
                case 15:
                    try {
                        ChatMsgLiveAgentPrompt chatMsgLiveAgentPrompt =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgLiveAgentPrompt.class);

                        ChatLiveAgentPromptMessage chatLiveAgentPromptMessage =
                                new ChatLiveAgentPromptMessage(chatMsgLiveAgentPrompt);
                        // The live-agent prompt model is built from the whole proto, with no text
                        // set here.
                        message = chatLiveAgentPromptMessage;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 16:
                    try {
                        ChatMsgLiveAgent chatMsgLiveAgent =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgLiveAgent.class);
                        // Empty or missing live-agent text falls back to a localized label.
                        message.setText(TextUtils
                                .isEmpty(chatMsgLiveAgent.text) ? AppKitTools.getString(
                                R.string.sp_live_agent) : chatMsgLiveAgent.text);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 17:
                    try {
                        ChatBundleMessage chatBundleMessage =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatBundleMessage.class);
                        // Only bundle type 1 is handled. Any other bundle type keeps the base
                        // message and is marked 10000, just as a decode failure would be.
                        if (chatBundleMessage.type == 1l) {
                            // 1 for faq history
                            message = new ChatFaqHistoryMessage(
                                    chatBundleMessage.message_ids);
                            message.setText(
                                    AppKitTools.getString(R.string.sp_faq_history));
                        } else {
                            type = 10000;
                        }
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 18:
                    ChatVideoMessage video = new ChatVideoMessage();
                    try {
                        ChatVideoInfo videoInfo = NetworkProvider.wire.parseFrom(
                                chatMessage.getContent(),
                                0,
                                chatMessage.getContent().length,
                                ChatVideoInfo.class);
                        video.setVideoUrl(videoInfo.video_url);
                        video.setThumbUrl(videoInfo.thumb_url);
                        // Video dimensions and duration are passed through as decoded, without the
                        // 0 defaults that the image case applies.
                        video.setThumbWidth(videoInfo.thumb_width);
                        video.setThumbHeight(videoInfo.thumb_height);
                        video.setDurationSecs(videoInfo.duration_seconds);
                        if (userData.isMe()) {
                            video.setText(
                                    AppKitTools.getString(R.string.sp_video_in_chat_preview_msg_you));
                        } else {
                            video.setText(AppKitTools
                                    .getFormattedString(R.string.sp_video_in_chat_preview_msg2,
                                            userData.getUserName()));
                        }
                        video.setHintText(AppKitTools.getString(R.string.sp_chat_hint_video_msg));
                        message = video;
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2001:
                    try {
                        ChatMsgNewFaq chatMsgNewFaq =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgNewFaq.class);
                        // Types 2001, 2003 and 2005, like type 10, build their models straight
                        // from the decoded proto.
                        message = new ChatNewFaqMessage(chatMsgNewFaq);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2002:
                    try {
                        ChatMsgFaqCategoryChoice chatMsgFaqCategoryChoice =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqCategoryChoice.class);
                        message.setText(chatMsgFaqCategoryChoice.text);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2003:
                    try {
                        ChatMsgFaqQuestionList chatMsgFaqQuestionList =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqQuestionList.class);
                        message = new ChatFaqQuestionListMessage(chatMsgFaqQuestionList);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2004:
                    try {
                        ChatMsgFaqTypeChoice chatMsgFaqTypeChoice =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqTypeChoice.class);
                        // Type 2004 text is resolved through ChatUtils.findTranslatedText rather
                        // than used directly.
                        message.setText(ChatUtils.findTranslatedText(chatMsgFaqTypeChoice.text));
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2005:
                    try {
                        ChatMsgFaqCategoryList chatMsgFaqCategoryList =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqCategoryList.class);
                        message = new ChatFaqCategoryListMessage(chatMsgFaqCategoryList);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2006:
                    try {
                        ChatMsgFaqBotRequestTextMessage chatMsgFaqBotRequestTextMessage =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqBotRequestTextMessage.class);
                        // Bot request text (type 2006) sets only the base message's text, keeping
                        // the stored type.
                        message.setText(chatMsgFaqBotRequestTextMessage.text);
                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                case 2007:
                    try {
                        ChatOrderMessage order = new ChatOrderMessage();
                        ChatMsgFaqBotRequestOrderMessage chatMsgFaqBotRequestOrderMessage =
                                NetworkProvider.wire.parseFrom(chatMessage.getContent(),
                                        0,
                                        chatMessage.getContent().length,
                                        ChatMsgFaqBotRequestOrderMessage.class);

                        com.dalveren.protocol.shop.ChatOrderInfo orderInfo =
                                chatMsgFaqBotRequestOrderMessage.order_info;
                        // This uses the same mapping as type 5, but the order comes from the bot
                        // request's order_info field as a protocol.shop ChatOrderInfo, whose shop
                        // id goes through intToLong. A missing order_info throws here and falls
                        // back to type 10000.
                        order.setShopId(AppKitTools.intToLong(orderInfo.shopid));
                        order.setOrderId(AppKitTools.toLong(orderInfo.orderid));
                        order.setCheckoutId(AppKitTools.toLong(orderInfo.checkoutid));
                        order.setOrderSN(
                                orderInfo.ordersn != null ? orderInfo.ordersn : "");
                        order.setTotalPrice(AppKitTools.toLong(orderInfo.total_price));
                        order.setCurrency(orderInfo.currency != null ? orderInfo.currency : "");
                        order.setOrderStatus(
                                orderInfo.order_status != null ? orderInfo.order_status : "");
                        order.setImageList(orderInfo.item_image != null ? orderInfo.item_image
                                : new ArrayList<String>());
                        order.setListType(AppKitTools.toInt(orderInfo.list_type));
                        order.setReturnRequested(orderInfo.has_request_refund != null ? (
                                orderInfo.has_request_refund ? 1 : 0) : -1);
                        order.setSellerEstimatedEscrow(
                                AppKitTools.toLong(orderInfo.seller_estimated_escrow));
                        order.setBuyerPayAmount(AppKitTools.toLong(orderInfo.buyer_pay_amount));

                        if (userData.isMe()) {
                            order.setText(AppKitTools.getString(R.string.sp_you_sent_order_link));
                        } else {
                            order.setText(AppKitTools
                                    .getFormattedString(R.string.sp_x_sent_order_link, userData.getUserName()));
                        }
                        order.setHintText(AppKitTools.getString(R.string.sp_chat_hint_order_msg));

                        // This is the same local-detail override as in type 5: a positive order id
                        // with a stored detail replaces the list type and return state.
                        if (order.getOrderId() > 0) {
                            Object userDetailObject =
                                    DatabaseManager.getInstance().getDaoMap().get("USER_DETAIL_DAO");
                            Object orderItemObject =
                                    DatabaseManager.getInstance().getDaoMap().get("ORDER_ITEM_DAO");
                            BaseDao userDetailDao = (UserDetailDao) userDetailObject;
                            OrderItemDao orderItemDao = (OrderItemDao) orderItemObject;
                            Long orderId = order.getOrderId();
                            Objects.requireNonNull(userDetailDao);
                            DBOrderDetail orderDetail = null;
                            try {
                                orderDetail = (DBOrderDetail) userDetailDao.getDao().queryForId(orderId);
                            } catch (Exception e) {
                                Logger2.logError(e);
                            }
                            if (orderDetail != null) {
                                OrderDetail detail = new OrderDetail();
                                AppKitTools.fillOrderDetailWithBrief(orderDetail, null, detail);
                                order.setListType(detail.getListType());
                                order.setReturnRequested(
                                        detail.isHasPendingReturn() ? 1 : 0);
                            }
                        }

                        message = order;

                    } catch (Exception e) {
                        type = 10000;
                    }
                    break;
                default:
                    // For types without a case, a registered sub-parser, such as the one for type
                    // 9, supplies both the message and the type. A failure keeps the base message
                    // with type 10000.
                    SubParser.SubParserProvider<DBChatMessage> provider = subParsers.get(type);
                    if (provider != null) {
                        try {
                            SubParser.SubParseResult result = provider.create()
                                    .parse(chatMessage);
                            message = result.message;
                            type = result.type;
                        } catch (Exception ignored) {
                            // keep the base message as a general message
                            type = 10000;
                        }
                        break;
                    }
                    // Without a sub-parser, the SDK path is tried. It returns null outside 1001 to
                    // 1999 or on any failure, and then a fresh ChatMessage is filled as general
                    // text with type 10000.
                    message = parseSdkMessage(type, chatMessage);
                    if (message == null) {
                        message = new ChatMessage();

                        type = fillGeneralText(message, chatMessage);
                    }
                    break;
            }
        }

        // Row-level fields are applied after the switch, so they land on whichever subclass was
        // chosen. The type, avatar and name set next come from this method's results.
        AppKitTools.fillChatMessage(chatMessage, message, toMe);
        message.setType(type);
        message.setFromUserAvatar(userData.getPortrait());
        message.setFromUserName(userData.getUserName());

        // Censoring is checked after the row has been applied. A censored message loses its quote
        // and gets type 0, replacing any computed type.
        if (message.isBlacklistCensored()) {
            message.setQuotedMessage(null);
            message.setType(0);
        }

        // Deletion is checked after censoring, so a deleted message ends as type 111 even if it is
        // also censored. Its hint uses the same "%1$s: " pattern as text messages, with a body
        // chosen by whether the sender is the current user.
        if (message.isDeleted()) {
            message.setType(111);
            message.setHintText(
                    "%1$s: " + AppKitTools.getString(userData.isMe() ? R.string.sp_delete_message_by_me : R.string.sp_delete_message_by_other));
        }

        // With translate set to true, the stored type is restored at the very end, replacing 112,
        // 10000, 0 and 111 alike. For example, a deleted type-1 row goes from 1 to 111 and back to
        // 1.
        if (translate) {
            message.setType(chatMessage.getType());
        }

        return message;
    }

}
