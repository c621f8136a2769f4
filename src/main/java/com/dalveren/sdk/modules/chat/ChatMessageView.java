package com.dalveren.sdk.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.wire.Message;

/**
 * The view an SDK message handler creates for one message type; the app's chat list hosts it in
 * a bubble (SdkMessageBubble) and binds each message to it.
 *
 * The app binds through {@link #bindMessage(SdkMessage)}, which hands the parsed body on through
 * the binding hooks in turn (bindMessage, onBindMessage, bindData, bind), so a subclass overrides
 * the one it uses. Taps and long presses reach {@link #onClicked()}, the options of
 * {@link #getLongClickOptions(int)} and {@link #getActionCallback()}.
 */
public abstract class ChatMessageView<T extends Message> extends LinearLayout {

    public ChatMessageView(Context context) {
        super(context);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChatModule.getInstance().lifecycleListener.attach(this);
    }

    /** Binds a message whose fields the host has copied on; the body is msg.message. */
    @SuppressWarnings("unchecked")
    public void bindMessage(SdkMessage msg) {
        bindMessage(msg, (T) msg.message, msg.extraData);
    }

    public void bindMessage(SdkMessage msg, T data, Object extra) {
        onBindMessage(msg, data, extra);
    }

    public void onBindMessage(SdkMessage msg, T data, Object extra) {
        bindData(msg, data, extra);
    }

    public void bindData(SdkMessage msg, T data, Object extra) {
        bind(msg, data, extra);
    }

    public void bind(SdkMessage msg, T data, Object extra) {
    }

    public void onClicked() {
    }

    /** The long-press menu; mode is the chat page's mode. None by default. */
    public CharSequence[] getLongClickOptions(int mode) {
        return getOptions(true);
    }

    public CharSequence[] getOptions(boolean replyable) {
        return new CharSequence[0];
    }

    /** Gets the option picked from the long-press menu; none by default. */
    public SdkActionCallback getActionCallback() {
        return null;
    }

    /**
     * The chat session this view is bound in: the key of its chat page, the same key under which
     * the page's room is registered and whose release ends the session.
     */
    public Object getSessionData() {
        return String.valueOf(getContext().hashCode());
    }

    /** The chat page closed while this view showed a message. */
    public void onSessionEnd() {
        onRelease();
    }

    public void onRelease() {
    }

    /** The list recycled this view for another message. */
    public void onRecycled() {
        unbind();
    }

    public void unbind() {
    }

    /** Called when the page shows again; a view whose data may be stale reloads it. */
    public void refreshIfNeeded() {
        onShow();
    }

    public void onShow() {
    }
}
