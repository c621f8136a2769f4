/*
 * Inflates load-more rows for the adapter's header (kind 0) and footer (kind 1) and registers each
 * one with the LoadMoreController. Each call inflates a fresh view without attaching it to the
 * RecyclerView. It hides the view unless the first view already in the target list is visible,
 * then appends it, so the controller's show and hide loops reach every copy.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview

import android.view.LayoutInflater
import android.view.View
import com.dalveren.app.ui.base.HeaderFooterAdapter2
import com.dalveren.ar.R

class LoadMoreViewProvider(
    private val kind: Int,
    private val controller: LoadMoreController
) : HeaderFooterAdapter2.ViewSupplier {

    override fun get(): View {
        // Kind 0 views go into bottomLoadMoreViews and kind 1 views into topLoadMoreViews.
        return when (kind) {
            0 -> {
                val bottomView = LayoutInflater.from(controller.recyclerView.context)
                    .inflate(R.layout.chat_load_more_layout,
                        controller.recyclerView,
                        false)
                // A new view is hidden when the list is empty or its first entry is not VISIBLE,
                // and is otherwise left as inflated. For example, if the first view is VISIBLE,
                // the new copy is not hidden.
                if (controller.bottomLoadMoreViews.isEmpty()
                    || controller.bottomLoadMoreViews.first().visibility != View.VISIBLE) {
                    controller.hideView(bottomView)
                }
                controller.bottomLoadMoreViews.add(bottomView)
                bottomView
            }
            1 -> {
                val topView = LayoutInflater.from(controller.recyclerView.context)
                    .inflate(R.layout.chat_load_more_layout,
                        controller.recyclerView,
                        false)
                if (controller.topLoadMoreViews.isEmpty()
                    || controller.topLoadMoreViews.first().visibility != View.VISIBLE) {
                    controller.hideView(topView)
                }
                controller.topLoadMoreViews.add(topView)
                topView
            }
            else -> {
                // Any kind other than 0 or 1 throws.
                throw NullPointerException()
            }
        }
    }

}
