/*
 * Handles shop-collection chat messages, type code 1012, and offers no reply support. It sets a
 * custom white bubble background and builds collection views for sent and received messages after
 * triggering emoji setup. It builds the message from JSON or wire bytes. JSON parsing reads the
 * collection's id, image URL and title, and maps each product entry through Gson.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.view.product.ProductCollectionMessageView;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;

public class ShopCollectionMessageType implements ChatModuleHandler {
    /**
     * Created in the constructor and reused for every product entry.
     */
    public Gson gson;

    public ShopCollectionMessageType() {
        this.gson = new Gson();
    }

    @Override
    public int getType() {
        return 1012;
    }

    @Override
    public ChatMessageOptions getMessageConfig() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        builder.fullWidth = false;
        builder.showBubble = true;
        builder.customBackground = true;
        // -1 is 0xFFFFFFFF as an ARGB int, an opaque white background.
        builder.backgroundColor = -1;
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgShopCollection> createSendView(Context context) {
        // Runs on each view creation; repeat work is limited by the compareAndSet check in
        // SellerSupportInitializer.
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ProductCollectionMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgShopCollection> createReceiveView(Context context) {
        SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
        return new ProductCollectionMessageView(context, false);
    }

    @Override
    public Message parseJson(JsonObject json) throws JsonParseException {
        // A required array: a missing key or a non-array value throws during parsing.
        com.google.gson.JsonArray productInfos = json.get("chat_product_infos").getAsJsonArray();
        ArrayList<ChatProductInfo> products = new ArrayList<>();

        for (int i = 0; i < productInfos.size(); i++) {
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

        // All four scalar keys are required: a missing one makes get return null, and the next
        // call throws. Unlike the cart handler, there are no defaults.
        return new ChatMsgShopCollection.Builder()
                .shop_id(json.get("shop_id").getAsLong())
                .collection_id(json.get("collection_id").getAsLong())
                .collection_image_url(json.get("collection_image_url").getAsString())
                .collection_title(json.get("collection_title").getAsString())
                .chat_product_infos(products)
                .build();
    }

    @Override
    public Message decode(byte[] bytes) throws IOException {
        return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgShopCollection.class);
    }

    @Override
    public String getPreviewText(Message message, boolean isUnlockGroup) {
        ChatMsgShopCollection msg = (ChatMsgShopCollection) message;
        // Fixed text; neither the message content nor isUnlockGroup changes it.
        return AppKitTools.getString(R.string.chat_category_preview);
    }
}
