package com.dalveren.app.domain.interactor;

import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.plugins.chatinterface.product.ModelDetail;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;

/**
 * The chat page's item offer card (ReplyOfferDispatcher.sendOfferChatInteractor, run by
 * ChatConversationPresenter.sendItemDetailRequest with an ItemDetailWrapper): the buyer's offer for
 * the item is made at the server (make_offer, through MakeOfferInteractor, which stores the offer
 * message the server answers) and the page is told through chatMessageSent. The wrapper's fields
 * come as the plug-in's offer sheets fill them (OfferSendCallback, OfferWithItemSendListener): itemId
 * holds the chosen model (-1 for none), shopId the user offered to, modelId the offered price and
 * timestamp the earlier offer's id (0 for a new one); the item is the detail.
 * The caller sets the fields and then calls execute().
 */
public class ChatNotificationInteractor extends BaseInteractor {
    public long itemId;
    public long shopId;
    public long modelId;
    public int quantity;
    public int state;
    public long sentTime;
    public ItemDetailData itemSnapshotId;
    private final MakeOfferInteractor makeOfferInteractor;

    public ChatNotificationInteractor(EventBus eventBus, MakeOfferInteractor makeOfferInteractor) {
        super(eventBus);
        this.makeOfferInteractor = makeOfferInteractor;
    }

    @Override
    protected void onExecute() {
        ItemDetailData item = itemSnapshotId;
        if (item == null) {
            return;
        }
        long model = itemId;
        long price = item.getPrice();
        long priceBeforeDiscount = item.getPriceBeforeDiscount();
        ModelDetail variation = model > 0 ? item.getVariation(model) : null;
        if (variation != null) {
            price = variation.price;
            priceBeforeDiscount = variation.priceBeforeDiscount;
        }
        String images = item.getImages();
        ChatOfferInfo.Builder content = new ChatOfferInfo.Builder()
                .price(modelId)
                .quantity(quantity)
                .offerStatus(state)
                .itemid(item.getId())
                .shopid(item.getShopId())
                .offerid(sentTime)
                .currency(item.getCurrency())
                .item_name(item.getItemName())
                .imageUrl(images == null ? null : images.split(",")[0])
                .price_before_discount(priceBeforeDiscount)
                .original_price(price);
        if (model > 0) {
            content.modelid(model).model_name(item.getModelName(model));
        }
        DBChatMessage message = new DBChatMessage();
        message.setUserId(makeOfferInteractor.getUserInfo().getUserId());
        message.setFromUserId(makeOfferInteractor.getUserInfo().getUserId());
        message.setToUserId(shopId);
        message.setChatId(shopId);
        message.setItemId(item.getId());
        message.setShopId(item.getShopId());
        message.setModelId(model);
        message.setType(3);
        message.setContent(content.build().toByteArray());
        message.setTimestamp(TimeHelper.now());
        Result2<?> made = makeOfferInteractor.executeSync(new MakeOfferInteractor.MakeOfferParams(message, item.getShopId(),
                String.valueOf(item.getId()), model > 0 ? String.valueOf(model) : "", quantity, String.valueOf(modelId), "", shopId,
                state, sentTime > 0 ? String.valueOf(sentTime) : ""));
        if (made instanceof Result2.Success && ((Result2.Success<?>) made).getData() != null) {
            EventBus.Dispatcher event = eventBus.events().chatMessageSent;
            event.data = ((Result2.Success<?>) made).getData();
            event.post();
        }
    }
}
