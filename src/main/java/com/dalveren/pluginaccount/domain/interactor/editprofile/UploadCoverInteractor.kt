package com.dalveren.pluginaccount.domain.interactor.editprofile

import com.dalveren.pluginaccount.event.EventBusSender

/**
 * The edit profile page's cover upload step; it holds the event bus that its result is published on.
 */
class UploadCoverInteractor(val accountEventBus: EventBusSender)
