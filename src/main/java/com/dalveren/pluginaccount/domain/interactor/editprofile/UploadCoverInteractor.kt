package com.dalveren.pluginaccount.domain.interactor.editprofile

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.pluginaccount.core.mediaio.MediaStore2
import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender

/**
 * The edit profile page's cover upload step: stores the picked image under the id MediaStore2
 * gives it and publishes that id as COVER_SELECTED, or COVER_SELECTED_FAIL when the image cannot
 * be read or stored.
 */
class UploadCoverInteractor(val accountEventBus: EventBusSender) : UseCase() {
    /** The picked image: a file URI or a plain path. Set before execute(). */
    lateinit var path: String

    override fun doWork() {
        val id = PickedImage.read(path)?.let { MediaStore2.cacheImage(it) }
        if (id != null) {
            accountEventBus.publish("COVER_SELECTED", BusEvent(id))
        } else {
            accountEventBus.publish("COVER_SELECTED_FAIL", BusEvent(path))
        }
    }

    override fun getTag(): String {
        return "UploadCoverInteractor"
    }
}
