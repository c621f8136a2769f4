/*
 * Keeps a ChatInputLayout's buttons in step with its text input. After each edit it passes whether
 * the trimmed text is non-empty to setButtonSendVisible. It also moves the more, send and emoji
 * buttons between bottom and vertical-centre alignment when the input crosses between one line and
 * several. Only afterTextChanged does work; the other callbacks are empty.
 */
package com.dalveren.app.ui.chat2.send;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.UiEventBus;

public class ChatInputTextWatcher extends ScreenPresenter<ChatInputLayout> implements TextWatcher {
    public final UiEventBus appState;

    public ChatInputTextWatcher(UiEventBus uiEventBus) {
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
        // Whitespace-only text and a null Editable both count as empty, so an input of spaces
        // passes false.
        boolean isEmpty = editable == null || TextUtils.isEmpty(editable.toString().trim());
        // Called on every edit with no change check, unlike the alignment below.
        this.data.setButtonSendVisible(!isEmpty);
        ChatInputLayout chatInputLayout = this.data;
        // The line count is read from the input after the edit. flag caches the last multi-line state,
        // so layout params are reset only when it flips, not on every keystroke.
        boolean multiLine = chatInputLayout.input.getLineCount() > 1;
        // Align the buttons to the bottom while the input spans several lines
        if (chatInputLayout.flag != multiLine) {
            // All three casts throw ClassCastException unless the buttons sit directly in a
            // LinearLayout.
            LinearLayout.LayoutParams plusButtonParams = (LinearLayout.LayoutParams) chatInputLayout.moreButton.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatInputLayout.sendButton.getLayoutParams();
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) chatInputLayout.emojiButton.getLayoutParams();
            if (multiLine) {
                // 80 is Gravity.BOTTOM; 16 below is Gravity.CENTER_VERTICAL.
                plusButtonParams.gravity = 80;
                layoutParams.gravity = 80;
                layoutParams2.gravity = 80;
            } else {
                plusButtonParams.gravity = 16;
                layoutParams.gravity = 16;
                layoutParams2.gravity = 16;
            }
            // Setting the changed params back makes each button request a new layout.
            chatInputLayout.moreButton.setLayoutParams(plusButtonParams);
            chatInputLayout.sendButton.setLayoutParams(layoutParams);
            chatInputLayout.emojiButton.setLayoutParams(layoutParams2);
            chatInputLayout.flag = multiLine;
        }
    }
}
