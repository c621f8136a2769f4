package com.dalveren.app.domain.interactor.home

import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.TabRedDotApi
import com.dalveren.app.util.EventBus

/**
 * The feed tab's red dot work over the follow counter and the tab red dot service
 * (MockFollowCountClickListener runs one with its own onExecute). TabRedDotApi holds no call yet,
 * so the base work is empty.
 */
open class RedDotInteractor(
    eventBus: EventBus,
    val followCounter: FollowCounter,
    val tabRedDotApi: TabRedDotApi
) : BaseInteractor(eventBus)
