package com.dalveren.app.data.viewmodel.chat;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;

import com.dalveren.app.tracking.impression.ImpressionTrackable;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.protocol.action.FaqInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.Translation;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.IChatMessage;

/**
 * A chat message as the chat screens show it: the stored message (DBChatMessage, see
 * AppKitTools.fillChatMessage) with its sender's name and avatar, its text or preview, and the
 * state of its translation and highlight. Subclasses carry the content of each message type. The
 * sub-account chat list shows them too (IChatMessage).
 */
public class ChatMessage implements Cloneable, IChatMessage, ImpressionTrackable {
    /** The opt bit of a message that its sender deleted. */
    public static final int OPT_DELETED = 0x200000;
    /** The scam option of a message that the server censored. */
    public static final int SCAM_OPTION_BLACKLIST = 1;
    /** The scam option of a message whose links the server vouches for. */
    public static final int SCAM_OPTION_WHITELIST = 2;
    /** The message source of a message sent by a chat bot. */
    public static final int MSG_SRC_BOT = 2;

    private boolean remote;
    private boolean showFeedbackButton;
    private ChatGeneralText unsupportedText;

    private long messageId;
    private int type;
    private int time;
    private String text;
    private String hintText;
    /** A notification's text with its formatting marks, as the formatted notification cell shows it. */
    private String textFormatted;
    private String fromUserName;
    private String fromUserAvatar;
    private long fromUserId;
    private long toUserId;
    private long shopId;
    private long itemId;
    private long modelId;
    private long orderId;
    private long chatId;
    private long pchatId;
    private long convId;
    private String convRegion;
    private int bizId;
    private String requestId;
    private int sendStatus;
    private String generatedId;
    private String textContent;
    private int opt;
    private int scamOption;
    private int msgSrc;
    private String crmActivityId;
    private String customPreviewText;
    private FaqInfo faqInfo;
    private ChatQuoteInfo quotedMessage;
    private Object data;
    private boolean systemMessage;
    private String linkUrl;
    private String textToCopy;
    private ChatMessageTranslationInfo translationInfo;
    private boolean translating;
    private boolean translationViewExpanded;
    private ChatMessageHighlightInfo highlightInfo;
    private boolean disallowNegotiate;
    private boolean offerAndBuyEnabled;
    private int position;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextFormatted() {
        return textFormatted;
    }

    public void setTextFormatted(String textFormatted) {
        this.textFormatted = textFormatted;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    /** True when the message belongs to the business chat conversation convId. */
    public boolean isForThisBizChat(long convId) {
        return this.convId == convId;
    }

    /** True when the message belongs to the sub-account conversation convId of the business bizId. */
    public boolean isForThisSubAccountChat(long convId, int bizId) {
        return this.convId == convId && this.bizId == bizId;
    }

    public String getConvRegion() {
        return convRegion;
    }

    public void setConvRegion(String convRegion) {
        this.convRegion = convRegion;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    public int getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(int msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getCrmActivityId() {
        return crmActivityId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public FaqInfo getFaqInfo() {
        return faqInfo;
    }

    public void setFaqInfo(FaqInfo faqInfo) {
        this.faqInfo = faqInfo;
    }

    public ChatQuoteInfo getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(ChatQuoteInfo quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTextToCopy() {
        return textToCopy;
    }

    public void setTextToCopy(String textToCopy) {
        this.textToCopy = textToCopy;
    }

    public ChatMessageTranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(ChatMessageTranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    public boolean isTranslating() {
        return translating;
    }

    public void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public boolean isTranslationViewExpanded() {
        return translationViewExpanded;
    }

    public void setTranslationViewExpanded(boolean translationViewExpanded) {
        this.translationViewExpanded = translationViewExpanded;
    }

    public ChatMessageHighlightInfo getHighlightInfo() {
        return highlightInfo;
    }

    public void setHighlightInfo(ChatMessageHighlightInfo highlightInfo) {
        this.highlightInfo = highlightInfo;
    }

    public boolean isDisallowNegotiate() {
        return disallowNegotiate;
    }

    public void setDisallowNegotiate(boolean disallowNegotiate) {
        this.disallowNegotiate = disallowNegotiate;
    }

    public boolean isOfferAndBuyEnabled() {
        return offerAndBuyEnabled;
    }

    public void setOfferAndBuyEnabled(boolean offerAndBuyEnabled) {
        this.offerAndBuyEnabled = offerAndBuyEnabled;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean showFeedbackButton() {
        return showFeedbackButton;
    }

    public boolean getShowFeedbackButton() {
        return showFeedbackButton;
    }

    public void setShowFeedbackButton(boolean showFeedbackButton) {
        this.showFeedbackButton = showFeedbackButton;
    }

    /** Whether the server sent a text of its own for this message that the app cannot show. */
    public boolean hasUnsupportedText() {
        return unsupportedText != null;
    }

    /** Whether sending failed with the server's error (send status 4, as the send jobs store it). */
    public boolean hasServerError() {
        return sendStatus == 4;
    }

    public void setUnsupportedText(ChatGeneralText unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    /**
     * The server's text for a message this app cannot show, in [language] or else its default
     * language; the generic label when the server gave none.
     */
    public String getUnsupportedText(String language) {
        if (unsupportedText != null) {
            if (unsupportedText.translations != null) {
                for (Translation translation : unsupportedText.translations) {
                    if (translation != null && translation.lang != null
                            && translation.lang.equalsIgnoreCase(language)
                            && !TextUtils.isEmpty(translation.text)) {
                        return translation.text;
                    }
                }
            }
            if (!TextUtils.isEmpty(unsupportedText.default_text)) {
                return unsupportedText.default_text;
            }
        }
        return text;
    }

    /** The text a chat list shows for this message: the custom preview, else the text, else the hint. */
    public String getPreviewText() {
        if (!TextUtils.isEmpty(customPreviewText)) {
            return customPreviewText;
        }
        // A text message's hint is a template with a slot for the sender (the unread hint fills it).
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return hintText;
    }

    /** The message id under its database column's name (chat_message_id). */
    @Override
    public long getChatMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return time;
    }

    /** The day the message was sent, as the date header shows it; null while it has no time. */
    public String getSendingDate() {
        return time > 0 ? TimeHelper.formatDate(time, TextUtils.isEmpty(convRegion) ? "AR" : convRegion) : null;
    }

    public boolean isDeleted() {
        return opt > 0 && (opt & OPT_DELETED) != 0;
    }

    public boolean isBlacklistCensored() {
        return scamOption == SCAM_OPTION_BLACKLIST;
    }

    public boolean isWhitelistCensored() {
        return scamOption == SCAM_OPTION_WHITELIST;
    }

    public boolean isFaqMessage() {
        return faqInfo != null;
    }

    public boolean isBotMessage() {
        return msgSrc == MSG_SRC_BOT;
    }

    public boolean isQuoteMessage() {
        return quotedMessage != null;
    }

    /** The chat window's impression of this message: a message impression of its tracking data. */
    @Override
    public JsonObject getTrackingImpressionData() {
        JsonArray messages = new JsonArray();
        messages.add(ChatTracker.INSTANCE.buildSenderMessageData(this));
        JsonObject impression = new JsonObject();
        impression.add("messages", messages);
        return impression;
    }

    @Override
    public String getTrackingImpressionId() {
        return getGeneratedId();
    }

    /** A message of a type that a chat SDK module registered, shown by that module's own view. */
    public boolean isGenericMessage() {
        return this instanceof ChatSdkMessage;
    }

    public boolean isTW() {
        return "TW".equalsIgnoreCase(convRegion);
    }

    public boolean isTranslationAvailable() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getTranslatedText());
    }

    /** Translation is on for the message: the server names a language to translate into. */
    public boolean isTranslationEnable() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getTranslatedLanguage());
    }

    /** The conversation's region has a second language to show a translation into. */
    public boolean shouldShowSecondaryTranslation() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getSecTranslatedLanguage());
    }

    public boolean isSecondaryTranslationAvailable() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getSecTranslatedText());
    }

    /** The message a search or jump focused on. */
    public boolean isHighlightFocusedMessage() {
        return highlightInfo != null && highlightInfo.getFocusedMessageId() == messageId
                && !highlightInfo.isHighlightFromReply();
    }

    /** The message a tap on a reply's quote focused on. */
    public boolean isHighlightReplyFocusedMessage() {
        return highlightInfo != null && highlightInfo.getFocusedMessageId() == messageId
                && highlightInfo.isHighlightFromReply();
    }

    /** The message is about an item and not an order: the chat shows that item's card. */
    public boolean isItemIntention() {
        return itemId > 0 && orderId <= 0;
    }

    /** The message is about an order: the chat shows that order's card. */
    public boolean isOrderIntention() {
        return orderId > 0;
    }

    /** Both messages are about the same item, shop and order. */
    public boolean hasSameIntention(ChatMessage other) {
        return other != null && itemId == other.itemId && shopId == other.shopId && orderId == other.orderId;
    }

    @Override
    public ChatMessage clone() {
        try {
            return (ChatMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
