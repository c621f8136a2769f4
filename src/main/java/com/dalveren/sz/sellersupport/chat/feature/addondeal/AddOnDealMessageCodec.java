/*
 * Converts add-on deal chat messages from protobuf bytes or JSON into a ChatMsgAddOnDeal. It also
 * supplies the chat module with the message's views, list preview text and quoted-reply preview.
 * decode reads wire bytes through the shared Wire instance. parseJson builds the same model field
 * by field and gives absent top-level keys zero or empty defaults. The nested rule and item
 * objects go through the one Gson field, which this class and its callers share. getReplyPreview
 * reads only the deal type and the first item's first image, so it works the same on a message
 * from either decode path.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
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
 * AddOnDeal 消息编解码器
 */
public class AddOnDealMessageCodec implements ChatModuleHandler, ReplyPreviewProvider {

    /**
     * Shared converter for the nested rule and item objects in parseJson; Gson fills their fields
     * by matching JSON key names against the field names of the protocol classes.
     */
    public Gson gson = new Gson();

    @Override
    public int getType() {
        // Type code this handler reports through getType; the bundle deal codec reports 1016.
        return 1018;
    }

    @Override
    public Message decode(byte[] serialized) throws IOException {
        // Parses the whole array, from offset 0 to its length, as one ChatMsgAddOnDeal.
        return ProtocolRegistry.wire.parseFrom(serialized, 0, serialized.length, ChatMsgAddOnDeal.class);
    }

    @Override
    public Message parseJson(JsonObject jsonObject) throws JsonParseException {
        JsonElement shop_id = jsonObject.get("shop_id");
        JsonElement add_on_deal_id = jsonObject.get("add_on_deal_id");
        JsonElement start_time = jsonObject.get("start_time");
        JsonElement end_time = jsonObject.get("end_time");
        JsonElement name = jsonObject.get("name");
        JsonElement type = jsonObject.get("type");
        JsonElement user_name = jsonObject.get("user_name");

        // Each absent key falls back to 0 or "" so every builder setter gets a non-null value; for
        // example {"shop_id": 7} yields shop_id 7, add_on_deal_id 0, name "" and type 0.
        long shop_id1 = shop_id == null ? 0L : shop_id.getAsLong();
        long add_on_deal_id1 = add_on_deal_id == null ? 0L : add_on_deal_id.getAsLong();
        // Times are read as int, not long, matching the int setters on the builder.
        int start_time1 = start_time == null ? 0 : start_time.getAsInt();
        int end_time1 = end_time == null ? 0 : end_time.getAsInt();
        String name1 = name == null ? "" : name.getAsString();
        int type1 = type == null ? 0 : type.getAsInt();
        String user_name1 = user_name == null ? "" : user_name.getAsString();

        JsonElement rule = jsonObject.get("add_on_deal_rule");
        ChatMsgAddOnDealRule rule1;
        // Without a rule object the message still carries a rule, with amount_spent 0 and
        // free_item_num 0, rather than none.
        if (rule == null) {
            rule1 = new ChatMsgAddOnDealRule.Builder()
                    .amount_spent(0L)
                    .free_item_num(0)
                    .build();
        } else {
            rule1 = gson.fromJson(rule.getAsJsonObject(), ChatMsgAddOnDealRule.class);
        }

        JsonElement item_list = jsonObject.get("add_on_deal_item_list");
        // A missing key and an explicit JSON null both become an empty array, so the loop runs
        // zero times and the message gets an empty item list.
        JsonArray array = (item_list == null || item_list.isJsonNull()) ? new JsonArray() : item_list.getAsJsonArray();
        List<ChatMsgAddOnDealItem> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonElement jsonElement = array.get(i);
            // Null entries are dropped rather than turned into empty items; [itemA, null, itemB]
            // produces a list of two.
            if (jsonElement != null && !jsonElement.isJsonNull()) {
                ChatMsgAddOnDealItem dealItem = gson.fromJson(jsonElement.getAsJsonObject(), ChatMsgAddOnDealItem.class);
                list.add(dealItem);
            }
        }

        JsonElement landing_page_url = jsonObject.get("landing_page_url");
        String landing_page_url1 = landing_page_url == null ? "" : landing_page_url.getAsString();

        return new ChatMsgAddOnDeal.Builder()
                .shop_id(shop_id1)
                .add_on_deal_id(add_on_deal_id1)
                .start_time(start_time1)
                .end_time(end_time1)
                .name(name1)
                .type(type1)
                .user_name(user_name1)
                .add_on_deal_rule(rule1)
                .add_on_deal_item_list(list)
                .landing_page_url(landing_page_url1)
                .build();
    }

    @Override
    public boolean isValid(Message message) {
        // Only the type is checked; every add-on deal message is accepted
        ChatMsgAddOnDeal content = (ChatMsgAddOnDeal) message;
        return true;
    }

    @Override
    public ChatMessageOptions getOptions() {
        // Only these three flags are set here; any other option keeps the builder's default.
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        builder.translatePriority = false;
        builder.displayEnabled = true;
        builder.createMessageView = false;
        return builder.build();
    }

    @Override
    public ChatMessageView<Message> createOutgoingView(Context context) {
        // Both factory methods return the same view class; the boolean tells it whether the
        // message is outgoing (true) or incoming (false).
        return new AddOnDealMessageView(context, true);
    }

    @Override
    public ChatMessageView<Message> createIncomingView(Context context) {
        return new AddOnDealMessageView(context, false);
    }

    @Override
    public String getPreviewText(Message message, boolean b) {
        // The preview is a fixed resource string; neither the message content nor the boolean
        // argument changes it.
        return AppKitTools.getString(R.string.chat_addOnDeal_preview);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        ChatMsgAddOnDeal chatMsgAddOnDeal = (ChatMsgAddOnDeal) message;
        // A null or 0 type picks the discount title, and any other value picks the free-gift
        // description; for example, type 1 gives the free-gift text.
        String name = (chatMsgAddOnDeal.type != null && chatMsgAddOnDeal.type != 0) ? AppKitTools.getString(R.string.chat_freeGift_reply_description) : AppKitTools.getString(R.string.chat_addOnDeal_discount_title);
        ChatMsgAddOnDealItem chatMsgAddOnDealItem = null;
        // Only the first item is used for the thumbnail; an empty or null list leaves it null.
        if (chatMsgAddOnDeal.add_on_deal_item_list != null && chatMsgAddOnDeal.add_on_deal_item_list.size() > 0) {
            chatMsgAddOnDealItem = chatMsgAddOnDeal.add_on_deal_item_list.get(0);
        }
        String image = null;
        // Takes the first entry of that item's image list; with images ["a", "b"] the preview uses
        // "a", and with none, image stays null when passed to ChatUrls.getImageUrl.
        if (chatMsgAddOnDealItem != null && chatMsgAddOnDealItem.image != null && chatMsgAddOnDealItem.image.size() > 0) {
            image = chatMsgAddOnDealItem.image.get(0);
        }
        // The chosen label is inserted into the shared reply-preview format string.
        String text = AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, name);
        String imageUrl = ChatUrls.getImageUrl(image);
        return new ReplyPreview(text, imageUrl);
    }
}
