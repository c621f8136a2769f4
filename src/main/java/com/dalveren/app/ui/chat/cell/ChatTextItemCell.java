/*
 * Concrete text-message cell that inflates chat_text_item_layout into the translation-aware base
 * cell and connects its views. Callers use create, which runs onFinishInflate by hand. That
 * inflates once and fires the notifier, and onViewChanged then looks up every view, attaches the
 * click and long-click handlers, and applies the local or remote text and link colors chosen from
 * isLocal. The three button handlers post events on the UI event bus, update the bound message and
 * view state, and report to TranslationTracker, so bind must have set currentMessage before any of
 * them runs.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.utils.ChatTextUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes;
import com.dalveren.app.ui.chat2.utils.TranslationTracker;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatTextItemCell extends ChatTextTranslationCell
    implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewNotifier =
        new OnViewChangedNotifier();

    /**
     * A cell built in code gets no onFinishInflate call from a layout inflater, so create calls it
     * directly to inflate and bind the views before returning; the inflated flag stops a second
     * inflation.
     */
    public static ChatTextTranslationCell create(Context context, boolean isLocal) {
        ChatTextItemCell instance = new ChatTextItemCell(context, isLocal);
        instance.onFinishInflate();
        return instance;
    }

    public ChatTextItemCell(Context context, boolean isLocal) {
        super(context, isLocal);
        init();
    }

    /**
     * The notifier swap matches the one in ChatLocalCell. Text colors are resolved here, before
     * inflation, because onViewChanged reads localTextColor and remoteTextColor when it colors
     * chatText.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier =
            OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Context context = getContext();
        this.localTextColor = ContextCompat.getColor(context, R.color.white);
        this.remoteTextColor = ContextCompat.getColor(context, R.color.black87);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Attaches the layout's children to this cell; the notifier call after it triggers
            // onViewChanged with the views in place.
            inflate(getContext(), R.layout.chat_text_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
                this.chatText = hasViews.internalFindViewById(R.id.chat_text);
                this.translationSource = hasViews.internalFindViewById(R.id.translation_source);
                this.translationSourceContainer = hasViews.internalFindViewById(R.id.translation_source_container);
                this.translationFeedbackButton = hasViews.internalFindViewById(R.id.translation_feedback_btn);
                this.translationSeparator  = hasViews.internalFindViewById(R.id.translation_separator);
                this.translationExpandButton = hasViews.internalFindViewById(R.id.translation_expand_button);
                this.translationOriginalText = hasViews.internalFindViewById(R.id.translation_original_text);
                this.translationStatusContainer = hasViews.internalFindViewById(R.id.container_translation_status);
                this.bottomTranslationStatusContainer = hasViews.internalFindViewById(R.id.bottom_container_translation_status);
                this.bottomTranslationStatus = hasViews.internalFindViewById(R.id.bottom_tv_translation_status);
                this.bottomTranslationStatusIcon = hasViews.internalFindViewById(R.id.bottom_iv_translation_status);
                this.translationStatusIcon = hasViews.internalFindViewById(R.id.iv_translation_status);
                this.translationStatus = hasViews.internalFindViewById(R.id.tv_translation_status);
                this.tryAgainButton = hasViews.internalFindViewById(R.id.tv_try_again);
        if (this.translationExpandButton != null) {
                this.translationExpandButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ChatTextItemCell.this.onTranslationExpandButtonClicked();
                    }
                });
        }
        if (this.tryAgainButton != null) {
                this.tryAgainButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ChatTextItemCell.this.onTryAgainButtonClicked();
                    }
                });
        }
        if (this.translationFeedbackButton != null) {
                this.translationFeedbackButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ChatTextItemCell.this.onTranslationFeedbackButtonClicked();
                    }
                });
        }
        if (this.chatText != null) {
                this.chatText.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        ChatTextItemCell chatText = ChatTextItemCell.this;
                        // Only remote messages with translation enabled treat the long-press as
                        // landing on translated text; showContextMenu then uses the recorded touch
                        // position to decide what to copy.
                        chatText.showContextMenu(!chatText.isLocal && chatText.currentMessage.isTranslationEnable());
                        return true;
                    }
                });
        }
        if (this.translationOriginalText != null) {
                this.translationOriginalText.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        // Long-pressing the original-text line never offers the translation for
                        // copying.
                        ChatTextItemCell.this.showContextMenu(false);
                        return true;
                    }
                });
        }

        // Stacks the text, separator, original text and status rows vertically.
        setOrientation(VERTICAL);

        // isLocal is final and set in the base constructor, so the text and link colors chosen
        // here hold for the whole life of the cell.
        if (isLocal) {
            this.chatText.setTextColor(localTextColor);
            this.linkColor = AppKitTools.getColor(R.color.chat_local_link_in_text_color);
        } else {
            this.chatText.setTextColor(remoteTextColor);
            this.linkColor = AppKitTools.getColor(R.color.chat_remote_link_in_text_color);
        }

        // The status container's width becomes the second value of the pair for media type 0 minus
        // the horizontal padding; for example, 600 with 24 on each side gives 552. Its layout
        // params must be LinearLayout params or the cast throws.
        kotlin.Pair widthAndHeight = ThumbnailSizes.getSizeForMediaType(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) translationStatusContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ((Integer) widthAndHeight.getSecond()).intValue() - getPaddingLeft() - getPaddingRight();
            translationStatusContainer.setLayoutParams(layoutParams);
        }

        // The whole cell also responds to long-press through a TranslateLongClickListener that
        // receives this cell.
        setOnLongClickListener(new TranslateLongClickListener(this));
    }

    /**
     * Posts the message id on translationExpanded, then stores the expanded flag on the message so
     * a later bind restores the expanded view, and switches the views to show the original text.
     */
    public void onTranslationExpandButtonClicked(){
        EventBusPayload payload = this.uiEventBusProvider.events().translationExpanded;
        payload.data =  this.currentMessage.getMessageId();
        payload.post();

        this.currentMessage.setTranslationViewExpanded(true);
        updateTranslationViewState(true);

        // Passes !isRemote, so a message not from the remote side reports true.
        TranslationTracker.trackShowOriginalClick(
            this.currentMessage.getMessageId(),
            this.currentMessage.getPchatId(),
            this.userInfo.getShopId(),
            this.currentMessage.getType(),
            !this.currentMessage.isRemote(),
            false);
    }

    /**
     * Both status areas switch to the spinning translating state first; only the top one has a
     * try-again button to hide, so the bottom call passes null.
     */
    public void onTryAgainButtonClicked() {
        showTranslatingState(this.translationStatusIcon, this.translationStatus, this.tryAgainButton);
        showTranslatingState(this.bottomTranslationStatusIcon, this.bottomTranslationStatus, null);
        EventBusPayload payload = this.uiEventBusProvider.events().retryTargetLanguage;
        // The retry asks for the language code that ChatTextUtils.mapLanguageCode returns for the
        // fixed "AR" key, keyed by this message's id.
        payload.data = new RetryTargetLang(this.currentMessage.getMessageId(), ChatTextUtils.mapLanguageCode("AR"));
        payload.post();

        ChatMessageTranslationInfo translationInfo = this.currentMessage.getTranslationInfo();
        // 数据打点
        String translatedSrc = "";
        String translatedLanguage = "";
        // Null languages become empty strings, so the tracker always gets non-null text.
        if (translationInfo != null) {
            translatedLanguage = translationInfo.getTranslatedLanguage() != null ?translationInfo.getTranslatedLanguage() : "";
            translatedSrc = translationInfo.getTranslatedSourceLang() != null ? translationInfo.getTranslatedSourceLang() : "";

            // When a secondary translation should appear but is missing, each field carries the
            // primary and secondary values joined by a slash; for example, target "en" with a null
            // secondary target gives "en/".
            if (this.currentMessage.shouldShowSecondaryTranslation() && !this.currentMessage.isSecondaryTranslationAvailable()) {
                String secTargetLang = translationInfo.getSecTranslatedLanguage() != null ? translationInfo.getSecTranslatedLanguage() : "";
                String secSourceLang = translationInfo.getSecTranslatedSourceLang() != null ? translationInfo.getSecTranslatedSourceLang() : "";

                translatedLanguage = translatedLanguage + "/" + secTargetLang;
                translatedSrc = translatedSrc + "/" + secSourceLang;
            }
        }
        TranslationTracker.trackTryAgainClick(
            this.currentMessage.getMessageId(),
            this.currentMessage.getPchatId(),
            this.userInfo.getShopId(),
            this.currentMessage.getType(),
            !this.currentMessage.isRemote(),
            translatedLanguage,
            translatedSrc,
            false);
    }

    /**
     * Reports the text being rated: the translated text and its language when a translation
     * exists, otherwise the original text with an empty language.
     */
    public void onTranslationFeedbackButtonClicked() {
        String translatedText = currentMessage.getText();
        String translatedLanguage = "";
        if (currentMessage.isTranslationAvailable()) {
            // Relies on getTranslationInfo being non-null whenever isTranslationAvailable is true.
            translatedText = currentMessage.getTranslationInfo().getTranslatedText();
            translatedLanguage = currentMessage.getTranslationInfo().getTranslatedLanguage();
        }

        TranslationTracker.trackTranslationFeedback(
            this.currentMessage.getMessageId(),
            this.currentMessage.getType(),
            this.currentMessage.getPchatId(),
            this.userInfo.getShopId(),
            !this.currentMessage.isRemote(),
            translatedText != null ? translatedText : "",
            translatedLanguage != null ? translatedLanguage : "",
            false);

        // The ids are turned into strings by concatenating them with an empty string before the
        // feedback screen is opened.
        chatTracker.openTranslationFeedback("" + currentMessage.getMessageId(), "" + currentMessage.getPchatId(), 0, !currentMessage.isRemote(), this.currentMessage.getType(), userInfo.getShopId());
    }
}
