/*
 * Hosts the camera page's tool strip and its pop-up panels. The init block inflates the layout,
 * wraps each panel container in a helper and registers every helper in panelObservers, so one
 * broadcast reaches the icon panel, the panels, the icons and the camera button alike.
 * setupToolPanel reads the camera config and filters each listed tool type by engine type, feature
 * toggles, job state and duet state. It builds the surviving icons through ToolItemFactory into
 * toolIcons and iconPanel.iconViews, and places one more tool in the left slot. Opening a panel
 * goes through notifyPanelToggle, which informs the observers and then locks or unlocks camera
 * state on the owning fragment.
 */
package com.dalveren.sz.mediasdk.ui.view.tool

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediacamera.video.resource.ResourceManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.beauty.BeautyPanel
import com.dalveren.sz.mediasdk.beauty.BeautyPanelContainer
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.magic.MagicCreatorInfoHelper
import com.dalveren.sz.mediasdk.magic.MagicPanelHelper
import com.dalveren.sz.mediasdk.magic.MagicRecShootHelper
import com.dalveren.sz.mediasdk.magic.MagicRecommendController
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment
import com.dalveren.sz.mediasdk.ui.fragment.ToolPanelCallback
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoListener
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl
import com.dalveren.sz.mediasdk.ui.view.music.MusicPanelHelper
import com.dalveren.sz.mediasdk.ui.view.duet.DuetLayoutPanelHelper
import com.dalveren.sz.mediasdk.ui.view.pause.SSZPausePanelHelper
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanel
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanelHideListener
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedPanelShowListener
import com.dalveren.sz.mediasdk.ui.view.speed.SpeedTool
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView
import com.dalveren.sz.mediasdk.ui.view.tool.icon.SSZSubToolItemView
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicEffectControl
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolPanel
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener
import java.util.LinkedList

/**
 * Implements ToolPanel. The ids 1001 to 1005 used below are the values that isItemEnabled maps to
 * the magic, beauty, music, pause and duet layout containers.
 */
open class SSZMediaToolPanel constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
    ToolPanel {

    /**
     * Holds the ordered iconViews list that insertToolIcon edits. It also sits in panelObservers
     * and reports impressions through a ToolPanelAdapter built on this panel.
     */
    lateinit var iconPanel: MediaToolIconPanel
    /**
     * A single slot configured by updateSubToolItem. When that setup fails it is left with tool
     * type 0 and made INVISIBLE. getIcon and getIcons check it after toolIcons.
     */
    lateinit var leftToolItem: SSZSubToolItemView
    lateinit var toolItemFactory: ToolItemFactory

    /**
     * Every icon added through insertToolIcon, kept in insertion order whatever its position in
     * iconPanel. getIcon and getIcons search it, and updateSubToolItem removes from it.
     */
    val toolIcons: LinkedList<BaseToolView> = LinkedList()
    lateinit var speedPanelHelper: SpeedTool
    lateinit var magicPanelHelper: MagicPanelHelper
    lateinit var beautyPanelHelper: BeautyPanelContainer
    /**
     * Null until addMusicPanel runs for a support mode with bit 2 set. While it is null,
     * setMusicInfo skips the camera button limit and setupMusicInfoProvider does nothing.
     */
    var musicPanelHelper: MusicPanelHelper? = null
    lateinit var galleryToolHelper: GalleryEntranceView
    lateinit var cameraBtnHelper: CameraBtnHelper
    lateinit var magicEntryHelper: MagicCreatorInfoHelper
    /**
     * Created in setupToolPanel only when recommendation is supported and the left slot holds tool
     * type 1.
     */
    var magicRecommendationHelper: MagicRecommendController? = null
    lateinit var pausePanelHelper: SSZPausePanelHelper
    lateinit var duetLayoutPanelHelper: DuetLayoutPanelHelper
    lateinit var magicRecShootHelper: MagicRecShootHelper

    /**
     * Null until setMediaCamera runs. While it is null, cameraType gives 1 and any observer
     * registered in the meantime receives a null wrapper.
     */
    var cameraWrapper: ToolDelegate? = null


    /**
     * While false, setVisibility forces INVISIBLE. requestedVisibility keeps the last value asked
     * for in either case.
     */
    var visibilityEnabled: Boolean = false
    var requestedVisibility: Int = 0

    /**
     * Must be a ToolPanelCallback when set, because notifyPanelToggle casts it to reach the take
     * fragment.
     */
    var stateListener: ToolStateListener? = null


    /**
     * Broadcast list for selection, music, custom event and wrapper changes. Observers are called
     * in registration order, so the order in init decides which helper hears an event first.
     */
    val panelObservers: LinkedList<ToolViewListener> = LinkedList()

    val beautyView: BeautyPanel
        get() = beautyPanelHelper.panel

    private var currentState: Int = 0

    override fun getCurrentState(): Int = currentState

    fun setCurrentState(state: Int) {
        currentState = state
    }


    val timerPauseHelper: SSZPausePanelHelper
        get() = pausePanelHelper

    /**
     * Each panel container found in the layout is wrapped in its helper, and that helper is added
     * to panelObservers. The magic, beauty, pause and duet layout helpers also get a dismiss
     * listener built around this panel.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.media_sdk_media_tool_panel, this)

        iconPanel = findViewById(R.id.ll_media_tool_icon_panel)

        leftToolItem = findViewById(R.id.left_tool_item)
        toolItemFactory = ToolItemFactory(context)

        iconPanel.setImpressionStrategy(ToolPanelAdapter(this))
        panelObservers += iconPanel

        speedPanelHelper = SpeedTool(findViewById<SpeedPanel>(R.id.speed_panel))
        panelObservers += speedPanelHelper

        magicPanelHelper = MagicPanelHelper(findViewById<FrameLayout>(R.id.magic_panel_container))
        panelObservers += magicPanelHelper
        magicPanelHelper.dismissListener = ToolPanelDismissListener1001(this)

        beautyPanelHelper = BeautyPanelContainer(findViewById<FrameLayout>(R.id.beauty_panel_container))
        panelObservers += beautyPanelHelper
        beautyPanelHelper.dismissListener = ToolPanelDismissListener1002(this)

        galleryToolHelper = GalleryEntranceView(findViewById<ViewGroup>(R.id.ll_gallery_entrance))
        panelObservers += galleryToolHelper

        cameraBtnHelper = CameraBtnHelper(this)
        panelObservers += cameraBtnHelper

        magicEntryHelper = MagicCreatorInfoHelper(this)
        panelObservers += magicEntryHelper

        pausePanelHelper = SSZPausePanelHelper(findViewById<FrameLayout>(R.id.pause_panel_container))
        panelObservers += pausePanelHelper
        pausePanelHelper.dismissListener = ToolPanelDismissListener1004(this)

        duetLayoutPanelHelper = DuetLayoutPanelHelper(findViewById<FrameLayout>(R.id.duet_layout_panel_container))
        panelObservers += duetLayoutPanelHelper
        duetLayoutPanelHelper.dismissListener = ToolPanelDismissListener1005(this)

        magicRecShootHelper = MagicRecShootHelper(this)
        panelObservers += magicRecShootHelper

        // Registered last, so it hears each broadcast after every helper above.
        panelObservers += CameraToolIconStateComponent(this)
    }

    /**
     * Gives 2 when the wrapper reports the media type "video", and 1 otherwise, including while
     * cameraWrapper is null.
     */
    val cameraType: Int
        get() {
            return if ("video" == cameraWrapper?.getMediaType()) 2 else 1
        }

    /**
     * Opens the beauty panel and broadcasts id 1002 as shown. Through notifyPanelToggle this also
     * locks the fragment's camera state.
     */
    override fun show() {
        var shouldShow = true
        // With the engine resources in error (type 3) and no network, a toast is shown instead of opening the beauty panel.
        if ((ResourceManager.instance.engine.resourceType == 3) && !NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(context, R.string.media_sdk_toast_network_error)
            shouldShow = false
        }
        if (shouldShow) {
            beautyPanelHelper.setContentVisible(true)
            notifyPanelToggle(1002, true)
        }
    }

    /**
     * Opens the duet layout panel and broadcasts id 1005 as shown.
     */
    override fun hide() {
        if (::duetLayoutPanelHelper.isInitialized) {
            duetLayoutPanelHelper.setContentVisible(true)
            notifyPanelToggle(1005, true)
        } else {
            MediaUtils.logDebug("SSZMediaToolPanel", "duetLayoutPanelHelper is null")
        }
    }

    /**
     * Opens the pause panel and broadcasts id 1004 as shown.
     */
    override fun refresh() {
        if (::pausePanelHelper.isInitialized) {
            pausePanelHelper.setContentVisible(true)
            notifyPanelToggle(1004, true)
        } else {
            MediaUtils.logDebug("SSZMediaToolPanel", "pausePanelHelper is null")
        }
    }

    /**
     * True when any of the magic, beauty, pause or duet layout containers is VISIBLE. The music
     * panel (1003) is not checked, so this never touches the nullable musicPanelHelper.
     */
    override fun isShowing(): Boolean {
        return (isItemEnabled(1001)
                || isItemEnabled(1002)
                || isItemEnabled(1004)
                || isItemEnabled(1005))
    }

    /**
     * Reads the visibility of each container directly. Id 1003 needs musicPanelHelper to exist,
     * and any unknown id gives false.
     */
    override fun isItemEnabled(index: Int): Boolean {

        return when (index) {
            1001 -> magicPanelHelper.container.visibility == View.VISIBLE
            1002 -> beautyPanelHelper.container.visibility == View.VISIBLE
            1003 -> musicPanelHelper!!.panelView.visibility == View.VISIBLE
            1004 -> pausePanelHelper.container.visibility == View.VISIBLE
            1005 -> duetLayoutPanelHelper.container.visibility == View.VISIBLE
            else -> false
        }
    }

    /**
     * Returns the first match in toolIcons order and only then tries the left slot. When both hold
     * the same type and mode, the panel icon wins.
     */
    override fun getIcon(contentType: Int, toolId: Int): BaseToolView? {
        for (toolIcon in toolIcons) {
            if (toolIcon.getToolType() == toolId && toolIcon.matchesSupportMode(contentType)) {
                return toolIcon
            }
        }
        if (leftToolItem.getToolType() == toolId && leftToolItem.matchesSupportMode(contentType)) {
            return leftToolItem
        }
        return null
    }

    /**
     * Uses the same matching as getIcon but collects every match, with the left slot last. An
     * empty list means nothing matched.
     */
    override fun getIcons(contentType: Int, toolId: Int): List<BaseToolView> {
        val result: MutableList<BaseToolView> = LinkedList()
        for (toolIcon in toolIcons) {
            if (toolIcon.getToolType() == toolId && toolIcon.matchesSupportMode(contentType)) {
                result.add(toolIcon)
            }
        }
        if (leftToolItem.getToolType() == toolId && leftToolItem.matchesSupportMode(contentType)) {
            result.add(leftToolItem)
        }
        return result
    }

    /**
     * Any running fade is cancelled first, so the new 150 ms fade starts from the current alpha.
     * On true, the speed panel is made VISIBLE at once so the fade-in can be seen, then onReset
     * runs. On false, it fades to alpha 0 and SpeedPanelHideListener receives the end of the
     * animation.
     */
    override fun setLoading(isLoading: Boolean) {
        val speedTool = speedPanelHelper
        if (isLoading) {
            speedTool.panel.animate().cancel()
            speedTool.panel.animate().alpha(1.0f).setDuration(150L).setListener(SpeedPanelShowListener(speedTool))
            speedTool.panel.visibility = View.VISIBLE
            speedTool.onReset()
        } else {
            speedTool.panel.animate().cancel()
            speedTool.panel.animate().alpha(0.0f).setDuration(150L).setListener(SpeedPanelHideListener(speedTool))
            // hiding the speed panel resets the record speed to normal
            speedTool.toolWrapper?.setLevel(1.0f)
        }
    }

    override fun notifyEvent(event: Int, data: Any?) {
        for (observer in panelObservers) {
            observer.onStateChanged(2001, data)
        }
    }

    fun notifyMusicSelected(musicInfo: MusicInfo?) {
        for (observer in panelObservers) {
            observer.onMusicSelected(musicInfo)
        }
    }

    /**
     * Forwards the event id and the payload unchanged to every observer's onCustomEvent.
     */
    override fun onEvent(event: Int, data: Any?) {
        MediaUtils.logDebug("SSZMediaToolPanel", "postMsg panel:$event, params:$data")
        for (panelObserver in panelObservers) {
            panelObserver.onCustomEvent(event, data)
        }
    }

    /**
     * Opens the magic panel and broadcasts id 1001 as shown.
     */
    override fun reset() {
        magicPanelHelper.setContentVisible(true)
        notifyPanelToggle(1001, true)
    }

    /** Closes the magic panel; its dismiss listener tells the observers. */
    fun onEnabledItemClick() {
        magicPanelHelper.setContentVisible(false)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden delete container takes no layout space.
     */
    fun setUndoVisible(visible: Boolean) {
        cameraBtnHelper.deleteContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing while the magic select view is absent. Otherwise it cancels the current pager
     * selection, passing null.
     */
    fun clearMagicEffect() {
        magicPanelHelper.magicSelectView?.let {
            MediaUtils.logInfo("MagicEffectSelectView", "clearMagicManually")
            it.pagerAdapter?.cancelMagicSelection(null)
        }
    }

    /**
     * Closes only the panels that are visible right now. The music panel is not checked.
     */
    fun hideOpenPanels() {
        if (isItemEnabled(1001)) {
            magicPanelHelper.setContentVisible(false)
        }
        if (isItemEnabled(1002)) {
            beautyPanelHelper.setContentVisible(false)
        }
        if (isItemEnabled(1004)) {
            pausePanelHelper.setContentVisible(false)
        }
        if (isItemEnabled(1005)) {
            duetLayoutPanelHelper.setContentVisible(false)
        }
    }

    /**
     * Id 1 gives the select view's default photo magic and id 2 its default video magic. Any other
     * id, or a missing select view, gives null.
     */
    fun getMagicEffectEntity(effectId: Int): SSZMediaMagicEffectEntity? {
        magicPanelHelper.magicSelectView?.let {
            if (effectId == 1) {
                return it.defaultPhotoMagic
            }
            if (effectId == 2) {
                return it.defaultVideoMagic
            }
        }
        return null
    }

    /**
     * Runs only when bit 2 of supportMode is set, so mode 3 (binary 11) or mode 2 creates the
     * helper and mode 1 does not. The new helper replaces musicPanelHelper, joins panelObservers
     * and gets the current cameraWrapper.
     */
    fun addMusicPanel(supportMode: Int) {
        if ((supportMode and 2) > 0) {
            val helper = MusicPanelHelper(this)
            musicPanelHelper = helper
            panelObservers += helper
            helper.toolWrapper = cameraWrapper
        }
    }

    /**
     * Null tools are ignored. The tool is always appended to toolIcons, but in iconViews any
     * position at or past the last index appends. With 3 views, position 2 or 5 appends the tool
     * as the fourth entry, while position 1 inserts it as the second. With 0 or 1 views, every
     * position that is not negative appends.
     */
    fun insertToolIcon(tool: BaseToolView?, position: Int) {
        if (tool == null) {
            return
        }
        toolIcons += tool
        val panel = iconPanel
        if (position >= panel.iconViews.size - 1) {
            panel.iconViews.add(tool)
        } else {
            panel.iconViews.add(position, tool)
        }
    }

    /**
     * Unlike insertToolIcon, this needs a non-null tool. The wrapper is set before insertion, and
     * the tool then joins panelObservers.
     */
    fun addToolIcon(tool: BaseToolView?, position: Int) {
        tool!!.setToolWrapper(cameraWrapper)
        insertToolIcon(tool, position)
        panelObservers += tool
    }


    /**
     * Observers hear the change before the fragment is updated. On show, camera state is locked,
     * the tool container is set to GONE and the album entrance is hidden. On hide, the container
     * comes back and the album entrance shows only when there are no videos. The lock is released
     * only when the camera data manager is empty, so closing a panel while recorded data remains
     * keeps the lock.
     */
    fun notifyPanelToggle(menuId: Int, visible: Boolean) {
        MediaUtils.logDebug("SSZMediaToolPanel", "onTogglePanelChange panel:$menuId, show:$visible")
        for (observer in panelObservers) {
            observer.onSelectionChanged(menuId, visible)
        }
        val listener = stateListener
        if (listener != null) {
            val fragment = (listener as ToolPanelCallback).fragment
            if (visible) {
                MediaUtils.logDebug("SSZMediaTakeFragment", "Take fragment: camera state: handle when tool panel show")
                SSZMediaTakeFragment.setCameraStateLocked(fragment, true)
                fragment.toolContainer.visibility = View.GONE
                fragment.updateAlbumEntrance(false)
            } else {
                MediaUtils.logDebug("SSZMediaTakeFragment", "Take fragment: camera state: handle when tool panel hide")
                fragment.toolContainer.visibility = View.VISIBLE
                fragment.updateAlbumEntrance(fragment.cameraDataManager.videos.isEmpty())
                if (fragment.cameraDataManager.isEmpty()) {
                    SSZMediaTakeFragment.setCameraStateLocked(fragment, false)
                }
            }
        }
    }

    /**
     * Builds a new ToolDelegate on each call and pushes it to the factory and to every observer
     * registered so far. Observers registered later receive whatever value is current at that
     * time.
     */
    fun setMediaCamera(camera: MagicEffectControl) {
        this.cameraWrapper = ToolDelegate(camera, this)
        toolItemFactory.presenter = this.cameraWrapper
        for (panelObserver in panelObservers) {
            panelObserver.setToolWrapper(this.cameraWrapper)
        }
    }

    fun setStateChangeListener(listener: ToolStateListener?) {
        this.stateListener = listener
    }

    /**
     * Returns before any setup when the global config or its camera config is null.
     */
    fun setupToolPanel(globalCfg: SSZMediaGlobalConfig?, supportMagicRec: Boolean, page: String?, openRecommendedMagicListener: MagicRecommendController.MagicRecommendListener?) {
        if (globalCfg == null || globalCfg.getCameraConfig() == null) {
            MediaUtils.logDebug("SSZMediaToolPanel", "setup but cameraConfig is null. return!")
            return
        }

        val cameraConfig = globalCfg.getCameraConfig()
        val toolsArray = cameraConfig.toolArrays
        val supportModes = cameraConfig.getToolsSupportModes()
        // Icons are built only when both arrays exist and have the same length. Otherwise no icon
        // is built, but the left slot, gallery, camera button, beauty, magic and pause settings
        // below still apply.
        if (toolsArray != null && supportModes != null && toolsArray.size == supportModes.size) {
            val ssZMediaJob = SSZMediaManager.getInstance().getJob(globalCfg.getJobId())
            var showFlashIcon = false
            var showSwitchCameraIcon = false
            var showLayoutIcon = false
            var showRhythmIcon = false
            // Tool i pairs with supportModes[i]. A type equal to the left slot's current type is
            // skipped here. updateSubToolItem later removes any panel icon of the type the left
            // slot takes.
            for (i in toolsArray.indices) {
                val toolType = toolsArray[i]
                val supportMode = supportModes[i]

                if (toolType != leftToolItem.getToolType()) {
                    val config = globalCfg.getCameraConfig()
                    // Magic (type 1) is dropped with continue under engine type 1 unless both
                    // toggles are on, and under engine type 2 unless its own toggle is on. Any
                    // other engine type lets it through.
                    if (toolType == 1) {
                        MediaUtils.logDebug("SSZMediaToolPanel", "setToolsArray set magic icon")
                        if (ResourceManager.instance.engineType == 1) {
                            MediaUtils.logDebug("SSZMediaToolPanel", " setToolsArray set magic icon global config use st")
                            if (!FeatureToggle2.isSenseTimeSdkOn() || !FeatureToggle2.isStMagicOn()) {
                                MediaUtils.logDebug("SSZMediaToolPanel", " setToolsArray 商汤sdk没有打开或者st拍摄页magic没有打开")
                                continue
                            }
                        }
                        if (ResourceManager.instance.engineType == 2) {
                            MediaUtils.logDebug("SSZMediaToolPanel", " setToolsArray set magic icon global config use mmc")
                            if (!FeatureToggle2.isMmcMagicOn()) {
                                MediaUtils.logDebug("SSZMediaToolPanel", " setToolsArray mmc拍摄页magic没有打开")
                                continue
                            }
                        }
                    }
                    // && binds tighter than ||, so type 2 passes only when engine 1 has
                    // isMmsBeautyEnabled or engine 2 has isMmcBeautyEnabled. Any other engine type
                    // passes, and every type other than 2 passes this test.
                    if (toolType != 2
                        || (ResourceManager.instance.engineType != 1 || FeatureToggle2.isMmsBeautyEnabled())
                        && (ResourceManager.instance.engineType != 2 || FeatureToggle2.isMmcBeautyEnabled())
                    ) {
                        // Type 3 builds no icon here. It only adds the music panel when the toggle
                        // is on, the job is absent or has no stitch data, and no duet video id is
                        // set. Unlike the left-slot path, a missing job does not block it.
                        if (toolType == 3) {
                            if (FeatureToggle2.isCameraMusicOn() && (ssZMediaJob == null || !ssZMediaJob.hasStitchCameraData()) && (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId))) {
                                addMusicPanel(supportMode)
                            }
                        } else if ((toolType != 4 || !FeatureToggle2.isFeatureOff("cea5b6d30a719610e062ab351b13f94c83e3cd8d64afdf3c21dd1f116efe8b64"))
                            && (toolType != 5 || FeatureToggle2.isAudioSdkOn() && FeatureToggle2.isSpeedEnabled() && (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId)))
                        ) {
                            // Reaching here means type 4 passed its feature check, and type 5 had
                            // the audio SDK and speed enabled with no duet video. The flags record
                            // that types 6, 7 and 101 were listed even if createTool later returns
                            // null, and a set flag suppresses that type's default below.
                            if (toolType == 6) {
                                showSwitchCameraIcon = true
                            }
                            if (toolType == 7) {
                                showFlashIcon = true
                            }
                            if (toolType == 101) {
                                showRhythmIcon = true
                            }
                            // Type 8 also needs its feature on, segment mode and no stitch data in
                            // the job. Every other type passes, and type 100 sets its flag only
                            // after this test. Each created tool goes in at iconPanel.childSize -
                            // 1, joins panelObservers and then gets the current wrapper.
                            if (toolType != 8 || !FeatureToggle2.isFeatureOff("321df2b60c52a64ef99e25893a0042c007dc46cf9c4e0a2d9c53a930ae982af0") && config.isSegmentMode && (ssZMediaJob == null || !ssZMediaJob.hasStitchCameraData())) {
                                if (toolType == 100) {
                                    showLayoutIcon = true
                                }
                                val tool = toolItemFactory.createTool(toolType, supportMode)
                                if (tool != null) {
                                    insertToolIcon(tool, iconPanel.childSize - 1)
                                    panelObservers += tool
                                    tool.setToolWrapper(cameraWrapper)
                                }
                            }
                        }
                    }
                }
            }

            // default icons that the config did not list
            if (!showFlashIcon) {
                // Types 7 and 6 are both requested at position 0 with mode 3. With no existing
                // views, both are appended, giving 7 then 6. With one view, 7 is appended and 6
                // goes to index 0. With two or more views, 6 takes index 0 and 7 takes index 1.
                addToolIcon(toolItemFactory.createTool(7, 3), 0)
            }
            if (!showSwitchCameraIcon) {
                addToolIcon(toolItemFactory.createTool(6, 3), 0)
            }
            // The layout (100) and record sound (101) defaults apply only when the duet video id
            // is non-empty, and both use support mode 2.
            if (!showLayoutIcon && globalCfg.getDuetConfig() != null && !MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId)) {
                addToolIcon(toolItemFactory.createTool(100, 2), iconPanel.childSize - 1)
            }
            if (!showRhythmIcon && globalCfg.getDuetConfig() != null && !MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId)) {
                addToolIcon(toolItemFactory.createTool(101, 2), iconPanel.childSize - 1)
            }
        }
        // Runs even when the arrays were missing or mismatched. It runs after the icons exist, so
        // updateSubToolItem can pull a same-type icon out of the panel.
        setLeftToolIcon(globalCfg)

        galleryToolHelper.setEntranceTitle(cameraConfig.getAlbumFolderName())
        cameraBtnHelper.config = cameraConfig
        // Max progress comes from the config here, and setMusicInfo and setDuetVideoDuration can
        // lower it later. The min duration is used both as the finish threshold and as the
        // button's min progress.
        cameraBtnHelper.wrapper.cameraButton.setMaxProgress(cameraConfig.maxDuration)
        val buttonWrapper = cameraBtnHelper.wrapper
        val minDuration = cameraBtnHelper.config.minDuration
        buttonWrapper.finishThreshold = minDuration
        buttonWrapper.cameraButton?.setMinProgress(minDuration)
        beautyPanelHelper.panel.setup(cameraConfig)
        MediaUtils.logDebug("MagicPanelHelper", "setup: cameraConfig != null? true")
        magicPanelHelper.autoOpenMagicPanel = cameraConfig.isAutoOpenMagicPanel
        if (::pausePanelHelper.isInitialized) {
            pausePanelHelper.cameraConfig = cameraConfig
        }

        // The type 7 icon matching content type 3 is enabled only when the camera facing is 0. If
        // there is no such icon, nothing changes.
        getIcon(3, 7)?.setEnabled(cameraConfig.getCameraFacing() == 0)

        // Needs the left slot to still hold type 1 after setLeftToolIcon. The controller becomes
        // an observer, listens to the left item's visibility changes and is handed to the magic
        // panel helper.
        if (supportMagicRec && leftToolItem.getToolType() == 1) {
            magicRecommendationHelper = MagicRecommendController(leftToolItem, this, magicPanelHelper)

            magicRecommendationHelper?.let {
                it.callback = openRecommendedMagicListener
                panelObservers += it
                it.toolWrapper = cameraWrapper
                leftToolItem.setVisibilityChangeListener(it)

                magicPanelHelper.recommendController = it
            }
        }

        if (::magicRecShootHelper.isInitialized) {
            magicRecShootHelper.globalConfig = globalCfg
            magicRecShootHelper.sourcePage = page
        }
    }

    /**
     * Each case repeats the gate used for the same type in setupToolPanel's loop, and a failed
     * gate only logs, leaving leftToolItem as it was. Type 3 goes to addMusicPanel, and here it
     * needs an existing job without stitch data. Any other type falls to the else branch, and
     * updateSubToolItem returns false for types outside 1, 2, 4, 5, 8, 100 and 101. For example,
     * type 6 clears the slot to type 0 and hides it.
     */
    private fun setLeftToolIcon(globalCfg: SSZMediaGlobalConfig) {
        val cameraConfig = globalCfg.getCameraConfig()
        when (cameraConfig.getLeftToolType()) {
            1 -> {
                if ((ResourceManager.instance.engineType == 1 && FeatureToggle2.isSenseTimeSdkOn() && FeatureToggle2.isStMagicOn())
                    || ResourceManager.instance.engineType == 2 && FeatureToggle2.isMmcMagicOn()
                ) {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup MAGIC icon isSenseTimeSDKOn false  break!")
                }
            }
            2 -> {
                if (ResourceManager.instance.engineType == 1 && FeatureToggle2.isMmsBeautyEnabled()
                    || ResourceManager.instance.engineType == 2 && FeatureToggle2.isMmcBeautyEnabled()
                ) {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup Beauty icon isBeautifyOn false  break!")
                }
            }
            3 -> {
                val ssZMediaJob = SSZMediaManager.getInstance().getJob(globalCfg.getJobId())
                if (FeatureToggle2.isCameraMusicOn() && ssZMediaJob != null && !ssZMediaJob.hasStitchCameraData() && (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId))) {
                    addMusicPanel(cameraConfig.getLeftToolSupportMode())
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup Music icon isMusicOn false break!")
                }
            }
            4 -> {
                if (!FeatureToggle2.isFeatureOff("cea5b6d30a719610e062ab351b13f94c83e3cd8d64afdf3c21dd1f116efe8b64")) {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup Timer icon isTimerOn false  break!")
                }
            }
            5 -> {
                if (FeatureToggle2.isSpeedEnabled() && FeatureToggle2.isAudioSdkOn() && (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId))) {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup SPEED icon isAudioSDKOn false  break!")
                }
            }
            8 -> {
                if (!FeatureToggle2.isFeatureOff("321df2b60c52a64ef99e25893a0042c007dc46cf9c4e0a2d9c53a930ae982af0") && cameraConfig.isSegmentMode) {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                } else {
                    MediaUtils.logDebug("SSZMediaToolPanel", "setup Pause icon isPauseOn false break!")
                }
            }
            100 -> {
                if (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId)) {
                    MediaUtils.logDebug("SSZMediaToolPanel", "layout icon set left tool false : duet id = null")
                } else {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                }
            }
            101 -> {
                if (globalCfg.getDuetConfig() == null || MediaUtils.isEmptyString(globalCfg.getDuetConfig().videoId)) {
                    MediaUtils.logDebug("SSZMediaToolPanel", "record sound icon set left tool false : duet id = null")
                } else {
                    updateSubToolItem(
                        cameraConfig.getLeftToolType(),
                        cameraConfig.getLeftToolSupportMode()
                    )
                }
            }
            else -> {
                updateSubToolItem(
                    cameraConfig.getLeftToolType(),
                    cameraConfig.getLeftToolSupportMode()
                )
            }
        }
    }

    /**
     * The camera button limit is set only when a music panel exists and the button helper has a
     * config. The limit is the lower of the music duration and the config maximum: music of 15000
     * with a maximum of 60000 gives 15000. Null music restores the config maximum.
     */
    fun setMusicInfo(musicInfo: MusicInfo?) {
        musicPanelHelper?.let {
            it.onMusicSelected(musicInfo)
            val helper = cameraBtnHelper
            if (helper.config != null) {
                val musicDurationMs = MusicInfoProviderImpl.getMusicDuration(musicInfo)
                val configMaxDuration = helper.config.maxDuration
                val maxDuration = if (musicInfo != null) {
                    Math.min(musicDurationMs.toInt(), configMaxDuration)
                } else {
                    configMaxDuration
                }
                helper.wrapper.cameraButton.setMaxProgress(maxDuration)
            }
        }

        if (::pausePanelHelper.isInitialized) {
            // Nothing happens here until the pause helper has a camera config. The pause selection
            // is reset through updatePauseSelection(-1, ...) when the music changes. A different
            // id, an empty id or a differing trim selection start counts as a change, and so does
            // going from null to non-null or back. Two nulls change nothing. The new value is
            // stored afterwards, so the next call compares against it.
            pausePanelHelper.run {
                if (cameraConfig != null) {
                    if (musicInfo != null || this.musicInfo != null) {
                        val previous = this.musicInfo
                        if (musicInfo != null && previous != null) {
                            val trimAudioParams = musicInfo.trimAudioParams
                            val sameMusic = !TextUtils.isEmpty(musicInfo.musicId) && !TextUtils.isEmpty(previous.musicId)
                                    && musicInfo.musicId == previous.musicId
                                    && (trimAudioParams == null && previous.trimAudioParams == null
                                    || trimAudioParams != null && previous.trimAudioParams != null
                                    && trimAudioParams.selectionStart == previous.trimAudioParams.selectionStart)
                            if (!sameMusic) {
                                updatePauseSelection(
                                    -1,
                                    musicInfo != null,
                                    false
                                )
                            }
                        } else if (musicInfo == null || this.musicInfo == null) {
                            updatePauseSelection(
                                -1,
                                musicInfo != null,
                                false
                            )
                        }
                    }

                    this.musicInfo = musicInfo
                }
            }
        }
    }

    /**
     * A negative duration means the config maximum, and any value is capped at that maximum. With
     * a maximum of 60000, 15000 stays 15000, 90000 becomes 60000 and -1 becomes 60000. This needs
     * cameraBtnHelper.config to be set, which setupToolPanel does.
     */
    fun setDuetVideoDuration(duration: Int) {
        cameraBtnHelper.let {
            val newDuration = if (duration < 0) {
                it.config.maxDuration
            } else {
                duration
            }
            it.wrapper.cameraButton.setMaxProgress(
                Math.min(newDuration, it.config.maxDuration)
            )
        }
    }

    /**
     * Nothing happens before magicRecShootHelper is set. A null config counts as incomplete.
     */
    fun setMagicRecShootConfig(config: SSZRecommendedMagicConfig?) {
        if (::magicRecShootHelper.isInitialized) {
            val helper = magicRecShootHelper
            MediaUtils.logDebug("MagicRecShootHelper", "setShootConfig, magicId: ${config?.magicId}, popContent: ${config?.popContent}")
            // recommendedConfig is assigned before the completeness check, so an incomplete config still
            // replaces the previous one.
            helper.recommendedConfig = config
            if (config != null && !config.magicId.isNullOrEmpty() && !config.popContent.isNullOrEmpty()) {
                return
            }
            // an incomplete config clears the stored recommendation
            MediaUtils.putSharedString(helper.context, "last_rec_shoot_magic_id", "")
            MediaUtils.putSharedString(helper.context, "last_rec_shoot_magic_pop_content", "")
        }
    }

    /**
     * 允许外部修改tool icon的 visibility
     */
    override fun setVisibility(visibility: Int) {
        // requestedVisibility stores the caller's value even when INVISIBLE is applied instead.
        super.setVisibility(if (visibilityEnabled) visibility else View.INVISIBLE)
        requestedVisibility = visibility
    }

    /**
     * An empty marker type. notifyPanelToggle expects the instance to be a ToolPanelCallback.
     */
    interface ToolStateListener

    /**
     * Has no effect unless setupToolPanel has already created the music panel.
     */
    fun setupMusicInfoProvider(provider: MusicInfoListener?) {
        musicPanelHelper?.provider = provider
    }

    /**
     * The left item is removed from panelObservers first, so running this again never registers it
     * twice. If the factory init fails, or the type has no init (such as 3, 6 or 7), the slot is
     * reset to type 0 and mode 0, made INVISIBLE and left unregistered.
     */
    fun updateSubToolItem(toolType: Int, supportMode: Int) {
        val factory = toolItemFactory
        val item = leftToolItem
        val result = when (toolType) {
            1 -> factory.initMagic(item, supportMode)
            2 -> factory.initBeautify(item, supportMode)
            4 -> factory.initTimer(item, supportMode)
            5 -> factory.initSpeed(item, supportMode)
            8 -> factory.initPause(item, supportMode)
            100 -> factory.initDuetLayout(item, supportMode)
            101 -> factory.initRecordSound(item, supportMode)
            else -> false
        }
        panelObservers -= leftToolItem
        if (!result) {
            leftToolItem.setToolType(0)
            leftToolItem.setSupportMode(0)
            leftToolItem.visibility = View.INVISIBLE
        } else {
            panelObservers += leftToolItem
            leftToolItem.setToolWrapper(cameraWrapper)

            // the left slot takes over the icon of the same type from the icon panel
            val iterator = toolIcons.iterator()
            // Removal goes through the iterator, so toolIcons can be changed during the loop. Each
            // same-type icon also leaves panelObservers, iconViews and the view tree.
            while (iterator.hasNext()) {
                val icon = iterator.next()
                if (icon.getToolType() == toolType) {
                    iterator.remove()
                    panelObservers -= icon
                    iconPanel.iconViews.remove(icon)
                    iconPanel.removeView(icon)
                }
            }
        }
    }
}
