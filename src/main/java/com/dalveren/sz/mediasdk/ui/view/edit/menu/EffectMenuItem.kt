/*
 * Bottom-bar menu item that opens the video effects editor for the current entity. When bindView
 * runs on a video entity, it prepares the editor's edit layer, sends two tracking events, and
 * starts one of two activities depending on whether multiple-video editing is enabled for the job.
 * Both use request code 109. The item is shown only for entities whose pictureType starts with
 * "video".
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsActivity
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.effects.multiple.SSZMultipleEffectActivity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils

class EffectMenuItem(context: Context, editor: MediaPickEditViewManager, editMediaParams: EditMediaParams):BaseEditMenu(context, editor, editMediaParams) {
    /**
     * The same value is passed to reportMediaState below as the menu type.
     */
    override fun getMenuType(): Int = 9

    override fun bindIcon(menuItem: MediaPickEditBottomBarView.MenuItem, entity: MediaEditBottomBarEntity) {
        menuItem.itemView.setIconAndContent(
            R.drawable.media_sdk_ic_edit_effects,
            R.string.media_sdk_btn_name_effects
        )
    }

    override fun bindView(menuItem: BottomMenuItemView) {
        super.bindView(menuItem)
        val jobId = mediaParams.jobId
        val entity = editor.currentEntity
        // A null entity, a null pictureType or a non-video type such as "image/jpeg" skips
        // everything below, while "video/mp4" passes.
        if(entity?.pictureType?.startsWith("video")==true){
            editor.handleEditLayer(editor.currentPosition,entity,false)
            // The position is reported one-based, so the entity at position 0 is reported as 1.
            trackLogger.reportMediaState(jobId,"video",9,true,
                hasMusic(entity),entity.position+1)

            val trimmerEntity = entity.trimmerEntity
            val transitionEffectList = entity.transitionEffectList
            // "0" when the transition list is null or empty, "1" when it has at least one effect.
            val emptyEntrance = if (transitionEffectList == null || transitionEffectList.size == 0){
                "0"
            }else{
                "1"
            }
            // Trim parameters are passed only when the entity has a trimmer entity; otherwise null
            // is passed.
            val videoEffectTracks = TransitionEffectUtils.buildEffectIdString(transitionEffectList,if(trimmerEntity!=null) trimmerEntity.trimVideoParams else null)
            val prePageTag =
                TrackPageUtils.getPrePageTag(jobId,mediaParams.routeSubPageName)
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMediaEffectEntranceClick(
                StickerUtils.getBusinessId(jobId),"video_edit_page",prePageTag, jobId, "click_effect_button",
                emptyEntrance,videoEffectTracks
            )
            // Throws ClassCastException if the menu was built with a non-Activity context; an
            // Activity is needed for startActivityForResult.
            val activity = context as Activity
            // The job id is set on the entity before it is parceled below, so the parceled copy
            // carries it.
            entity.jobId = jobId
            if(BusinessFeaturesUtils.isMultipleVideoEnabled(mediaParams.jobId)){
                val config = StickerUtils.getGlobalConfig(jobId)
                MediaUtils.logInfo("SSZMultipleEffectActivity", "startForOneVideo")
                val intent = Intent(activity, SSZMultipleEffectActivity::class.java)
                // The two branches use different extra names for the entity and the type value
                // (media_entity/effect_type here, effect_entity/effect_magictype below), so a key
                // change has to be made in the matching branch.
                intent.putExtra("media_entity", entity as Parcelable)
                intent.putExtra("effect_type", 1)
                intent.putExtra("global_config", config)
                intent.putExtra("pre_sub_page_name", TrackPageUtils.getCurrentPageName())
                // Both branches share request code 109, so a result handler can't tell them apart
                // by code alone.
                activity.startActivityForResult(intent, 109)

            }else{
                val intent = Intent(activity, SSZTransitionEffectsActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("effect_entity", entity)
                bundle.putInt("effect_magictype", 1)
                bundle.putString("pre_page", TrackPageUtils.getCurrentPageName())
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 109)
            }
        }
    }

    override fun isMenuVisible(entity: MediaEditBottomBarEntity?): Boolean {
        return super.isMenuVisible(entity) && entity?.pictureType?.startsWith("video")==true
    }


}
