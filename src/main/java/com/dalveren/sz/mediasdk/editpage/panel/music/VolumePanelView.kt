/*
 * Inflates a panel with two labelled volume bars, original sound on top and music below. Their
 * changes go to a MusicSeekListener through TopSeekBarListener and BottomSeekBarListener. Both
 * bars run from 0 to maxProgress, and the public setters take fractions scaled by 100. The music
 * bar starts disabled, and its last fraction is kept in bottomProgress, which callers read through
 * changeBottomSeekBarProgress. Enabling or disabling a bar swaps its thumb and track drawables,
 * and disabling also zeroes it.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar

class VolumePanelView(
    context: Context,
    val businessType: Int,
    val callback: MusicSeekListener
) : FrameLayout(context) {

    /**
     * The setters multiply by a literal 100, not by this field, so the two must stay equal.
     */
    val maxProgress = 100
    /**
     * Fraction of the music volume. It starts at full (1f) and is not cleared when the bar is
     * disabled.
     */
    var bottomProgress = 1f

    init {
        LayoutInflater.from(context).inflate(
            R.layout.media_sdk_layout_music_panel_volume,
            this
        )
    }

    /**
     * Declared after the first init block, so the layout is already inflated when these lookups
     * run. Above it, they would fail.
     */
    val topTitle: TextView = findViewById(R.id.tv_original)
    val bottomTitle: TextView = findViewById(R.id.tv_music)
    val topSeekBar: IndicatorSeekBar = findViewById(R.id.seek_original_sound)
    val bottomSeekBar: IndicatorSeekBar = findViewById(R.id.seek_music_sound)

    init {
        topTitle.text = AppKitTools.getString(R.string.media_sdk_volume_originalsound)
        bottomTitle.text = AppKitTools.getString(R.string.media_sdk_volume_musicsound)
        // Set before the listeners are attached, so no callback sees these values. The music bar
        // then shows 0 while bottomProgress stays 1f.
        topSeekBar.progress = maxProgress
        bottomSeekBar.progress = maxProgress
        val clContainer: ConstraintLayout = findViewById(R.id.cl_container)
        MediaUtils.adaptLayoutDirection(clContainer, false)
        setBottomSeekBarState(false)
        topSeekBar.setOnSeekBarChangeListener(TopSeekBarListener(this))
        bottomSeekBar.setOnSeekBarChangeListener(BottomSeekBarListener(this))
    }

    /**
     * Consumes every touch, so taps on the panel background don't reach views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun setTopSeekBarState(enable: Boolean) {
        topSeekBar.isEnabled = enable
        topSeekBar.thumb = if (enable) {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_seek_bar_thumb
            )
        } else {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_seek_thumb_disable
            )
        }

        topSeekBar.progressDrawable = if (enable) {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_bg_seek_bar_progress
            )
        } else {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_bg_seek_bar_progress_disable
            )
        }
        if (!enable) {
            topSeekBar.progress = 0
        }
    }

    /**
     * Works like setTopSeekBarState, but its listener does not check isEnabled. Zeroing can fire a
     * report carrying the unchanged bottomProgress rather than 0.
     */
    fun setBottomSeekBarState(enable: Boolean) {
        bottomSeekBar.isEnabled = enable
        bottomSeekBar.thumb = if (enable) {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_seek_bar_thumb

            )
        } else {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_seek_thumb_disable
            )
        }
        bottomSeekBar.progressDrawable = if (enable) {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_bg_seek_bar_progress
            )
        } else {
            ContextCompat.getDrawable(
                context,
                R.drawable.media_sdk_bg_seek_bar_progress_disable
            )
        }
        if (!enable) {
            bottomSeekBar.progress = 0
        }
    }

    val topSeekBarProgress: Int
        get() {
            return topSeekBar.progress
        }

    fun setTopSeekBarProgress(progress: Float) {
        // The fraction is truncated, so 0.555 becomes 55.
        topSeekBar.progress = (progress * 100).toInt()
    }

    val bottomSeekBarProgress: Int
        get() {
            return bottomSeekBar.progress
        }

    fun setBottomSeekBarProgress(progress: Float) {
        // Written first so the listener, fired by the progress change, reports this new value.
        bottomProgress = progress
        bottomSeekBar.progress = (progress * 100).toInt()
    }

    val changeBottomSeekBarProgress: Float
        get() {
            return bottomProgress
        }

    fun setTopSeekBarTitle(title: String) {
        topTitle.text = title
    }

    fun setBottomSeekBarTitle(title: String) {
        bottomTitle.text = title
    }


}
