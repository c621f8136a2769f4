/*
 * Converts unrated-order reminder chat messages from JSON or wire bytes into the
 * ChatMsgUnratedOrderReminder protocol type, and gives the chat module their views, previews and
 * display options. parseJson and parseMessage both produce that protocol message. The preview,
 * reply and validity methods then cast whatever Message they receive to that type. Both view
 * factories set up emoji support before building an OrderReminderMessageView, and differ only in
 * the outgoing flag.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageConfigProvider;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.view.reminder.OrderReminderMessageView;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.ArrayList;

public class UnratedOrderReminderHandler implements ChatModuleHandler, ChatMessageConfigProvider {

  /**
   * Shared Gson instance, used only to convert item_list elements to Long inside parseJson.
   */
  public Gson gson = new Gson();

  @Override
  public ChatMessageOptions getMessageConfig() {
    // Reminders can be replied to but not forwarded, and they render at full width.
    ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
    builder.forwardEnabled = false;
    builder.replyEnabled = true;
    builder.fullWidth = true;
    builder.maxWidth = -1;
    return builder.build();
  }

  @Override
  public Message parseJson(JsonObject jsonObject) throws JsonParseException {
    JsonElement shopJE = jsonObject.get("shop_id");
    JsonElement userJE = jsonObject.get("user_id");
    JsonElement orderJE = jsonObject.get("order_id");
    JsonElement itemList = jsonObject.get("item_list");
    // A missing item_list becomes an empty array and so an empty product list. A present value
    // that is not an array makes getAsJsonArray throw IllegalStateException.
    JsonArray list = itemList == null ? new JsonArray() : itemList.getAsJsonArray();
    ArrayList<Long> productIdList = new ArrayList<>();
    // Only JsonSyntaxException is caught, so the first element Gson cannot read as a Long ends the
    // loop and the ids read before it are kept: [5, "x", 7] yields [5].
    try {
      for (int i = 0; i < list.size(); i++) {
        JsonElement item = list.get(i);
        // JSON nulls inside the array are skipped rather than added as null ids.
        if (item != null && !item.isJsonNull()) {
          Long value = gson.fromJson(item, Long.class);
          // Wrapping Long.class returns Long.class itself, so the cast passes the parsed value
          // through unchanged.
          productIdList.add(com.google.gson.internal.Primitives.wrap(Long.class).cast(value));
        }
      }
    } catch (JsonSyntaxException e) {
      Logger2.logException(e);
    }
    // Absent keys default to 0, so the builder always receives a value for each id field.
    long shopId = (shopJE == null ? 0 : shopJE.getAsLong());
    long buyerId = (userJE == null ? 0 : userJE.getAsLong());
    long orderId = (orderJE == null ? 0 : orderJE.getAsLong());
    return new ChatMsgUnratedOrderReminder.Builder()
        .shop_id(shopId)
        .user_id(buyerId)
        .order_id(orderId)
        .item_list(productIdList)
        .build();
  }

  @Override
  public ChatMessageView<ChatMsgUnratedOrderReminder> createOutgoingView(Context context) {
    // Emoji support is initialised with the application context rather than the caller's context
    // before the view is built.
    SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
    return new OrderReminderMessageView(context, true);
  }

  @Override
  public String getPreviewText(Message message, boolean isSelf) {
    ChatMsgUnratedOrderReminder reminderMessage = (ChatMsgUnratedOrderReminder) message;
    // The cast throws ClassCastException for any other message type. The text is a fixed resource,
    // so message content and isSelf do not affect it.
    return AppKitTools.getString(R.string.chat_orderReview_preview);
  }

  @Override
  public ChatMessageView<ChatMsgUnratedOrderReminder> createIncomingView(Context context) {
    SellerSupportInitializer.initEmojiCompat(context.getApplicationContext());
    return new OrderReminderMessageView(context, false);
  }

  @Override
  public ReplyPreview getReplyPreview(Message message) {
    ChatMsgUnratedOrderReminder reminderMessage = (ChatMsgUnratedOrderReminder) message;
    return new ReplyPreview(
        AppKitTools.formatString(
            R.string.sz_chat_reply_preView_text,
            AppKitTools.getString(R.string.chat_orderReview_reminder)),
        null);
  }

  @Override
  public Message parseMessage(byte[] bytes) throws IOException {
    // Decodes the whole byte array through the registry's shared Wire instance.
    return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgUnratedOrderReminder.class);
  }

  @Override
  public boolean isValid(Message message) {
    ChatMsgUnratedOrderReminder reminderMessage = (ChatMsgUnratedOrderReminder) message;
    // Any message that survives the cast counts as valid.
    return true;
  }

  @Override
  public int getType() {
    // Fixed type code for reminders; the voucher handler in this document returns 1013 instead.
    return 1015;
  }
}
