package com.dalveren.app.domain.interactor;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.app.domain.data.ChatMessageConverter;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.jobs.SendMessageJob;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.plugins.chatinterface.product.ModelDetail;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

/**
 * The chat page's item offer card (ReplyOfferDispatcher.sendOfferChatInteractor, run by
 * ChatConversationPresenter.sendItemDetailRequest with an ItemDetailWrapper): the chosen item,
 * model and quantity are sent to the seller as an offer card (message type 3, a ChatOfferInfo at
 * the model's price, or the item's without a model), the way ChatOfferInteractor sends one: stored
 * as sending under a new request id, the chat's last message moved to it, a SendMessageJob queued
 * and the page told through chatMessageSent. The caller sets the fields and then calls execute().
 * Guesses: the seller is shopId (the presenter passes its sellerId there); a sentTime of 0 means
 * now; the session's user and job manager come from ShopeeApplication.appSession, as the chat
 * graph builds this interactor with the bus only.
 */
public class ChatNotificationInteractor extends BaseInteractor {
    public long itemId;
    public long shopId;
    public long modelId;
    public int quantity;
    public int state;
    public long sentTime;
    public ItemDetailData itemSnapshotId;

    public ChatNotificationInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        ItemDetailData item = itemSnapshotId;
        if (item == null) {
            return;
        }
        long price = item.getPrice();
        long priceBeforeDiscount = item.getPriceBeforeDiscount();
        ModelDetail model = modelId > 0 ? item.getVariation(modelId) : null;
        if (model != null) {
            price = model.price;
            priceBeforeDiscount = model.priceBeforeDiscount;
        }
        String images = item.getImages();
        ChatOfferInfo.Builder content = new ChatOfferInfo.Builder()
                .price(price)
                .quantity(quantity)
                .offerStatus(state)
                .itemid(itemId)
                .shopid(shopId)
                .currency(item.getCurrency())
                .item_name(item.getItemName())
                .imageUrl(images == null ? null : images.split(",")[0])
                .price_before_discount(priceBeforeDiscount)
                .original_price(price);
        if (modelId > 0) {
            content.modelid(modelId).model_name(item.getModelName(modelId));
        }
        UserInfo user = ShopeeApplication.get().appSession.getUserInfo();
        String requestId = new RequestId().getValueString();
        int now = sentTime > 0 ? (int) sentTime : TimeHelper.now();
        DBChatMessage message = new DBChatMessage();
        message.setUserId(user.getUserId());
        message.setFromUserId(user.getUserId());
        message.setToUserId(shopId);
        message.setChatId(shopId);
        message.setItemId(itemId);
        message.setShopId(shopId);
        message.setModelId(modelId);
        message.setType(3);
        message.setContent(content.build().toByteArray());
        message.setTimestamp(now);
        message.setRequestId(requestId);
        message.setSendStatus(1);
        new ChatMessageStore().saveMessage(message);
        PChatStore pChatStore = new PChatStore();
        DBChat chat = pChatStore.getChatForUser(shopId);
        if (chat != null) {
            chat.setLastMsgRequestId(requestId);
            chat.setLastMsgTime(now);
            pChatStore.saveChat(chat);
        }
        ShopeeApplication.get().appSession.jobManager().addJobInBackground(new SendMessageJob(requestId));
        EventBus.Dispatcher event = eventBus.events().chatMessageSent;
        event.data = ChatMessageConverter.convertMessage(message, user.isMyShop(shopId));
        event.post();
    }
}
