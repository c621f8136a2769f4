package com.dalveren.app.domain.interactor;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.domain.interactor.offer.CancelOfferInteractor;
import com.dalveren.app.domain.interactor.offer.ReplyOfferInteractor;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.offer.model.OfferPopupMessage;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Interactor of the user's chat messages; the chat page's offer reply
 * (ReplyOfferDispatcher.replyOfferChatInteractor). The caller sets itemId, shopId, userId (the
 * buyer), offerStatus (2 accept, 3 reject, 4 the buyer's cancel, as the offer popup passes them) and the offer, then
 * calls run(). The reply is built as the sub-account chat builds one (ReplyOfferChatInteractor):
 * an offer card (message type 3, a ChatOfferInfo carrying the new status) stored as sending, then
 * sent through ReplyOfferInteractor (a cancel through CancelOfferInteractor), which stores the server's message or drops the card.
 * Guess: the user session's offer manager and user are taken from ShopeeApplication.appSession,
 * as the graph builds this interactor without them.
 */
public class ChatMessageInteractor implements Runnable {
    public final EventBus eventBus;
    public final FeatureToggleManager featureToggleManager;
    public final ChatMessageStore chatMessageStore;

    public long itemId;
    public long shopId;
    public long userId;
    public int offerStatus;
    public OfferPopupMessage offer;

    public ChatMessageInteractor(EventBus eventBus, FeatureToggleManager featureToggleManager, ChatMessageStore chatMessageStore) {
        this.eventBus = eventBus;
        this.featureToggleManager = featureToggleManager;
        this.chatMessageStore = chatMessageStore;
    }

    /** Sends the reply on a background thread with the fields as they are now. */
    @Override
    public void run() {
        final long itemId = this.itemId;
        final long shopId = this.shopId;
        final long toUserId = this.userId;
        final int status = this.offerStatus;
        final OfferPopupMessage offer = this.offer;
        // Accept (2) and reject (3) are replies; the buyer's cancel (4) withdraws the offer.
        if (offer == null || (status != 2 && status != 3 && status != 4)) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    reply(itemId, shopId, toUserId, status, offer);
                } catch (Exception e) {
                    Logger2.exception(e);
                }
            }
        }, "ChatMessageInteractor", "ChatMessageInteractor");
    }

    private void reply(long itemId, long shopId, long toUserId, int status, OfferPopupMessage offer) {
        UserInfo user = ShopeeApplication.get().appSession.getUserInfo();
        ChatOfferInfo.Builder content = new ChatOfferInfo.Builder()
                .price(offer.getPrice())
                .currency(offer.getCurrency())
                .quantity(offer.getQuantity())
                .offerStatus(status)
                .itemid(itemId)
                .item_name(offer.getItemName())
                .imageUrl(offer.getImageUrl())
                .price_before_discount(offer.getPriceBeforeDiscount())
                .original_price(offer.getOriginalPrice())
                .offerid(offer.getOfferId())
                .shopid(shopId);
        DBChatMessage message = new DBChatMessage();
        if (offer.getModelId() > 0) {
            content.modelid(offer.getModelId());
            content.model_name(offer.getModelName());
            message.setModelId(offer.getModelId());
        }
        message.setUserId(user.getUserId());
        message.setFromUserId(user.getUserId());
        message.setToUserId(toUserId);
        message.setChatId(toUserId);
        message.setItemId(itemId);
        message.setShopId(shopId);
        message.setType(3);
        message.setContent(content.build().toByteArray());
        message.setTimestamp(TimeHelper.now());
        message.setRequestId(new RequestId().getValueString());
        message.setSendStatus(1);
        chatMessageStore.saveMessage(message);
        if (status == 4) {
            new CancelOfferInteractor(eventBus, new ChatP2PStore(), chatMessageStore, user,
                    ShopeeApplication.get().appSession.offerManager())
                    .post2(new CancelOfferInteractor.CancelOfferParams(message, shopId, String.valueOf(itemId),
                            String.valueOf(offer.getOfferId()), toUserId, offer.getModelId() > 0 ? String.valueOf(offer.getModelId()) : null,
                            AppUtils.buildMessageTrackingJson(user.getUserId(), toUserId, 3), status));
            return;
        }
        new ReplyOfferInteractor(eventBus, new ChatP2PStore(), chatMessageStore, user,
                ShopeeApplication.get().appSession.offerManager())
                .sendOfferReply(message, offer.getOfferId(), offer.getPrice(), offer.getQuantity(), status == 2);
    }
}
