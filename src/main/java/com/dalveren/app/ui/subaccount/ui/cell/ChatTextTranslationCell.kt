/*
 * Shows one text chat message inside a vertical LinearLayout. For messages from the other side, it
 * also shows a translation area with status, source, expand and feedback controls. The constructor
 * injects dependencies, inflates the layout and attaches click listeners. bind then stores the
 * message in mData and picks one of three states: plain text, an available translation, or a
 * translation that is loading or has failed. bind calls setTranslationExpanded before
 * updateSecondaryTranslation, so the second call can hide views the first one showed, and it may
 * fire a retry event on the UI event bus.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.utils.ChatTextUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat.cell.ItemViewCallback
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.chat2.utils.TranslationTracker
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.chat_text_item_layout.view.*
import unnamed.SubaccountTranslationClickListener

/**
 * isSelf is fixed for the life of the cell. It picks the text colour once in init and, when true,
 * makes bind always take the plain-text branch.
 */
@SuppressLint("ViewConstructor")
class ChatTextTranslationCell(
    context: Context,
    private val isSelf: Boolean
) : LinearLayout(context), Bindable<ChatMessage>,
    ItemViewCallback, MessageStyleProvider {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Read in updateSecondaryTranslation to fire the retry event. As a lateinit field it must be
     * set by the injection call in init before any bind reaches that path, or access throws.
     */
    @Inject
    lateinit var uiEventBus: UiEventBus

    private val white by lazy { AppKitTools.getColor(R.color.white) }

    private val black87 by lazy { AppKitTools.getColor(R.color.black87) }


    /**
     * Set only by bind. onEvent, getMessageStyle for non-self cells and the translation helpers
     * read it, so calling them before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var mData: ChatMessage

    /**
     * The context must be a ValueProvider whose get() returns a ChatComponent; otherwise the casts
     * below throw ClassCastException.
     */
    init {
        orientation = VERTICAL
        ((context as ValueProvider<*>).get() as ChatComponent)
            .injectSubAccountAHandler(this)
        // Inflation attaches the layout's views to this cell, so the synthetic view accessors used
        // after this line depend on it having run.
        LayoutInflater.from(context).inflate(R.layout.chat_text_item_layout, this)

        if (isSelf) {
            chat_text.setTextColor(white)
        } else {
            chat_text.setTextColor(black87)
        }

        // fit the translation status row into the maximum content width
        val maxWidth = ThumbnailSizes.getSizeForMediaType(0).second
        // The width is the second value from ThumbnailSizes minus this cell's horizontal padding.
        // For example, 600 with 16 padding on each side gives 568.
        container_translation_status.updateLayoutParams<LinearLayout.LayoutParams> {
            var area = maxWidth
            area -= paddingLeft
            area -= paddingRight
            width = area
        }

        // The same listener class is created with a different integer for each view and this cell;
        // the long click on chat_text uses its own listener class.
        translation_original_text.setOnClickListener(SubaccountTranslationClickListener(0, this))
        chat_text.setOnClickListener(SubaccountTranslationClickListener(1, this))
        chat_text.setOnLongClickListener(CellLongClickListener(this))
        tv_try_again.setOnClickListener(SubaccountTranslationClickListener(2, this))
        translation_expand_button.setOnClickListener(SubaccountTranslationClickListener(3, this))
        translation_feedback_btn.setOnClickListener(SubaccountTranslationClickListener(4, this))
    }

    /**
     * Opens the resend menu anchored on chat_text only when mData.sendStatus equals 2; any other
     * status does nothing.
     */
    override fun onEvent() {
        if (mData.sendStatus == 2) {
            ChatMessageActions.showResendMenu(chat_text, mData)
        }

    }

    /**
     * Ignores its message argument and reads mData instead. Self cells always style chat_text.
     * Other cells style translation_original_text when a translation is available, because
     * chat_text then holds the translated text, and chat_text otherwise.
     */
    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info =

            MessageStyleProvider.Info(if (isSelf) {
                chat_text
            } else {
                if (mData.isTranslationAvailable) {
                    translation_original_text
                } else {
                    chat_text
                }
            }, true)

    override fun getColorInfo(): MessageStyleProvider.ColorInfo? = null

    override fun bind(data: ChatMessage) {
        mData = data
        // The expand button's label depends only on convRegion: "ID" selects the show-English
        // string, and any other value selects the show-original string.
        if (data.convRegion == "ID") {
            translation_expand_button.setText(R.string.sp_chat_translation_show_english)
        } else {
            translation_expand_button.setText(R.string.sp_chat_translation_show_original)
        }

        // Stops any rotation left from an earlier bind before the new state decides whether to
        // start one.
        iv_translation_status.clearAnimation()
        bottom_iv_translation_status.clearAnimation()

        // Because && binds tighter than ||, this means isSelf || (neither available nor enabled).
        // Own messages and untranslated ones show only the raw text and return early, so the later
        // branches only see messages from the other side.
        if (isSelf || !mData.isTranslationAvailable && !mData.isTranslationEnable) {
            container_translation_status.visibility = View.GONE
            translation_source_container.visibility = View.GONE
            translation_feedback_btn.visibility = View.GONE
            translation_separator.visibility = View.GONE
            translation_expand_button.visibility = View.GONE
            translation_original_text.visibility = View.GONE
            chat_text.visibility = View.VISIBLE
            chat_text.text = mData.text
            return
        }

        // A ready translation takes precedence over isTranslationEnable. chat_text shows the
        // translated text, translation_original_text holds the original or secondary text, and the
        // status row is hidden.
        if (!isSelf && mData.isTranslationAvailable) {
            translation_source_container.visibility = View.VISIBLE
            translation_separator.visibility = View.VISIBLE
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.VISIBLE
            container_translation_status.visibility = View.GONE
            chat_text.visibility = View.VISIBLE

            // Runs before updateSecondaryTranslation, so when a secondary translation is missing,
            // that call's hiding of the original text and expand button overrides the expanded
            // state.
            setTranslationExpanded(mData.isTranslationViewExpanded)

            val translationInfo = mData.translationInfo
            chat_text.text = translationInfo.translatedText
            updateSecondaryTranslation()

            // TextUtils.isEmpty treats null and "" alike, so either one clears the label instead
            // of formatting an empty source name.
            if (!TextUtils.isEmpty(translationInfo.translatedSource)) {
                translation_source.text = AppKitTools.getFormattedString(R.string.sp_chat_translation_source, translationInfo.translatedSource)
            } else {
                translation_source.text = ""
            }

            // The impression is tracked on every bind of this state, with the two -1L arguments
            // and the final true passed as fixed values.
            TranslationTracker.trackShowOriginalImpression(
                    mData.messageId,
                    -1L,
                    -1L,
                    mData.type,
                    !mData.isRemote,
                    true)
            return
        }

        // Reached when translation is enabled but not yet available. The translated text is
        // hidden, and the status row shows either the loading animation or the failed label with
        // the try-again button.
        if (!isSelf && mData.isTranslationEnable) {
            translation_source_container.visibility = View.GONE
            translation_feedback_btn.visibility = View.GONE
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.VISIBLE
            container_translation_status.visibility = View.VISIBLE
            chat_text.visibility = View.GONE
            translation_separator.visibility = View.VISIBLE
            tv_translation_status.setText(R.string.sp_chat_translation_failed)
            iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)
            if (mData.isTranslating) {
                startTranslatingAnimation(iv_translation_status, tv_translation_status, tv_try_again)
            } else {
                tv_translation_status.setText(R.string.sp_chat_translation_failed)
                iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)
                tv_try_again?.visibility = View.VISIBLE
            }

            setTranslationExpanded(mData.isTranslationViewExpanded)
            updateSecondaryTranslation()

            TranslationTracker.trackTryAgainImpression(
                    mData.messageId,
                    -1L,
                    -1L,
                    mData.type,
                    !mData.isRemote,
                    true)
        }
    }

    /**
     * Decides what translation_original_text shows. When no secondary translation is wanted, it
     * shows the original message text. When one is available, it shows secTranslatedText. When one
     * is wanted but missing, it hides the original text and expand button and shows the bottom
     * status row instead.
     */
    fun updateSecondaryTranslation() {
        bottom_container_translation_status.visibility = View.GONE
        if (mData.shouldShowSecondaryTranslation()) {
            if (!mData.isSecondaryTranslationAvailable) {
                translation_original_text.visibility = View.GONE
                translation_expand_button.visibility = View.GONE
                bottom_container_translation_status.visibility = View.VISIBLE
                bottom_tv_translation_status.setText(R.string.sp_chat_translation_failed)
                bottom_iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)
                if (mData.isTranslating) {
                    startTranslatingAnimation(bottom_iv_translation_status, bottom_tv_translation_status, null)
                } else {
                    bottom_tv_translation_status.setText(R.string.sp_chat_translation_failed)
                    bottom_iv_translation_status.setImageResource(R.drawable.sp_ic_translation_failed)
                }

                // When the primary translation exists but the secondary does not, the bottom row
                // switches to the loading animation whatever isTranslating says. A retry request
                // is then posted with the message id and the language code mapped from convRegion.
                // Since bind calls this method, each such bind posts another request.
                if (mData.isTranslationAvailable) {
                    startTranslatingAnimation(bottom_iv_translation_status, bottom_tv_translation_status, null)
                    val retryEvent = uiEventBus.events().chatPostRetryTranslate
                    retryEvent.data = RetryTargetLang(mData.messageId, ChatTextUtils.mapLanguageCode(mData.convRegion))
                    retryEvent.fire()
                }
            } else {
                translation_original_text.text = mData.translationInfo.secTranslatedText
            }
        } else {
            translation_original_text.text = mData.text
        }
    }

    /**
     * Swaps the status icon for the loading drawable and spins it a full turn about its centre
     * every 1000 ms. It keeps repeating until clearAnimation runs in bind or onDetachedFromWindow,
     * and a null retryButton, as passed for the bottom row, hides nothing.
     */
    fun startTranslatingAnimation(imageView: ImageView, textView: TextView, retryButton: TextView?) {
        imageView.setImageResource(R.drawable.sp_ic_translation_loading)
        val rotation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.duration = 1000
        rotation.repeatCount = Animation.INFINITE
        imageView.startAnimation(rotation)
        textView.setText(R.string.sp_chat_translating)
        retryButton?.visibility = View.GONE
    }

    /**
     * Expanding shows the original text and hides the expand button. The feedback button appears
     * only when showFeedbackButton() is true and a translation is available, and the source
     * container is then widened to the same padded width as the status row.
     */
    fun setTranslationExpanded(expand: Boolean) {
        if (expand) {
            if (mData.showFeedbackButton()) {
                if (mData.isTranslationAvailable) {
                    val maxWidth = ThumbnailSizes.getSizeForMediaType(0).second
                    translation_source_container.layoutParams?.let {
                        it.width = maxWidth - paddingLeft - paddingRight
                        translation_source_container.layoutParams = it
                    }

                    translation_feedback_btn.visibility = View.VISIBLE
                } else {
                    translation_feedback_btn.visibility = View.GONE
                }
            } else {
                translation_feedback_btn.visibility = View.GONE
            }
            translation_expand_button.visibility = View.GONE
            translation_original_text.visibility = View.VISIBLE
        } else {
            // Collapsing hides the original text and feedback and returns the source container to
            // WRAP_CONTENT. Layout params are reassigned only when the width actually differs,
            // since each assignment requests a new layout.
            translation_expand_button.visibility = View.VISIBLE
            translation_original_text.visibility = View.GONE
            translation_feedback_btn.visibility = View.GONE
            if (translation_source_container.visibility == View.VISIBLE) {
                (translation_source_container.layoutParams as? LinearLayout.LayoutParams)?.let {
                    if (it.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        it.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        translation_source_container.layoutParams = it
                    }
                }
            }
        }
    }

    /**
     * Stops both spinning animations so an infinite RotateAnimation does not keep running after
     * the cell leaves the window.
     */
    override fun onDetachedFromWindow() {
        iv_translation_status.clearAnimation()
        bottom_iv_translation_status.clearAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_VALUE : Int = 0
    }
}
