/*
 * Reacts to edits in a ChatInputView's text input. After each change it cross-fades between the
 * send button and the more button, depending on whether the trimmed text is empty. It also moves
 * both buttons and their container between bottom and centred alignment when the input crosses
 * between one line and several. The send button's enabled state records which button is showing,
 * and the view's flag records the last line state, so each adjustment runs only when its state
 * flips.
 */
package com.dalveren.app.ui.chat2.send;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.UiEventBus;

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
        // Whitespace-only text and a null Editable both count as empty.
        boolean isEmpty = editable == null || TextUtils.isEmpty(editable.toString().trim());
        // Swap the send button and the secondary button depending on whether there is text
        if (isEmpty && this.data.sendButton.isEnabled()) {
            // Disabling first is what marks send as hidden for both guards, so further empty edits
            // skip this block.
            this.data.sendButton.setEnabled(false);
            this.data.moreButton.setClickable(true);
            this.data.sendButton.startAnimation(this.data.fadeOutAnimation);
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.data.sendButton.setVisibility(8);
            this.data.moreButton.startAnimation(this.data.fadeInAnimation);
            this.data.moreButton.setVisibility(0);
        }
        if (!isEmpty && !this.data.sendButton.isEnabled()) {
            this.data.sendButton.setEnabled(true);
            this.data.moreButton.setClickable(false);
            this.data.sendButton.startAnimation(this.data.showAnimation);
            this.data.sendButton.setVisibility(0);
            this.data.moreButton.startAnimation(this.data.hideAnimation);
            this.data.moreButton.setVisibility(8);
        }
        ChatInputView chatInputView = this.data;
        // Read after the edit. Wrapping to a second line gives 2 > 1, so the block below runs
        // once, and runs again only when the text returns to one line.
        boolean multiLine = chatInputView.input.getLineCount() > 1;
        if (chatInputView.flag != multiLine) {
            // The send and more buttons share one frame, the parent of the send button.
            View buttonContainer = (View) chatInputView.sendButton.getParent();
            // Each cast throws ClassCastException unless the container sits in a LinearLayout and
            // the buttons sit in a FrameLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) chatInputView.sendButton.getLayoutParams();
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) chatInputView.moreButton.getLayoutParams();
            if (multiLine) {
                // 80 is Gravity.BOTTOM, with panelHeight as the container's bottom margin; 16
                // below is Gravity.CENTER_VERTICAL, with inputHeight as the margin.
                layoutParams.gravity = 80;
                layoutParams.bottomMargin = chatInputView.panelHeight;
                layoutParams2.gravity = 80;
                layoutParams3.gravity = 80;
            } else {
                layoutParams.gravity = 16;
                layoutParams.bottomMargin = chatInputView.inputHeight;
                layoutParams2.gravity = 16;
                layoutParams3.gravity = 16;
            }
            buttonContainer.setLayoutParams(layoutParams);
            chatInputView.sendButton.setLayoutParams(layoutParams2);
            chatInputView.moreButton.setLayoutParams(layoutParams3);
            chatInputView.flag = multiLine;
        }
    }
}
