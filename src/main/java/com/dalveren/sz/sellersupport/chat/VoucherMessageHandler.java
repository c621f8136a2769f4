/*
 * Handles voucher chat messages in the same shape as the reminder handler: JSON or wire bytes
 * become a ChatMsgVoucher, and VoucherMessageView2 renders it in either direction. These views are
 * not full width, and previews come from fixed string resources. The incoming factory calls into
 * the seller-support voucher store before building its view; the outgoing factory does not.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageConfigProvider;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.view.voucher.VoucherMessageView2;
import com.squareup.wire.Message;

import java.io.IOException;

public class VoucherMessageHandler implements ChatModuleHandler, ChatMessageConfigProvider {

  @Override
  public ChatMessageOptions getMessageConfig() {
    // Vouchers can be replied to but not forwarded. maxWidth is left at the builder's default,
    // unlike in the reminder handler.
    ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
    builder.forwardEnabled = false;
    builder.replyEnabled = true;
    builder.fullWidth = false;
    return builder.build();
  }

  @Override
  public Message parseJson(JsonObject jsonObject) throws JsonParseException {
    // Every key is required here: a missing key makes get return null, and the chained getAs call
    // then throws NullPointerException. voucher_code must also be readable as a string.
    return new ChatMsgVoucher.Builder()
        .shop_id(jsonObject.get("shop_id").getAsLong())
        .promotion_id(jsonObject.get("promotion_id").getAsLong())
        .voucher_code(jsonObject.get("voucher_code").getAsString())
        .build();
  }

  @Override
  public ChatMessageView<ChatMsgVoucher> createOutgoingView(Context context) {
    return new VoucherMessageView2(context, true);
  }

  @Override
  public String getPreviewText(Message message, boolean isSelf) {
    // The cast rejects other message types with ClassCastException; the preview itself is a fixed
    // string.
    ChatMsgVoucher voucherMessage = (ChatMsgVoucher) message;
    return AppKitTools.getString(R.string.chat_voucher_preview);
  }

  @Override
  public ChatMessageView<ChatMsgVoucher> createIncomingView(Context context) {
    // The returned store is discarded, and this call is made only for incoming views.
    SellerSupportInitializer.getVoucherStore(context);
    return new VoucherMessageView2(context, false);
  }

  @Override
  public ReplyPreview getReplyPreview(Message message) {
    ChatMsgVoucher voucherMessage = (ChatMsgVoucher) message;
    return new ReplyPreview(
        AppKitTools.formatString(
            R.string.sz_chat_reply_preView_text,
            AppKitTools.getString(R.string.chat_voucher_reply_description)),
        null);
  }

  @Override
  public Message parseMessage(byte[] bytes) throws IOException {
    // Decodes the full byte array through the registry's Wire instance into a ChatMsgVoucher.
    return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgVoucher.class);
  }

  @Override
  public boolean isValid(Message message) {
    ChatMsgVoucher voucherMessage = (ChatMsgVoucher) message;
    return true;
  }

  @Override
  public int getType() {
    // Type code for vouchers, distinct from the reminder handler's 1015.
    return 1013;
  }
}
