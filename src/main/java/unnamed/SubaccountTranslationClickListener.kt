/*
 * Dispatches taps within a translated chat text cell by action code. Actions 0 and 1 open a copy
 * menu over the original-text view and the main text view, 2 retries the translation, 3 expands
 * the translation view and 4 opens translation feedback. Every branch casts owner to
 * ChatTextTranslationCell and reads the message from its mData at click time. Retry and expand
 * notify other components through the cell's UI event bus before sending tracking.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.data.utils.ChatTextUtils
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat2.utils.TranslationTracker
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell
import com.dalveren.ar.R

class SubaccountTranslationClickListener(val action : Int, val owner : Any) : View.OnClickListener {
    override fun onClick(v : View?){
        when (action) {
            1 -> {
                val cell = owner as ChatTextTranslationCell
                // ifRe is true only for a remote message that has a translation, and the menus
                // below receive its negation.
                val ifRe = (cell.mData.isRemote) && (cell.mData.isTranslationAvailable())
                val elView = cell.findViewById<View>(R.id.chat_text) as TextView
                // A selection start or end other than -1 means text is being selected, so the tap
                // is ignored and no menu appears.
                if ((elView.selectionStart != -1) || ((cell.findViewById<View>(R.id.chat_text) as TextView).selectionEnd != -1)) {
                    return
                }
                // A message that carries a link gets the reply variant of the menu; any other
                // message gets the plain copy-link menu.
                if (cell.mData.getLinkUrl() != null) {
                    val view = cell.findViewById<View>(R.id.chat_text) as TextView
                    ChatMessageActions.showCopyLinkReplyMenu(view, cell.mData, !ifRe)
                } else {
                    ChatMessageActions.showCopyLinkMenu(cell.findViewById<View>(R.id.chat_text) as TextView, cell.mData, !ifRe)
                }
            }
            0 -> {
                val cell = owner as ChatTextTranslationCell
                val elView = cell.findViewById<View>(R.id.translation_original_text) as TextView
                if ((elView.selectionStart != -1) || ((cell.findViewById<View>(R.id.translation_original_text) as TextView).selectionEnd != -1)) {
                    return
                }
                if (cell.mData.getLinkUrl() != null) {
                    val view = cell.findViewById<View>(R.id.translation_original_text) as TextView
                    // For the original-text view the flag passed to the menu is always true,
                    // unlike in the main text branch.
                    ChatMessageActions.showCopyLinkReplyMenu(view, cell.mData, true)
                } else {
                    ChatMessageActions.showCopyLinkMenu(cell.findViewById<View>(R.id.translation_original_text) as TextView, cell.mData, true)
                }
            }
            4 -> {
                val cell = owner as ChatTextTranslationCell
                var originalText : String? = cell.mData.getText()
                var translatedLanguage : String? = ""
                // When a translation exists, the translated text and language replace the
                // defaults, so feedback is tracked against the translated text; otherwise it uses
                // the original text with an empty language.
                if (cell.mData.isTranslationAvailable()) {
                    originalText = cell.mData.getTranslationInfo().translatedText
                    translatedLanguage = cell.mData.getTranslationInfo().translatedLanguage
                }
                TranslationTracker.trackTranslationFeedback(cell.mData.getMessageId(), cell.mData.getType(), cell.mData.getConvId(), SubaccountTrackingHelper.shopId, !cell.mData.isRemote, originalText ?: "", translatedLanguage ?: "", true)
                // Ids are passed here as strings, whereas the tracking call above received them
                // unconverted.
                cell.navigator.openTranslationFeedback(cell.mData.getMessageId().toString(), cell.mData.getConvId().toString(), 2, !cell.mData.isRemote, cell.mData.getType(), SubaccountTrackingHelper.shopId)
            }
            3 -> {
                val cell = owner as ChatTextTranslationCell
                val event = cell.uiEventBus.events().translationExpandedEvent
                event.data = cell.mData.getMessageId()
                event.send()
                // The expanded state is stored in the message data as well as applied to the cell.
                cell.mData.setTranslationViewExpanded(true)
                cell.setTranslationExpanded(true)
                TranslationTracker.trackShowOriginalClick(cell.mData.getMessageId(), -1, -1, cell.mData.getType(), !cell.mData.isRemote, true)
            }
            2 -> {
                val cell = owner as ChatTextTranslationCell
                val statusIcon = cell.findViewById<View>(R.id.iv_translation_status) as ImageView
                val statusTxt = cell.findViewById<View>(R.id.tv_translation_status) as TextView
                // The retry text view is cast as nullable, so a layout without it passes null; the
                // bottom status row never gets a retry view.
                val retryTxt = cell.findViewById<View>(R.id.tv_try_again) as TextView?
                cell.startTranslatingAnimation(statusIcon, statusTxt, retryTxt)
                val statusIcon1 = cell.findViewById<View>(R.id.bottom_iv_translation_status) as ImageView
                val statusTxt1 = cell.findViewById<View>(R.id.bottom_tv_translation_status) as TextView
                cell.startTranslatingAnimation(statusIcon1, statusTxt1, null)
                val event = cell.uiEventBus.events().retryTranslationEvent
                event.data = RetryTargetLang(cell.mData.getMessageId(), ChatTextUtils.mapLanguageCode(cell.mData.getConvRegion()))
                event.send()
                // Language fields default to empty strings when the translation info or any of its
                // fields is null, so tracking always gets non-null text.
                var translatedLanguage : String = ""
                var translatedSourceLang : String = ""
                val translationInfo = cell.mData.getTranslationInfo()
                if (translationInfo != null) {
                    translatedLanguage = translationInfo.translatedLanguage ?: ""
                    translatedSourceLang = translationInfo.translatedSourceLang ?: ""
                    // When a secondary translation should show but is missing, both language
                    // fields become slash-joined pairs; for example, primary "en" and secondary
                    // "th" give "en/th".
                    if (cell.mData.shouldShowSecondaryTranslation() && (!cell.mData.isSecondaryTranslationAvailable())) {
                        val secLanguage = translationInfo.secTranslatedLanguage ?: ""
                        val secSourceLang = translationInfo.secTranslatedSourceLang ?: ""
                        translatedLanguage = translatedLanguage + "/" + secLanguage
                        translatedSourceLang = translatedSourceLang + "/" + secSourceLang
                    }
                }
                TranslationTracker.trackTryAgainClick(cell.mData.getMessageId(), -1, -1, cell.mData.getType(), !cell.mData.isRemote, translatedLanguage, translatedSourceLang, true)
            }
            else -> throw NullPointerException()
        }
    }
}
