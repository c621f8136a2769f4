/*
 * Bottom-bar menu item that opens the voice-over recording activity, gated on the RECORD_AUDIO
 * permission. bindView opens it at once if the permission is already granted; otherwise it builds
 * a PermissionHelper request for that permission with listeners bound to this item. openVoiceOver
 * starts the activity for request code 108 with the current entity, its position and the job's
 * global config. The item is shown only for video entities.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.editpage.EmptyPermissionCallback
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity

class VoiceOverMenuItem(context: Context, editor: MediaPickEditViewManager, editMediaParams: EditMediaParams):BaseEditMenu(context, editor, editMediaParams) {
    /**
     * Keeps the constructor context for the permission check and for creating the
     * PermissionHelper.
     */
    val context3: Context = context

    override fun getMenuType(): Int = 8

    override fun bindIcon(
        menuItem: MediaPickEditBottomBarView.MenuItem,
        entity: MediaEditBottomBarEntity
    ) {
        menuItem.itemView.setIconAndContent(
            R.drawable.media_sdk_ic_edit_voiceover,
            R.string.media_sdk_btn_voiceover
        )

    }

    override fun bindView(menuItem: BottomMenuItemView) {
        super.bindView(menuItem)
        if (ContextCompat.checkSelfPermission(
                context3,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openVoiceOver()
        } else {
            val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
            // The context must be an Activity here, or the cast throws ClassCastException.
            PermissionHelper.create(context3 as Activity).apply {
                permissions = audioPermissions
                requesting = false
                deniedCallback = MicrophonePermissionGrantedListener(this@VoiceOverMenuItem)
                resultCallback = MicrophonePermissionDeniedListener(this@VoiceOverMenuItem)
                permissionListener = EmptyPermissionCallback()
            }.request()
        }
    }
    /*调用打开声音录制页面*/
    fun openVoiceOver() {
        // Only edit-layer handling and tracking depend on the entity being a video; the activity
        // below is started in every case.
        val entity = editor.currentEntity
        if(entity?.pictureType?.startsWith("video")==true){
            editor.handleEditLayer(editor.currentPosition,entity,false)
            trackLogger.reportMediaState(mediaParams.jobId,"video",
                8,true,hasMusic(entity),entity.position+1
            )
        }

        // The job id here comes from the editor, while the global config below is looked up with
        // mediaParams.jobId.
        entity?.jobId = editor.jobId
        val config = StickerUtils.getGlobalConfig(mediaParams.jobId)
        val activity = context as Activity
        MediaUtils.logInfo("SSZMediaVoiceOverActivity", "startForOneVideo")
        val intent = Intent(activity, SSZMediaVoiceOverActivity::class.java)
        val bundle = Bundle()
        // With a null entity, null is put under "media_entity" and KEY_POSITION falls back to 0.
        bundle.putParcelable("media_entity", entity)
        intent.putExtras(bundle)
        intent.putExtra("KEY_POSITION", entity?.position ?: 0)
        intent.putExtra("global_config", config)
        intent.putExtra("is_multi_video", false)
        activity.startActivityForResult(intent, 108)
    }

    override fun isMenuVisible(entity: MediaEditBottomBarEntity?): Boolean {
        return super.isMenuVisible(entity) && entity?.pictureType?.startsWith("video")==true
    }
}
