/*
 * Hosts a chat message drawn by an SDK-supplied message view, with a full-size ImageView stacked
 * above it for content color. bind copies fields from the app's ChatSdkMessage onto the SDK
 * message object, sets the outer bubble background through contentHolder according to the SDK
 * options, and passes the message to the SDK view. A tap calls the SDK view's click handler. A
 * long press logs tracking, asks the SDK view for option labels in the current selection mode, and
 * shows them in a dialog. chatHelper must be non-null before onLongClick runs.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.base.PageCallbacks;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat2.ChatSelectionState;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;

import java.util.Objects;

public class SdkMessageBubble extends FrameLayout implements Bindable, PageCallbacks, View.OnLongClickListener, ContentColorable {

    public final ContentBackgroundSetter contentHolder;
    public final ChatMessageView<?> sdkContentView;
    public final ChatMessageOptions sdkConfig;
    /**
     * Added after sdkContentView, so it is drawn above the SDK content across the whole bubble;
     * setContentColor paints it.
     */
    public final ImageView backgroundView;
    public ChatSelectionState chatHelper;
    /**
     * Set by bind; onLongClick logs the hold only when this is non-null.
     */
    public ChatSdkMessage currentMessage;

    public SdkMessageBubble(Context context, ContentBackgroundSetter contentHolder, ChatMessageView<?> sdkContentView, ChatMessageOptions sdkConfig) {
        super(context);
        this.contentHolder = contentHolder;
        this.sdkContentView = sdkContentView;
        this.sdkConfig = sdkConfig;
        addView(sdkContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        backgroundView = new ImageView(context);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(backgroundView);
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public void onTap() {
        if (sdkContentView != null) {
            sdkContentView.onClicked();
        }
    }

    @Override
    public void bind(Object data) {
        currentMessage = (ChatSdkMessage) data;
        // Without a bubble background, the outer container turns transparent. With a background
        // and a bubbleColor, that color is applied. With a background but no color, the holder is
        // left untouched.
        if (!sdkConfig.hasBubbleBackground && contentHolder != null) {
            contentHolder.setContentBackground(R.color.transparent);
        }
        if (sdkConfig.hasBubbleBackground && sdkConfig.bubbleColor != null && contentHolder != null) {
            contentHolder.setContentBackgroundColor(sdkConfig.bubbleColor);
        }
        if (sdkContentView != null) {
            // Fields are written onto the object getSDKMessage returns, and that same object is
            // then passed to bindMessage.
            SdkMessage message = currentMessage.getSDKMessage();

            ChatMessage chatMessage = currentMessage;
            // fromMe is the inverse of isRemote, so a remote message gives false.
            message.fromMe = !chatMessage.isRemote();
            message.type = chatMessage.getType();
            message.text = chatMessage.getText();
            chatMessage.getHintText();
            chatMessage.getSendStatus();
            message.time = chatMessage.getTime();
            chatMessage.getToUserId();
            chatMessage.getChatId();
            message.messageId = chatMessage.getMessageId();
            message.fromUserId = chatMessage.getFromUserId();
            chatMessage.getFromUserAvatar();
            message.pchatId = chatMessage.getPchatId();
            chatMessage.getTextContent();
            chatMessage.getGeneratedId();
            message.opt = chatMessage.getOpt();
            message.requestId = chatMessage.getRequestId();
            message.position = chatMessage.getPosition();

            ShopeeApplication.get().appSession.getUserInfo().getAvatarId();
            message.msgSrc = chatMessage.getMsgSrc();
            message.crmActivityId = chatMessage.getCrmActivityId();
            // bizChat is true only for biz id 2 or 3; every other id, including 0, gives false.
            message.bizChat = chatMessage.getBizId() == 2 || chatMessage.getBizId() == 3;
            sdkContentView.bindMessage(message);
        }
    }

    @Override
    public void onClose() {
        if (sdkContentView != null) {
            Objects.requireNonNull(sdkContentView);
        }
    }

    @Override
    public void onReset() {
        if (sdkContentView != null) {
            Objects.requireNonNull(sdkContentView);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ChatTracker tracker = ChatTracker.INSTANCE;
        ChatSdkMessage message = currentMessage;
        // The hold is tracked whenever a message has been bound, even if no options dialog
        // follows.
        if (message != null) {
            tracker.sendChatWindowClick("action_message_hold", null, "message_bubble", tracker.buildMessageData(message));
        }

        // chatHelper.mode decides which labels the SDK view returns; a null chatHelper fails here.
        CharSequence[] options = sdkContentView.getLongClickOptions(chatHelper.mode);
        // The dialog opens only when there is at least one option and an action callback to
        // receive the choice.
        if (options != null && options.length > 0 && sdkContentView.getActionCallback() != null) {

            // Each label is compared case-insensitively with the localized copy and reply strings,
            // to report which of the two appear in the impression event.
            boolean copyTextFound = false;
            boolean isReplyMsg = false;
            for (CharSequence option : options) {
                String optionName = option.toString();
                if (optionName.equalsIgnoreCase(AppKitTools.getString(R.string.sp_label_copy_text))) {
                    copyTextFound = true;
                } else if (optionName.equalsIgnoreCase(AppKitTools.getString(R.string.sp_chat_reply))) {
                    isReplyMsg = true;
                }
            }

            ChatTracker.INSTANCE.trackMessageOptionImpression(currentMessage, false, copyTextFound, isReplyMsg, false);

            ChatMessageActions.showOptionsDialog(getContext(), options, sdkContentView.getActionCallback());
        }

        // Always true, so the long press is consumed even when no dialog is shown.
        return true;
    }

    @Override
    public void setContentColor(Integer color) {
        // A null color resets the overlay to transparent instead of keeping the previous color.
        if (color != null) {
            backgroundView.setBackgroundColor(color);
        } else {
            backgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
