/*
 * Hosts the multi-item media edit screen: it inflates its layout, builds a bottom bar of edit
 * menus and hands the media pages to a MediaPickEditViewManager, which owns the ViewPager and one
 * edit fragment per item. The view starts listening on the default EventBus and on TrimmerHelper
 * as soon as it is built. Results from other screens (music, voice effect, transition effect,
 * voiceover, sticker durations, loading and view-change messages) are written into the current
 * item's MediaEditBottomBarEntity and into the view model entity of its holder, after which the
 * holder is restarted. Callers must call setBITrack before bindParams, because bindParams selects
 * page 0 at once and that reports through biTrack. setAdaptRegion works before or after
 * bindParams, since each copies the region into the presenter. release() is the matching teardown
 * for what the constructor registers.
 */
package com.dalveren.sz.mediasdk.ui.view.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.pnikosis.materialishprogress.ProgressWheel
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.ActivityStack
import com.dalveren.sz.mediasdk.EditViewRegistry
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bgm.panel.MusicPanelView
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity
import com.dalveren.sz.mediasdk.editor.EditorEventReporter
import com.dalveren.sz.mediasdk.effects.EffectDataGroup
import com.dalveren.sz.mediasdk.event.MusicEvent
import com.dalveren.sz.mediasdk.event.EventStickerMenu
import com.dalveren.sz.mediasdk.event.VoiceEffectResultEvent
import com.dalveren.sz.mediasdk.event.VoiceoverSaveEvent
import com.dalveren.sz.mediasdk.function.detect.bean.ImageMediaResource
import com.dalveren.sz.mediasdk.function.detect.bean.VideoMediaResource
import com.dalveren.sz.mediasdk.magic.MagicEffectBuildInConfig
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.ui.view.edit.duration.StickerTrimResult
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.ui.view.edit.menu.BaseEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MagicEffectMenuItem
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MusicEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MusicMenuClickListener
import com.dalveren.sz.mediasdk.ui.view.edit.menu.MuteEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.StickerEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.VolumeMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.TextEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EffectMenuItem
import com.dalveren.sz.mediasdk.ui.view.edit.menu.TrimEditMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.VoiceEffectMenu
import com.dalveren.sz.mediasdk.ui.view.edit.menu.VoiceOverMenuItem
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.volume.StitchVolumeLayer
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView
import com.dalveren.sz.szwidget.roboto.RobotoTextView
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A FrameLayout built through its two-argument constructor only, so it is created from XML or with
 * explicit attributes; the inflated layout is its single child.
 */
class MediaPickMediaEditView : FrameLayout {

    /**
     * An optional layout supplied from outside; when it is null, the steps in bindParams,
     * setAdaptRegion and onEditChangeMessage that touch it are skipped.
     */
    @JvmField
    var function_bottom_layout: LinearLayout? = null
    /**
     * Kept in step with function_bottom_layout: bindParams removes each bottom bar menu item from
     * it with !!, so it must be non-null whenever function_bottom_layout is set and the bar holds
     * items.
     */
    @JvmField
    var functionMenuItems: MutableList<MediaPickEditBottomBarView.MenuItem>? = null
    /**
     * Replaced on every bindParams, where the old presenter's pager is removed and the presenter
     * is released. Most methods return early when it is null, but trackBack, applyMagicEffect and
     * the dialog callbacks dereference it with !!, so bindParams must come first.
     */
    @JvmField
    var editPresenter: MediaPickEditViewManager? = null
    /**
     * Menu objects keyed by getMenuType(). The map is filled on the first bindParams only; later
     * binds reuse the same objects and only reset their editor and mediaParams.
     */
    private val menuMap: HashMap<Int, BaseEditMenu> = HashMap()
    /**
     * The page last reported by onPageChanged, read by trackPageEnter and trackPageExit to pick
     * the item to report.
     */
    private var currentPosition = 0
    @JvmField
    var mediaEditListener: MediaEditListener? = null
    /**
     * A random id for this view instance. It is given to the pager adapter as identifyId, and
     * onStickerDurationEvent drops any StickerTrimResult whose title is not this id, so several
     * live edit views do not react to each other's sticker results.
     */
    private val instanceId = UUID.randomUUID().toString()
    /**
     * While true, onInterceptTouchEvent claims every touch for this view; it is also the value
     * deleteFilesAndRelease returns.
     */
    @JvmField
    var touchLocked = false
    /**
     * Stored so that a presenter created later in bindParams can be given the same region.
     */
    @JvmField
    var adaptRegion: AdaptRegion? = null
    /**
     * Set only by bindParams; every reporting method reads jobId and the media list from it.
     */
    var editMediaParams: EditMediaParams? = null
        private set
    /**
     * Guards the one-time menu build in bindParams.
     */
    private var menuInitialized = false

    private lateinit var editToolView: MediaPickEditToolView
    private lateinit var mediaContainer: FrameLayout
    lateinit var bottomBar: MediaPickEditBottomBarView
    private lateinit var progressLayout: View
    private lateinit var progressWheel: ProgressWheel
    lateinit var rootLayout: RelativeLayout
    private lateinit var loadingTip: RobotoTextView
    /**
     * Written inside the block that setLoading posts to the main handler, so reading it right
     * after setLoading returns can still give the previous value.
     */
    @JvmField
    var isLoading: Boolean = false

    private lateinit var musicLayout: LinearLayout
    private lateinit var musicIcon: ImageView
    private lateinit var musicTitle: SSZMarqueeTextView
    private lateinit var musicContainer: LinearLayout

    private lateinit var businessContainer: FrameLayout
    private lateinit var selectNumberText: TextView
    private lateinit var bottomShadow: View

    /**
     * Set through setBITrack and dereferenced with !! in page selection, dialogs, trackPageEnter,
     * trackPageExit and reportVoiceoverTrack.
     */
    private var biTrack: EventTracker? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The layout is inflated with attachToRoot false and then added by hand, so this
        // FrameLayout holds exactly one child, the layout root.
        val rootView = LayoutInflater.from(getContext())
            .inflate(R.layout.media_sdk_layout_media_edit_view, this, false)
        addView(rootView)

        businessContainer = rootView.findViewById(R.id.edit_business_container)
        editToolView = rootView.findViewById(R.id.edit_tool_view)
        musicIcon = rootView.findViewById(R.id.iv_music)
        musicLayout = rootView.findViewById(R.id.ll_music)
        musicContainer = rootView.findViewById(R.id.ll_music_container)
        bottomBar = rootView.findViewById(R.id.media_bottom_bar)
        mediaContainer = rootView.findViewById(R.id.media_container)
        progressLayout = rootView.findViewById(R.id.progress_layout)
        // The cast requires the layout's root to be a RelativeLayout; setAdaptRegion also casts
        // child layout params to RelativeLayout.LayoutParams on the same assumption.
        rootLayout = rootView as RelativeLayout
        loadingTip = rootView.findViewById(R.id.tv_loading_tip)
        musicTitle = rootView.findViewById(R.id.tv_music)
        progressWheel = rootView.findViewById(R.id.progress_wheel)

        selectNumberText = rootView.findViewById(R.id.tv_select_number)
        bottomShadow = rootView.findViewById(R.id.type_page_bottom_shadow)

        // Registration happens before bindParams, so subscriber methods can run while
        // editPresenter and editMediaParams are still null; the handlers that use the presenter
        // return early in that case.
        EventBus.getDefault().register(this)

        // Tool clicks go to a ToolClickListener that is given this view.
        editToolView.setOnEditToolCallback(ToolClickListener(this))
        // The default post-button label; bindParams replaces it when the job supplies its own
        // text.
        bottomBar.setPostText(AppKitTools.getString(R.string.media_sdk_btn_name_upload))
        loadingTip.text = AppKitTools.getString(R.string.media_sdk_loading)

        // trimmerListener is declared further down, yet it is already initialized here, because
        // Kotlin runs property initializers before the body of a secondary constructor. Key 0 must
        // match the unregister call in release().
        TrimmerHelper.getInstance().register(0, trimmerListener)
    }

    /**
     * Applies the screen-fit values: the tool view and function_bottom_layout get marginTop as
     * their top margin, and the music row is padded below it. If MediaUtils.dpToPx(context, 15)
     * gives 45 and marginTop is 40, the music row's top padding is 85.
     */
    fun setAdaptRegion(adaptRegion: AdaptRegion, isCommunityOn: Boolean) {
        this.adaptRegion = adaptRegion

        val params = editToolView.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = adaptRegion.marginTop
        editToolView.layoutParams = params

        val padding = MediaUtils.dpToPx(context, 10)
        val topPadding = MediaUtils.dpToPx(context, 15) + adaptRegion.marginTop
        musicContainer.setPadding(padding, topPadding, padding, padding)

        // Three cases for the bottom menu strip. With isUseFunctionBottom and community on, both
        // height and bottom margin are set. With isUseFunctionBottom but community off, only the
        // bottom margin is set, as remainHeight plus a 20dp value. Without isUseFunctionBottom,
        // only the height is set and the margin is left as it was.
        val layoutParams = bottomBar.menuLayout.layoutParams as RelativeLayout.LayoutParams
        if (adaptRegion.isUseFunctionBottom) {
            if (isCommunityOn) {
                layoutParams.height = adaptRegion.functionBottomHeight
                layoutParams.bottomMargin = adaptRegion.remainHeight
            } else {
                layoutParams.bottomMargin =
                    adaptRegion.remainHeight + MediaUtils.dpToPxFloat(bottomBar.context, 20f)
            }
        } else {
            layoutParams.height = adaptRegion.functionBottomHeight
        }
        bottomBar.menuLayout.layoutParams = layoutParams

        // The "n of total" counter sits 17dp above the bottom bar.
        val textParams = selectNumberText.layoutParams as RelativeLayout.LayoutParams
        textParams.addRule(RelativeLayout.ABOVE, R.id.media_bottom_bar)
        textParams.bottomMargin = MediaUtils.dpToPx(context, 17)
        selectNumberText.layoutParams = textParams
        // Reaches a presenter that already exists; if bindParams has not yet run, it copies the
        // stored adaptRegion into the new presenter itself.
        editPresenter?.let {
            it.adaptRegion = adaptRegion
            it.pagerAdapter?.adaptRegion = adaptRegion
        }
        function_bottom_layout?.let {
            MediaUtils.setTopMargin(adaptRegion.marginTop, it)
        }

    }


    /**
     * Returns true at the first media item that shows any edit. It checks hasCompressEdit first, then
     * stickers on the item's view holder, then (if the holder is absent or empty) its layer
     * holder, and finally editFlag > 0. An unbound view or an empty list gives false.
     */
    fun hasEdits(): Boolean {
        // Items are checked in order and the loop stops at the first one that shows an edit, so
        // later items are not examined.
        if (editMediaParams != null && editMediaParams!!.mediaArrayList.size > 0) {
            for (index in 0 until editMediaParams!!.mediaArrayList.size) {
                val bottomBarEntity =
                    editMediaParams!!.mediaArrayList[index] as MediaEditBottomBarEntity
                // 有flag为true就直接return，不继续执行
                if (bottomBarEntity.hasCompressEdit()) {
                    return true
                }
                // 当flag为false的时候，再走路径查询。
                var hasEdit = false
                // Uses !! on the presenter whenever the media list is non-empty; both are set
                // together by bindParams, so calling this before bindParams returns false at the
                // size check instead.
                val adapter = editPresenter!!.pagerAdapter
                if (adapter != null) {
                    val viewHolder = adapter.fragments.get(index)
                    if (viewHolder != null && viewHolder.editLayer != null && viewHolder.editLayer.stickerCount > 0) {
                        hasEdit = true
                    } else {
                        val layerHolder = editPresenter!!.pagerAdapter.layerCache.get(index)
                        if (layerHolder != null && layerHolder.editLayer != null && layerHolder.editLayer.stickerCount > 0) {
                            hasEdit = true
                        }
                    }
                }

                // editFlag is treated as a bit set; onMusicResultEvent ORs in 1, so an item whose
                // only change was a music update has editFlag 1 and counts as edited.
                if (hasEdit || bottomBarEntity.editFlag > 0) {
                    return true
                }
            }

        }
        return false
    }

    /**
     * True when there is no presenter, no current layer, or the music panel is anything other than
     * VISIBLE. A null anywhere in the safe-call chain compares unequal to VISIBLE, so it also
     * gives true. onEditChangeMessage uses this to decide whether to bring the chrome back.
     */
    fun isEditLayerHidden(): Boolean {
        return editPresenter == null || editPresenter?.getCurrentEditLayer() == null || editPresenter?.getCurrentEditLayer()
            ?.musicEditView?.musicPanel?.visibility != View.VISIBLE
    }

    /**
     * Pushes the current entity back into the current edit layer's render entities, passing true;
     * it does nothing before bindParams.
     */
    fun updateCurrentEntity() {
        if (editPresenter != null && editPresenter?.getCurrentEditLayer() != null) {
            editPresenter?.getCurrentEditLayer()?.refreshRenderEntities(getCurrentEntity(), true)
        }
    }

    /**
     * Binds a job's media to the screen in this order: labels and counter, a new presenter, the
     * one-time menu build, the bar filled from the job's menu list, a readability check on the
     * first file, menu binding, a click listener, pager construction, page 0 selection, and item
     * detection. If the first file cannot be read, the activity is finished and the steps from
     * menu binding onward do not run.
     */
    fun bindParams(params: EditMediaParams, activity: Activity) {
        editMediaParams = params

        val title = StickerUtils.getPostButtonText(params.jobId)
        if (!TextUtils.isEmpty(title)) {
            // A configured post-button text replaces the default upload label, cut down by
            // MediaUtils.truncateText with a limit of 15.
            bottomBar.setPostText(MediaUtils.truncateText(title, 15))
        }
        bottomBar.setEditMediaParams(params)
        musicTitle.text = AppKitTools.getString(R.string.media_sdk_btn_name_add_music)

        // Shows "1 of total" right away, before any page callback; with a single item the counter
        // is hidden.
        updateSelectNumber(1, params.mediaArrayList.size)

        // The old pager view leaves mediaContainer before its presenter is released, so rebinding
        // does not stack two pagers in the container.
        editPresenter?.let { previous ->
            mediaContainer.removeView(previous.viewPager)
            previous.release()
        }
        // The presenter is constructed with mediaContainer as its container and this view as its
        // host.
        editPresenter = MediaPickEditViewManager(context, mediaContainer, this@MediaPickMediaEditView)
        adaptRegion?.let {
            editPresenter?.adaptRegion = it
            editPresenter?.pagerAdapter?.adaptRegion = it
        }
        //Menu
        if (!menuInitialized) {
            menuInitialized = true

            val context = getContext()
            val manager = editPresenter!!
            //Stitch 时不添加 music 和 trim 功能
            val isStitch = !MediaUtils.isEmptyString(editMediaParams!!.stitchId)
            //magic effect 配置：
            var isMagicMusicDisabled = false
            var isMagicTrimmerDisabled = false
            // The magic config can switch off the music or trimmer menu: a button state of exactly
            // 3 disables it, and any other value or a missing config leaves it enabled.
            if (editMediaParams!!.mediaToolUsage != null && editMediaParams!!.mediaToolUsage.camera != null) {
                val magicEntity = editMediaParams!!.mediaToolUsage.camera.magicInfo
                if (magicEntity != null && magicEntity.magicConfig != null && magicEntity.magicConfig.editConfig != null) {
                    val editConfig: MagicEffectBuildInConfig.EditConfig = magicEntity.magicConfig.editConfig!!
                    isMagicMusicDisabled = editConfig.musicBtnState == 3
                    isMagicTrimmerDisabled = editConfig.trimmerBtnState == 3
                }
            }

            // The order in menuList does not decide the order of the bar; that comes from
            // StickerUtils.getMenuArrays. If two menus report the same menu type, the one added
            // later replaces the earlier one in menuMap.
            val menuList = ArrayList<BaseEditMenu>()
            menuList.add(TextEditMenu(context, manager, params))
            menuList.add(StickerEditMenu(context, manager, params))
            // Each optional menu is built unless its feature flag reports off. Trim also needs a
            // non-stitch job with the magic trimmer enabled.
            if (!FeatureToggle2.isFeatureOff("2aaf1577aa00f95ea2b4bcc94de68ed9229fac61c61a014bb50271092b504626")) {
                if (!isStitch && !isMagicTrimmerDisabled) {
                    menuList.add(TrimEditMenu(context, manager, params))
                }
            }
            if (!FeatureToggle2.isFeatureOff("43cf4ec7a35536ec50c26ef59baf6d5bf624ad2272467840154a694c532a3c70")) {
                menuList.add(MuteEditMenu(context, manager, params))
            }
            if (!FeatureToggle2.isFeatureOff("dc4c0005ffcd1e2e0fbd69cb4e5659a0c8d8e08d05d2fde5175541c87380d43d")) {
                menuList.add(MagicEffectMenuItem(context, manager, params))
            }
            if (!FeatureToggle2.isFeatureOff("ca86eb563fb089e022b62ceeb2c9c6af02b4f1b104333fc845731a8eb7ed716d")) {
                menuList.add(VoiceEffectMenu(context, manager, params))
            }
            // Music needs the music feature on, a non-stitch job, and the magic music button not
            // at state 3.
            if (FeatureToggle2.isMusicEnabled()) {
                if (!isStitch && !isMagicMusicDisabled) {
                    menuList.add(MusicEditMenu(context, manager, params))
                }
            }

            if (FeatureToggle2.isVoiceOverEnabled()) {
                menuList.add(VoiceOverMenuItem(context, manager, params))
            }

            // Effect and Volume each need both their enable check and their feature flag.
            if (FeatureToggle2.isEffectEnabled() && !FeatureToggle2.isFeatureOff("122c75637d65734a5e27a8c8e06f572d6ddbee144987456a3e1ec001bc78a6a9")) {
                menuList.add(EffectMenuItem(context, manager, params))
            }

            if (FeatureToggle2.isStitchEnabled() && !FeatureToggle2.isFeatureOff("18058e6ff2ca453d64c49cd73afae9570b2e52a44a4873f74fc18e2ad051792b")) {
                menuList.add(VolumeMenu(context, manager, params))
            }

            for (menu in menuList) {
                menuMap[menu.getMenuType()] = menu
            }
        }
        // The music row starts hidden and is shown again only when the job lists type 7 and that
        // entry is a MusicEditMenu.
        musicContainer.visibility = View.GONE
        musicLayout.visibility = View.GONE
        // Items from the previous bind are taken out of function_bottom_layout and
        // functionMenuItems, and the bar's own item list and views are emptied, so rebinding does
        // not duplicate menus.
        val menuItems = bottomBar.menuList
        if (function_bottom_layout != null && menuItems != null && menuItems.size > 0) {
            for (menuItem in menuItems) {
                function_bottom_layout!!.removeView(menuItem.itemView)
                functionMenuItems!!.remove(menuItem)
            }
        }
        bottomBar.menuItems.clear()
        bottomBar.menuLayout.removeAllViews()
        // The bar follows the job's menu list in order, and types with no built menu are skipped.
        // With types 7, 100 and 5 all present in menuMap, the bar gets 7 and then 5, and 100 goes
        // on the end only when stitchId is set.
        for (type in StickerUtils.getMenuArrays(params.jobId)) {
            if (!menuMap.containsKey(type)) {
                continue
            }
            val menuItem = menuMap[type] ?: continue
            if (type == 100) {
                continue  // make sure add it at last
            }
            // The music menu is also wired to the separate music row above the media: its
            // container, icon and label point at those views, and tapping the row goes through
            // MusicMenuClickListener. The menu is still added to the bar below.
            if (type == 7 && menuItem is MusicEditMenu) {
                musicContainer.visibility = View.VISIBLE
                musicLayout.visibility = View.VISIBLE
                menuItem.container = musicContainer
                menuItem.icon = musicIcon
                menuItem.label = musicTitle
                musicContainer.setOnClickListener(MusicMenuClickListener(menuItem))
            }
            menuItem.editor = editPresenter
            menuItem.mediaParams = params
            bottomBar.addMenuItem(menuItem, menuItem.getMenuType())
        }
        // Type 100 is appended after all other menus, and only for stitch jobs that have that type
        // in menuMap.
        if (!MediaUtils.isEmptyString(params.stitchId)) {
            MediaUtils.logInfo(TAG, params.stitchId)
            // always add it into last position
            if (menuMap.containsKey(100)) {
                val stitchMenu = menuMap[100]
                if (stitchMenu != null) {
                    stitchMenu.editor = editPresenter
                    stitchMenu.mediaParams = params
                    bottomBar.addMenuItem(stitchMenu, stitchMenu.getMenuType())
                }
            }
        } else {
            MediaUtils.logInfo(TAG, "stitchID = null")
        }

        // Only the first item's file is checked. When it cannot be read, the activity is finished
        // and the method returns before the click listener, pager and detection are set up.
        if (params.mediaArrayList.size > 0) {
            val mediaFile = File((params.mediaArrayList[0] as MediaEditBottomBarEntity).path)
            if (!mediaFile.canRead()) {
                activity.finish()
                return
            }
            // Every bar menu is bound to the first item before the pager exists; page changes
            // later rebind them through updateMenus.
            val entity = params.mediaArrayList[0] as MediaEditBottomBarEntity?
            if (entity != null) {
                for (menuItem in bottomBar.menuItems) {
                    menuItem.onBind(menuItem, entity)
                }
            }
        }

        // The listener carries this view and the params.
        bottomBar.setMenuClickListener(BottomBarClickListener(this, params))
        val manager = editPresenter!!
        // onPageChanged does nothing for an empty media list. Otherwise it records the position, updates
        // the bottom bar and the "n of total" counter, reports an impression numbered from 1, and
        // resets every menu view.
        val pageSelectedListener = object : PageChangeCallback {
            override fun onPageChanged(position: Int) {
                if (params.mediaArrayList.size == 0) {
                    return
                }
                currentPosition = position
                val entity = params.mediaArrayList[position] as MediaEditBottomBarEntity
                bottomBar.updateMenus(entity)
                val number = position + 1
                updateSelectNumber(number, params.mediaArrayList.size)
                val mediaEntity = params.mediaArrayList[position] as MediaEditBottomBarEntity
                val mediaType =
                    if (mediaEntity.pictureType.startsWith("image")) "photo" else "video"
                biTrack!!.reportNamedIntJ(params.jobId, mediaType, number)

                for (menuItem in bottomBar.getMenuList()) {
                    menuItem.itemView.reset()
                }
            }
        }
        // register this manager under its job id before building the pager
        val managers = EditViewRegistry.editViews
        EditViewRegistry.removeReleased(managers)
        managers.put(manager.jobId, WeakReference(manager))
        // A fresh ViewPager is created on each bind and given the fixed id view_pager_id.
        manager.viewPager = ViewPager(manager.context)
        manager.viewPager.id = R.id.view_pager_id
        manager.container.addView(manager.viewPager)
        val adapter = manager.pagerAdapter
        // Ties the adapter to this view's instanceId, the same id that onStickerDurationEvent
        // compares against.
        adapter.identifyId = instanceId
        adapter.setItems(params.mediaArrayList)
        val region = manager.adaptRegion
        if (region != null) {
            manager.pagerAdapter.adaptRegion = region
        }
        manager.viewPager.adapter = manager.pagerAdapter
        // Page changes from the pager reach pageSelectedListener through PageChangeListener, which
        // also gets the manager.
        manager.viewPager.addOnPageChangeListener(PageChangeListener(manager, pageSelectedListener))
        // addOnPageChangeListener does not report the page already showing, so page 0 is selected
        // by hand. This runs onPageChanged, which dereferences biTrack, so setBITrack must be called
        // before bindParams.
        pageSelectedListener.onPageChanged(0)
        // start item detection for every picture and video that the config does not exclude
        if (manager.detectKit != null) {
            // Outside the "media_create" source every image and video is eligible. From that
            // source, bit 1 of itemDetectType excludes images and bit 2 excludes videos: a value
            // of 1 skips images but detects videos, and 3 skips both.
            val fromCreate = "media_create" == params.fromSource
            val config: SSZMediaGeneralConfig? = StickerUtils.getGeneralConfig(manager.jobId)
            if (config != null) {
                val itemDetectType = config.itemDetectType
                val mediaArrayList = params.mediaArrayList
                var isFirstDetect = true
                for (index in 0 until mediaArrayList.size) {
                    val entity = mediaArrayList[index] as MediaEditBottomBarEntity
                    val pictureType = entity.pictureType
                    if (pictureType.startsWith("image") && (!fromCreate || (itemDetectType and 1) == 0)) {
                        // "event_edit_start_detect" is posted once per bind, before the first
                        // eligible item, even if matchesDetectType then declines that item.
                        if (isFirstDetect) {
                            EditorEventReporter.postEvent(manager.jobId, "event_edit_start_detect", null)
                            isFirstDetect = false
                        }
                        val detectManager = manager.detectKit
                        val path = entity.path
                        // Images go in with detect type 4 and videos with 8, each wrapped with its
                        // path and list index, and only when the detect kit matches that type.
                        if (detectManager.matchesDetectType(4)) {
                            detectManager.submit(ImageMediaResource(path, index), 4)
                        }
                    }
                    if (pictureType.startsWith("video") && (!fromCreate || (itemDetectType and 2) == 0)) {
                        if (isFirstDetect) {
                            EditorEventReporter.postEvent(manager.jobId, "event_edit_start_detect", null)
                            isFirstDetect = false
                        }
                        val detectManager = manager.detectKit
                        val path = entity.path
                        if (detectManager.matchesDetectType(8)) {
                            detectManager.submit(VideoMediaResource(path, index), 8)
                        }
                    }
                }
            }
        }
    }


    /**
     * Back-press helper for the current page: it closes the music trim view if it is showing,
     * otherwise the music panel if that is showing. It returns true when it closed something so
     * the caller can stop there, and false when nothing was open or nothing is bound.
     */
    fun dismissTopPanel(): Boolean {
        val presenter = editPresenter
        if (presenter != null) {
            val entity = presenter.getCurrentEntity()
            if (entity != null) {
                val holder = presenter.pagerAdapter?.getHolder(entity.position)
                if (holder != null) {
                    val layer = holder.editLayer
                    if (layer != null) {
                        if (layer.musicEditView.trimView.visibility == View.VISIBLE) {
                            layer.musicEditView.hideTrimView(true)
                            return true
                        }
                        if (layer.musicEditView.musicPanel.visibility == View.VISIBLE) {
                            layer.musicEditView.hideMusicPanel(false)
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Null before bindParams, or whenever the presenter has no current entity.
     */
    fun getCurrentEntity(): MediaEditBottomBarEntity? {
        return editPresenter?.getCurrentEntity()
    }

    /**
     * Closes the current page's tevEdit through exit() when it is visible, returning true in that
     * case and false otherwise.
     */
    fun dismissTevPanel(): Boolean {
        val presenter = editPresenter
        if (presenter != null) {
            val entity = presenter.getCurrentEntity()
            if (entity != null) {
                val holder = presenter.pagerAdapter?.getHolder(entity.position)
                if (holder != null && holder.editLayer != null && holder.editLayer!!.tevEdit.visibility == View.VISIBLE) {
                    holder.editLayer!!.tevEdit.exit()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Like dismissTopPanel, but only the music panel is checked, so an open trim view is left
     * alone and false is returned.
     */
    fun dismissMusicPanel(): Boolean {
        val presenter = editPresenter
        if (presenter != null) {
            val entity = presenter.getCurrentEntity()
            if (entity != null) {
                val holder = presenter.pagerAdapter?.getHolder(entity.position)
                if (holder != null && holder.editLayer != null && holder.editLayer!!.musicEditView.musicPanel.visibility == View.VISIBLE) {
                    holder.editLayer!!.musicEditView.hideMusicPanel(false)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Posting to the main handler lets any thread call this, and calls take effect in the order
     * they were posted. Showing spins the wheel and tells the presenter. Hiding stops it and
     * reports the current page as visible again through onPageVisibilityChanged(true).
     */
    fun setLoading(show: Boolean) {
        AppThreads.getInstance()
            .mainHandler
            .post {
                if (show) {
                    isLoading = true
                    progressLayout.visibility = View.VISIBLE
                    progressWheel.spin()
                    editPresenter?.onLoadingShow()
                } else {
                    isLoading = false
                    progressLayout.visibility = View.GONE
                    progressWheel.stopSpinning()
                    val presenter = editPresenter
                    // The current holder hears that loading has ended only while the presenter is
                    // not yet released.
                    if (presenter != null && !presenter.released) {
                        val entity = presenter.getCurrentEntity()
                        val holder = presenter.pagerAdapter.getHolder(entity.position)
                        holder?.onPageVisibilityChanged(true)
                    }
                }
            }
    }

    /**
     * 添加 magic effect
     */
    fun applyMagicEffect(data: Intent?, isApply: Boolean) {
        if (isApply) { // Apply magic effect.
            var magicEffectEntity: SSZMediaMagicEffectEntity? = null
            if (data != null && data.hasExtra("magic_entity")) {
                magicEffectEntity =
                    data.getParcelableExtra("magic_entity")
            }
            val presenter = editPresenter!!
            val currentModel = presenter.getCurrentEntity()
            if (currentModel != null) {
                currentModel.setMagicEffectEntity(magicEffectEntity)
                val adapter = presenter.pagerAdapter
                if (adapter != null) {
                    val holder = adapter.getHolder(currentModel.position)
                    if (holder != null) {
                        val viewModel = holder.viewModel
                        viewModel.bottomBarEntity?.setMagicEffectEntity(magicEffectEntity)
                        viewModel.magicEffectLiveData.setValue(magicEffectEntity)
                    }
                }
            }
        } else { // No effect.
            val presenter = editPresenter!!
            val currentModel = presenter.getCurrentEntity()
            if (currentModel != null) {
                val holder = presenter.pagerAdapter?.getHolder(currentModel.position)
                holder?.onEditStart()
            }
        }
    }

    /**
     * Does nothing unless isRefreshMagic is true and a holder exists for the current position.
     */
    fun refreshCurrentPage(isRefreshMagic: Boolean) {
        val editViewManager: MediaPickEditViewManager = editPresenter ?: return
        val viewHolder = editViewManager.pagerAdapter?.getHolder(editViewManager.getCurrentPosition()) ?: return
        if (isRefreshMagic) {
            viewHolder.onEditStart()
        }
    }

    /**
     * Reports the "back" detect track; it needs a bound presenter.
     */
    fun trackBack() {
        editPresenter!!.reportDetectTrack("back")
    }

    /**
     * Returns false with no presenter. Otherwise, when isDelete is set, it deletes each readable,
     * existing media file (but only if the params allow file deletion), logs each result, and
     * releases the presenter. The return value is touchLocked, not whether deletion worked; with
     * isDelete false nothing is changed.
     */
    fun deleteFilesAndRelease(isDelete: Boolean): Boolean {
        if (editPresenter == null) {
            return false
        }
        if (isDelete) {
            if (editMediaParams != null && editMediaParams!!.mediaArrayList.size > 0 && editMediaParams!!.isShouldDeleteFile) {
                for (bottomBarEntity in editMediaParams!!.mediaArrayList) {
                    if (!TextUtils.isEmpty(bottomBarEntity.path)) {
                        val file = File(bottomBarEntity.path)
                        if (file.canRead() && file.exists()) {
                            if (file.delete()) {
                                MediaUtils.logInfo(TAG, "File delete Success.")
                            } else {
                                MediaUtils.logInfo(TAG, "File delete Failed.")
                            }
                        }
                    }
                }
            }
            editPresenter?.release()
        }

        return touchLocked
    }

    /**
     * MenuLayoutRunnable is posted on every layout pass, so it runs after the pass has finished
     * rather than inside it.
     */
    override fun onLayout(isChanged: Boolean, l: Int, t: Int, r: Int, b: Int) {
        MediaUtils.logDebug(TAG, "onLayout: " + bottomBar.distance)
        bottomBar.post(MenuLayoutRunnable(this))
        super.onLayout(isChanged, l, t, r, b)
    }

    /**
     * Undoes the constructor's EventBus and TrimmerHelper registrations, clears the magic effect
     * browsing history with arguments 1 and -1, and releases the presenter. editPresenter keeps
     * its reference afterwards; setLoading checks presenter.released for this reason.
     */
    fun release() {
        progressWheel.setCallback(null)
        EventBus.getDefault()
            .unregister(this)
        TrimmerHelper.getInstance()
            .unregister(0, trimmerListener)
        MagicEffectMemoryCache.getInstance()
            .clearBrowsingHistory(1, -1)
        editPresenter?.release()
    }

    /**
     * Resets the holder of the current page when a presenter, current entity and holder all exist.
     */
    fun resetCurrentLayer() {
        if (editPresenter != null) {
            val model = editPresenter!!.getCurrentEntity()
            if (model != null) {
                val adapter = editPresenter!!.pagerAdapter
                if (adapter != null) {
                    val vh = adapter.getHolder(model.position)
                    vh?.reset()
                }
            }
        }
    }

    /**
     * For number 2 and total 5, the counter is shown with the formatted string built from 2 and 5;
     * a total of 1 or less hides it.
     */
    private fun updateSelectNumber(number: Int, total: Int) {
        if (total > 1) {
            selectNumberText.visibility = View.VISIBLE
            selectNumberText.text =
                AppKitTools.getFormattedString(
                    R.string.media_sdk_pick_edit_select_number,
                    number,
                    total
                )
        } else {
            selectNumberText.visibility = View.GONE
        }
    }

    /**
     * Must be called before bindParams.
     */
    fun setBITrack(biTrack: EventTracker) {
        this.biTrack = biTrack
    }

    /**
     * Stores the listener whose onCancel the save and give-up dialogs call.
     */
    fun setMediaEditView(g1: MediaEditListener) {
        this@MediaPickMediaEditView.mediaEditListener = g1
    }

    /**
     * Registered with TrimmerHelper under key 0. callBackFinish handles the trimmer's result for
     * the current page; it returns false and leaves the trimmer activity open only when there is
     * no presenter.
     */
    private val trimmerListener =
        object : TrimmerHelper.TrimmerCallback {
            override fun callBackOnCreate(activity: FragmentActivity) {
            }

            override fun callBackFinish(activity: FragmentActivity, trimmerEntity: SSZTrimmerEntity?, extern: Any?): Boolean {
                if (editPresenter == null) {
                    return false
                }
                //trim video duration event
                if (trimmerEntity != null) {
                    // The reported duration is videoEndTime minus videoStartTime as an Int, so a
                    // trim from 1000 to 6000 reports 5000.
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerNextClick(
                        TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(
                            editMediaParams!!.jobId
                        )),
                        "trimmer_edit_page",
                        TrackPageUtils.getPrePageTag(
                            editMediaParams!!.jobId,
                            ""
                        ),
                        editMediaParams!!.jobId,
                        (trimmerEntity.videoEndTime - trimmerEntity.videoStartTime).toInt(),
                        -1
                    )
                }
                // The trimmer activity is finished and popped before the entity is updated, so a
                // later return false still leaves it closed.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                ActivityStack.Holder.INSTANCE.popActivity(activity)

                val editViewManager: MediaPickEditViewManager = editPresenter ?: return false
                val model: MediaEditBottomBarEntity = editViewManager.getCurrentEntity() ?: return false

                // The trim goes onto both the current entity and the holder's view model entity.
                // It is then pushed through trimmerEntityLiveData so the page reacts.
                model.trimmerEntity = trimmerEntity

                editViewManager.pagerAdapter?.let { adapter ->
                    val vh: BaseEditFragment? = adapter.getHolder(model.position)
                    if (vh != null) {
                        val viewModel = vh.viewModel
                        viewModel.bottomBarEntity.trimmerEntity = trimmerEntity
                        val musicInfo = viewModel.bottomBarEntity.musicInfo
                        // When music is already chosen, the trimmer's audio trim replaces the
                        // music's own trimAudioParams; a null audio trim leaves the music's params
                        // as they were.
                        if (musicInfo != null && trimmerEntity?.trimAudioParams != null) {
                            musicInfo.trimAudioParams = trimmerEntity?.trimAudioParams
                        }
                        viewModel.trimmerEntityLiveData.setValue(trimmerEntity)
                    }
                }

                // Layers are notified with "back_confirm" and false after the trim has been
                // stored.
                editViewManager.notifyLayersWithFlag("back_confirm", false)
                return true
            }
        }

    /**
     * While touchLocked is true every event is intercepted, so children get no new touches and the
     * events go to this view instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchLocked) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Shows the back-confirm dialog and then reports its impression when params exist. Confirming
     * reports voiceover, save_local, trim, layer, magic and detect tracking with "back_confirm",
     * then calls mediaEditListener.onCancel. Cancelling reports the same tracks with "back_cancel"
     * and leaves the listener alone.
     */
    fun showSaveDialog() {
        DialogHelper().showBackConfirm(context,
            object : CommonDialog.CommonDialogCallback {
                override fun onDiscard(dialog: Dialog?) {
                    // Dialog confirm reports voiceover, then save-local, trim, sticker, effect and
                    // detect tracking. It then calls onCancel, even when params are null.
                    val params = editMediaParams
                    if (params != null) {
                        val mediaArrayList = params.mediaArrayList
                        reportVoiceoverTrack(this@MediaPickMediaEditView, mediaArrayList, "back_confirm")
                        // Positions are reported from 1, so the first page is reported as 1.
                        biTrack!!.reportEntityEvent(
                            editMediaParams!!.jobId,
                            "save_local",
                            editPresenter!!.buildMediaJson(true),
                            editPresenter!!.getCurrentPosition() + 1
                        )
                        editPresenter!!.reportTrimTrack("back_confirm")
                        editPresenter!!.notifyLayersAction("back_confirm")
                        editPresenter!!.reportMagicTrack("back_confirm")
                        editPresenter!!.reportDetectTrack("back_confirm")
                    }
                    mediaEditListener?.onCancel()
                }

                override fun onCancel(dialog: Dialog?) {
                    val params = editMediaParams
                    if (params != null) {
                        val mediaArrayList = params.mediaArrayList
                        reportVoiceoverTrack(this@MediaPickMediaEditView, mediaArrayList, "back_cancel")
                        biTrack!!.reportEditGiveUpCancel(
                            editMediaParams!!.jobId,
                            editPresenter!!.getCurrentPosition() + 1
                        )
                        editPresenter!!.reportTrimTrack("back_cancel")
                        editPresenter!!.notifyLayersAction("back_cancel")
                        editPresenter!!.reportMagicTrack("back_cancel")
                        editPresenter!!.reportDetectTrack("back_cancel")
                    }
                }
            })
        val params = editMediaParams
        if (params != null) {
            biTrack!!.reportEditGiveUpImpression(
                params.jobId,
                "save_local",
                editPresenter!!.buildMediaJson(true),
                editPresenter!!.getCurrentPosition() + 1
            )
        }
    }

    /**
     * Shows the give-up dialog and reports its impression; editMediaParams must be bound, since
     * every report reads its jobId.
     */
    fun showGiveUpDialog() {
        DialogHelper().showGameMagicEdit(context,
            object : CommonDialog.CommonDialogCallback {
                override fun onDiscard(dialog: Dialog?) {
                    // onCancel on the listener and the confirm report both happen only when a
                    // listener is set; with none, discarding does nothing here.
                    if (mediaEditListener != null) {
                        mediaEditListener!!.onCancel()
                        MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationButtonClick(
                            TrackPageUtils.parseIntSafe(
                                StickerUtils.getBusinessId(
                                    editMediaParams!!.jobId
                                )
                            ),
                            "video_edit_page",
                            TrackPageUtils.getPrePageName(editMediaParams!!.jobId),
                            editMediaParams!!.jobId,
                            "edit_page_99game_give_up",
                            "confirm"
                        )
                    }
                }

                override fun onCancel(dialog: Dialog?) {
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationPopClose(
                        TrackPageUtils.parseIntSafe(
                            StickerUtils.getBusinessId(
                                editMediaParams!!.jobId
                            )
                        ),
                        "video_edit_page",
                        TrackPageUtils.getPrePageName(editMediaParams!!.jobId),
                        editMediaParams!!.jobId,
                        "edit_page_99game_give_up"
                    )
                }
            })

        MediaTrackReporter.SingletonHolder.INSTANCE.trackConfirmationPopImpression(
            TrackPageUtils.parseIntSafe(
                StickerUtils.getBusinessId(
                    editMediaParams!!.jobId
                )
            ),
            "video_edit_page",
            TrackPageUtils.getPrePageName(editMediaParams!!.jobId),
            editMediaParams!!.jobId,
            "edit_page_99game_give_up"
        )
    }

    /**
     * Reports reportBackButtonClick for video_edit_page, and then the named-int event for the item
     * at currentPosition, counting from 1. The second report is skipped when the list is empty or
     * currentPosition is past its end.
     */
    fun trackPageEnter() {
        if (editMediaParams != null) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(
                TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(editMediaParams!!.jobId)),
                "video_edit_page",
                TrackPageUtils.getPrePageTag(editMediaParams!!.jobId, editMediaParams!!.routeSubPageName),
                editMediaParams!!.jobId
            )
        }
        if (editMediaParams != null && editMediaParams!!.mediaArrayList.size > 0 && currentPosition < editMediaParams!!.mediaArrayList.size) {
            val mediaEntity = editMediaParams!!.mediaArrayList[currentPosition] as MediaEditBottomBarEntity
            val mediaType =
                if (mediaEntity.pictureType.startsWith("image")) "photo" else "video"
            biTrack!!.reportNamedIntJ(editMediaParams!!.jobId, mediaType, currentPosition + 1)
        }
    }


    /**
     * Does nothing without params. The source defaults to "media_library" when fromSource is
     * empty, and both !isCompose and isCompose are passed along with the item count and
     * templateId.
     */
    fun trackPageExit(isCompose: Boolean) {
        if (editMediaParams == null) {
            return
        }

        val from: String = if (!TextUtils.isEmpty(editMediaParams!!.fromSource)) {
            editMediaParams!!.fromSource
        } else {
            "media_library"
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportEnterVideoEditPage(
            SSZMediaManager.getInstance().getBusinessId(
                editMediaParams!!.jobId
            ),
            "video_edit_page",
            TrackPageUtils.getPrePageTag(editMediaParams!!.jobId, editMediaParams!!.routeSubPageName),
            editMediaParams!!.jobId,
            TrackPageUtils.toSourceType(from),
            !isCompose,
            isCompose,
            editMediaParams!!.mediaArrayList.size,
            from,
            editMediaParams!!.templateId
        )

        // Outside compose, the current item is reported and every bar menu is unbound from it.
        if (!isCompose && currentPosition < editMediaParams!!.mediaArrayList.size) {
            val mediaEntity = editMediaParams!!.mediaArrayList[currentPosition] as MediaEditBottomBarEntity
            val mediaType =
                if (mediaEntity.pictureType.startsWith("image")) "photo" else "video"
            biTrack!!.reportNamedIntJ(editMediaParams!!.jobId, mediaType, currentPosition + 1)
            for (menuItem in bottomBar.menuItems) {
                menuItem.onUnbind(menuItem, mediaEntity)
            }
        }

    }

    /**
     * Only events of type 2 are handled. The music row's menu shows the selected icon and title
     * when the chosen file exists, and otherwise falls back to the unselected icon and add-music
     * label. The page is then restarted, and a MediaEditResourceChangeEvent is posted whether or
     * not a page was bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicResultEvent(event: MusicEvent?) {
        if (event == null || event.type != 2) {
            return
        }
        val musicInfo: MusicInfo? = event.musicInfo
        musicInfo?.fromSource = "media_edit"
        val item: BaseEditMenu? = menuMap[7]
        if (item != null && item.itemView != null && item is MusicEditMenu) {
            if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicPath)
                && musicInfo.isMusicFileExists()
            ) {
                item.setIconAndMarquee(R.drawable.media_sdk_ic_music_selected, musicInfo.musicTitle)
            } else {
                item.setIconAndText(
                    R.drawable.media_sdk_ic_music_unselected,
                    R.string.media_sdk_btn_name_add_music
                )
            }
        }
        if (editPresenter != null) {
            val currentModel: MediaEditBottomBarEntity? = editPresenter!!.getCurrentEntity()
            if (currentModel != null && editPresenter!!.pagerAdapter != null) {
                val update: Boolean = event.isUpdate
                // Only update events change the entity; a non-update event just restarts the page.
                if (update) {
                    val info: MusicInfo? = event.musicInfo
                    val editLayer: EditLayer? = editPresenter!!.getCurrentEditLayer()
                    // The volume comes from the current edit layer's musicVolume, or 1.0 when
                    // there is no layer.
                    info?.volume = editLayer?.musicVolume ?: 1.0f
                    currentModel.musicInfo = info
                    if (currentModel.trimmerEntity != null) {
                        // With an existing trim, the music starts at the video's chosen left time:
                        // if chooseLeftTime is 3000, the music play offset becomes 3000. The
                        // music's audio trim is then copied onto the trimmer entity.
                        if (currentModel.trimmerEntity.trimVideoParams != null && info != null) {
                            val trimAudioParams: TrimAudioParams? = info.trimAudioParams
                            if (trimAudioParams != null) {
                                trimAudioParams.setMusicPlayTimeOffsetVideo(
                                    currentModel.trimmerEntity.trimVideoParams.chooseLeftTime
                                )
                            }
                        }
                        if (info != null) {
                            currentModel.trimmerEntity.trimAudioParams = info.trimAudioParams
                        }
                    } else {
                        // With no trim yet, a fresh SSZTrimmerEntity is made to carry the music's
                        // audio trim, if the music has one.
                        val trimmerEntity = SSZTrimmerEntity()
                        if (info != null && info.trimAudioParams != null) {
                            trimmerEntity.trimAudioParams = info.trimAudioParams
                        }
                        currentModel.trimmerEntity = trimmerEntity
                    }
                    // Sets bit 1 of editFlag, which hasEdits counts as an edit; a flag of 2
                    // becomes 3.
                    currentModel.editFlag = currentModel.editFlag or 1
                }
                editPresenter!!.pagerAdapter
                    .getHolder(currentModel.position).onEditStart()
            }
        }
        EventBus.getDefault().post(com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent())
    }

    /**
     * Stores the voice effect type on the current entity and passes it to the holder's
     * onPositionChanged; nothing happens before bindParams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceEffectResultEvent(event: VoiceEffectResultEvent?) {
        val presenter: MediaPickEditViewManager = editPresenter ?: return
        val voiceEffectType: Int = event!!.voiceEffectType
        val current: MediaEditBottomBarEntity? = presenter.getCurrentEntity()
        if (current != null && presenter.pagerAdapter != null) {
            current.setVoiceEffectType(voiceEffectType)
            val holder = presenter.pagerAdapter.getHolder(current.position)
            holder?.onPositionChanged(voiceEffectType)
        }
    }

    /**
     * When flag is set, the effect list and saved name are stored on both the current entity and
     * the holder's view model entity. The holder is restarted through onEditStart whether or not
     * flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSSZTransitionEffectResultEvent(event: EffectDataGroup?) {
        if (event != null) {
            val presenter: MediaPickEditViewManager = editPresenter ?: return
            val current: MediaEditBottomBarEntity? = presenter.getCurrentEntity()
            if (current != null && presenter.pagerAdapter != null) {
                val holder = presenter.pagerAdapter.getHolder(current.position)
                if (event.flag) {
                    current.setTransitionEffectList(event.effectDataList)
                    holder.viewModel.bottomBarEntity.setTransitionEffectList(event.effectDataList)
                    current.setLastSavedTransitionEffectList(event.name)
                    holder.viewModel.bottomBarEntity.setLastSavedTransitionEffectList(event.name)
                }
                holder.onEditStart()
            }
        }
    }

    /**
     * Hides the loading overlay through setLoading, which posts again to the main handler, so the
     * overlay goes away after this handler returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoadingFinishMessage?) {
        if (event != null) {
            setLoading(false)
        }
    }

    /**
     * Value 1 hides the bottom bar, function layout, music row, tool view and counter. Value 2
     * brings back the bar, function layout, music row and tool view only when isEditLayerHidden is
     * true, and the counter only when more than one item is bound. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditChangeMessage(viewChangeMessage: IntHolder?) {
        if (viewChangeMessage == null) {
            return
        }
        when (viewChangeMessage.value) {
            1 -> {
                MediaUtils.logInfo(TAG, "onEditChangeMessage: TYPE_VIEW_START_CHANGE")
                bottomBar.visibility = View.GONE
                if (function_bottom_layout != null && function_bottom_layout!!.visibility != View.GONE) {
                    function_bottom_layout!!.visibility = View.GONE
                }
                musicContainer.visibility = View.GONE
                editToolView.visibility = View.GONE
                musicContainer.visibility = View.GONE
                selectNumberText.visibility = View.GONE

            }
            2 -> {
                MediaUtils.logInfo(TAG, "onEditChangeMessage: TYPE_VIEW_STOP_CHANGE")
                if (isEditLayerHidden()) {
                    bottomBar.visibility = View.VISIBLE
                    if (function_bottom_layout != null && function_bottom_layout!!.visibility != View.VISIBLE) {
                        function_bottom_layout!!.visibility = View.VISIBLE
                    }
                    musicContainer.visibility = View.VISIBLE
                }
                if (isEditLayerHidden()) {
                    editToolView.visibility = View.VISIBLE
                    musicContainer.visibility = View.VISIBLE
                }
                if (editMediaParams != null && editMediaParams!!.mediaArrayList != null && editMediaParams!!.mediaArrayList.size > 1) {
                    selectNumberText.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    /**
     * Stores the voiceover list on the current entity and on the holder's view model entity. The
     * keep-sound flags change only on entities that use video sound, and then the volume controls
     * and page are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceOverResultEvent(event: VoiceoverSaveEvent?) {
        if (event != null) {
            val mEditViewManager: MediaPickEditViewManager = editPresenter ?: return
            val currentModel: MediaEditBottomBarEntity? = mEditViewManager.getCurrentEntity()
            if (currentModel != null && mEditViewManager.pagerAdapter != null) {
                val voiceOverList: List<SSZMediaVoiceoverData>? = event.voiceoverList
                val isKeepVideoSound: Boolean = event.keepVideoSound
                currentModel.voiceoverList = voiceOverList

                if (currentModel.isUseVideoSound) {
                    currentModel.isKeepVideoSound = isKeepVideoSound
                }
                if (currentModel.isUseVideoSound) {
                    currentModel.setCanSetOriginalVolume(isKeepVideoSound)
                }
                val holder =
                    mEditViewManager.pagerAdapter.getHolder(currentModel.position)
                holder.viewModel.bottomBarEntity.voiceoverList = voiceOverList
                if (holder.viewModel.bottomBarEntity.isUseVideoSound) {
                    holder.viewModel.bottomBarEntity.isKeepVideoSound = isKeepVideoSound
                }

                if (holder.viewModel.bottomBarEntity.isUseVideoSound) {
                    holder.viewModel.bottomBarEntity.setCanSetOriginalVolume(isKeepVideoSound)
                }

                val layer = holder.editLayer
                // Read after the update, so for an entity without video sound this is its previous
                // value, not the event's.
                val keepVideoSound = currentModel.isKeepVideoSound
                val originalVolume = currentModel.volume
                val musicPanelView: MusicPanelView = layer.musicEditView.musicPanel

                // Keeping video sound calls setSeekEnable(false) and loads the original volume
                // into the music volume panel; otherwise setSeekDisable(false) is called.
                if (keepVideoSound) {
                    musicPanelView.musicVolumePanelView.setSeekEnable(false)
                    musicPanelView.musicVolumePanelView.setOriginalVolume(originalVolume)
                } else {
                    musicPanelView.musicVolumePanelView.setSeekDisable(false)
                }

                MediaUtils.logInfo(StitchVolumeLayer.TAG, "setSeekEnable")
                layer.volumeManager.volumePanel.refreshSeekState(keepVideoSound)
                holder.onEditStart()
            }
        }
    }

    /**
     * The shadow under the bottom area follows the posted boolean: true shows it, false hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShadowViewVisibleChange(viewShadowChangeMessage: BooleanHolder) {
        Log.i(TAG, "onShadowViewVisibleChange: 修改shadowView可见性 -- ${viewShadowChangeMessage.value}")
        bottomShadow.visibility =
            if (viewShadowChangeMessage.value) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds sticker timing on the current page from a sticker trim result. The event is used
     * only when it has a title and trim params, the title equals instanceId, and a presenter,
     * adapter, holder and layer all exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStickerDurationEvent(event: StickerTrimResult?) {

        if (event != null && !TextUtils.isEmpty(event.title) && event.trimParams != null) {
            if (event.title != instanceId) {
                return
            }
            if (editPresenter == null || editPresenter?.pagerAdapter == null) {
                return
            }
            val mediaPosition: Int = editPresenter?.getCurrentPosition() ?: return
            val holder: BaseEditFragment? =
                editPresenter?.pagerAdapter?.getHolder(mediaPosition)
            if (holder != null) {
                val layer: EditLayer = holder.editLayer ?: return

                // A layer with no child views has nothing to retime, so the event is dropped
                // before trimParamsMap is cleared and the existing trims stay.
                if (layer.childCount > 0) {
                    holder.onEditStart()
                } else {
                    return
                }

                val trimParamsList: List<SSZMediaStickerTrimParam> =
                    event.trimParams
                val allStickerVmList: List<StickerVm>? = event.stickers

                // Trims are rebuilt from this event alone: a sticker left out of trimParams loses
                // its earlier entry in trimParamsMap.
                layer.trimParamsMap.clear()

                if (allStickerVmList != null && allStickerVmList.size > 0) {
                    // stickerLocked is set before the stickers are swapped, and is not cleared in
                    // this method.
                    layer.stickerLocked = true
                    for (stickerVm in allStickerVmList) {
                        stickerVm.controlVisibile = false
                        // The recorded sticker is looked up before removal, so its resize, move
                        // and rotate times carry over to the event's sticker.
                        val recordedStickerVm: StickerVm? = layer.stickerInstance.findSticker(stickerVm)
                        if (recordedStickerVm != null) {
                            stickerVm.resizeTime = recordedStickerVm.resizeTime
                            stickerVm.moveTime = recordedStickerVm.moveTime
                            stickerVm.rotateTime = recordedStickerVm.rotateTime
                        }
                        stickerVm.needAccumulate = false
                        // removeSticker followed by addSticker puts the event's sticker object
                        // into stickerInstance, with its controls hidden and needAccumulate turned
                        // off.
                        layer.stickerInstance.removeSticker(stickerVm)
                        MediaUtils.logInfo("EditLayer",
                            " #onViewShapeChanged onStickerDurationResult stickerVm:${stickerVm.toString()}")
                        layer.stickerInstance.addSticker(stickerVm)
                    }
                }

                val renderEntity: MediaRenderEntity? = layer.entity.mediaRenderEntity

                for (paramsWrapper in trimParamsList) {
                    val stickerVm = paramsWrapper.stickerVm
                    val trimVideoParams: TrimVideoParams? = paramsWrapper.trimVideoParams

                    // Each trim is matched against the stickers now in the layer; a param whose
                    // sticker is not found is skipped.
                    val realStickerVm: StickerVm =
                        layer.stickerInstance.findSticker(stickerVm) ?: continue
                    if (trimVideoParams != null) {
                        layer.trimParamsMap[realStickerVm] = trimVideoParams
                        // The preview range runs from chooseLeftTime to chooseRightTime of that
                        // sticker's trim.
                        layer.stickerPreviewBridge.updateStickerRange(
                            realStickerVm,
                            trimVideoParams.chooseLeftTime,
                            trimVideoParams.chooseRightTime,
                            false
                        )
                        if (renderEntity != null) {
                            // Only the first compress entry that matches the sticker is reapplied,
                            // because of the break.
                            for (stickerCompressEntity in renderEntity.stickerCompressEntityList as Iterable<StickerCompressEntity>) {
                                if (realStickerVm == stickerCompressEntity.stickerVm) {
                                    layer.handleStickerCompressEntity(
                                        layer.entity,
                                        stickerCompressEntity,
                                        realStickerVm,
                                        false
                                    )
                                    break
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Sticker menu changes reuse onEditChangeMessage, so they hide and restore the same views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStickerStateChangeMessage(event: EventStickerMenu?) {
        if (event == null) {
            return
        }
        // Type 1 means a sticker change is starting. Any other type is treated as finished and
        // brings the chrome back.
        onEditChangeMessage(IntHolder(if (event.type == 1) 1 else 2))
    }


    companion object {

        private const val TAG = "MediaPickMediaEditView"

        /**
         * Sends one reportRangeEntity per item. Each report carries the item's voiceover segments,
         * with start and end times made relative to videoInitChooseLeftTime and an in_video flag.
         * That flag is true when a segment overlaps the window from videoStartTime to
         * videoEndTime. Every report uses the current page position plus 1, whichever item it
         * describes.
         */
        @JvmStatic
        fun reportVoiceoverTrack(
            view: MediaPickMediaEditView,
            mediaArrayList: ArrayList<MediaEditBottomBarEntity>,
            itemName: String
        ) {
            for (`object` in mediaArrayList) {
                val voiceOverTimeStatistics: com.google.gson.JsonArray = com.google.gson.JsonArray()
                try {
                    var videoStartTime = 0L
                    var videoEndTime = 0L
                    // With a trim, the window is the trim range, with its end capped at the
                    // duration when the duration is positive. A trim from 2000 to 8000 with a
                    // duration of 7000 gives a window of 2000 to 7000.
                    if (`object`.trimmerEntity != null) {
                        videoStartTime = `object`.trimmerEntity.videoStartTime
                        videoEndTime = `object`.trimmerEntity.videoEndTime
                        if (`object`.duration > 0 && videoEndTime > `object`.duration) {
                            videoEndTime = `object`.duration
                        }
                    } else {
                        // Without a trim, the window starts at 0 and ends at defaultEndTime only
                        // when the duration is over videoMaxDuration and defaultEndTime is
                        // positive. Otherwise the end stays 0, and no segment that starts at 0 or
                        // later is counted as in_video.
                        if (`object`.duration > `object`.videoMaxDuration && `object`.defaultEndTime > 0) {
                            videoEndTime = `object`.defaultEndTime
                        }
                    }
                    for (entity in `object`.voiceoverList) {
                        val jsonEntity: JsonObject = JsonObject()
                        // With videoInitChooseLeftTime 1000, a segment from 6500 to 9000 is
                        // reported as 5500 to 8000. In the 2000 to 7000 window it counts as
                        // in_video, because 9000 is after 2000 and 6500 is before 7000.
                        jsonEntity.addProperty("start_time", entity.startMillTime - `object`.videoInitChooseLeftTime)
                        jsonEntity.addProperty("end_time", entity.endMillTime - `object`.videoInitChooseLeftTime)
                        jsonEntity.addProperty("in_video", entity.endMillTime > videoStartTime && entity.startMillTime < videoEndTime)
                        voiceOverTimeStatistics.add(jsonEntity)
                    }
                } catch (e: com.google.gson.JsonIOException) {
                    e.printStackTrace()
                }
                // The duration sent is the smaller of duration and videoInitDuration, as an Int,
                // so 9000 and 7500 give 7500. A caught JsonIOException still lets the report go
                // out with the segments added before it.
                view.biTrack!!.reportRangeEntity(
                    view.editMediaParams!!.jobId, itemName, min(`object`.duration.toDouble(), `object`.videoInitDuration.toDouble()).toInt(), view.editPresenter!!.getCurrentPosition() + 1, voiceOverTimeStatistics, `object`.isKeepVideoSound
                )
            }
        }
    }

    /** Told by PageChangeListener which page of the edit pager is selected. */
    interface PageChangeCallback : MediaPickEditViewManager.EditListener {
        fun onPageChanged(position: Int)
    }

    /**
     * onCancel is the callback that both the save dialog and the give-up dialog invoke.
     */
    interface MediaEditListener {
        fun onConfirm()

        fun onCancel()
    }

    /** The bottom bar's listener; EditBottomBarNextClickListener reads the view and params from it. */
    class BottomBarClickListener(
        @JvmField val editView: MediaPickMediaEditView,
        @JvmField val config: EditMediaParams
    ) : MediaPickEditBottomBarView.MenuClickListener
}
