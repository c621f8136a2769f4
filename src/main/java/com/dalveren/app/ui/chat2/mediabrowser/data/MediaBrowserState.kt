package com.dalveren.app.ui.chat2.mediabrowser.data

/**
 * What the media browser keeps across pages and restarts: the window of messages read around the
 * opened one (grown 10 at a time in each direction), whether more exists in each direction, the
 * load state of each direction's placeholder, and whether videos play muted.
 */
class MediaBrowserState {

    var videoMuted: Boolean = false

    var olderLimit: Int = 10

    var newerLimit: Int = 10

    var moreOlder: Boolean = true

    @JvmField
    var moreNewer: Boolean = true

    /**
     * A newer-direction flag that arrived while the newer page was loading; the load's result
     * takes it instead of its own.
     */
    var pendingHasNewer: Boolean? = null

    private var older: LoadState = LoadState.IdleState

    private var newer: LoadState = LoadState.IdleState

    val olderLoadState: LoadState
        get() = older

    val newerLoadState: LoadState
        get() = newer

    fun setOlderLoadState(state: LoadState) {
        older = state
    }

    fun setNewerLoadState(state: LoadState) {
        newer = state
    }

    sealed class LoadState {
        /** Nothing is loading; a placeholder in this state may ask for more. */
        object IdleState : LoadState()

        /** A page is being fetched. */
        object IdleLoadState : LoadState()

        /** The last fetch failed; a retry is offered. */
        class ErrorLoadState(val isNetworkError: Boolean) : LoadState()
    }
}
