/*
 * Renders one chatbot reply message as a stack of Android views and turns taps on those views into
 * outgoing chatbot user messages. bindMessage decodes the message bytes as JSON into a base
 * entity, parses its message and messageExtra parts, and picks one builder by replyType. Each
 * builder appends a text view, a button group or an option list to the single contentLayout. Click
 * listeners capture session, dialogue and thread data at build time. On a tap they assemble a Gson
 * JSON payload and hand it, with a ChatbotUserMessage, to ChatModule's message sender; the
 * order-card path instead publishes a callback and raises a UI bus event, sending only when that
 * callback runs with order data.
 */
package com.dalveren.sz.chatbotbase.sip.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonObject
import com.dalveren.app.sdk.chat.ChatMessageHandler
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData
import com.dalveren.ar.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotResponseMessage
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.SdkMessage
import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.chatbotbase.ChatBaseUtils
import com.dalveren.sz.chatbotbase.ChatBotConfig
import com.dalveren.sz.chatbotbase.sip.ChatBotMessageLayout
import com.dalveren.sz.chatbotbase.sip.ChatBotOptionListLayout
import com.dalveren.sz.chatbotbase.sip.entity.ActionButtonEntity
import com.dalveren.sz.chatbotbase.sip.entity.ActionEntity
import com.dalveren.sz.chatbotbase.sip.entity.CatIntentEntity
import com.dalveren.sz.chatbotbase.sip.entity.CatIntentListEntity
import com.dalveren.sz.chatbotbase.sip.entity.ChatBotBaseEntity
import com.dalveren.sz.chatbotbase.sip.entity.MessageExtraBaseEntity
import com.dalveren.sz.chatbotbase.sip.entity.OptionActionEntity
import com.dalveren.sz.chatbotbase.sip.entity.OptionEntity
import com.dalveren.sz.chatbotbase.sip.entity.RelatedIntentEntity
import com.dalveren.sz.chatbotbase.sip.entity.TaskFlowCardEntity
import com.dalveren.sz.chatbotbase.sip.entity.TaskFlowOptionSelectorEntity
import com.dalveren.sz.chatbotbase.sip.entity.TaskFlowRelatedIntentEntity
import com.dalveren.sz.chatbotbase.sip.entity.TaskFlowTextEntity
import com.dalveren.sz.chatbotbase.sip.entity.TextMessageEntity
import com.dalveren.sz.chatbotbase.sip.richtext.RichTextImageGetter
import com.dalveren.sz.chatbotbase.sip.richtext.RichTextUtil
import com.dalveren.sz.chatbotbase.sip.richtext.TextSpanClickListener
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.squareup.wire.Message

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.regex.Matcher

import okio.ByteString.Companion.encodeUtf8

import org.json.JSONObject

/**
 * Chat message view for FAQ bot replies; everything it shows is rebuilt inside contentLayout each
 * time a new message is bound.
 */
class FaqBotResponseView @JvmOverloads constructor(
    context: Context,
    isOtherInfo: Boolean
) : ChatMessageView<Message>(context) {

    /**
     * Container from the inflated layout that receives every view the builders create; it is
     * emptied at the start of each new bind.
     */
    private var contentLayout: LinearLayout? = null
    /**
     * Last bound message, compared by equality so that an equal message is not parsed and rebuilt
     * again.
     */
    private var lastMessage: ChatMsgFaqBotResponseMessage? = null
    /**
     * Strong reference to the order-selection callback created in addTaskFlowCard.
     * ChatMessageHandler only receives a WeakReference to it, so this field keeps the lambda
     * reachable while the view exists.
     */
    private var replyCallback: ((JSONObject) -> Unit)? = null

    init {
        // Inflates the base layout with this view as its parent, so base_layout can be looked up
        // right after.
        inflate(context, R.layout.chatbot_base_layout, this)
        contentLayout = findViewById(R.id.base_layout)
    }

    override fun bindMessage(
        sdkMessage: SdkMessage,
        data: Message?,
        extra: Any?
    ) {
        // A null payload returns without touching the current views.
        val message = data as ChatMsgFaqBotResponseMessage? ?: return
        // Equal messages skip the whole rebuild, and the existing child views stay as they are.
        if (lastMessage == message) {
            return
        }
        // lastMessage is recorded before parsing, so a message that fails to parse is not retried
        // when an equal one is bound again.
        lastMessage = message
        // Clears the previous message's views before any builder appends new ones.
        contentLayout?.removeAllViews()
        try {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8. The message and messageExtra
            // parts of the resulting entity are parsed again into typed entities below.
            val chatBotBaseEntity = GsonUtil.gson.fromJson(
                String(message.msg_content.toByteArray()),
                ChatBotBaseEntity::class.java
            )
            val message = chatBotBaseEntity.message
            val messageExtra = chatBotBaseEntity.messageExtra
            // Both sub-entities are parsed before the reply type is checked, so a parse failure in
            // either aborts every reply type, plain text included.
            val textMessageEntity = GsonUtil.gson.fromJson(message, TextMessageEntity::class.java)
            val messageExtraBaseEntity = GsonUtil.gson.fromJson(messageExtra, MessageExtraBaseEntity::class.java)
            // Reply types other than the seven listed add nothing, leaving the view empty.
            when (chatBotBaseEntity.replyType) {
                1 -> addTextMessage(textMessageEntity)
                // Category question list whose rows send the query payload stored in each entry.
                23 -> addCatIntentList(textMessageEntity, messageExtraBaseEntity, sdkMessage.time)
                // Category list whose rows carry a payload assembled here from each entry's name,
                // id and article number.
                30 -> addCatIntentJsonList(
                    chatBotBaseEntity.sessionId,
                    chatBotBaseEntity.dialogueId, textMessageEntity,
                    messageExtraBaseEntity,
                    sdkMessage.time
                )

                // Task-flow text with its action buttons underneath.
                1001 -> addTaskFlowText(
                    chatBotBaseEntity.sessionId,
                    chatBotBaseEntity.dialogueId, messageExtraBaseEntity,
                    sdkMessage.time
                )

                // Single tappable card that starts order selection.
                1003 -> addTaskFlowCard(
                    chatBotBaseEntity.sessionId,
                    chatBotBaseEntity.dialogueId, messageExtraBaseEntity,
                    sdkMessage.time
                )

                1004 -> addRelatedIntents(
                    chatBotBaseEntity.sessionId,
                    chatBotBaseEntity.dialogueId, messageExtraBaseEntity,
                    sdkMessage.time
                )

                1006 -> addTaskFlowOptions(
                    chatBotBaseEntity.sessionId,
                    chatBotBaseEntity.dialogueId, messageExtraBaseEntity,
                    sdkMessage.time
                )

            }
        } catch (ignore: Throwable) {
        }
        // Any exception from parsing or building is swallowed by the catch above. A builder that
        // fails midway leaves whatever it had already added to contentLayout, and the view is then
        // redrawn.
        invalidate()
    }

    /**
     * Converts the server's HTML-like text into a styled SpannableStringBuilder, loading images
     * through the given getter and making each image tappable for preview.
     */
    private fun buildRichText(text: String?, richTextImageGetter: RichTextImageGetter): SpannableStringBuilder {
        var html: String
        // Null or empty text becomes an empty HTML string, giving an empty result.
        if (TextUtils.isEmpty(text)) {
            html = ""
        } else {
            html = text!!
            // Each matched colour triple is replaced by a #rrggbb value
            val matcher: Matcher = RichTextUtil.rgbPattern.matcher(html)
            // The matcher reads the string it was created from, so reassigning html with
            // replacements does not shift the positions of later matches.
            while (matcher.find()) {
                try {
                    val group = matcher.group()
                    // Cuts off a four-character prefix and the final character, then splits on
                    // commas. A match of the form rgb(255, 0, 16) yields "255", " 0" and " 16",
                    // which are trimmed and parsed as ints.
                    val split = group.substring(4, group.length - 1).split(",")
                    // replace swaps every occurrence of the same group at once, so a later
                    // identical match changes nothing more. A group with fewer than three parts,
                    // or a part that is not a number, throws and is left unchanged.
                    html = html.replace(
                        group, "#" + RichTextUtil.toHex(split[0].trim().toInt()) + RichTextUtil.toHex(
                            split[1].trim().toInt()
                        ) + RichTextUtil.toHex(split[2].trim().toInt())
                    )
                } catch (ignore: Throwable) {
                }
            }
        }
        // On API 24 and above, flag 0 selects legacy parsing and the image getter is used. Older
        // versions parse without the getter, so images are not loaded through it there.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                html,
                0,
                richTextImageGetter,
                null
            )
        } else {
            Html.fromHtml(html)
        }
        // Copied into a mutable builder so click spans can be added and trailing characters
        // removed.
        val spannableStringBuilder = SpannableStringBuilder(spanned)

        // Every image span gets a ClickableSpan over the same character range, so tapping the
        // picture runs the preview logic below.
        spannableStringBuilder.getSpans(
            0,
            spannableStringBuilder.length,
            ImageSpan::class.java
        ).forEach { span: ImageSpan ->
            spannableStringBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // An image without a source does nothing when tapped.
                        val source = span.getSource()
                        if (source != null) {
                            // Only sources contained in ChatBotConfig.stringSet open the
                            // previewer; the set is read while holding a lock on the ChatBotConfig
                            // class.
                            val isPreviewable = synchronized(ChatBotConfig::class.java) {
                                ChatBotConfig.stringSet.contains(source)
                            }
                            if (isPreviewable) {
                                val messageHandler =
                                    ChatModule.getInstance().messageHandler
                                val viewContext = context
                                // Throws if ChatModule has no message handler, before any activity
                                // is started.
                                Objects.requireNonNull(messageHandler)
                                val intent = Intent(viewContext, ImageBrowserActivity_::class.java)
                                // The browser receives a one-item list holding this image's
                                // source, in single mode and with the ratio limit disabled.
                                intent.putExtra(
                                    "mediaList",
                                    arrayListOf(MediaData.newImageData(source))
                                )
                                intent.putExtra("singleMode", true)
                                intent.putExtra("disableRatioLimit", true)
                                if (viewContext is Activity) {
                                    val activity = viewContext

                                    // A negative request code means no result is delivered, so
                                    // this acts as a plain start from the activity.
                                    activity.startActivityForResult(intent, -1, null)
                                } else {

                                    // Non-activity contexts start the browser through
                                    // Context.startActivity.
                                    viewContext.startActivity(intent, null)
                                }
                            }
                        }
                    }
                },
                spannableStringBuilder.getSpanStart(span),
                spannableStringBuilder.getSpanEnd(span),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // Drop the line breaks left at the end of the text
        var trimTextCount = 0
        // Counts newlines from the end. For "Hi\n\n" the count stops at 2, and delete(2, 4) leaves
        // "Hi"; a text made only of newlines becomes empty.
        while (spannableStringBuilder.length - trimTextCount > 0 &&
            spannableStringBuilder.get(spannableStringBuilder.length - trimTextCount - 1) == '\n'
        ) {
            ++trimTextCount
        }
        // delete works in place and returns the same builder, so spannable and
        // spannableStringBuilder are one object.
        val spannable: SpannableStringBuilder = spannableStringBuilder.delete(
            spannableStringBuilder.length - trimTextCount,
            spannableStringBuilder.length
        )

        return spannable
    }

    /**
     * Builds the related-intent option list from messageExtra.taskFlowRelatedIntent, with one row
     * per intent that sends that intent when tapped.
     */
    private fun addRelatedIntents(
        sessionId: String,
        dialogueId: String,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        val list = GsonUtil.gson.fromJson(
            messageExtra.taskFlowRelatedIntent,
            TaskFlowRelatedIntentEntity::class.java
        )
        val chatBotOptionListLayout = ChatBotOptionListLayout(context)
        // -2 is WRAP_CONTENT for both width and height.
        val layoutParams3 = LinearLayout.LayoutParams(
            -2,
            -2
        )
        chatBotOptionListLayout.orientation = LinearLayout.VERTICAL
        // The title comes from the related-intent section's own content.
        chatBotOptionListLayout.addTitle(list.content)

        // Each entry is parsed separately into a RelatedIntentEntity. A failure in any entry stops
        // the loop, and since the list is only attached after the loop, none of it appears.
        for (intent in list.getIntents()) {
            val intentList = GsonUtil.gson.fromJson(
                intent,
                RelatedIntentEntity::class.java
            )
            // The listener keeps the session, dialogue and thread data and the section's bypass
            // flag that it needs to build the outgoing payload.
            chatBotOptionListLayout.addOptionItem(
                intentList.intentName,
                this.resources.getColor(R.color.chat_bot_related_question_content),
                RelatedIntentClickListener(
                    sessionId,
                    intentList,
                    dialogueId,
                    messageExtra,
                    list,
                    timeStamp
                )
            )
        }
        contentLayout?.addView(
            chatBotOptionListLayout,
            layoutParams3
        )
    }

    /**
     * Shows task-flow text as rich text, then a vertical group of full-width action buttons, one
     * for each entry of the entity's button list.
     */
    private fun addTaskFlowText(
        sessionId: String,
        dialogueId: String,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        // The text view is attached before the buttons are parsed, so a bad button entry leaves
        // the text on screen without the button group.
        val entity = GsonUtil.gson.fromJson(messageExtra.taskFlowText, TaskFlowTextEntity::class.java)
        val textstyled = TextView(context)
        textstyled.textSize = 14.0f
        textstyled.setTextColor(resources.getColor(R.color.chat_bot_black87))

        val layoutStyled2 = LinearLayout.LayoutParams(-2, -2)
        // Margins are 12 dp on the left, top and right and 4 dp at the bottom, keeping the text
        // close to the buttons below.
        layoutStyled2.setMargins(
            ChatBaseUtils.dpToPx(context, 12.0f).toInt(),
            ChatBaseUtils.dpToPx(context, 12.0f)
                .toInt(),
            ChatBaseUtils.dpToPx(context, 12.0f)
                .toInt(),
            ChatBaseUtils.dpToPx(context, 4.0f).toInt()
        )
        // Unlike addTextMessage, this text always goes through buildRichText, with no rich-text
        // flag check.
        textstyled.text = buildRichText(
            entity.content,
            RichTextImageGetter(
                context,
                RichTextViewCallback(textstyled)
            )
        )
        // Touch handling for the spans is delegated to TextSpanClickListener, as in the rich
        // branch of addTextMessage.
        textstyled.setOnTouchListener(TextSpanClickListener())
        contentLayout?.addView(textstyled, layoutStyled2)


        val chatBotMessageLayout = ChatBotMessageLayout(context)

        val relayoutStyled2 = LinearLayout.LayoutParams(
            -2,
            -2
        )
        // The group has 4 dp above and 8 dp below it, with no side margins.
        relayoutStyled2.setMargins(
            0, ChatBaseUtils.dpToPx(context, 4.0f).toInt(),
            0, ChatBaseUtils.dpToPx(context, 8.0f).toInt()
        )
        chatBotMessageLayout.orientation = LinearLayout.VERTICAL

        // Each entry is parsed twice: first as the button, then its action field as an
        // ActionEntity.
        for (button in entity.getButtons()) {
            val buttonEntity = GsonUtil.gson.fromJson(button, ActionButtonEntity::class.java)
            val actionEntity = GsonUtil.gson.fromJson(buttonEntity.action, ActionEntity::class.java)
            val text = buttonEntity.buttonText
            // ActionClickListener receives this view and all the data captured here; what a tap
            // does is defined in that class.
            val clickListener = ActionClickListener(
                this,
                actionEntity,
                sessionId,
                entity,
                dialogueId,
                messageExtra,
                buttonEntity,
                timeStamp
            )

            // The group's context is checked before a button is made; a null context skips the
            // button without counting it.
            val buttonContext = chatBotMessageLayout.context
            if (buttonContext != null) {
                // Makes the group visible once it receives its first button.
                if (chatBotMessageLayout.visibility == View.GONE) {
                    chatBotMessageLayout.visibility = View.VISIBLE
                }
                val actionButton = Button(buttonContext)
                actionButton.text = text
                actionButton.setTextColor(buttonContext.resources.getColor(R.color.white))
                actionButton.textSize = 16.0f
                actionButton.background =
                    buttonContext.resources.getDrawable(R.drawable.chatbot_select_button_primary)
                actionButton.isAllCaps = false
                actionButton.setOnClickListener(clickListener)
                actionButton.setPadding(
                    ChatBaseUtils.dpToPx(buttonContext, 4.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 8.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 4.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 8.0f).toInt()
                )
                actionButton.minHeight = ChatBaseUtils.dpToPx(buttonContext, 36.0f).toInt()
                actionButton.minWidth = ChatBaseUtils.dpToPx(buttonContext, 180.0f).toInt()
                // -1 is MATCH_PARENT, so each button spans the group's width minus 12 dp side
                // margins, and is at least 36 dp tall and 180 dp wide.
                val buttonParams = LinearLayout.LayoutParams(-1, -2)
                buttonParams.setMargins(
                    ChatBaseUtils.dpToPx(buttonContext, 12.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 4.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 12.0f).toInt(),
                    ChatBaseUtils.dpToPx(buttonContext, 4.0f).toInt()
                )
                chatBotMessageLayout.addView(actionButton, buttonParams)
                // itemCount tracks how many buttons have been added to the group.
                chatBotMessageLayout.itemCount++
            }
        }

        // The group is attached even when no button was created.
        contentLayout?.addView(
            chatBotMessageLayout, relayoutStyled2
        )
    }

    /**
     * Shows the reply's textValue with 12 dp margins on every side.
     */
    private fun addTextMessage(entity: TextMessageEntity) {
        val textStyled = TextView(context)
        textStyled.textSize = 14f

        val layoutStyled = LinearLayout.LayoutParams(
            -2,
            -2
        )
        layoutStyled.setMargins(
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt()
        )
        textStyled.setTextColor(resources.getColor(R.color.chat_bot_black87))

        // Rich text is used only when textValue is non-empty and isRichText is set; otherwise the
        // raw string is shown with no image or span handling.
        if (!TextUtils.isEmpty(entity.textValue) && entity.isRichText) {
            textStyled.text = buildRichText(
                entity.textValue,
                RichTextImageGetter(context, RichTextViewCallback(textStyled))
            )
            textStyled.setOnTouchListener(TextSpanClickListener())
        } else {
            textStyled.text = entity.textValue
        }
        contentLayout?.addView(textStyled, layoutStyled)
    }

    /**
     * Category list titled with the reply's textValue, with one row per catIntentList entry
     * showing its hotQuestionText.
     */
    private fun addCatIntentList(
        entity: TextMessageEntity,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        val list = GsonUtil.gson.fromJson(
            messageExtra.catIntentList,
            CatIntentListEntity::class.java
        )
        val chatBotOptionListLayout = ChatBotOptionListLayout(context)
        val layoutParams3 = LinearLayout.LayoutParams(
            -2,
            -2
        )
        chatBotOptionListLayout.orientation = LinearLayout.VERTICAL
        chatBotOptionListLayout.addTitle(entity.textValue)

        // Entries are parsed one by one, and the list layout is attached only after every entry
        // succeeds.
        for (intent in list.getCatIntentEntity()) {
            val entity2 = GsonUtil.gson.fromJson(
                intent,
                CatIntentEntity::class.java
            )
            // Each row sends its entity's stored query callback when tapped.
            chatBotOptionListLayout.addOptionItem(
                entity2.hotQuestionText,
                this.resources.getColor(R.color.chat_bot_related_question_content),
                CatIntentClickListener(entity2, timeStamp)
            )
        }
        contentLayout?.addView(
            chatBotOptionListLayout,
            layoutParams3
        )
    }

    /**
     * Category list like addCatIntentList, but each row's payload is built here from the raw JSON
     * entry instead of being taken from a parsed entity.
     */
    private fun addCatIntentJsonList(
        sessionId: String,
        dialogueId: String,
        entity: TextMessageEntity,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        val list = GsonUtil.gson.fromJson(
            messageExtra.catIntentList,
            CatIntentListEntity::class.java
        )

        val chatBotOptionListLayout = ChatBotOptionListLayout(context)

        val layoutParams3 = LinearLayout.LayoutParams(
            -2,
            -2
        )
        chatBotOptionListLayout.orientation = LinearLayout.VERTICAL
        chatBotOptionListLayout.addTitle(entity.textValue)

        for (intent in list.getCatIntentEntity()) {
            val jsonObject = JsonObject()
            // Entries that are not JSON objects are skipped and get no row.
            if (intent is JsonObject) {
                // A missing intent_name becomes an empty string, which serves both as the row text
                // and as message_text.
                val intentName = if (intent.has("intent_name"))
                    intent.get("intent_name").asString
                else
                    ""
                jsonObject.run {
                    addProperty("message_text", intentName)
                    addProperty("input_type", 1)
                    addProperty("dialogue_id", dialogueId)
                    addProperty("session_id", sessionId)
                    val jsonObject2 = JsonObject()

                    // Ids are read as ints and stored as strings, so intent_id 42 becomes "42". A
                    // non-numeric value throws, and through bindMessage's catch the whole list is
                    // dropped, since it is not yet attached.
                    if (intent.has("intent_id"))
                        jsonObject2.addProperty(
                            "intent_id",
                            java.lang.String.valueOf(intent.get("intent_id").getAsInt())
                        )
                    // article_number follows the same int-to-string rule; keys that are absent are
                    // left out of message_extra.
                    if (intent.has("article_number"))
                        jsonObject2.addProperty(
                            "article_number",
                            java.lang.String.valueOf(intent.get("article_number").getAsInt())
                        )
                    add("message_extra", jsonObject2)
                }

                // The prebuilt jsonObject is captured by the listener and sent unchanged on every
                // tap.
                chatBotOptionListLayout.addOptionItem(
                    intentName,
                    this.resources.getColor(R.color.chat_bot_related_question_content),
                    IntentTextClickListener(intentName, timeStamp, jsonObject)
                )
            }
        }
        contentLayout?.addView(
            chatBotOptionListLayout, layoutParams3
        )
    }

    /**
     * Shows the card's selectContent as tappable text in the primary colour. A tap starts an order
     * selection handled outside this view, and the chosen order is sent back to the bot.
     */
    private fun addTaskFlowCard(
        sessionId: String,
        dialogueId: String,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        val entity = GsonUtil.gson.fromJson(messageExtra.taskFlowCard, TaskFlowCardEntity::class.java)
        val textStyled = TextView(context)
        textStyled.textSize = 16.0f

        val layoutStyled = LinearLayout.LayoutParams(
            -2,
            -2
        )
        layoutStyled.setMargins(
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt(),
            ChatBaseUtils.dpToPx(
                context,
                12.0f
            ).toInt()
        )
        textStyled.text = entity.selectContent
        textStyled.setTextColor(resources.getColor(R.color.chat_bot_button_primary))
        // Each tap builds a new callback, which runs later with the selection result as an
        // org.json JSONObject.
        textStyled.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val callback2: ((jsonObject: JSONObject) -> Unit) =
                    { jsonObject ->
                        try {
                            val jsonObject2 = JsonObject()
                            jsonObject2.run {
                                addProperty("session_id", sessionId)
                                addProperty("dialogue_id", dialogueId)
                                addProperty("thread_id", messageExtra.threadId)
                                addProperty("input_type", 1)
                                addProperty("is_bypass", true)
                                addProperty("thread_node_id", messageExtra.threadNodeId)
                                // message_text is the orderId, a space, then the current local
                                // time in yyyy-MM-dd HH:mm:ss form; getString also turns a numeric
                                // orderId into text.
                                if (jsonObject.has("orderId")) {
                                    addProperty(
                                        "message_text",
                                        jsonObject.getString("orderId") + " " +
                                                SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm:ss",
                                                    Locale.ENGLISH
                                                ).format(
                                                    Date(System.currentTimeMillis())
                                                )
                                    )
                                } else {
                                    addProperty("message_text", "text")
                                }
                                // message_extra holds user_send, typed ORDER_SELECT with an empty
                                // order_select object, alongside task_bot_action.
                                val jsonObject3 = JsonObject()
                                val jsonObject4 = JsonObject()
                                jsonObject4.addProperty("type", "ORDER_SELECT")
                                val jsonObject5 = JsonObject()

                                jsonObject4.add("order_select", jsonObject5)

                                jsonObject3.add("user_send", jsonObject4)
                                // selectAction is changed in place when it is a JSON object, so
                                // repeated taps write the same keys into the same object again;
                                // add and addProperty replace existing values.
                                val element = entity.selectAction
                                if (element is JsonObject) {
                                    element.add(
                                        "task_bot_info",
                                        entity.taskBotInfo
                                    )
                                    // flow_id and snapshot_id are copied up from taskBotInfo only
                                    // when it is an object that holds them.
                                    if (entity.taskBotInfo is JsonObject) {
                                        if ((entity.taskBotInfo as JsonObject).has("flow_id")) {
                                            element.addProperty(
                                                "flow_id",
                                                (entity.taskBotInfo as JsonObject).get("flow_id").asString
                                            )
                                        }
                                        if ((entity.taskBotInfo as JsonObject).has("snapshot_id")) {
                                            element.addProperty(
                                                "snapshot_id",
                                                (entity.taskBotInfo as JsonObject).get("snapshot_id").asString
                                            )
                                        }
                                    }

                                    // params gets return_id_interact from returnId and order_id
                                    // from orderId, each in the variate format built by
                                    // addVariate.
                                    val jsonObject6 = JsonObject()
                                    addVariate(
                                        "returnId",
                                        "return_id_interact",
                                        jsonObject,
                                        jsonObject6
                                    )
                                    addVariate("orderId", "order_id", jsonObject, jsonObject6)
                                    element.add("params", jsonObject6)
                                }
                                // A selectAction that is not an object is still added as
                                // task_bot_action, just without task_bot_info or params.
                                jsonObject3.add("task_bot_action", element)
                                add("message_extra", jsonObject3)
                            }

                            // getLong throws when orderId or shopId is missing or not numeric. The
                            // exception is swallowed and nothing is sent.
                            val chatbotUserMessage = ChatbotUserMessage(
                                1001,
                                "order",
                                null,
                                jsonObject.getLong("orderId"),
                                jsonObject.getLong("shopId"),
                                timeStamp
                            )

                            ChatModule.getInstance().run {
                                messageSender.sendMessage(
                                    chatbotUserMessage,
                                    GsonUtil.gson.toJson(jsonObject2).encodeUtf8()
                                )
                            }
                        } catch (ignore: Throwable) {

                        }
                    }
                // Kept in the field because ChatMessageHandler only holds the callback weakly.
                replyCallback = callback2
                ChatModule.getInstance().run {
                    // Without a message handler the tap does nothing: the callback is not
                    // published and no event is sent.
                    if (messageHandler != null) {
                        // The callback is published before the event is raised, so whatever reacts
                        // to OPTION_GOTO_ORDER_SELECTION can already find it.
                        ChatMessageHandler.jsonCallback = WeakReference(callback2)
                        EventBus.sendEvent(
                            "OPTION_GOTO_ORDER_SELECTION",
                            BusEvent(true),
                            EventBus.BusType.UI_BUS
                        )
                    }
                }
            }
        })
        contentLayout?.addView(textStyled, layoutStyled)
    }

    /**
     * Option selector list titled with the selector's content. Each row shows one option's content
     * and sends it together with its action when tapped.
     */
    private fun addTaskFlowOptions(
        sessionId: String,
        dialogueId: String,
        messageExtra: MessageExtraBaseEntity,
        timeStamp: Long
    ) {
        val entity = GsonUtil.gson.fromJson(
            messageExtra.taskFlowOptionSelector,
            TaskFlowOptionSelectorEntity::class.java
        )
        val chatBotOptionListLayout = ChatBotOptionListLayout(context)
        val layoutParams3 = LinearLayout.LayoutParams(
            -2,
            -2
        )
        chatBotOptionListLayout.orientation = LinearLayout.VERTICAL
        chatBotOptionListLayout.addTitle(entity.content)
        for (option in entity.getOptions()) {
            val optionEntity = GsonUtil.gson.fromJson(
                option,
                OptionEntity::class.java
            )
            // Option rows use the black87 colour, unlike the intent lists, which use the
            // related-question colour.
            chatBotOptionListLayout.addOptionItem(
                optionEntity.content,
                this.resources.getColor(R.color.chat_bot_black87),
                OptionClickListener(
                    sessionId,
                    optionEntity,
                    dialogueId,
                    messageExtra,
                    entity,
                    timeStamp
                )
            )
        }
        contentLayout?.addView(
            chatBotOptionListLayout,
            layoutParams3
        )
    }

    /**
     * Sends a chosen task-flow option as a text message with code 1001. Its JSON payload carries
     * the session, dialogue and thread identifiers captured when the list was built.
     */
    internal class OptionClickListener(
        private val sessionId: String,
        private val optionEntity: OptionEntity,
        private val dialogueId: String,
        private val messageExtra: MessageExtraBaseEntity,
        private val optionSelector: TaskFlowOptionSelectorEntity,
        private val timeStamp: Long
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            try {
                // The payload holds the option text as message_text, source 5 and input_type 1,
                // and takes its thread ids from the captured message extra.
                val jsonObject = JsonObject()

                jsonObject.run {
                    addProperty("session_id", sessionId)
                    addProperty("message_text", optionEntity.content)
                    addProperty("source", 5)
                    addProperty("dialogue_id", dialogueId)
                    addProperty("thread_id", messageExtra.threadId)
                    addProperty("input_type", 1)
                    addProperty("thread_node_id", messageExtra.threadNodeId)
                    // The option's action is parsed again on each tap, so the task_bot_info added
                    // below goes into a fresh object and does not build up across taps.
                    val optionActionEntity = GsonUtil.gson.fromJson(
                        optionEntity.action,
                        OptionActionEntity::class.java
                    )
                    // is_bypass comes from the option's own action, not from the selector.
                    addProperty("is_bypass", optionActionEntity.isBypass())
                    val taskBotAction = optionActionEntity.taskBotAction

                    // The selector's task_bot_info is attached only when taskBotAction is a JSON
                    // object; otherwise the action is stored as it is, and a null action becomes
                    // JSON null.
                    if (taskBotAction is JsonObject) {
                        taskBotAction.add(
                            "task_bot_info",
                            optionSelector.getTaskBotInfo()
                        )
                    }

                    val jsonObject2 = JsonObject()
                    jsonObject2.add("task_bot_action", taskBotAction)
                    add("message_extra", jsonObject2)
                }

                // Code 1001 with kind "text" and the option content as its text; order and shop
                // ids are null.
                val chatbotUserMessage =
                    ChatbotUserMessage(
                        1001,
                        "text",
                        optionEntity.getContent(),
                        null,
                        null,
                        timeStamp
                    )
                // Any failure while building or sending is swallowed, so a tap can end silently.
                ChatModule.getInstance().run {
                    messageSender.sendMessage(
                        chatbotUserMessage,
                        GsonUtil.gson.toJson(jsonObject).encodeUtf8()
                    )
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Sends a tapped related intent as message code 1002, carrying its intent id and name together
     * with session, dialogue, thread and bypass data.
     */
    internal class RelatedIntentClickListener(
        private val sessionId: String,
        private val intentEntity: RelatedIntentEntity,
        private val dialogueId: String,
        private val messageExtra: MessageExtraBaseEntity,
        private val relatedEntity: TaskFlowRelatedIntentEntity,
        private val timeStamp: Long
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            try {

                val jsonObject = JsonObject()

                jsonObject.run {
                    addProperty("session_id", sessionId)
                    addProperty("intent_id", intentEntity.getIntentId())
                    addProperty("source", 5)
                    addProperty("dialogue_id", dialogueId)
                    addProperty("thread_id", messageExtra.threadId)
                    addProperty("input_type", 1)
                    addProperty("is_bypass", relatedEntity.isBypass())
                    addProperty("thread_node_id", messageExtra.threadNodeId)
                    // is_category is sent as the string "false", not as a boolean.
                    addProperty("is_category", "false")
                    addProperty("text", intentEntity.getIntentName())

                }

                ChatModule.getInstance().run {
                    messageSender.sendMessage(
                        ChatbotUserMessage(
                            1002, "text",
                            intentEntity.getIntentName(),
                            null, null, timeStamp
                        ), GsonUtil.gson.toJson(jsonObject).encodeUtf8()
                    )
                }

            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Sends a category question as message code 1002, with its hotQuestionText as the text and its
     * query callback, serialized by Gson, as the payload; a null callback serializes to the text
     * null.
     */
    internal class CatIntentClickListener(
        private val intentEntity: CatIntentEntity,
        private val timeStamp: Long
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            try {

                ChatModule.getInstance().run {

                    messageSender.sendMessage(
                        ChatbotUserMessage(
                            1002,
                            "text",
                            intentEntity.getHotQuestionText(),
                            null,
                            null,
                            timeStamp
                        ), GsonUtil.gson.toJson(
                            intentEntity.getQueryCallback()
                        ).encodeUtf8()
                    )
                }
            } catch (ignore: Throwable) {
            }

        }
    }

    /**
     * Sends a prebuilt payload with message code 1001 and the given text; the same JsonObject is
     * sent on every tap.
     */
    internal class IntentTextClickListener(
        private val text: String,
        private val timeStamp: Long,
        private val json: JsonObject
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            try {
                ChatModule.getInstance().run {
                    messageSender.sendMessage(
                        ChatbotUserMessage(
                            1001,
                            "text",
                            text,
                            null,
                            null,
                            timeStamp
                        ),
                        GsonUtil.gson.toJson(json).encodeUtf8()
                    )

                }
            } catch (ignore: Throwable) {
            }

        }
    }

    /**
     * Stores in jsonObject2, under key str2, a variate object describing the value of str in
     * jsonObject. For example, orderId "A1" gives order_id = {key: order_id, variate_type: 1,
     * is_assigned: true, data_type: 3, string_val: "A1"}.
     */
    private fun addVariate(
        str: String,
        str2: String,
        jsonObject: JSONObject,
        jsonObject2: JsonObject
    ) {
        val jsonObject3 = JsonObject()
        if (jsonObject.has(str)) {
            jsonObject3.run {
                addProperty("key", str2)
                addProperty("variate_type", 1)
                addProperty("is_assigned", true)
                val obj =
                    jsonObject.get(str)
                // data_type follows the value's runtime type: Long 1, Float 2, String 3, Boolean
                // 4. A value of any other type gets neither data_type nor a value field.
                if (obj is Long) {
                    addProperty("data_type", 1)
                    addProperty("int_val", obj)
                } else if (obj is Float) {
                    addProperty("data_type", 2)
                    addProperty("float_val", obj)
                } else if (obj is Boolean) {
                    addProperty("data_type", 4)
                    addProperty("bool_val", obj)
                } else if (obj is String) {
                    addProperty("data_type", 3)
                    addProperty(
                        "string_val",
                        obj
                    )
                }
            }
            // The early return keeps the default below for the case where the key is absent.
            jsonObject2.add(str2, jsonObject3)
            return
        }
        // An absent key still yields an assigned integer variate whose value is 0.
        jsonObject3.run {
            addProperty("key", str2)
            addProperty("variate_type", 1)
            addProperty("is_assigned", true)
            addProperty("data_type", 1)
            addProperty("int_val", 0)
        }
        jsonObject2.add(str2, jsonObject3)
    }
}
