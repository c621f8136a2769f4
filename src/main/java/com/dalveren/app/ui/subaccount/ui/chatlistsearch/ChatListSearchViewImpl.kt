/*
 * Inflates the search list layout on the first onFinishInflate and then sends a view-changed
 * notice back to itself. In onViewChanged it sets up the RecyclerView, both load-more helpers and
 * a centred loading image. It then links the presenter to this view and starts the first search.
 * Its private notifier keeps these callbacks apart from any other view that is being built at the
 * same time.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.ui.common.LoadMoreScrollListener
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.subaccount.domain.interactor.SearchFilter
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import kotlinx.android.synthetic.main.sp_chat_search_list_view.view.*
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ChatListSearchViewImpl(context: Context, keyword: String, tabIndex:Int) :
  ChatListSearchView(context, keyword, tabIndex), HasViews, OnViewChangedListener {
  /**
   * Guards against inflating the layout twice if onFinishInflate runs more than once.
   */
  private var inflated: Boolean = false

  private val viewNotifier: OnViewChangedNotifier = OnViewChangedNotifier()

  init {
    // Register this view with its own notifier, then restore the previous one
    val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier)
    OnViewChangedNotifier.registerOnViewChangedListener(this)
    OnViewChangedNotifier.replaceNotifier(previousNotifier)
  }

  public override fun onFinishInflate() {
    if (!inflated) {
      inflated = true
      // Inflates the layout into this FrameLayout. The notify call that follows runs onViewChanged
      // once the child views exist.
      FrameLayout.inflate(context, R.layout.sp_chat_search_list_view, this)
      viewNotifier.notifyViewChanged(this)
    }

    super.onFinishInflate()
  }

  /**
   * Lets HasViews lookups resolve ids within this view's own tree.
   */
  override fun <T : View> internalFindViewById(id: Int): T? {
    return findViewById(id)
  }

  /**
   * The order matters here. The list and both helpers must exist before the presenter is
   * registered and used as the load-more listener. The first search runs last, once everything is
   * wired.
   */
  override fun onViewChanged(hasViews: HasViews?) {
    listView.adapter = searchResultAdapter
    listView.layoutManager = NPALinearLayoutManager(context)
    val itemAnimator = listView.itemAnimator
    // Turning off change animations lets changed rows be rebound in place instead of cross-fading.
    if (itemAnimator is SimpleItemAnimator) {
      itemAnimator.supportsChangeAnimations = false
    }

    defaultChatListLoadMoreHelper = LoadMoreScrollListener(listView, defaultChatListAdapter)
    // Drops any scroll listeners already on the list. The adapter setters attach the right helper
    // later.
    listView.clearOnScrollListeners()
    searchResultsLoadMoreHelper = LoadMoreScrollListener(listView, searchResultAdapter)

    val imageView = ImageView(context)
    // A loader failure is only logged. The ImageView is still added, just without the animation.
    try {
      ImageLoaderFactory.imageLoader.with(imageView.context)
        .load(R.raw.loading_animation).into(imageView)
    } catch (e: Exception) {
      Log.e("ChatListSearchViewImpl", Log.getStackTraceString(e))
    }

    loadingView = imageView
    // The loading view is a square of ScreenSize.loadingSize, centred in this layout.
    val size: Int = ScreenSize.loadingSize
    val params = FrameLayout.LayoutParams(size, size)
    params.gravity = Gravity.CENTER
    addView(loadingView, params)

    scope.register(presenter)

    defaultChatListAdapter.itemClickListener = this
    defaultChatListLoadMoreHelper.listener = presenter
    searchResultsLoadMoreHelper.listener = presenter

    // The view is set before onViewAttached and the first search so presenter callbacks can reach it.
    presenter.data = this

    presenter.onViewAttached()

    // Tab 0 or 1 selects the SearchFilter constant at that ordinal. Any other index, such as -1 or
    // 2, falls back to SearchFilter.None.
    val filter = if(tabIndex <0 || tabIndex >= 2) SearchFilter.None else SearchFilter.values().get(tabIndex)
    presenter.filter = filter
    presenter.search(keyword)
  }

}
