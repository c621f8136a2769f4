/*
 * Pages through chat media (images, videos and load-more placeholders) in a ViewPager, and
 * remembers the selected page as a PageType keyed by chat id rather than by index, so the
 * selection survives when the list is replaced. setData swaps the adapter list and seeks back to
 * the remembered PageType. onPageSelected recomputes that PageType, resets playback on the page
 * left behind, shows the new page, notifies UpdateUIListener, and asks LoadMoreListener for more
 * items near an idle placeholder at either end. Every page wrapper is tagged with its adapter
 * position, which is how findViewWithTag locates the current page. Saving writes the PageType and
 * the current page's own state, and the adapter applies that page state once, when the matching
 * page is instantiated.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.base.MediaStateSaver
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.LoadMoreMediaItem
import com.dalveren.app.ui.chat2.search2.ChatSearchAdapter
import kotlin.math.max
import kotlin.math.min

class ChatMediaBrowserPageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ViewPager.OnPageChangeListener {

    val viewPager = ViewPager(context)
    val adapter = MediaPagerAdapter()

    /**
     * Identity of the selected page; null means nothing is selected and maps to position 0.
     */
    private var pageType: PageType? = null
    /**
     * Stays -1 until the first onPageSelected, and doubles as the tag used to find the current
     * page's wrapper.
     */
    var currentPosition = -1
    /**
     * Checked on every instantiateItem and never cleared here, so onItemViewReady fires each time
     * the page with this chat id is created.
     */
    @JvmField var focusMsgId: Long? = null

    var loadMoreListener: LoadMoreListener? = null
    var updateUIListener: UpdateUIListener? = null

    init {
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * notifyDataSetChanged runs getItemPosition on every live page before the seek back to the
     * remembered PageType.
     */
    fun setData(mediaList: List<ChatMediaData>) {
        adapter.mediaList = mediaList
        adapter.notifyDataSetChanged()

        val position = positionForPageType(pageType)
        viewPager.setCurrentItem(position, false)

        // ViewPager skips onPageSelected when the target equals its current item, so the first
        // load onto index 0 would never select a page; posting lets the pager add its pages first.
        if (viewPager.currentItem == 0 && currentPosition == -1 && position == 0) {
            viewPager.post { onPageSelected(position) }
        }
    }

    /**
     * The id is stored even if it is absent from the current list, where the seek falls back to 0;
     * a later setData then seeks to it.
     */
    fun setCurrentMsgId(msgId: Long) {
        pageType = PageType.MediaMsg(msgId)
        viewPager.setCurrentItem(positionForPageType(pageType), false)
    }

    val currentMsgId: Long? get() = (pageType as? PageType.MediaMsg)?.msgId

    /**
     * Null when the current page has not been instantiated or has no bound data.
     */
    val currentMediaData: ChatMediaData? get() {
        val container = findViewWithTag<View>(currentPosition) as? MediaPagerAdapter.ItemContainer
        return container?.itemView?.mediaData
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    /**
     * A placeholder at index 0 becomes LoadMoreOlder keyed by the item after it; any other
     * placeholder becomes LoadMoreNewer keyed by the item before it. A missing neighbour gives -1.
     */
    override fun onPageSelected(position: Int) {
        val lastPosition = currentPosition
        currentPosition = position
        val mediaData = adapter.mediaList.getOrNull(position)

        pageType = when {
            mediaData == null -> null
            mediaData is LoadMoreMediaItem -> {
                if (position == 0) {
                    val nextMsgId =
                        adapter.mediaList.getOrNull(position + 1)?.chatId ?: -1L
                    PageType.LoadMoreOlder(nextMsgId)
                } else {
                    val prevMsgId =
                        adapter.mediaList.getOrNull(position - 1)?.chatId ?: -1L
                    PageType.LoadMoreNewer(prevMsgId)
                }
            }
            else -> PageType.MediaMsg(mediaData.chatId)
        }

        // pageType is already refreshed above, so reselecting the same index after a data change
        // still updates the remembered identity.
        if (lastPosition == currentPosition) { // cancel if page changed isn't actually changed
            return
        }

        // The lookup uses the old position's tag; nothing happens if that page has already been
        // destroyed.
        var container = findViewWithTag<MediaPagerAdapter.ItemContainer>(lastPosition)
        container?.itemView?.apply {
            if (isPageShown) {
                resetPlayback()
            }
        }

        container = findViewWithTag(currentPosition)
        container?.itemView?.apply {
            if (!isPageShown) {
                onPageShown()
            }
        }

        if (mediaData != null) {
            updateUIListener?.onMediaSelected(mediaData)
        }

        // Controls are visible unless the page is a MediaStateSaver reporting full screen; with no
        // page, or a page that is not a saver, they default to visible.
        val controlsVisible = (container?.itemView as? MediaStateSaver)?.isFullScreen()?.not() ?: true
        updateUIListener?.onPlaybackControlsChanged(controlsVisible)

        val firstMedia = adapter.mediaList.firstOrNull()
        // With 10 items, older items are requested at positions 0 to 2 and newer ones at positions
        // 7 to 9 (size minus 3). The IdleState check stops repeat requests while a load is
        // running.
        if (firstMedia is LoadMoreMediaItem &&
            firstMedia.loadState == MediaBrowserState.LoadState.IdleState &&
            position < 3
        ) {
            loadMoreListener?.onNeedOlder()
        }

        val lastMedia = adapter.mediaList.lastOrNull()
        if (lastMedia is LoadMoreMediaItem &&
            lastMedia.loadState == MediaBrowserState.LoadState.IdleState &&
            position >= adapter.mediaList.size - 3
        ) {
            loadMoreListener?.onNeedNewer()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().also { bundle ->
            bundle.putParcelable("current_page_type", pageType)
            bundle.putParcelable("current_page_save_state", getCurrentPageSaveState())
            bundle.putParcelable("super", super.onSaveInstanceState())
        }
    }

    /**
     * The page's own bundle waits in adapter.savedState until instantiateItem reaches that chat
     * id. Anything that is not a Bundle is passed to super unchanged.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        val restoredState = if (parcelable is Bundle) {
            pageType = parcelable.getParcelable("current_page_type")

            viewPager.setCurrentItem(positionForPageType(pageType), false)
            adapter.savedState = parcelable.getParcelable("current_page_save_state")
            parcelable.getParcelable("super")
        } else {
            parcelable
        }
        super.onRestoreInstanceState(restoredState)
    }

    /**
     * Null when the current page cannot be found; a page with no data is stored under id -1.
     */
    private fun getCurrentPageSaveState(): Bundle? {
        val container = findViewWithTag<MediaPagerAdapter.ItemContainer>(currentPosition)
        return if (container == null) {
            null
        } else {
            Bundle().also { bundle ->
                val mediaData = container.itemView.mediaData
                bundle.putLong("current_page_msg_id", mediaData?.chatId ?: -1L)
                bundle.putParcelable("current_page_state", container.itemView.saveState())
            }
        }
    }

    /**
     * Examples: MediaMsg not found gives indexOfFirst -1, clamped to 0. LoadMoreOlder whose next
     * id sits at index 1 gives 0, the placeholder just before it. LoadMoreNewer whose previous id
     * sits at index 8 of 10 gives 9; if that id is not found, -1 + 1 gives 0.
     */
    private fun positionForPageType(pageType: PageType?): Int {
        return when (pageType) {
            null -> {
                0
            }
            is PageType.MediaMsg -> {
                max(adapter.mediaList.indexOfFirst { it.chatId == pageType.msgId }, 0)
            }
            is PageType.LoadMoreOlder -> {
                max(adapter.mediaList.indexOfFirst { it.chatId == pageType.nextMsgId } - 1, 0)
            }
            is PageType.LoadMoreNewer -> {
                min(adapter.mediaList.indexOfFirst { it.chatId == pageType.prevMsgId } + 1, adapter.mediaList.size - 1)
            }
        }
    }

    inner class MediaPagerAdapter : PagerAdapter() {
        var mediaList = emptyList<ChatMediaData>()
        var savedState: Bundle? = null
        private val itemViewFactory = ChatSearchAdapter()

        /**
         * Placeholders and unbound pages always report POSITION_NONE, so they are rebuilt. A media
         * page is kept only if the item at its chat id's index still compares equal to its data.
         * Its tag is then moved to the new index, for example from 0 to 5 after five older items
         * are prepended, so tag lookups stay correct.
         */
        override fun getItemPosition(obj: Any): Int {
            val container = obj as ItemContainer
            val mediaData = container.itemView.mediaData ?: return POSITION_NONE

            if (mediaData is LoadMoreMediaItem) {
                return POSITION_NONE
            }

            val position = mediaList.indexOfFirst { it.chatId == mediaData.chatId }
            return when {
                position == -1 || mediaList.getOrNull(position) != mediaData -> POSITION_NONE
                else -> position.also { container.tag = it }
            }
        }

        override fun getCount(): Int {
            return mediaList.size
        }

        /**
         * instantiateItem returns the ItemContainer view itself as the key object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * The page view releases its resources before its wrapper leaves the pager.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val itemContainer = obj as ItemContainer
            itemContainer.itemView.release()
            container.removeView(itemContainer)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A position past the list end yields a bare object that is never added as a view.
            val mediaData = mediaList.getOrNull(position) ?: return Any()

            // The factory is chosen by the item's runtime type; unmatched types get the default
            // page.
            val itemViewProvider = when (mediaData) {
                is ChatMediaImageData -> ImageItemFactory()
                is ChatMediaVideoData -> VideoItemFactory()
                is LoadMoreMediaItem -> LoadMoreItemFactory()
                else -> DefaultItemFactory()
            }

            // The tag must be set before the view is added so that findViewWithTag in
            // onPageSelected can reach it.
            val itemContainer = ItemContainer(itemViewProvider.createItemView(container.context))
            itemContainer.tag = position
            container.addView(itemContainer)
            itemContainer.itemView.bind(mediaData)

            val restoredState = savedState
            // The saved page state applies only to the page whose chat id matches, and it is
            // cleared after the first match so later pages do not reuse it.
            if (restoredState != null && restoredState.getLong("current_page_msg_id") == mediaData.chatId) {
                val saveState = restoredState.getParcelable<Parcelable>("current_page_state") as? Bundle
                if (saveState != null) {
                    itemContainer.itemView.restoreState(saveState)
                }
                savedState = null
            }

            if (focusMsgId == mediaData.chatId) {
                updateUIListener?.onItemViewReady(itemContainer.itemView)
            }

            return itemContainer
        }

        /**
         * Wraps each page so the position tag lives on the wrapper, which is also the adapter's
         * key object.
         */
        inner class ItemContainer(val itemView: BaseMediaPageView) : FrameLayout(itemView.context) {
            init {
                addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * Each subtype writes a single long and reads it back through its CREATOR. Equality and
     * hashing use only that id, so a restored PageType matches the one that was saved.
     */
    sealed class PageType : Parcelable {
        class MediaMsg(val msgId: Long) : PageType() {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(msgId)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                return this === other || other is MediaMsg && this.msgId == other.msgId
            }

            override fun hashCode(): Int {
                return msgId.hashCode()
            }

            override fun toString(): String {
                return "MediaMsg(msgId=$msgId)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MediaMsg> = object : Parcelable.Creator<MediaMsg> {
                    override fun createFromParcel(parcel: Parcel): MediaMsg {
                        return MediaMsg(parcel.readLong())
                    }

                    override fun newArray(size: Int): Array<MediaMsg?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        class LoadMoreOlder(val nextMsgId: Long) : PageType() {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(nextMsgId)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                return this === other || other is LoadMoreOlder && this.nextMsgId == other.nextMsgId
            }

            override fun hashCode(): Int {
                return nextMsgId.hashCode()
            }

            override fun toString(): String {
                return "LoadMoreOlder(nextMsgId=$nextMsgId)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LoadMoreOlder> = object : Parcelable.Creator<LoadMoreOlder> {
                    override fun createFromParcel(parcel: Parcel): LoadMoreOlder {
                        return LoadMoreOlder(parcel.readLong())
                    }

                    override fun newArray(size: Int): Array<LoadMoreOlder?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        class LoadMoreNewer(val prevMsgId: Long) : PageType() {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(prevMsgId)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                return this === other || other is LoadMoreNewer && this.prevMsgId == other.prevMsgId
            }

            override fun hashCode(): Int {
                return prevMsgId.hashCode()
            }

            override fun toString(): String {
                return "LoadMoreNewer(prevMsgId=$prevMsgId)"
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LoadMoreNewer> = object : Parcelable.Creator<LoadMoreNewer> {
                    override fun createFromParcel(parcel: Parcel): LoadMoreNewer {
                        return LoadMoreNewer(parcel.readLong())
                    }

                    override fun newArray(size: Int): Array<LoadMoreNewer?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Called from onPageSelected when the selection comes within three pages of an idle
     * placeholder at the start (older) or end (newer).
     */
    interface LoadMoreListener {
        fun onNeedOlder()
        fun onNeedNewer()
    }

    /**
     * onMediaSelected and onPlaybackControlsChanged fire on each real page change; onItemViewReady
     * fires from instantiateItem for the page matching focusMsgId.
     */
    interface UpdateUIListener {
        fun onMediaSelected(mediaData: ChatMediaData)
        fun onPlaybackControlsChanged(visible: Boolean)
        fun onItemViewReady(view: View)
    }
}
