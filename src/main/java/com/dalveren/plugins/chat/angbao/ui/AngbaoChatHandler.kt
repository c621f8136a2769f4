/*
 * Registers angbao messages with the chat SDK. Each message is decoded from JSON with Gson or from
 * bytes with the wire protocol registry. Rendering goes to an AngbaoTransferView whose sender flag
 * comes from which view factory the SDK calls, and the summary text is picked by side and app
 * country. Before views bind, preloadMessages seeds AngbaoStore.cachedEntries with any stored
 * details, so bindData finds an entry instead of a missing one.
 */
package com.dalveren.plugins.chat.angbao.ui

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.ChatModuleHandler
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatMessageOptions
import com.dalveren.sdk.modules.chat.SdkSenderHolder
import com.dalveren.sdk.modules.chat.SdkSenderTextHandler
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.arch.network.ProtocolRegistry
import java.io.IOException

class AngbaoChatHandler : ChatSdkMessageHandler<ChatMsgAngbao>, ChatModuleHandler, SdkSenderTextHandler {
  /**
   * A null jsonObject fails with NullPointerException at the !! instead of yielding an empty
   * message.
   */
  override fun parseJson(jsonObject: JsonObject?): ChatMsgAngbao =
    GsonUtil.GSON.fromJson(
      jsonObject!!,
      ChatMsgAngbao::class.java)

  /**
   * The boolean becomes the view's isSender, which decides later whether the status text or the
   * CTA button shows.
   */
  override fun createSenderView(context: Context): ChatMessageView<ChatMsgAngbao> = AngbaoTransferView(context, true)
  override fun createReceiverView(context: Context): ChatMessageView<ChatMsgAngbao> = AngbaoTransferView(context, false)

  override fun getType(): Int = 1023

  /**
   * The preview is always empty, whether or not the message was recalled.
   */
  override fun getPreviewText(cm_msg_obj: ChatMsgAngbao, recalled: Boolean): String = ""

  /**
   * Picks one of four strings from two choices, side and whether the country is "PH", and fills in
   * the toUser's username. For example, is_sender = false in "PH" gives the recipient_PH string,
   * and a missing toUser or username gives "".
   */
  override fun getSummaryText(cm_msg_obj: ChatMsgAngbao, is_sender: Boolean, cm_sender_obj: SdkSenderHolder): String {
    val countryCode = moduleRegistry!!.appInfoProvider.appInfo.country
    val resId = when {
      is_sender -> when (countryCode) {
        "PH" -> R.string.sp_label_chat_angbao_transfer_summary_sender_PH
        else -> R.string.sp_label_chat_angbao_transfer_summary_sender
      }
      else -> when (countryCode) {
        "PH" -> R.string.sp_label_chat_angbao_transfer_summary_recipient_PH
        else -> R.string.sp_label_chat_angbao_transfer_summary_recipient
      }
    }
    return AppKitTools.string(resId, cm_sender_obj.toUser?.username ?: "")
  }

  @Throws(IOException::class)
  override fun parseBytes(data: ByteArray?): ChatMsgAngbao =
    ProtocolRegistry.wire.parseFrom(data!!, ChatMsgAngbao::class.java)

  /**
   * The map is keyed by message id, but stored details are looked up by angbao_id. Ids already
   * cached are skipped, so fresher or in-flight entries are not overwritten. A null map does
   * nothing.
   */
  override fun preloadMessages(originMessages: Map<Long, ChatMsgAngbao>?) {
    val moduleStore = ChatModule.getInstance().dataStore
    originMessages?.forEach { entry ->
      if (AngbaoStore.cachedEntries.getEntry(entry.key) == null) {
        val details = moduleStore.fromJson(
          AngbaoStore.cachedEntries.getStoredDetails(entry.value.angbao_id.toString()),
          ChatAngbaoDetails::class.java)
        AngbaoStore.cachedEntries.addEntry(
            entry.key,
            AngbaoCacheEntry(false, details))
      }
    }
  }

  /**
   * Bubble only, with no avatar and no read status.
   */
  override fun getViewOption(): ChatMessageOptions =
    ChatMessageOptions.Builder().apply {
      showAvatar = false
      showBubble = true
      showReadStatus = false
    }.build()
}
