/*
 * Handles product-list chat messages, type code 1011. It chooses layout options and creates
 * product views for sent and received messages after triggering emoji setup. It derives reply
 * previews from the item label and the first product's thumbnail, and builds the message from JSON
 * or wire bytes. JSON parsing turns each entry of chat_product_infos into a product object through
 * the shared Gson instance and reads only shop_id besides the list. Methods that take a Message
 * cast it to the item-list type.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ChatReplyHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.view.product.ProductMessageView;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemListMessageType implements ChatModuleHandler, ChatReplyHandler {
    /**
     * One Gson instance, reused for every parsed product entry.
     */
    public Gson gson = new Gson();

    @Override
    public int getType() {
        return 1011;
    }

    @Override
    public ChatMessageOptions getMessageConfig() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        builder.fullWidth = false;
        builder.showBubble = true;
        builder.customBackground = false;
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgItemList> createSendView(Context context) {
        // Runs on every view creation; SellerSupportInitializer limits the real work to calls
        // where its compareAndSet succeeds.
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ProductMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgItemList> createReceiveView(Context context) {
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ProductMessageView(context, false);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        ChatMsgItemList msg = (ChatMsgItemList) message;
        String itemType;
        // Known labels map to their own strings; an empty, null or unknown label falls back to the
        // custom type text. Example: "discount" yields the on-discount string, while "flash"
        // yields the custom one.
        if (!TextUtils.isEmpty(msg.item_label)) {
            switch (msg.item_label) {
                case "top_sale":
                    itemType = AppKitTools.getString(R.string.chat_product_type_top_sale);
                    break;
                case "new_arrival":
                    itemType = AppKitTools.getString(R.string.chat_product_type_new_arrival);
                    break;
                case "discount":
                    itemType = AppKitTools.getString(R.string.chat_product_type_on_discount);
                    break;
                default:
                    itemType = AppKitTools.getString(R.string.chat_product_type_custom);
                    break;
            }
        } else {
            itemType = AppKitTools.getString(R.string.chat_product_type_custom);
        }
        String imageUrl = null;
        List<ChatProductInfo> chatProductInfos = msg.chat_product_infos;
        // Only the first product's thumbnail is used. With a null or empty list, imageUrl stays
        // null and is still passed to getImageUrl.
        if (chatProductInfos != null && chatProductInfos.size() > 0) {
            imageUrl = msg.chat_product_infos.get(0).thumbUrl;
        }

        return new ReplyPreview(AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, itemType), ChatUrls.getImageUrl(imageUrl));
    }

    @Override
    public boolean canReply(Message message) {
        ChatMsgItemList msg = (ChatMsgItemList) message;
        return true;
    }

    @Override
    public Message parseJson(JsonObject json) throws JsonParseException {
        // chat_product_infos must be present and must be an array, otherwise parsing throws.
        com.google.gson.JsonArray productInfos = json.get("chat_product_infos").getAsJsonArray();
        ArrayList<ChatProductInfo> products = new ArrayList<>();

        for (int i = 0; i < productInfos.size(); i++) {
            // Each element must be a JSON object. For a non-primitive class, Primitives.wrap
            // returns the class itself, so the cast only checks the type.
            products.add(
                    com.google.gson.internal.Primitives.wrap(
                            ChatProductInfo.class
                    ).cast(
                            gson.fromJson(
                                    productInfos.get(i).getAsJsonObject(),
                                    ChatProductInfo.class
                            )
                    )
            );
        }

        // Only shop_id and the product list are set here; item_label is not read from the JSON.
        return new ChatMsgItemList.Builder()
                .shop_id(json.get("shop_id").getAsLong())
                .chat_product_infos(products)
                .build();
    }

    @Override
    public Message decode(byte[] bytes) throws IOException {
        return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgItemList.class);
    }

    @Override
    public String getPreviewText(Message message, boolean isUnlockGroup) {
        ChatMsgItemList msg = (ChatMsgItemList) message;
        // The same preview text for every item list.
        return AppKitTools.getString(R.string.chat_itemlist_preview);
    }
}
