/*
 * Holds a ChatPageView reference and has no behaviour of its own.
 */
package com.dalveren.app.ui.chat2;

public final class ControllerHolder {
    public final ChatPageView controller;

    public ControllerHolder(ChatPageView chatPageView) {
        this.controller = chatPageView;
    }
}
