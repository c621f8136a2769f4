/*
 * Converts bundle deal chat messages from protobuf bytes or JSON into a ChatMsgBundleDeal. It also
 * supplies the chat module with the message's views, list preview text and quoted-reply preview.
 * decode uses the shared Wire instance. parseJson fills each top-level field with a zero or empty
 * default when its key is absent, and maps nested rule and item objects through the Gson field.
 * The reply preview always uses the same bundle-deal label and takes its thumbnail from the first
 * item's single image string.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.sdk.modules.chat.ReplyPreviewProvider;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.squareup.wire.Message;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * BundleDeal 消息编解码器
 */
public class BundleDealMessageCodec implements ChatModuleHandler, ReplyPreviewProvider {

    /**
     * Maps the nested rule and item JSON objects onto the protocol classes by field name.
     */
    public Gson gson = new Gson();

    @Override
    public int getType() {
        // Type code this handler reports; the add-on deal codec reports 1018.
        return 1016;
    }

    @Override
    public Message decode(byte[] serialized) throws IOException {
        return ProtocolRegistry.wire.parseFrom(serialized, 0, serialized.length, ChatMsgBundleDeal.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement shop_id = jsonObject.get("shop_id");
        JsonElement bundle_deal_id = jsonObject.get("bundle_deal_id");
        JsonElement start_time = jsonObject.get("start_time");
        JsonElement end_time = jsonObject.get("end_time");
        JsonElement name = jsonObject.get("name");
        JsonElement type = jsonObject.get("type");
        JsonElement count = jsonObject.get("count");

        // Absent keys become 0 or "", so {"bundle_deal_id": 9, "count": 3} yields shop_id 0, count
        // 3 and name "".
        long shop_id1 = shop_id == null ? 0L : shop_id.getAsLong();
        long bundle_deal_id1 = bundle_deal_id == null ? 0L : bundle_deal_id.getAsLong();
        int start_time1 = start_time == null ? 0 : start_time.getAsInt();
        int end_time1 = end_time == null ? 0 : end_time.getAsInt();
        String name1 = name == null ? "" : name.getAsString();
        int type1 = type == null ? 0 : type.getAsInt();
        int count1 = count == null ? 0 : count.getAsInt();

        JsonElement rule = jsonObject.get("bundle_deal_rule");
        ChatMsgBundleDealRule rule1;
        // A missing rule still yields a rule, with rule_type, min_amount, fix_price,
        // discount_percentage and discount_value all 0.
        if (rule == null) {
            rule1 = new ChatMsgBundleDealRule.Builder()
                    .rule_type(0)
                    .min_amount(0)
                    .fix_price(0L)
                    .discount_percentage(0L)
                    .discount_value(0L)
                    .build();
        } else {
            rule1 = gson.fromJson(rule.getAsJsonObject(), ChatMsgBundleDealRule.class);
        }

        JsonElement itemList = jsonObject.get("bundle_deal_item_list");
        // Only a missing key is replaced by an empty array here; unlike the add-on deal codec,
        // there is no isJsonNull check on the list itself.
        JsonArray array = itemList == null ? new JsonArray() : itemList.getAsJsonArray();
        List<ChatMsgBundleDealItem> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement jsonElement = array.get(i);
            // Null entries inside the array are skipped, so the result can be shorter than the
            // JSON array.
            if (jsonElement != null && !jsonElement.isJsonNull()){
                ChatMsgBundleDealItem bundleDealItem = gson.fromJson(jsonElement.getAsJsonObject(), ChatMsgBundleDealItem.class);
                list.add(bundleDealItem);
            }
        }

        return new ChatMsgBundleDeal.Builder()
                .shop_id(shop_id1)
                .bundle_deal_id(bundle_deal_id1)
                .start_time(start_time1)
                .end_time(end_time1)
                .name(name1)
                .type(type1)
                .count(count1)
                .bundle_deal_rule(rule1)
                .bundle_deal_item_list(list)
                .build();
    }

    @Override
    public boolean isValid(Message message) {
        // Only the type is checked; every bundle deal message is accepted
        ChatMsgBundleDeal content = (ChatMsgBundleDeal) message;
        return true;
    }

    @Override
    public ChatMessageOptions getOptions() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        builder.translatePriority = false;
        builder.displayEnabled = true;
        builder.createMessageView = false;
        return builder.build();
    }

    @Override
    public ChatMessageView<Message> createOutgoingView(Context context) {
        // Same view class for both directions; true marks an outgoing message and false an
        // incoming one.
        return new SZGenericMessageBundleDealView(context, true);
    }

    @Override
    public ChatMessageView<Message> createIncomingView(Context context) {
        return new SZGenericMessageBundleDealView(context, false);
    }

    @Override
    public String getPreviewText(Message message, boolean b) {
        // A fixed resource string, whatever the message or flag.
        return AppKitTools.getString(R.string.chat_bundleDeal_preview);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        ChatMsgBundleDeal chatMsgAddOnDeal = (ChatMsgBundleDeal) message;
        ChatMsgBundleDealItem chatMsgBundleDealItem = null;
        // Only the first bundle item is looked at; a null or empty list gives no thumbnail.
        if (chatMsgAddOnDeal.bundle_deal_item_list != null && chatMsgAddOnDeal.bundle_deal_item_list.size() > 0) {
            chatMsgBundleDealItem = chatMsgAddOnDeal.bundle_deal_item_list.get(0);
        }
        String image = null;
        // Bundle items carry one image string, not a list, so it is used as is.
        if (chatMsgBundleDealItem != null && chatMsgBundleDealItem.image != null) {
            image = chatMsgBundleDealItem.image;
        }
        // Unlike the add-on deal preview, the label does not depend on the deal type.
        String text = AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppKitTools.getString(R.string.chat_bundleDeal_reply_description));
        String imageUrl = ChatUrls.getImageUrl(image);
        return new ReplyPreview(text, imageUrl);
    }

}
