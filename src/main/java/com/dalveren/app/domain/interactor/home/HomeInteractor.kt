package com.dalveren.app.domain.interactor.home

import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

/**
 * The home screen's refresh of its feed tab when home is paused: while the follow counter shows
 * a red dot, it is sent again as FOLLOW_RED_DOT_RECEIVED, so the feed's listeners reload.
 */
class HomeInteractor(
    eventBus: EventBus,
    private val followCounter: FollowCounter
) : BaseInteractor(eventBus) {

    override fun onExecute() {
        if (followCounter.isDotShown) {
            eventBus.events().followRedDotReceived.send()
        }
    }
}
