/*
 * Hosts the chat search results list, wiring its RecyclerView, load-more scroll listeners, a
 * centered loading image and the presenter once the layout is inflated. The init block registers
 * the view as a change listener on its own notifier. onFinishInflate then inflates the layout a
 * single time and fires that notifier, which calls onViewChanged. onViewChanged sets up the list
 * first, then hands the presenter its scope, data target, search scope and keyword, and ends with
 * the search call.
 */
package com.dalveren.app.ui.chat2.search2

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.sp_chat_search_list_view.view.listView

/**
 * A null keyword reaches the superclass as an empty string.
 */
class ChatSearchListView(context: Context, keyword: String?, chatType: Int) : SearchChatListView(context, keyword ?: "", chatType), org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    var alreadyInflated = false

    val onViewChangedNotifier = org.androidannotations.api.view.OnViewChangedNotifier()

    override fun <T : View> internalFindViewById(id: Int): T? {
        return findViewById(id)
    }

    public override fun onFinishInflate() {
        // The flag keeps repeated onFinishInflate calls from inflating the layout and wiring the
        // presenter a second time.
        if (!alreadyInflated) {
            alreadyInflated = true
            FrameLayout.inflate(getContext(), R.layout.sp_chat_search_list_view, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: org.androidannotations.api.view.HasViews) {
        listView.adapter = searchResultAdapter
        listView.layoutManager = NPALinearLayoutManager(context)
        val itemAnimator = listView.itemAnimator
        // The safe cast disables change animations only when the list uses a SimpleItemAnimator;
        // other animators are left as they are.
        val simpleItemAnimator = itemAnimator as? SimpleItemAnimator
        if (simpleItemAnimator != null) {
            simpleItemAnimator.supportsChangeAnimations = false
        }
        defaultChatListLoadMoreHelper = LoadMoreScrollListener(listView, defaultChatListAdapter)
        listView.clearOnScrollListeners()
        searchResultsLoadMoreHelper = LoadMoreScrollListener(listView, searchResultAdapter)
        val imageView = ImageView(context)
        // If the animation fails to load, the error is logged and the bare ImageView is still
        // added as the loading view.
        try {
            ImageLoaderFactory.imageLoader.with(imageView.context).load(R.raw.loading_animation).into(imageView)
        } catch (exception: Exception) {
            Log.e("ChatSearchListView", Log.getStackTraceString(exception))
        }

        this.loadingView = imageView
        val size = ScreenSize.loadingSize
        val params = FrameLayout.LayoutParams(size, size)
        params.gravity = 17
        this.addView(this.loadingView, params)
        // Presenter wiring follows the list setup, so the load-more helpers assigned above already
        // exist when it becomes their listener.
        scope.register(this.presenter)
        this.defaultChatListAdapter.itemClickListener = this
        this.defaultChatListLoadMoreHelper.listener = this.presenter
        this.searchResultsLoadMoreHelper.listener = this.presenter
        this.presenter.data = this
        this.presenter.onStop()
        this.presenter.searchScope = this.chatType
        this.presenter.search(this.keyword)
    }

    init {
        // Registers this view with its own notifier, then restores the previous one
        val previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier)
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this)
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }
}
