package com.dalveren.app.ui.chat2.send;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.UiEventBus;

/**
 * Presenter for ChatInputView. It swaps the send and secondary buttons with animations and moves
 * them for multi-line input.
 */
public class ChatInputAnimWatcher extends ScreenPresenter<ChatInputView> implements TextWatcher {
    public final UiEventBus appState;

    public ChatInputAnimWatcher(UiEventBus uiEventBus) {
        this.appState = uiEventBus;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace-only text counts as empty.
        boolean isEmpty = editable == null || TextUtils.isEmpty(editable.toString().trim());
        // Swap the send button and the secondary button depending on whether there is text
        if (isEmpty && this.data.sendButton.isEnabled()) {
            // Only the visible button stays active: send is disabled and the secondary button made
            // clickable. Visibility 8 is GONE and 0 is VISIBLE.
            this.data.sendButton.setEnabled(false);
            this.data.secondaryButton.setClickable(true);
            this.data.sendButton.startAnimation(this.data.sendButtonOutAnim);
            this.data.sendButton.setVisibility(8);
            this.data.secondaryButton.startAnimation(this.data.secondaryButtonInAnim);
            this.data.secondaryButton.setVisibility(0);
        }
        if (!isEmpty && !this.data.sendButton.isEnabled()) {
            this.data.sendButton.setEnabled(true);
            this.data.secondaryButton.setClickable(false);
            this.data.sendButton.startAnimation(this.data.sendButtonInAnim);
            this.data.sendButton.setVisibility(0);
            this.data.secondaryButton.startAnimation(this.data.secondaryButtonOutAnim);
            this.data.secondaryButton.setVisibility(8);
        }
        ChatInputView chatInputView = this.data;
        boolean multiLine = chatInputView.inputText.getLineCount() > 1;
        // The layout is reset only when the multi-line state flips. The whole button container
        // moves, and its bottom margin switches between the multi-line and single-line values.
        if (chatInputView.isMultiLine != multiLine) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatInputView.buttonContainer.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) chatInputView.sendButton.getLayoutParams();
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) chatInputView.secondaryButton.getLayoutParams();
            if (multiLine) {
                // 80 is Gravity.BOTTOM and 16 is Gravity.CENTER_VERTICAL. The buttons inside the
                // FrameLayout follow the container's alignment.
                layoutParams.gravity = 80;
                layoutParams.bottomMargin = chatInputView.multiLineBottomMargin;
                layoutParams2.gravity = 80;
                layoutParams3.gravity = 80;
            } else {
                layoutParams.gravity = 16;
                layoutParams.bottomMargin = chatInputView.singleLineBottomMargin;
                layoutParams2.gravity = 16;
                layoutParams3.gravity = 16;
            }
            chatInputView.buttonContainer.setLayoutParams(layoutParams);
            chatInputView.sendButton.setLayoutParams(layoutParams2);
            chatInputView.secondaryButton.setLayoutParams(layoutParams3);
            chatInputView.isMultiLine = multiLine;
        }
    }
}
