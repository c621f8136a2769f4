/*
 * Base text cell that shows a chat message either as plain text or, for remote messages, with a
 * machine translation. Around the translation it can show the original or a secondary translation,
 * status rows for the translating and failed states, and a feedback button. bind picks one of
 * three layouts from isLocal, isTranslationAvailable and isTranslationEnable, and it leaves
 * currentMessage set for every later handler. updateTranslationViewState toggles between collapsed
 * and expanded, while updateSecondaryTranslation fills or replaces the original-text line. The
 * touch position saved in onTouchEvent feeds showContextMenu, and spinning status icons are
 * stopped on rebind and on detach; the view fields must be assigned by a subclass such as
 * ChatTextItemCell before bind runs.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.utils.ChatTextUtils;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.data.viewmodel.chat.RetryTargetLang;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.MessageStyleProvider;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat2.ChatSelectionState;
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenu;
import com.dalveren.app.ui.chat2.contextmenu.ChatContextMenuParams;
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes;
import com.dalveren.app.ui.chat2.utils.TranslationTracker;
import com.dalveren.app.ui.common.LongPressFrameLayout;
import com.dalveren.app.util.ActivityNavigator;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class ChatTextTranslationCell extends LinearLayout implements Bindable, ItemViewCallback, MessageStyleProvider {
    public TextView chatText;
    public TextView translationSource;
    public LinearLayout translationSourceContainer;
    public TextView translationFeedbackButton;
    public UserInfo userInfo;
    public Navigator chatTracker;
    public ChatMessage currentMessage;
    public UiEventBus uiEventBusProvider;
    public ChatSelectionState chatState;
    public ChatContextMenu contextMenuHandler;
    public final boolean isLocal;
    public TextView translationExpandButton;
    public TextView translationOriginalText;
    public View translationSeparator;
    public LinearLayout translationStatusContainer;
    public TextView translationStatus;
    public ImageView translationStatusIcon;
    public LinearLayout bottomTranslationStatusContainer;
    public TextView bottomTranslationStatus;
    public ImageView bottomTranslationStatusIcon;
    public TextView tryAgainButton;
    /**
     * Y of the latest touch in this view's coordinates, compared with translationSeparator's top
     * in showContextMenu.
     */
    public float touchY;

    /**
     * Set by the subclass from isLocal and passed to every linkify call.
     */
    public int linkColor;
    public int localTextColor;
    public int remoteTextColor;

    /**
     * The context must implement ValueProvider, and its get must return a ChatActivityComponent,
     * or the casts throw; the component's inject runs on this cell before any view exists.
     */
    public ChatTextTranslationCell(Context context, boolean isLocal) {
        super(context);

        this.isLocal = isLocal;

        ((ChatActivityComponent) (((ValueProvider) context).get())).inject(this);
    }

    /**
     * Opens the resend menu anchored on chatText only when the send status equals 2; any other
     * status does nothing.
     */
    @Override
    public void onEvent() {
        if (this.currentMessage.getSendStatus() == 2) {
            ChatMessageActions.showResendMenu(this.chatText, this.currentMessage);
        }
    }

    /**
     * Picks the text view that styles the bubble: chatText for local or untranslated messages,
     * translationOriginalText when a remote translation is shown. It reads currentMessage rather
     * than the argument, so it reflects the last bind.
     */
    @Override
    public Info getMessageStyle(ChatMessage message) {
        TextView chatBubbleTextView;
        if (isLocal || !this.currentMessage.isTranslationAvailable()) {
            chatBubbleTextView = this.chatText;
        } else {
            chatBubbleTextView = this.translationOriginalText;
        }
        return new Info(chatBubbleTextView, true);
    }

    @Override
    public MessageStyleProvider.ColorInfo getColorInfo() {
        return null;
    }

    @Override
    public void bind(Object data) {
        ChatMessage message = (ChatMessage) data;

        this.currentMessage = (ChatMessage) message;

        // Stops any spinning icon left from a previous message before this cell shows a new one.
        this.translationStatusIcon.clearAnimation();
        this.bottomTranslationStatusIcon.clearAnimation();

        // Remote message with a translation: chatText carries the translated text, and
        // translationOriginalText carries the original or secondary text below the separator.
        if (!isLocal && this.currentMessage.isTranslationAvailable()) {
            // 如果有翻译结果，显示翻译相关的View
            this.translationStatusContainer.setVisibility(View.GONE);
            this.translationSourceContainer.setVisibility(View.VISIBLE);
            this.translationSeparator.setVisibility(View.VISIBLE);
            this.translationExpandButton.setVisibility(View.VISIBLE);
            this.translationOriginalText.setVisibility(View.VISIBLE);
            this.chatText.setVisibility(View.VISIBLE);

            // The expanded state is applied before updateSecondaryTranslation, which may hide the
            // original text and expand button again when the secondary translation is missing.
            this.updateTranslationViewState(this.currentMessage.isTranslationViewExpanded());

            ChatMessageTranslationInfo translationInfo = this.currentMessage.getTranslationInfo();

            // 设置翻译文本
            this.chatText.setText(translationInfo.getTranslatedText());

            this.currentMessage.setLinkUrl(ActivityNavigator.linkify(this.chatText, this.linkColor, this.currentMessage.isWhitelistCensored()));

            // 设置查看原文字体
            updateSecondaryTranslation();
            this.currentMessage.setLinkUrl(ActivityNavigator.linkify(this.translationOriginalText, this.linkColor, this.currentMessage.isWhitelistCensored()));

            // 设置语种
            String displaySrcLanguage = translationInfo.getTranslatedSource();
            // A null or empty source name clears the label instead of formatting the string with
            // nothing in it.
            if (!TextUtils.isEmpty(displaySrcLanguage) ){
                String text = AppKitTools.getFormattedString(R.string.sp_chat_translation_source, displaySrcLanguage);
                this.translationSource.setText(text);
            } else {
                this.translationSource.setText("");
            }

            TranslationTracker.trackShowOriginalImpression(this.currentMessage.getMessageId(),
                this.currentMessage.getPchatId(), this.userInfo.getShopId(), this.currentMessage.getType(), !this.currentMessage.isRemote(), false);
        } else if (!isLocal && this.currentMessage.isTranslationEnable()) {
            // 如果没翻译结果，显示Try again
            this.translationSourceContainer.setVisibility(View.GONE);
            this.translationFeedbackButton.setVisibility(View.GONE);
            this.chatText.setVisibility(View.GONE);
            this.translationStatusContainer.setVisibility(View.VISIBLE);
            this.translationSeparator.setVisibility(View.VISIBLE);
            this.translationExpandButton.setVisibility(View.VISIBLE);
            this.translationOriginalText.setVisibility(View.VISIBLE);

            this.translationStatus.setText(R.string.sp_chat_translation_failed);
            this.translationStatusIcon.setImageResource(R.drawable.sp_ic_translation_failed);

            if (this.currentMessage.isTranslating()) {
                showTranslatingState(this.translationStatusIcon, this.translationStatus, this.tryAgainButton);
            } else {
                showErrorState(this.translationStatusIcon, this.translationStatus, this.tryAgainButton);
            }

            this.updateTranslationViewState(this.currentMessage.isTranslationViewExpanded());

            this.updateSecondaryTranslation();
            this.currentMessage.setLinkUrl(ActivityNavigator.linkify(this.translationOriginalText, this.linkColor, this.currentMessage.isWhitelistCensored()));

            TranslationTracker.trackTryAgainImpression(this.currentMessage.getMessageId(),
                this.currentMessage.getPchatId(), this.userInfo.getShopId(), this.currentMessage.getType(), !this.currentMessage.isRemote(), false);
        } else {
            // 如果都没有，只显示原始的文本
            this.translationStatusContainer.setVisibility(View.GONE);
            this.translationSourceContainer.setVisibility(View.GONE);
            this.translationFeedbackButton.setVisibility(View.GONE);
            this.translationSeparator.setVisibility(View.GONE);
            this.translationExpandButton.setVisibility(View.GONE);
            this.translationOriginalText.setVisibility(View.GONE);

            this.chatText.setVisibility(View.VISIBLE);
            this.chatText.setText(this.currentMessage.getText());

            this.currentMessage.setLinkUrl(ActivityNavigator.linkify(this.chatText, this.linkColor, ((ChatMessage) message).isWhitelistCensored()));
        }
    }

    /**
     * Marks the long-press consumed and resets the copy text. With translated true, a press counts
     * as on the translated part when the view is collapsed or touchY lies above the separator's
     * top; for example, expanded with the separator top at 120, a touch at 80 sets the translated
     * text for copying, while a touch at 150 sets nothing.
     */
    public final void showContextMenu(boolean translated) {
        LongPressFrameLayout.setLongClickEventConsumed(this);
        this.currentMessage.setTextToCopy(null);
        boolean shouldShowMenu = true;
        if (translated) {
            boolean translatedPartClicked = !this.currentMessage.isTranslationViewExpanded() || (touchY < this.translationSeparator.getTop());
            boolean shouldShowTranslatedText = this.currentMessage.isTranslationAvailable();
            shouldShowMenu = !translatedPartClicked || shouldShowTranslatedText;
            if (translatedPartClicked && shouldShowTranslatedText) {
                // 触摸译文部分且有翻译结果时，复制翻译文本
                this.currentMessage.setTextToCopy(this.currentMessage.getTranslationInfo().getTranslatedText());
            }
        }

        // The menu offers copying only if getTextToCopy is non-null after the steps above.
        shouldShowMenu = shouldShowMenu && this.currentMessage.getTextToCopy() != null;
        ChatContextMenuParams params = new ChatContextMenuParams();
        params.hasTextToCopy = shouldShowMenu;
        // Reply and delete permissions come straight from chatState.flagged and chatState.pending.
        params.canReply = this.chatState.flagged;
        params.canDelete = this.chatState.pending;
        this.contextMenuHandler.showMenu(this, this.currentMessage, params);
    }

    /**
     * The bottom status row starts hidden; when no secondary translation is wanted, the original
     * line simply holds the message text.
     */
    public final void updateSecondaryTranslation() {
        bottomTranslationStatusContainer.setVisibility(GONE);
        if (! this.currentMessage.shouldShowSecondaryTranslation()) {
            this.translationOriginalText.setText(this.currentMessage.getText());
            return;
        }

        // A secondary translation is wanted but missing: the original line and expand button are
        // hidden, and the bottom row shows the failed status, then translating or error.
        if (!currentMessage.isSecondaryTranslationAvailable()) {
            // 隐藏查看原文文本和图标
            translationOriginalText.setVisibility(GONE);
            translationExpandButton.setVisibility(GONE);

            // 显示底部的翻译失败状态
            bottomTranslationStatusContainer.setVisibility(VISIBLE);
            bottomTranslationStatus.setText(R.string.sp_chat_translation_failed);
            bottomTranslationStatusIcon.setImageResource(R.drawable.sp_ic_translation_failed);

            if (this.currentMessage.isTranslating()) {
                showTranslatingState(bottomTranslationStatusIcon, bottomTranslationStatus, null);
            } else {
                showErrorState(bottomTranslationStatusIcon, bottomTranslationStatus, null);
            }

            // If the primary translation already exists, the bottom row is forced to translating
            // and a retry for the secondary language is posted at once, so each bind of such a
            // message posts the request again.
            if (currentMessage.isTranslationAvailable()) {
                showTranslatingState(bottomTranslationStatusIcon, bottomTranslationStatus, null);
                // request translation
                EventBusPayload payload = uiEventBusProvider.events().retryTargetLanguage;
                payload.data = new RetryTargetLang(this.currentMessage.getMessageId(), ChatTextUtils.mapLanguageCode("AR"));
                payload.post();
            }
        } else {
            // 显示次翻译文本
            this.translationOriginalText.setText(this.currentMessage.getTranslationInfo().getSecTranslatedText());
        }
    }

    /**
     * Spins the loading icon around its center from 0 to 359 degrees once per second, repeating
     * until clearAnimation, and shows the translating label; tryAgain may be null for the bottom
     * row.
     */
    public final void showTranslatingState(ImageView iv, TextView tv, TextView tryAgain){
        iv.setImageResource(R.drawable.sp_ic_translation_loading);
        RotateAnimation rotateAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        iv.startAnimation(rotateAnim);
        tv.setText(R.string.sp_chat_translating);
        if (tryAgain != null) {
            tryAgain.setVisibility(GONE);
        }
    }

    /**
     * Leaves the icon static, since only showTranslatingState starts an animation, and shows
     * try-again when a button is given.
     */
    private void showErrorState(ImageView iv, TextView tv, TextView tryAgain) {
        tv.setText(R.string.sp_chat_translation_failed);
        iv.setImageResource(R.drawable.sp_ic_translation_failed);
        if (tryAgain != null) {
            tryAgain.setVisibility(VISIBLE);
        }
    }

    /**
     * With showOriginal true the view expands: the feedback button appears only when the message
     * allows it and a translation exists, and then the source container takes the second value
     * from ThumbnailSizes.getSizeForMediaType(0) minus horizontal padding. With false it
     * collapses: the expand button returns, the original text and feedback button hide, and a
     * visible source container goes back to wrap-content width.
     */
    public final void updateTranslationViewState(boolean showOriginal) {
        if (showOriginal) {
            if (this.currentMessage.showFeedbackButton() && this.currentMessage.isTranslationAvailable()) {
                kotlin.Pair widthAndHeight = ThumbnailSizes.getSizeForMediaType(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.translationSourceContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ((Integer) widthAndHeight.getSecond()).intValue() - getPaddingLeft() - getPaddingRight();
                    this.translationSourceContainer.setLayoutParams(layoutParams);
                }
                this.translationFeedbackButton.setVisibility(View.VISIBLE);
            } else {
                this.translationFeedbackButton.setVisibility(View.GONE);
            }
            this.translationExpandButton.setVisibility(View.GONE);
            this.translationOriginalText.setVisibility(View.VISIBLE);
        } else {
            this.translationExpandButton.setVisibility(View.VISIBLE);
            this.translationOriginalText.setVisibility(View.GONE);
            this.translationFeedbackButton.setVisibility(View.GONE);

            if (this.translationSourceContainer.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.translationSourceContainer.getLayoutParams();
                // Resets the params only when the width differs, avoiding a needless layout
                // request.
                if (layoutParams != null && layoutParams.width != LinearLayout.LayoutParams.WRAP_CONTENT) {
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    this.translationSourceContainer.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops any infinite rotation when the cell leaves the window.
        translationStatusIcon.clearAnimation();
        bottomTranslationStatusIcon.clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records the touch Y before default handling, so later long-press handlers can read it.
        touchY = event.getY();
        return super.onTouchEvent(event);
    }
}
