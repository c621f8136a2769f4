/*
 * Posted when the keyboard opens while the popup is showing. It zeroes the reserved content space
 * and then dismisses the popup, leaving the keyboard in its place.
 */
package com.dalveren.app.ui.chat2;

public class KeyboardMarginRunnable implements Runnable {

    public final ResizableChatLayout layout;

    public KeyboardMarginRunnable(ResizableChatLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        ResizableChatLayout.applyMargin(layout, 0);
        layout.hidePopup();
    }
}
