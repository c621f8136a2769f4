/*
 * Plugs the exclusive-voucher message, type code 1019, into the chat module. It supplies bubble
 * layout options, creates the voucher view for sent and received messages, and converts JSON or
 * wire-encoded bytes into the message object. It also gives fixed preview and reply texts. Each
 * method that takes a Message casts it to the voucher message, so a message of another type throws
 * ClassCastException there.
 */
package com.dalveren.sz.sellersupport.chat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.dalveren.sdk.modules.chat.ChatReplyHandler;
import com.dalveren.sdk.modules.chat.ReplyPreview;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.sz.sellersupport.chat.view.voucher.VoucherMessageView;
import com.squareup.wire.Message;

import java.io.IOException;

public class ExclusiveVoucherMessageType implements ChatModuleHandler, ChatReplyHandler {

    @Override
    public int getType() {
        // Distinct from the codes of the other handlers shown, which are 1011, 1012 and 1014.
        return 1019;
    }

    @Override
    public ChatMessageOptions getMessageConfig() {
        ChatMessageOptions.Builder builder = new ChatMessageOptions.Builder();
        // A bubble with the default background, not stretched to full width.
        builder.fullWidth = false;
        builder.showBubble = true;
        builder.customBackground = false;
        return builder.build();
    }

    @Override
    public ChatMessageView<ChatMsgExclusiveVoucher> createSendView(Context context) {
        // true marks the sending side's view; the receive view passes false.
        return new VoucherMessageView(context, true);
    }

    @Override
    public ChatMessageView<ChatMsgExclusiveVoucher> createReceiveView(Context context) {
        return new VoucherMessageView(context, false);
    }

    @Override
    public ReplyPreview getReplyPreview(Message message) {
        ChatMsgExclusiveVoucher msg = (ChatMsgExclusiveVoucher) message;
        // The reply text comes only from string resources, so it is identical for every voucher,
        // and no image is shown.
        return new ReplyPreview(
                AppKitTools.getFormattedString(R.string.sz_chat_reply_preView_text, AppKitTools.getString(R.string.chat_voucher_reply_description)),
                null
        );
    }

    @Override
    public boolean canReply(Message message) {
        ChatMsgExclusiveVoucher msg = (ChatMsgExclusiveVoucher) message;
        // Every voucher message can be replied to.
        return true;
    }

    @Override
    public Message parseJson(JsonObject json) throws JsonParseException {
        // All three keys are required: a missing key makes get return null, and the following
        // getAs call throws NullPointerException.
        return new ChatMsgExclusiveVoucher.Builder()
                .shop_id(json.get("shop_id").getAsLong())
                .promotion_id(json.get("promotion_id").getAsLong())
                .voucher_code(json.get("voucher_code").getAsString())
                .build();
    }

    @Override
    public Message decode(byte[] bytes) throws IOException {
        // Decodes the entire array as one message.
        return ProtocolRegistry.wire.parseFrom(bytes, 0, bytes.length, ChatMsgExclusiveVoucher.class);
    }

    @Override
    public String getPreviewText(Message message, boolean isUnlockGroup) {
        ChatMsgExclusiveVoucher msg = (ChatMsgExclusiveVoucher) message;
        // The same text for every voucher, whatever isUnlockGroup is.
        return AppKitTools.getString(R.string.chat_voucher_preview);
    }
}
