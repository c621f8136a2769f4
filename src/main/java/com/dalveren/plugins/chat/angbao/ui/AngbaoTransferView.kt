/*
 * A chat bubble for angbao transfers. Construction inflates the layout and sets a country-specific
 * title. bindData formats the amount, looks up the AngbaoStore entry by message id, and shows one
 * of several states: updating, failed with reload, final over a dimmed bubble, or pending. When
 * details are stale and not final, it queues a refetch instead. cachedEntry and currentMessage
 * keep the bound state for refreshIfNeeded until onRecycled clears them.
 */
package com.dalveren.plugins.chat.angbao.ui

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.plugins.chat.angbao.network.AngbaoDetailsLoader
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.plugins.chat.common.ChatSessionCache
import com.dalveren.plugins.chat.moneytransfer.store.MoneyTransferStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.app.sdk.modules.PriceFormatter
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.tracker.TrackingEvent
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import unnamed.ChatAngbaoClickListener

class AngbaoTransferView(context: Context,
                         @JvmField val isSender: Boolean) :
  ChatMessageView<ChatMsgAngbao>(context) {

  /**
   * Declared above the init block, so it is already set when init picks the title.
   */
  @JvmField
  val countryCode: String? =
    moduleRegistry!!.appInfoProvider.appInfo.country
  @JvmField
  var cachedEntry: AngbaoCacheEntry? = null
  @JvmField
  var currentMessage: ChatMsgAngbao? = null

  override fun bindData(msg: SdkMessage,
                 chatMsgItem: ChatMsgAngbao?,
                 cm_sender_member_info: Any?) {
    // With a null item nothing is rebound, and cachedEntry and currentMessage keep their previous
    // values.
    if (chatMsgItem != null) {
      // Publishing sessionData here gives onSessionEnd a non-null marker to clear the caches.
      ChatSessionCache.sessionData = sessionData
      val angbaoTextView = findViewById<AppCompatTextView>(
        R.id.angbao_amount)
      angbaoTextView.text = (moduleRegistry!!.priceFormatter as PriceFormatter)
        .formatPrice(chatMsgItem.amount, null)


      val entry = AngbaoStore.cachedEntries.getEntry(msg.messageId)
      // Kept so refreshIfNeeded can check this entry after binding.
      cachedEntry = entry
      currentMessage = chatMsgItem

      // Order matters. An in-flight update wins first, so no second load is queued. For example,
      // non-final data updated 4000 ms ago shows the cached details, while 15000 ms ago falls
      // through to the refetch branch.
      when {
        //an update is already in progress
        entry?.isUpdating == true -> {
            showUpdatingStatus(chatMsgItem)
        }
        //no entry, already final state or loaded within the last 10 secs
        entry == null || entry.data?.isFinal == true ||
            (System.currentTimeMillis() - entry.lastUpdated < 10000L) -> {
          // A null entry lands here too, which gives the failed/reload state.
          val details = cachedEntry?.data
          when (details) {
            //the angbao details were never loaded, show failed to show with reload
            null -> {
              val success = AppKitTools.getString(R.string.sp_label_failed_to_show)
              val reloadText = AppKitTools.getString(R.string.sp_label_reload)
              val text = success + " " + reloadText
              val spanText = SpannableString(text)
              // Underlines only the reload word. With a 14-char failure text and a 6-char reload
              // text, the text has 21 chars and the span covers 15 to 21.
              spanText.setSpan(UnderlineSpan(), spanText.length-reloadText.length, spanText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
              findViewById<TextView>(R.id.angbao_status).text = spanText
              findViewById<TextView>(R.id.angbao_status).visibility = View.VISIBLE

              findViewById<View>(R.id.angbao_dim).visibility = View.GONE
              findViewById<TextView>(R.id.cta_button).visibility = View.GONE
              // The reload variant is given the SdkMessage, whereas the details variant below is
              // given the loaded details.
              setOnClickListener(
                  ChatAngbaoClickListener(
                      //reload clicked
                      1,
                      this,
                      msg,
                      chatMsgItem))
            }
            //details are available
            else -> {
              findViewById<TextView>(R.id.angbao_status).text = details.translatedText
              //final status shows the status text over a dimmed bubble
              if (details.isFinal) {
                findViewById<TextView>(R.id.angbao_status).visibility = View.VISIBLE
                findViewById<View>(R.id.angbao_dim).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cta_button).visibility = View.GONE
              } else {
                // While pending, exactly one of status text and CTA shows: the sender gets the
                // status, the receiver gets the button.
                findViewById<TextView>(R.id.angbao_status).visibility = if (isSender) {
                  View.VISIBLE
                } else {
                  View.GONE
                }
                findViewById<View>(R.id.angbao_dim).visibility = View.GONE
                findViewById<TextView>(R.id.cta_button).visibility = if (isSender) {
                  View.GONE
                } else {
                  View.VISIBLE
                }
              }

              setOnClickListener(
                  ChatAngbaoClickListener(
                      //normal angbao clicked
                      0,
                      details,
                      this,
                      chatMsgItem))
            }
          }
        }
        //stale details that are not final yet: show updating status and refetch
        else ->  {
          // Bind ends here with the updating text, after marking the message loading and queueing
          // its id on the throttled loader.
          showUpdatingStatus(chatMsgItem)
          AngbaoStore.setLoading(msg.messageId, true)
          AngbaoDetailsLoader.throttledQueue.enqueue(msg.messageId)
          return
        }
      }
    }
  }

  /**
   * Hides dim and CTA. Clicks act only for the sender, tracking and opening the detail page with
   * status 1, while receiver clicks do nothing.
   */
  fun showUpdatingStatus(b: ChatMsgAngbao) {
    findViewById<TextView>(R.id.angbao_status).text = AppKitTools.getString(
        R.string.sp_label_updating_status)
    findViewById<TextView>(R.id.angbao_status).visibility = View.VISIBLE
    findViewById<View>(R.id.angbao_dim).visibility = View.GONE
    findViewById<TextView>(R.id.cta_button).visibility = View.GONE
    setOnClickListener {
      if (isSender)
      {
        trackBubbleClick(b.amount, 1)
        openTransferDetail(b.angbao_id, 1)
      }
    }
  }

  /**
   * Resetting sessionData makes later calls from other views skip the clearing until a new bind
   * sets it again.
   */
  override fun onSessionEnd() {
    if (ChatSessionCache.sessionData != null) {
      MoneyTransferStore.instance.cache.clear()
      AngbaoStore.cachedEntries.entryMap.clear()
      CoinTransferStore.instance.cache.clear()
      ChatSessionCache.sessionData = null
    }
  }

  /**
   * With both fields null, refreshIfNeeded on a recycled view does nothing.
   */
  override fun onRecycled() {
    cachedEntry = null
    currentMessage = null
  }

  /**
   * Queues only when the entry asks for an update, its data's messageId parses as a Long, and a
   * message is still bound. A non-numeric id becomes null through toLongOrNull and skips the
   * refresh.
   */
  override fun refreshIfNeeded() {
    if (cachedEntry?.shouldQueueUpdate() == true) {
      var entry = cachedEntry
      val id = entry?.data?.messageId?.toLongOrNull()
      if (entry != null && cachedEntry?.data != null && id != null){
        if (
            currentMessage != null && id != null) {
          AngbaoStore.setLoading(id, true)
          AngbaoDetailsLoader.throttledQueue.enqueue(id!!)
        }
      }
    }
  }

  /**
   * Requires the view's context to be an Activity, since the cast throws ClassCastException
   * otherwise. The id is sent as a string.
   */
  fun openTransferDetail(angbaoId: Long, status: Int) {
    val type = if (isSender) {
      "sender"
    } else {
      "receiver"
    }
    val params = JsonObject().apply {
      addProperty("angbaoDisplayId", angbaoId.toString())
      addProperty("angbaoStatus", status)
      addProperty("type", type)
      addProperty("enterType", 3)
    }
    moduleRegistry!!.navigator.push(
      context as Activity,
      NavigationPath.of("n/shopeepay_chat_transfer"),
      params
    )
  }

  fun trackBubbleClick(amount: Long, status: Int) {
    val data = JsonObject().apply {
      // The amount is divided by 100000.0 as a double, so 250000 is logged as 2.5.
      addProperty("transfer_amount", amount.toDouble() / 100000.0)
      addProperty("transfer_status", status)
      addProperty("is_sender", isSender)
    }
    val trackingInfo = TrackingEvent.TrackingInfo.Builder()
        .operation("click")
        .pageType("chat_window")
        .targetType("angpao_bubble")
        .data(data)
        .build()
    moduleRegistry!!.trackingModule.logTrackingEvent(TrackingEvent.Builder()
        .info(trackingInfo)
        .build())
  }

  companion object {
    const val NONE = 0
  }

  /**
   * Runs once per view. The amount text gets a sans-serif typeface, and the title is the PH string
   * only when countryCode is "PH".
   */
  init {
    inflate(context, R.layout.msg_angbao_transfer, this)
    val textView = findViewById<AppCompatTextView>(
      R.id.angbao_amount)
    textView.typeface = Typeface.SANS_SERIF
    val resId = when (countryCode) {
      "PH" ->  R.string.sp_label_chat_angbao_transfer_title_PH
      else -> R.string.sp_label_chat_angbao_transfer_title
    }
    findViewById<TextView>(R.id.angbao_message_title).setText(resId)
  }
}
