package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

import androidx.recyclerview.widget.RecyclerView

/**
 * Forwards RecyclerView scroll events to every listener registered on the message list view.
 */
class ChatMessageListScrollListener(
    private val messageListView: ChatMessageListView
) : RecyclerView.OnScrollListener() {

    /**
     * {@inheritDoc}
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param newState     The updated scroll state. One of [.SCROLL_STATE_IDLE],
     * [.SCROLL_STATE_DRAGGING] or [.SCROLL_STATE_SETTLING].
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Listeners receive each event after the base handler has run, in list order.
        for (listener in messageListView.scrollListeners) {
            listener.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        for (listener in messageListView.scrollListeners) {
            listener.onScrolled(recyclerView, dx, dy)
        }
        // Runs on every scroll, after all listeners, so the go-to-last-message button follows the
        // new position.
        messageListView.updateGoToLastMessageBtn()
    }

}
