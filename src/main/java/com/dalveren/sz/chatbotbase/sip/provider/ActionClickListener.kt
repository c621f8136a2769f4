/*
 * Handles a tap on a bot action button by branching on the action type. Type 1 opens a page,
 * either through ChatBaseUtils for a uri_key object or through the navigator for a url. Types 2
 * and 5 build a JSON request from the session, dialogue and thread ids and send it through the
 * chat module's sender, together with a ChatbotUserMessage that shows the button text. Other types
 * do nothing, and any exception is swallowed, so a malformed action leaves the tap without effect.
 */
package com.dalveren.sz.chatbotbase.sip.provider

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.chatbotbase.ChatBaseUtils
import com.dalveren.sz.chatbotbase.sip.entity.ActionButtonEntity
import com.dalveren.sz.chatbotbase.sip.entity.ActionEntity
import com.dalveren.sz.chatbotbase.sip.entity.RelatedIntentEntity
import com.dalveren.sz.chatbotbase.sip.entity.MessageExtraBaseEntity
import com.dalveren.sz.chatbotbase.sip.entity.TaskFlowTextEntity
import okio.ByteString.Companion.encodeUtf8

/**
 * Each listener is bound to one button and carries the context of the message that button came
 * from, and it reads these values only when the button is clicked.
 */
class ActionClickListener(
    private val host: FaqBotResponseView,
    private val action: ActionEntity,
    private val sessionId: String,
    private val taskFlowText: TaskFlowTextEntity,
    private val dialogueId: String,
    private val messageExtra: MessageExtraBaseEntity,
    private val button: ActionButtonEntity,
    private val timestamp: Long
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            when (action.actionType) {
                // open the linked page
                1 -> {
                    val urlInfo = action.urlInfo
                    // urlInfo must be a JSON object; any other value, null included, ends the
                    // click with no navigation.
                    if (urlInfo !is JsonObject) {
                        return
                    }
                    // When both keys are present, uri_key wins over url.
                    if (urlInfo.has("uri_key")) {
                        // Navigation needs an Activity, so if the view's context is not one, the
                        // click is dropped.
                        val activity = host.context as? Activity ?: return
                        val uri = action.urlInfo
                        ChatBaseUtils.navigateByUri(activity, uri as JsonObject)
                    } else if (urlInfo.has("url")) {
                        val urlKey = (action.urlInfo as? JsonObject)?.get("url") ?: return
                        // asString throws for a non-primitive url value, and the outer catch
                        // absorbs it.
                        val navRoute = NavigationPath.fromUrl(urlKey.asString)
                        (host.context as? Activity)?.let {
                            moduleRegistry!!.navigator.push(
                                it,
                                navRoute
                            )
                        }
                    }
                }
                // reply to a task flow step
                2 -> {
                    val requestObj = JsonObject().apply {
                        addProperty("session_id", sessionId)
                        addProperty("message_text", taskFlowText.content)
                        addProperty("input_type", 1)
                        addProperty("dialogue_id", dialogueId)
                        addProperty("thread_id", messageExtra.threadId)
                        addProperty("is_bypass",true)
                        addProperty("thread_node_id", messageExtra.threadNodeId)
                    }
                    // Inside this block, `action` names the taskBotAction element, not the
                    // listener's ActionEntity. When it is not a JSON object, it is sent as it is,
                    // without task_bot_info.
                    val action = action.taskBotAction
                    if (action is JsonObject) {
                        action.add("task_bot_info", taskFlowText.taskBotInfo)
                    }
                    requestObj.add("message_extra", JsonObject().apply {
                        add("task_bot_action", action)
                    })
                    // Type 2 sends with 1001 and type 5 with 1002. The chat bubble shows the
                    // button text, while the JSON request goes UTF-8 encoded as the second
                    // argument.
                    val chatMsg = ChatbotUserMessage(1001, "text", button.buttonText, null, null, timestamp)
                    ChatModule.getInstance().sender.sendMessage(chatMsg, GsonUtil.GSON.toJson(requestObj).encodeUtf8())
                }
                // send the chosen intent
                5 -> {
                    // If parsing fails or yields null, the exception raised here or at
                    // intent.intentId ends in the outer catch and nothing is sent.
                    val intent = GsonUtil.GSON.fromJson(action.intent, RelatedIntentEntity::class.java)
                    val requestObj = JsonObject().apply {
                        addProperty("session_id",sessionId)
                        addProperty("intent_id",intent.intentId)
                        addProperty("source",5)
                        // is_category goes out as the string "false". is_bypass below takes the
                        // action's own value, whereas the type-2 request always sends true.
                        addProperty("is_category", "false")
                        addProperty("dialogue_id",dialogueId)
                        addProperty("thread_id", messageExtra.threadId)
                        addProperty("is_bypass",action.isBypass)
                        addProperty("thread_node_id", messageExtra.threadNodeId)
                        addProperty("text",button.buttonText)
                    }
                    val chatMsg = ChatbotUserMessage(1002, "text", button.buttonText, null, null, timestamp)
                    ChatModule.getInstance().sender.sendMessage(chatMsg, GsonUtil.GSON.toJson(requestObj).encodeUtf8())
                }
            }
        }catch (e: Throwable){
            return
        }


    }
}
