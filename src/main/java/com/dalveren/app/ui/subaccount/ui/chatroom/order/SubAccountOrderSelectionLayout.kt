/*
 * Builds the order selection view in code. The init block ties this view to its own notifier, and
 * onFinishInflate inflates the list layout once and fires that notifier. The resulting
 * onViewChanged call wires the presenter and binds the adapter, so the list fields can only be
 * used after onFinishInflate.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order

import android.content.Context
import android.view.View
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class SubAccountOrderSelectionLayout(
    context: Context,
    chatId: Long,
    listType: Int,
    userId: Long,
    orderId: Long
) : SubAccountOrderSelectionView(context, chatId, listType, userId, orderId), HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound twice if onFinishInflate runs more than once.
     */
    private var alreadyInflated = false
    private val viewNotifier = OnViewChangedNotifier()

    init {
        // Register this view on its own notifier, then restore the previous one.
        val existing = OnViewChangedNotifier.replaceNotifier(viewNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(existing)
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        // Unchecked cast: a view of another type under this id fails only where the caller uses
        // it.
        return findViewById<View>(id) as T?
    }

    public override fun onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true
            inflate(
                getContext(),
                R.layout.sa_order_selection_list_layout,
                this
            )
            viewNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        // Registers the presenter with the activity scope and makes this view the presenter's
        // view. It then calls onStop, which registers the bus listeners, before binding the
        // adapter and sending the first requests.
        mScope.register(mPresenter)
        mPresenter.data = this
        mPresenter.onStop()
        bindAdapter()
    }
}
