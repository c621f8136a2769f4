/*
 * Routes event bus events to the chat media browser's presenter and view. Network-bus listeners
 * react to remote and local media page results, newly arrived messages, login success and message
 * deletion. UI-bus listeners react to retry clicks, top bar visibility requests and context menu
 * requests. The listeners read and write the paging state in presenter.stateData: moreOlder,
 * moreNewer, both load states, the limits and pendingHasNewer. Load results whose id differs from
 * presenter.requestId are ignored. Remote results and the other triggers update that state and
 * then call fetchMessages, while local results become the list shown by the pager.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor.MediaMessageResult
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor.TriggerSource
import com.dalveren.app.domain.interactor.chat.GetMediaMessagesInteractor
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState.LoadState
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.LoadMoreMediaItem
import com.dalveren.ar.R

/**
 * Holds one listener object per event, and register and unregister pass the same instances so the
 * bus can match and remove them.
 */
class ChatMediaBrowserEventBinder(private val presenter: ChatMediaBrowserPresenter) : EventHandler {

    /**
     * Turns a local media page result into the pager's list, dropping results whose index differs
     * from the current requestId. mediaList keeps only the real media. The displayed copy gets a
     * LoadMoreMediaItem at index 0 when older pages remain and one at the end when newer pages
     * remain. For example, three media items with both flags set give the pager five entries, each
     * placeholder carrying its side's current load state.
     */
    private val localLoadListener = EventListener2 {
        val result = it.data as GetMediaMessagesInteractor.GetMediaMessageResult
        presenter.run {
            if (requestId != result.index) {
                return@EventListener2
            }
            if (result is GetMediaMessagesInteractor.GetMediaMessageResult.Success) {
                mediaList = result.mediaDataList
                val list = result.mediaDataList.toMutableList()

                with(stateData) {
                    if (moreOlder) {
                        list.add(0, LoadMoreMediaItem().apply {
                            isOlder = true
                            loadState = olderLoadState
                        })
                    }
                    if (moreNewer) {
                        list.add(LoadMoreMediaItem().apply {
                            isOlder = false
                            loadState = newerLoadState
                        })
                    }
                }

                data.findViewById<ChatMediaBrowserPageView>(R.id.browser).setData((list))
                // With no media left, sharePreview(null) gives the transition name to the pager's
                // own ViewPager, and the preview callback still fires.
                if (result.mediaDataList.isNullOrEmpty()) {
                    data.sharePreview(null)
                }
            }
        }
    }

    /**
     * Handles a remote page load result. Its trigger source tells which side was loading: an older
     * or newer page sets only that side's load state, and the initial fetch sets both. Any other
     * source string changes no load state.
     */
    private val mediaLoadListener = EventListener2 {
        val result = it.data as MediaMessageResult
        presenter.run {
            if (requestId != result.triggerSource.requestId) {
                return@EventListener2
            }

            val isSuccess = result is MediaMessageResult.Loaded
            // The when has no else branch, so Loaded and NetworkError are the only result kinds;
            // the error state keeps whether the device was offline.
            val loadState: LoadState = when (result) {
                is MediaMessageResult.Loaded -> LoadState.IdleState
                is MediaMessageResult.NetworkError -> LoadState.ErrorLoadState(result.isOffline)
            }

            with(stateData) {
                when (result.triggerSource.source) {
                    "SOURCE_LOAD_MORE_OLDER" -> {
                        setOlderLoadState(loadState)
                    }
                    "SOURCE_LOAD_MORE_NEWER" -> {
                        setNewerLoadState(loadState)
                    }
                    "FETCH_INIT" -> {
                        setOlderLoadState(loadState)
                        setNewerLoadState(loadState)
                    }
                }

                // On failure moreOlder and moreNewer keep their values, and only the load states
                // change before the list is fetched again.
                if (!isSuccess) {
                    // Rebuilds the list so the placeholders show the new error state.
                    fetchMessages(olderLimit, newerLimit)
                    return@EventListener2
                }

                val loadedResult = result as MediaMessageResult.Loaded
                moreOlder = loadedResult.hasOlder
                // a value recorded while the newer page was loading wins over the loaded one
                pendingHasNewer?.let {
                    pendingHasNewer = null
                    moreNewer = it
                } ?: run {
                    moreNewer = loadedResult.hasNewer
                }
            }

            // Rebuilds the displayed list with the updated flags and limits.
            fetchMessages(stateData.olderLimit, stateData.newerLimit)
        }
    }

    /**
     * A message arriving in this conversation means newer media may exist. When the newer side is
     * in IdleLoadState, the flag is parked in pendingHasNewer, and the next Loaded result uses it
     * instead of its own hasNewer. Otherwise moreNewer is set at once.
     */
    private val messageArrivedListener = EventListener2 {
        val chatMessage: ChatMessage = it.data as ChatMessage
        if (chatMessage.pchatId != presenter.browserData.convId) {
            return@EventListener2
        }

        with(presenter.stateData) {
            if (newerLoadState == LoadState.IdleLoadState) {
                pendingHasNewer = true
            } else {
                moreNewer = true
            }

            presenter.fetchMessages(olderLimit, newerLimit)
        }
    }

    /**
     * Same handling as an arriving message, but it runs on any login success, with no conversation
     * check.
     */
    private val loginSuccessListener = EventListener2 {
        with(presenter.stateData) {
            if (newerLoadState == LoadState.IdleLoadState) {
                pendingHasNewer = true
            } else {
                moreNewer = true
            }

            presenter.fetchMessages(olderLimit, newerLimit)
        }
    }

    /**
     * Event data is true for the older placeholder and false for the newer one. A retry starts
     * only when that side still has more pages and is in an error state. The state is reset to
     * IdleLoadState first, and the TriggerSource carries the current requestId so
     * mediaLoadListener accepts the result and updates the same side.
     */
    private val retryMoreListener = EventListener2 {
        val isOlder = it.data as Boolean
        presenter.stateData.apply {
            if (isOlder) { // retry older page fetch
                if (moreOlder && olderLoadState is LoadState.ErrorLoadState) {
                    setOlderLoadState(LoadState.IdleLoadState)
                    val triggerSource =
                        TriggerSource(presenter.requestId, "SOURCE_LOAD_MORE_OLDER")
                    presenter.fetchMediaMessages(olderLimit, newerLimit, triggerSource)
                }
            } else { // retry newer page fetch
                if (moreNewer && newerLoadState is LoadState.ErrorLoadState) {
                    setNewerLoadState(LoadState.IdleLoadState)
                    val triggerSource =
                        TriggerSource(presenter.requestId, "SOURCE_LOAD_MORE_NEWER")
                    presenter.fetchMediaMessages(olderLimit, newerLimit, triggerSource)
                }
            }
        }
    }

    /**
     * A Boolean payload sets the top bar to that visibility; a null payload toggles the current
     * visibility with animation.
     */
    private val topBarListener = EventListener2 {
        val data = it.data as Boolean?
        presenter.data.run {
            data?.let {
                setTopBarVisible(it)
            } ?: run {
                setTopBarVisible(!(findViewById<FrameLayout>(R.id.topBar).visibility == View.VISIBLE), true)
            }
        }
    }

    /**
     * Only image media get a menu, with a single save-to-photos entry; for other media no dialog
     * opens. MediaOptionSelectListener receives the presenter and the media item to act on the
     * choice.
     */
    private val contextMenuListener = EventListener2 {
        val mediaData = it.data as ChatMediaData
        presenter.run {
            val list = when (mediaData) {
                is ChatMediaImageData -> {
                    arrayOf<CharSequence>(BBAppResource.string(R.string.sp_saved_to_photo))
                }
                else -> null
            }
            list?.let {
                AppUtils.showListDialog(data.context, list, MediaOptionSelectListener(this, mediaData))
            }
        }
    }

    /**
     * Ignores deletions from other conversations. If the pager shows a different message, the
     * browser is set up again on the shown message; if the deleted message is the one shown, or
     * nothing is shown, the activity finishes.
     */
    private val messageDeleteListener = EventListener2 {
        val msg = it.data as ChatMessage

        presenter.run {
            if (msg.pchatId != browserData.convId) {
                return@EventListener2
            }

            val currentId = data.findViewById<ChatMediaBrowserPageView>(R.id.browser).currentMsgId
            currentId?.run {
                if (currentId != msg.messageId) {
                    setupBrowserData(ChatMediaBrowserActivity.BrowserData(browserData.convId, currentId, null))
                    return@EventListener2
                }
            }

            data.activity.finish()
        }
    }

    /**
     * Five network-bus subscriptions, each removed by unregister with the same listener.
     */
    override fun register() {
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOAD", mediaLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.register("CHAT_MSG_DELETE_SUCCESS", messageDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    /**
     * Three UI-bus subscriptions, removed by unregisterUI.
     */
    override fun registerUI() {
        EventBus.register("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED", retryMoreListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", topBarListener, EventBus.BusType.UI_BUS)
        EventBus.register("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", contextMenuListener, EventBus.BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", localLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOAD", mediaLoadListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", messageArrivedListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS)
        EventBus.unregister("CHAT_MSG_DELETE_SUCCESS", messageDeleteListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED", retryMoreListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", topBarListener, EventBus.BusType.UI_BUS)
        EventBus.unregister("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", contextMenuListener, EventBus.BusType.UI_BUS)
    }
}
