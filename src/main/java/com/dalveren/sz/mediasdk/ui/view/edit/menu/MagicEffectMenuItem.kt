/*
 * Bottom-bar menu item that hands the current video entity to the magic-effect editor activity.
 * bindView prepares the editor's edit layer, sends a magic-entrance tracking event, and starts the
 * activity for request code 106 with the entity, its position and the job's global config. It does
 * nothing for non-video entities, and the item is hidden for them.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.magicedit.activity.SSZMagicEffectEditNewActivity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils

class MagicEffectMenuItem(
    context: Context,
    editor: MediaPickEditViewManager,
    editMediaParams: EditMediaParams
) : BaseEditMenu(context, editor, editMediaParams) {
    /**
     * The same value 3 is passed to trackMagicEntranceClick below.
     */
    override fun getMenuType(): Int = 3

    override fun bindIcon(
        menuItem: MediaPickEditBottomBarView.MenuItem,
        entity: MediaEditBottomBarEntity
    ) {
        menuItem.itemView.setIconAndContent(
            R.drawable.media_sdk_ic_edit_magic,
            R.string.media_sdk_btn_name_magic
        )
    }

    override fun bindView(menuItem: BottomMenuItemView) {
        super.bindView(menuItem)
        val entity = editor.currentEntity
        if (entity?.pictureType?.startsWith("video") == true) {
            editor.handleEditLayer(editor.currentPosition, entity, false)
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicEntranceClick(
                StickerUtils.getBusinessId(mediaParams.jobId), "video_edit_page",
                TrackPageUtils.getPrePageTag(mediaParams.jobId,mediaParams.routeSubPageName),
                mediaParams.jobId, "video",
                3, true, hasMusic(entity), entity.position + 1
            )
            // Throws ClassCastException if the context is not an Activity.
            val activity = context as Activity
            val config = StickerUtils.getGlobalConfig(mediaParams.jobId)
            MediaUtils.logInfo("SSZMagicEffectEditNewActivity", "startForOneVideo")
            val intent = Intent(activity, SSZMagicEffectEditNewActivity::class.java)
            intent.putExtra("is_multi_video", false)
            intent.putExtra("global_config", config)
            val bundle = Bundle()
            bundle.putParcelable("media_entity", entity)
            // The trimmer extra is added only when a trimmer entity exists, so otherwise the key
            // is absent from the bundle.
            if (entity.trimmerEntity != null) {
                bundle.putSerializable("trimmer_entity", entity.trimmerEntity)
            }
            intent.putExtras(bundle)
            intent.putExtra("KEY_POSITION", entity.position)
            activity.startActivityForResult(intent, 106)
        }
    }

    override fun isMenuVisible(entity: MediaEditBottomBarEntity?): Boolean {
        return super.isMenuVisible(entity) && entity?.pictureType?.startsWith("video") == true
    }
}
