/*
 * Renders the load-more page of the media browser: a spinner while more media loads, and an error
 * panel with a reload button when loading failed. Its event bus is injected by the ChatComponent
 * that the hosting context provides. Binding a LoadMoreMediaItem shows its current load state.
 * Tapping reload switches back to the spinner at once and posts a load-more event carrying the
 * item's isOlder flag. Because updateLoadState is public, the shown state can change again without
 * a rebind.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.LoadMoreMediaItem
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R

class MediaMoreItemView constructor(context: Context) : BaseMediaPageView(context) {
    private val loadingIndicator: CircularProgressIndicator
    private val loadFailedContainer: LinearLayout
    private val loadFailedText: TextView
    private val reloadButton: View
    /**
     * Set by injectMediaMoreItemView during init, so it is ready before any reload click can read
     * it.
     */
    lateinit var uiEventBus: UiEventBus

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // The cast throws ClassCastException unless the context is a ValueProvider whose value is
        // a ChatComponent.
        val component = ((context as ValueProvider<*>).get() as ChatComponent)
        component.injectMediaMoreItemView(this)
        // Passing this as root attaches the layout to this view and returns this view, so the
        // lookups below search the inflated children.
        val root = LayoutInflater.from(context).inflate(R.layout.chat_media_more_item_layout, this)
        loadingIndicator = root.findViewById(R.id.mediaLoadingView)
        loadFailedContainer = root.findViewById(R.id.mediaLoadFailedContainer)
        reloadButton = root.findViewById(R.id.mediaReloadBtn)
        loadFailedText = root.findViewById(R.id.mediaLoadFailedTextView)
    }
    
    override fun onBind(data: ChatMediaData) {
        super.onBind(data)
        // Other data types leave the view unchanged, including any click listener from an earlier
        // bind.
        if (data !is LoadMoreMediaItem) {
            return
        }
        updateLoadState(data.loadState)
        // The listener captures this item, so each bind replaces it and a click always reports the
        // latest item's direction.
        reloadButton.setOnClickListener {
            // The spinner shows before the event is sent, so the failed panel disappears at once
            // when the user retries.
            updateLoadState(MediaBrowserState.LoadState.IdleLoadState)
            val event = uiEventBus.events().loadMoreMediaEvent
            event.data = data.isOlder
            event.send()
        }
    }
    
    fun updateLoadState(state: MediaBrowserState.LoadState) {
        when (state) {
            MediaBrowserState.LoadState.IdleState,
            MediaBrowserState.LoadState.IdleLoadState -> {
                loadingIndicator.visibility = VISIBLE
                loadFailedContainer.visibility = GONE
            }
            is MediaBrowserState.LoadState.ErrorLoadState -> {
                loadingIndicator.visibility = GONE
                loadFailedContainer.visibility = VISIBLE
                // A network failure gets its own message, and every other error gets the generic
                // one.
                val error = if (state.isNetworkError) R.string.sp_label_media_failed_network_error
                                else R.string.sp_label_media_failed_to_load
                loadFailedText.text = AppKitTools.getString(error)
            }
        }
    }
}
