/*
 * Builds a two-tab music panel with a library page and a volume page, and relays their events to
 * an optional MusicItemListener. The panel listens to both pages. Library selections become
 * volume-bar updates, and bar moves become onMusicVolumeUpdated calls: true means the
 * original-sound bar and false means the music bar. applyMusicState pushes an outside music choice
 * and its volumes into both pages. Selecting a page also triggers view-model reports.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.material.tabs.TabLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.viewpager.WrapContentNoScrollViewPager

class MusicPanelView2(
    context: Context, val viewModel: SSZMusicPanelViewModel,
    val listener: MusicItemListener?
) : FrameLayout(context), MusicPanelListener, MusicSeekListener {

    val viewPager: WrapContentNoScrollViewPager
    val volumePanel: VolumePanelView
    val musicLibraryView: MusicLibView

    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_music_select_panel, this)
        viewPager = findViewById(R.id.vp)
        val tabLayout: TabLayout = findViewById(R.id.tl_music_panel)
        // businessType 0 is handed back in every seek callback, but the handlers below ignore it.
        volumePanel = VolumePanelView(context, businessType = 0, callback = this)
        musicLibraryView = MusicLibView(context, viewModel, this)
        // Page order fixes the positions used elsewhere: 0 is the library and 1 is volume,
        // matching the order of pageTitles.
        viewPager.adapter = MusicPagerAdapter(listOf(musicLibraryView, volumePanel))
        tabLayout.setupWithViewPager(viewPager, false)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                listener?.onItemRefreshed(position)
                viewModel.reportMusicPanelSelected(position)
                // Only showing the library page re-sends impression reports.
                if(position == 0) {
                    musicLibraryView.reportVisibleImpressions()
                    viewModel.reportMusicTabImpression()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    /**
     * Volumes are fractions, so an originVolume of 0.5 puts the top bar at 50. With
     * needStartTOPlayMusic set, a null music or one that checkIsExist accepts goes straight to
     * refreshSelection and leaves tempMusicInfo untouched. A missing one clears the selection
     * instead.
     */
    fun applyMusicState(
        music: MusicInfo?,
        showOriginalVolume: Boolean,
        originVolume: Float,
        musicVolume: Float,
        needStartTOPlayMusic: Boolean,
    ) {
        musicLibraryView.isLoading = true
        musicLibraryView.musicViewModel.curUsedMusicInfo = music
        // An invalid music item skips the selection refresh, the volume bars are still updated
        run {
            if (needStartTOPlayMusic) {
                if(music != null && !musicLibraryView.musicViewModel.checkIsExist(music)) {
                    ToastUtils.showToast(
                        musicLibraryView.context.applicationContext,
                        R.string.media_sdk_music_doc_invalid
                    )
                    musicLibraryView.trimmerImage.visibility = INVISIBLE
                    musicLibraryView.musicAdapter.resetSelection()
                    musicLibraryView.musicAdapter.notifyDataSetChanged()
                    // indexOf gives -1 when the item is not in the data source, and then no row is
                    // deselected.
                    val index = musicLibraryView.musicViewModel.musicLibDataSource.indexOf(music)
                    if (index >= 0) {
                        musicLibraryView.onMusicSelected(false, index)
                    }
                    return@run
                }
            } else if (music != null) {
                try {
                    // If cloning throws, tempMusicInfo keeps its previous value and only the stack
                    // trace is printed.
                    musicLibraryView.musicViewModel.tempMusicInfo = music.clone() as MusicInfo
                } catch (e: CloneNotSupportedException) {
                    e.printStackTrace()
                }
            } else {
                musicLibraryView.musicViewModel.tempMusicInfo = null
                musicLibraryView.musicViewModel.curUsedMusicInfo = null
                musicLibraryView.musicAdapter.resetSelection()
                // -1 is outside any adapter index, so neither position points at a row.
                musicLibraryView.musicAdapter.previousPlayingPosition = -1
                musicLibraryView.musicAdapter.playingPosition = -1
            }

            musicLibraryView.refreshSelection()

            if (music != null) {
                musicLibraryView.musicViewModel.reportMusicTabImpressionMusicUse(1)
            }
        }
        // Disabling the top bar also zeroes it, so originVolume is ignored when original sound is
        // hidden.
        if (!showOriginalVolume) {
            volumePanel.setTopSeekBarState(false)
        } else {
            volumePanel.setTopSeekBarState(true)
            volumePanel.setTopSeekBarProgress(originVolume)
        }
        // A null music leaves the music bar as it was. When the value changes, setting it fires
        // BottomSeekBarListener with fromUser false, and the listener hears
        // onMusicVolumeUpdated(false, musicVolume, false).
        if (music != null) {
            volumePanel.setBottomSeekBarProgress(musicVolume)
            volumePanel.setBottomSeekBarState(true)
        }
        if(viewPager.currentItem == 0) {
            viewModel.reportMusicPanelSelected(0)
        }
    }


    override fun onMusicChosen(musicInfo: MusicInfo) {
        listener?.onMusicSelected(musicInfo)
    }

    override fun onPanelReset() {
        listener?.onPanelCleared()
    }

    /**
     * On selection, the music takes the bar's stored fraction (bottomProgress, which starts at
     * 1f), so a new track keeps the last level. On deselection the bar is disabled and zeroed. The
     * volume argument is unused.
     */
    override fun onMusicStateChanged(isSelect: Boolean, music: MusicInfo?, volume: Int) {
        if (isSelect) {
            if (music != null) {
                val progress = volumePanel.changeBottomSeekBarProgress
                music.volume = progress
                volumePanel.setBottomSeekBarProgress(progress)
                volumePanel.setBottomSeekBarState(true)
            }
        } else {
            volumePanel.setBottomSeekBarState(false)
        }
        listener?.onMusicStateUpdated(isSelect, music)
    }

    /**
     * Comes from the music bar, so the first argument is false.
     */
    override fun onSeekChanged(businessType: Int, progress: Float, fromUser: Boolean) {
        listener?.let {
            it.onMusicVolumeUpdated(false, progress, fromUser)
        }
    }

    /**
     * Comes from the original-sound bar, so the first argument is true.
     */
    override fun onProgressChanged(businessType: Int, progress: Float, fromUser: Boolean) {
        listener?.let {
            it.onMusicVolumeUpdated(true, progress, fromUser)
        }
    }

    override fun setBgmVolume(volume: Float) {
        // Also updates bottomProgress, so later selections reuse this volume.
        volumePanel.setBottomSeekBarProgress(volume)
    }

    override fun setSeekBarState(enable: Boolean) {
        volumePanel.setBottomSeekBarState(enable)
    }

    /**
     * Serves fixed, prebuilt views. instantiateItem adds the same instance each time and
     * destroyItem removes it, so pages are reused, not rebuilt.
     */
    inner class MusicPagerAdapter(val pageViews: List<View>) : PagerAdapter() {

        /**
         * Indexed by page position, so it must keep the same length and order as pageViews.
         */
        val pageTitles =
            arrayOf(
                AppKitTools.getString(R.string.media_sdk_music_panel_tab_music),
                AppKitTools.getString(R.string.media_sdk_music_panel_tab_volume)
            )

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return pageTitles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView: View = pageViews[position]
            container.addView(pageView)
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The page key is the view itself, so an identity check is enough.
            return `object` === view
        }
    }

}
