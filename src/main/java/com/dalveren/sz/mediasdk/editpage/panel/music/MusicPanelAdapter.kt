/*
 * Adapts the music list to horizontal rows. Position 0 is an entry whose click calls
 * listener.onFinished. Every other position is a track row with a cover, title, download progress
 * bar and selected state. Two indices drive the rows: selectedPosition, the last tapped row, and
 * playingPosition, the row drawn as selected; each keeps its previous value. MusicLibView sets
 * both when refreshing, and MusicViewHolder.onClick updates them on a tap before telling the
 * listener. A value of -1 in any index means no row.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView

class MusicPanelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var musicList: List<MusicInfo>? = null
    /**
     * Holders capture this at creation, so it must be set before the first layout; MusicLibView
     * sets it in its init.
     */
    var listener: MusicAdapterListener? = null
    /**
     * View type for track rows; position 0 uses type 0 and gets an AllMusicViewHolder instead.
     */
    private val musicViewType = 1

    //上个选中Item的位置
    var previousPosition = -1
    @JvmField
    var selectedPosition = -1

    //上个正在播放的position
    @JvmField
    var previousPlayingPosition = -1
    @JvmField
    var playingPosition = -1

    /**
     * Clears only the selection pair; the playing pair is changed by setPlayingPosition or
     * onClick.
     */
    fun resetSelection() {
        previousPosition = -1
        selectedPosition = -1
    }

    fun setPlayingPosition(position: Int) {
        previousPlayingPosition = playingPosition
        playingPosition = position
    }

    override fun getItemCount(): Int {
        return musicList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            musicViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound while the list is null, matching the zero count from getItemCount.
        val data = musicList ?: return
        val musicInfo = data[position]
        // A rank of -1 is filled with the bound position once, so a track keeps the rank from its
        // first bind.
        if (musicInfo.rank == -1) {
            musicInfo.rank = position
        }
        if (holder is MusicViewHolder) {
            val editSelectIndex = selectedPosition
            val editPlayingIndex = playingPosition
            //设置UI
            holder.titleText.text = musicInfo.musicTitle
            val imageView = holder.musicImage

            //加载封面
            val requestBuilder =
                SSZMediaImageLoader.getRequestManager(imageView.context).run {
                    if (musicInfo.isLocalMusic) {
                        load(Uri.parse("audioimg:${musicInfo.musicPath}?songid=${musicInfo.songid}&albumid=${musicInfo.albumId}"))
                    } else {
                        if (!TextUtils.isEmpty(musicInfo.cover)) {
                            loadPath(musicInfo.cover)
                        } else {
                            imageView.setImageResource(R.drawable.media_sdk_ic_music_default)
                            loadPath("")
                        }
                    }
                }
            (requestBuilder).run {
                // Covers are decoded at a 48 dp square, center-cropped, with RGB_565 (2 bytes per
                // pixel, no alpha). They show the default icon while loading or on error.
                resize(MediaUtils.dpToPx(imageView.context, 48), MediaUtils.dpToPx(imageView.context, 48))
                centerCrop()
                placeholder(R.drawable.media_sdk_ic_music_default)
                error(R.drawable.media_sdk_ic_music_default)
                preferConfig(Bitmap.Config.RGB_565)
            }
            requestBuilder.intoImageView(
                imageView,
                CoverLoadCallback(musicInfo, imageView)
            )
            // The progress bar shows only for states 1, 2 and 5 on the selected row, and uses GONE
            // for those states on other rows. States -2, -1, 0, 4 and 6 use INVISIBLE.
            when (musicInfo.state) {
                -2, -1, 0 -> {
                    //progressBar 显示 默认不显示
                    holder.progressBar.visibility = View.INVISIBLE
                }

                1, 2, 5 -> {
                    if (editSelectIndex == holder.adapterPosition) {
                        holder.progressBar.visibility = View.VISIBLE
                    } else {
                        holder.progressBar.visibility = View.GONE
                    }
                }

                4, 6 -> {
                    holder.progressBar.visibility = View.INVISIBLE
                }
            }
            // A row is drawn as selected when it is the playing row, not merely the last tapped
            // one.
            holder.imageRootLayout.isSelected =
                holder.adapterPosition == editPlayingIndex
            holder.titleText.isSelected =
                holder.adapterPosition == editPlayingIndex
            //设置点击
            holder.contentLayout.tag = musicInfo
            holder.contentLayout.setOnClickListener(holder)
        }

        if (holder is AllMusicViewHolder) {
            holder.titleText.text = musicInfo.musicTitle
            holder.musicImage.setImageResource(R.drawable.media_sdk_ic_all_music)
            // Opens the full music library: onFinished reaches the page's onPanelDismissed.
            holder.contentLayout.setOnClickListener { listener?.onFinished() }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both view types inflate the same layout; only the holder type, and so the binding,
        // differs.
        val holder = if (musicViewType == viewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.media_sdk_item_music_panel, parent, false)
            MusicViewHolder(view, listener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.media_sdk_item_music_panel, parent, false)
            AllMusicViewHolder(view)
        }
        return holder
    }

    inner class MusicViewHolder(itemView: View, private val callback: MusicAdapterListener?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_content)
        val imageRootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_image_root)
        val musicImage: RoundedImageView = itemView.findViewById(R.id.image_music)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pb)
        val titleText: TextView = itemView.findViewById(R.id.text_name)

        /**
         * Records the tap as the new selection, then branches. A row other than the previous
         * selection asks the listener to select it. Tapping the playing row again clears playing
         * and selection, drops its trim parameters, reports a deselect and redraws the row.
         * Tapping the selected but not playing row moves the selection back to the playing row.
         * Example: with playing 2 and selected 3, tapping 3 leaves previousPosition 3 and
         * selectedPosition 2.
         */
        override fun onClick(v: View) {
            previousPosition = selectedPosition
            selectedPosition = adapterPosition

            val musicInfo = v.tag as MusicInfo

            if (previousPosition != adapterPosition) {  // select music
                callback?.onItemSelected(adapterPosition, true)
            } else {
                if (playingPosition == adapterPosition) {  // select same position music
                    playingPosition = -1
                    previousPlayingPosition = -1
                    resetSelection()
                    musicInfo.trimAudioParams = null
                    callback?.onItemSelected(adapterPosition, false)
                    notifyItemChanged(adapterPosition)
                } else {  // previously selected same music position
                    val tmp = playingPosition
                    previousPosition = selectedPosition
                    selectedPosition = tmp
                }
            }
        }
    }

    inner class AllMusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.cl_content)
        val musicImage: RoundedImageView = itemView.findViewById(R.id.image_music)
        val titleText: TextView = itemView.findViewById(R.id.text_name)
    }

    interface MusicAdapterListener {
        /**
         * forceSelect is true when a new row is tapped and false when the playing row is tapped
         * again to deselect it.
         */
        fun onItemSelected(position: Int, forceSelect: Boolean)
        fun onFinished()
    }

}
