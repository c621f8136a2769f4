/*
 * Builds the horizontal music strip of the edit panel. It inflates the layout, wires the scroll,
 * failure-view, trimmer-click, view-model and adapter listeners, and schedules the first data load
 * 300 ms later. refreshSelection rebuilds the adapter state from the view model, checking whether
 * the track brought into the editor still exists, and then redraws every row. onMusicSelected
 * forwards a tap to the panel callback and to the view model's tracking. reportVisibleImpressions
 * reports on-screen tracks at most once each through reportedMusicIds. Position 0 of the list is
 * the entry that opens the full library, so reported track indices are shifted down by one.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.widget.LoadingFailedView
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView

class MusicLibView(
    context: Context,
    @JvmField val musicViewModel: SSZMusicPanelViewModel,
    @JvmField val panelCallback: MusicPanelListener
) : FrameLayout(context) {
    @JvmField val TAG = "SSZMusicLibView"
    @JvmField val loadingView: SSZMediaLoadingView
    @JvmField val loadingFailedView: LoadingFailedView
    @JvmField val musicRecyclerView: RecyclerView
    @JvmField val musicAdapter: MusicPanelAdapter
    private val contentContainer: FrameLayout
    @JvmField val trimmerImage: ImageView
    private val titleView: TextView

    @JvmField
    var isLoading = false
    val viewModel: SSZMusicPanelViewModel
        get() = musicViewModel

    /**
     * Holds the musicIds already reported, so each id is reported at most once while the panel is
     * shown; the edit panel container clears it when the panel hides.
     */
    val reportedMusicIds = HashSet<String>()

    /**
     * Every findViewById call must follow the inflate call, since these vals are assigned from the
     * inflated layout.
     */
    init {
        MediaUtils.enableMarqueeFading(context)
        LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_music_panel_lib, this)
        trimmerImage = findViewById(R.id.iv_trimmer)
        musicRecyclerView = findViewById(R.id.rv_music)
        loadingView = findViewById(R.id.loading)
        loadingView.setTvColor(R.color.media_sdk_a5ffffff)
        contentContainer = findViewById(R.id.fl_container)
        loadingFailedView = findViewById(R.id.v_loading_failed)
        titleView = findViewById(R.id.tv_title)
        titleView.text = AppKitTools.getString(R.string.media_sdk_music_panel_musictab_title)
        MediaUtils.postViewState(contentContainer, false)
        musicAdapter = MusicPanelAdapter()
        musicRecyclerView.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With change animations off, notifyItemChanged rebinds a row in place instead of
        // cross-fading it. This matters because selection and progress states are redrawn that
        // way.
        val animator = musicRecyclerView.getItemAnimator() as SimpleItemAnimator
        animator.supportsChangeAnimations = false
        musicRecyclerView.setHasFixedSize(true)
        // Up to five off-screen rows are kept bound, so short scrolls back do not rebind and
        // reload covers.
        musicRecyclerView.setItemViewCacheSize(5)
        life.knowledge4.videotrimmer.b.e(musicRecyclerView, 1)
        musicRecyclerView.adapter = musicAdapter;
        musicRecyclerView.addOnScrollListener(MusicScrollListener(this))
        loadingFailedView.setLoadingFailedCallback(MusicLoadRetryListener(this))
        trimmerImage.setOnClickListener(MusicPanelClickListener(this))
        viewModel.libCallback = MusicViewModelListener(this)
        musicAdapter.listener = MusicItemActionListener(this)
        // The first data load runs 300 ms after construction, through the view's message queue.
        postDelayed(MusicDataLoadRunnable(this), 300L)
        // The context must be a LifecycleOwner, otherwise this cast throws. Each time panelShow
        // turns true, the list scrolls back to its first item.
        viewModel.panelShow.observe((context as LifecycleOwner), ScrollToTopObserver(this))
    }

    /**
     * Syncs the adapter with the view model's current track. Starting from the adapter's playing
     * position, it picks the row to mark. That row is -1 when the carried-in track is a missing
     * local file or a network track that checkIsExist rejects. It is 1, the first slot after the
     * entry at 0, when the track can be played. It stays unchanged when there is no current track.
     */
    fun refreshSelection() {
        var currentPosition = musicAdapter.playingPosition
        musicViewModel.resetData()
        val musicInfo = musicViewModel.curUsedMusicInfo
        if (musicInfo != null) {
            if (musicInfo.isLocalMusic && !musicViewModel.checkIsExist(musicInfo)) { //带过来是一个损坏的本地音乐
                musicViewModel.removeCurrentMusic()
                musicAdapter.resetSelection()
                currentPosition = -1
                ToastUtils.showToast(context, AppKitTools.getString(R.string.media_sdk_music_doc_invalid), 0, false)
                MediaUtils.logInfo(TAG, "adjustDataOrder：带过来的是本地音乐不存在")
                panelCallback.onMusicStateChanged(false, null, -1)
            } else if (musicInfo.isLocalMusic || musicViewModel.checkIsExist(musicInfo)) { //带过来是一个可以播放的本地音乐或者网络音乐
                musicViewModel.removeCurrentMusic()
                musicViewModel.addCurrentMusic()
                // The panel's background-music volume is taken from the volume stored on the
                // carried-in track.
                panelCallback.setBgmVolume(musicInfo.volume)
                currentPosition = 1
            } else { // 网路音乐本地不存在重置
                musicAdapter.resetSelection()
                currentPosition = -1
                panelCallback.onMusicStateChanged(false, null, -1)
                ToastUtils.showToast(context, AppKitTools.getString(R.string.media_sdk_music_doc_invalid), 0, false)
            }
        }

        // Each row's download state is checked before the redraw below, since onBindViewHolder
        // chooses progress-bar visibility from MusicInfo.state.
        val musicListSize = musicViewModel.musicLibDataSource.size
        for (i in 0 until musicListSize) {
            musicViewModel.checkMusicDownloadState(i)
        }
        // The trimmer button shows only while a row is marked; INVISIBLE keeps its space in the
        // layout.
        setTrimmerVisible(currentPosition != -1)
        musicAdapter.setPlayingPosition(currentPosition)
        musicAdapter.previousPosition = musicAdapter.selectedPosition
        // selectedPosition is set equal to the playing position, so a later tap on that same row
        // is handled as a tap on the playing row.
        musicAdapter.selectedPosition = currentPosition
        musicAdapter.musicList = musicViewModel.musicLibDataSource
        // notifyDataSetChanged rebinds every row, because the list reference itself is replaced
        // just above.
        musicAdapter.notifyDataSetChanged()
    }

    /**
     * pos indexes musicLibDataSource directly, which lines up because the adapter shows that same
     * list. The seek bar is then enabled only if the adapter has a playing row.
     */
    fun onMusicSelected(select: Boolean, pos: Int) {
        MediaUtils.logInfo(TAG, "handleMusicSelectCallback：select = $select ; position = $pos")
        val musicInfo = musicViewModel.musicLibDataSource[pos]
        panelCallback.onMusicStateChanged(select, musicInfo, pos)
        updateSeekBarState()
        // report track
        musicViewModel.reportMusicSelected(select, musicInfo)
    }

    /**
     * The work is posted to the RecyclerView's queue and runs later on the main thread. For each
     * position from first to last visible, it maps the adapter position to a child index (i -
     * first) and skips items for which the 0.5 width check returns true. It reports the rest whose
     * musicId is non-empty and not yet recorded. Example: visible positions 2..5 check children
     * 0..3 and report as indices 1..4, one less to skip the entry at 0.
     */
    fun reportVisibleImpressions() {
        musicRecyclerView.post(object : Runnable {
            override fun run() {
                val layoutManager =
                    musicRecyclerView.getLayoutManager() as LinearLayoutManager?
                // 1. 获取第一个可视 item 的位置
                if (layoutManager != null) {
                    val firstVisibleItemPosition: Int =
                        layoutManager.findFirstVisibleItemPosition()
                    // 2. 获取最后一个可视 item 的位置
                    val lastVisibleItemPosition: Int =
                        layoutManager.findLastVisibleItemPosition()

                    // 3. 循环上报这个范围内的所有 item
                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        // 4. 0.5 阈值校验
                        if (isViewWidthVisible(
                                musicRecyclerView.getChildAt(i - firstVisibleItemPosition),
                                0.5f
                            )
                        ) {
                            continue  // 校验未通过，跳过，继续检查下一个 item
                        }
                        val musicInfo: MusicInfo = viewModel.musicLibDataSource[i]
                        if (!TextUtils.isEmpty(musicInfo.musicId) && !reportedMusicIds.contains(musicInfo.musicId)) {
                            reportedMusicIds.add(musicInfo.musicId)
                            viewModel.reportMusicItemPercentImpression(musicInfo, i - 1)
                        }
                    }
                }
            }

            private fun isViewWidthVisible(view: View?, ratio: Float): Boolean {
                return TrackPageUtils.isViewWidthVisible(view, ratio)
            }
        })
    }

    /**
     * The seek bar is enabled exactly when the adapter has a playing row, -1 meaning none.
     */
    fun updateSeekBarState() {
        panelCallback.setSeekBarState(-1 != musicAdapter.playingPosition)
    }

    fun setTrimmerVisible(visible: Boolean) {
        trimmerImage.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
