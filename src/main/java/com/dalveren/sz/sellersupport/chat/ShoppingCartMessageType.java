/*
 * Handles cart-reminder chat messages, type code 1014. It sets a white bubble background from
 * resources, builds cart views for sent and received messages after triggering emoji setup, and
 * gives a fixed reply preview. It builds the message from JSON or wire bytes. JSON parsing
 * requires chat_cart_item_list and turns each entry into a cart item via Gson, while shop_id,
 * user_id and count default to 0 when absent. Methods that take a Message cast it to the cart
 * message type.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ChatReplyHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.view.cart.ShoppingCartMessageView;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;

public class ShoppingCartMessageType implements ChatModuleHandler, ChatReplyHandler {
    /**
     * Shared by all cart item entries that this handler parses.
     */
    public Gson gson = new Gson();

    @Override
    public int getType() {
        return 1014;
    }

    @Override
    public ChatMessageOptions getMessageConfig() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        builder.fullWidth = false;
        builder.showBubble = true;
        builder.customBackground = true;
        // The colour is read from resources rather than written as a literal int.
        builder.backgroundColor = AppKitTools.getColor(R.color.white);
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgShoppingCart> createSendView(Context context) {
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ShoppingCartMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgShoppingCart> createReceiveView(Context context) {
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ShoppingCartMessageView(context, false);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        ChatMsgShoppingCart msg = (ChatMsgShoppingCart) message;
        // Fixed resource text and no image, the same for every cart message.
        return new ReplyPreview(
                AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppKitTools.getString(R.string.chat_cartReminder_reply_description)),
                null
        );
    }

    @Override
    public boolean canReply(Message message) {
        ChatMsgShoppingCart msg = (ChatMsgShoppingCart) message;
        // Every cart message can be replied to; the cast throws for messages of other types.
        return true;
    }

    @Override
    public Message parseJson(JsonObject json) throws JsonParseException {
        // Only the item list is mandatory here; a missing key or a non-array value throws.
        com.google.gson.JsonArray productInfos = json.get("chat_cart_item_list").getAsJsonArray();
        ArrayList<ChatCartItemInfo> products = new ArrayList<>();

        for (int i = 0; i < productInfos.size(); i++) {
            // Each element must be a JSON object, whose fields Gson maps onto a cart item.
            products.add(
                    com.google.gson.internal.Primitives.wrap(
                            ChatCartItemInfo.class
                    ).cast(
                            gson.fromJson(
                                    productInfos.get(i).getAsJsonObject(),
                                    ChatCartItemInfo.class
                            )
                    )
            );
        }

        JsonElement jShopId = json.get("shop_id");
        JsonElement jUserId = json.get("user_id");
        JsonElement jCount = json.get("count");
        // A missing key yields 0: {"shop_id":5} gives shopId 5, userId 0 and count 0. A key
        // holding JSON null is a JsonNull rather than null, and getAsLong on it throws.
        long shopId = jShopId == null ? 0 : jShopId.getAsLong();
        long userId = jUserId == null ? 0 : jUserId.getAsLong();
        long count = jCount == null ? 0 : jCount.getAsLong();

        return new ChatMsgShoppingCart.Builder()
                .shop_id(shopId)
                .user_id(userId)
                .count(count)
                .chat_cart_item_list(products)
                .build();
    }

    @Override
    public Message decode(byte[] bytes) throws IOException {
        // Decodes the entire byte array as one cart message.
        return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgShoppingCart.class);
    }

    @Override
    public String getPreviewText(Message message, boolean isUnlockGroup) {
        ChatMsgShoppingCart msg = (ChatMsgShoppingCart) message;
        // Fixed preview text, independent of the cart's contents.
        return AppKitTools.getString(R.string.chat_cartReminder_preview);
    }
}
