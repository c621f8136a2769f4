/*
 * Sends analytics events when a magic effect edit is confirmed, taking page origin, media type and
 * effect id from the repository. Subclasses supply the activity and repository, and selectView
 * should be set before reportMagicConfirm runs: while it is null no change is detected, so only
 * the save-click and edit-action events go out. buildMagicIdArray wraps the current effect id for
 * event payloads.
 */
package com.dalveren.sz.mediasdk.magicedit.track

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils

abstract class MagicEffectTrack(val activity: BaseActivity, val repository: MagicEffectEditBase) {
    var selectView: MagicEffectSelectView? = null
    val tracker: EventTracker = TrackHelper.tracker

    fun reportMagicConfirm(){
        val entity = repository.effectEntity
        val magicId = entity?.uuid ?: ""
        val pageFrom = repository.editPath
        val mediaType = repository.mediaType
        tracker.reportMagicSaveClick(pageFrom,mediaType)
        TrackHelper.tracker.trackMagicEditAction(pageFrom,magicId, mediaType)
        // A null selectView counts as no change, which skips the detailed magic-info report below.
        val hasMagicChange = selectView?.checkChange() ?: false
        val actionType = selectView?.magicInfoActionType ?: ""
        MediaUtils.logInfo("MagicEffectEditTrack", "magicConfirmReport: magic change : $hasMagicChange actionType: $actionType")
        if(hasMagicChange){
            val magicSelected = selectView?.getEditSelectMagic()
            // Uuid and tab name fall back to empty strings when nothing is selected, and -1 fills
            // the fixed numeric slot.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicInfo(
                StickerUtils.getBusinessId(pageFrom),"magic_select_page", TrackPageUtils.getPrePageTag(pageFrom, activity.subPageName),pageFrom, if (magicSelected == null) "" else magicSelected.uuid, if (magicSelected != null) magicSelected.
                tabName else "", -1,
                actionType)
        }
    }

    fun buildMagicIdArray(): JsonArray {
        val mUuidArray = JsonArray()
        val json = JsonObject()
        val entity = repository.effectEntity
        // With no effect entity the array still holds one object, whose magic_id is an empty
        // string.
        val magicId = entity?.uuid ?: ""
        json.addProperty("magic_id", magicId)
        mUuidArray.add(json)
        return mUuidArray
    }


}
