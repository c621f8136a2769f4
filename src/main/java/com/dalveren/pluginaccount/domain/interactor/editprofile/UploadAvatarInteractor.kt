package com.dalveren.pluginaccount.domain.interactor.editprofile

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.dalveren.pluginaccount.core.mediaio.MediaStore2
import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender

/**
 * The edit profile page's avatar upload step: stores the picked image (and its "_tn" thumbnail)
 * under the id MediaStore2 gives it and publishes that id as AVATAR_SELECTED, or
 * AVATAR_SELECTED_FAIL when the image cannot be read or stored.
 */
class UploadAvatarInteractor(val accountEventBus: EventBusSender) : UseCase() {
    /** The picked image: a file URI or a plain path. Set before execute(). */
    lateinit var path: String

    override fun doWork() {
        val data = PickedImage.read(path)
        val id = data?.let { MediaStore2.cacheImage(it) }
        if (data != null && id != null && MediaStore2.cacheImage(data, suffix = "_tn") != null) {
            accountEventBus.publish("AVATAR_SELECTED", BusEvent(id))
        } else {
            accountEventBus.publish("AVATAR_SELECTED_FAIL", BusEvent(path))
        }
    }

    override fun getTag(): String {
        return "UploadAvatarInteractor"
    }
}
