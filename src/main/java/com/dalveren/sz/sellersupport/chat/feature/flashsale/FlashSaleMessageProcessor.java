/*
 * Plugs the flash sale message type into the chat module. It creates FlashSaleMessageView for both
 * directions, decodes ChatMsgFlashSale from wire bytes or from a JSON object, and supplies options
 * and preview text. parseJson builds the message field by field, so only the keys it reads reach
 * the result, while Gson fills each list item. The reply preview takes its image from the first
 * image of the first item.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.sdk.modules.chat.ReplyPreviewProvider;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FlashSaleMessageProcessor implements ChatModuleHandler, ReplyPreviewProvider {
    /**
     * Type code returned by getType, used as given.
     */
    private static final int FLASH_SALE_MESSAGE_TYPE = 1017;

    /**
     * Shared Gson instance that parseJson uses to map each item object.
     */
    public Gson gson = new Gson();

    @Override
    public ChatMessageView<Message> createOutgoingView(Context context) {
        // true marks the view as sent by this user, false as received.
        return new FlashSaleMessageView(context, true);
    }

    @Override
    public ChatMessageView<Message> createIncomingView(Context context) {
        return new FlashSaleMessageView(context, false);
    }

    @Override
    public int getType() {
        return FLASH_SALE_MESSAGE_TYPE;
    }

    @Override
    public boolean isValidMessage(Message message) {
        final ChatMsgFlashSale flashSale = (ChatMsgFlashSale) message;
        return true;
    }

    @Override
    public Message parseBytes(byte[] bytes) throws IOException {
        // Decodes the whole array with the registry's Wire adapter.
        return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgFlashSale.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement shopId = jsonObject.get("shop_id");
        JsonElement flashSaleId = jsonObject.get("flash_sale_id");
        JsonElement startTime = jsonObject.get("start_time");
        JsonElement endTime = jsonObject.get("end_time");
        JsonElement name = jsonObject.get("name");
        JsonElement type = jsonObject.get("type");
        JsonElement minPrice = jsonObject.get("min_price");
        JsonElement maxPrice = jsonObject.get("max_price");

        // Only an absent key falls back to 0 or an empty name; a present key is converted with
        // Gson's getAs methods, with times and type read as int and ids and prices as long.
        long shopIdValue = shopId == null ? 0 : shopId.getAsLong();
        long flashSaleIdValue = flashSaleId == null ? 0 : flashSaleId.getAsLong();
        int startTimeValue = startTime == null ? 0 : startTime.getAsInt();
        int endTimeValue = endTime == null ? 0 : endTime.getAsInt();
        String nameValue = name == null ? "" : name.getAsString();
        int typeValue = type == null ? 0 : type.getAsInt();
        long minPriceValue = minPrice == null ? 0 : minPrice.getAsLong();
        long maxPriceValue = maxPrice == null ? 0 : maxPrice.getAsLong();

        JsonElement flashSaleItems = jsonObject.get("flash_sale_item_list");
        JsonArray items = flashSaleItems == null ? null : flashSaleItems.getAsJsonArray();
        List<ChatMsgFlashSaleItem> itemList = new ArrayList<>();
        // A missing list yields an empty item list rather than null. JSON null entries are
        // skipped, so the result can be shorter than the input array.
        if (items != null) {
            for(int i = 0; i < items.size(); i++ ) {
                JsonElement item = items.get(i);
                if (item != null && !item.isJsonNull()) {
                    Object parsedItem = gson.fromJson(item.getAsJsonObject(), ChatMsgFlashSaleItem.class);
                    ChatMsgFlashSaleItem singleItem = (ChatMsgFlashSaleItem) parsedItem;
                    itemList.add(singleItem);
                }
            }
        }

        return new ChatMsgFlashSale.Builder()
                .shop_id(shopIdValue)
                .flash_sale_id(flashSaleIdValue)
                .start_time(startTimeValue)
                .end_time(endTimeValue)
                .name(nameValue)
                .type(typeValue)
                .min_price(minPriceValue)
                .max_price(maxPriceValue)
                .flash_sale_item_list(itemList)
                .build();
    }

    @Override
    public ChatMessageOptions getOptions() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        // Settings and the extra emotion option are off for this type, while replying is allowed.
        builder.canSetting = false;
        builder.supportReply = true;
        builder.supportShopeemallEmotion = false;
        return builder.build();
    }

    @Override
    public String getPreviewText(Message message, boolean forReply) {
        // The same fixed text is returned for every message, whether or not it is for a reply.
        return AppKitTools.getString(R.string.chat_flashSale_preview);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        final ChatMsgFlashSale flashSale = (ChatMsgFlashSale) message;
        // With no items, or when the first item has no images, image stays null and is still
        // passed to ChatUrls.getImageUrl.
        ChatMsgFlashSaleItem firstItem =
                (flashSale.flash_sale_item_list != null && flashSale.flash_sale_item_list.size() > 0)
                ? flashSale.flash_sale_item_list.get(0)
                        : null;
        String image = firstItem != null && firstItem.image != null && firstItem.image.size() > 0
                ? firstItem.image.get(0)
                : null;
        return new ReplyPreview(AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppKitTools.getString(R.string.chat_flashSale_reply_description)),
                ChatUrls.getImageUrl(image));
    }
}
