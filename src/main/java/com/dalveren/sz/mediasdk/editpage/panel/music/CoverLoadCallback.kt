/*
 * Fades in a music cover after its image loads, keeping a flag on the track so the fade plays only
 * on the first success.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.animation.ValueAnimator
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.mediautils.loader.ImageLoadListener
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView

class CoverLoadCallback(
    private val musicInfo: MusicInfo,
    private val coverImage: RoundedImageView
) :
    ImageLoadListener {
    override fun onSuccess() {
        if (!musicInfo.loadCoverSuccessful) {
            musicInfo.loadCoverSuccessful = true
            // Animates the cover's image alpha up to 255 over 500 ms.
            val fadeAnimator = ValueAnimator.ofInt(255).apply {
                duration = 500
                addUpdateListener {
                    val imageAlpha = it.animatedValue as Int
                    coverImage.imageAlpha = imageAlpha
                }
            }
            fadeAnimator.start()
        }
    }

    override fun onError() {
        // Clearing the flag lets the next successful load play the fade again.
        musicInfo.loadCoverSuccessful = false
    }
}
