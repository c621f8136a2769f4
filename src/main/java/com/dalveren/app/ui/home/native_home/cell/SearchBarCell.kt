/*
 * Renders the home screen's top bar as a cell view: a search hint box with cart, chat and optional
 * action buttons whose background and icons fade in as the home list scrolls. init inflates the
 * layout, wires the views, creates the PrefillManager and registers an event handler before any
 * bind. postBindView reads the cell's JSON params: prefill lists go into the manager, button
 * configs set icons and click routes, and a theme object sets the background. It also attaches a
 * scroll listener that turns the list offset into mAlpha (0..255), which the background, icon
 * crossfade, search container and status bar mode all read. postUnBindView and
 * onDetachedFromWindow undo the registrations; clicks log tracking events before navigating.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PersonalizedPrefillStore
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.plugin.x2c.ViewInflater
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.ChatTracking
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.ImageLoaderHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.search.PrefillItemsParser
import com.dalveren.app.ui.home.native_home.model.search.PrefillManager
import com.dalveren.app.ui.home.native_home.model.search.prefills.AutoPrefill
import com.dalveren.app.ui.home.native_home.model.search.prefills.SearchPrefill
import com.dalveren.app.ui.home.native_home.tracker.TrackerFlags
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.theme.StatusBarColorUtil
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.ar.R
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.navigator.options.NavigationOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

/**
 * The engine drives this view through ITangramViewLifeCycle: cellInited remembers the cell,
 * postBindView applies its params, postUnBindView releases listeners.
 */
class SearchBarCell : FrameLayout, ITangramViewLifeCycle {
    /**
     * Session-scoped collaborators are read once from the application's session when the view is
     * constructed; the view does not create them.
     */
    private val mMeCounter: MeCounter = ShopeeApplication.getInstance().appSession.meCounter
    private val mSearchPrefillStore: PersonalizedPrefillStore =
        ShopeeApplication.getInstance().appSession.personalizedPrefillStore
    private val mChatBadgeUpdateInteractor: ChatBadgeUpdateInteractor =
        ShopeeApplication.getInstance().appSession.chatBadgeUpdateInteractor
    /**
     * Consulted for the action button's visibility, the search bar's route and navigation options,
     * and the action button's default route.
     */
    private val mFeatureToggleManager: FeatureToggleManager =
        ShopeeApplication.getInstance().appSession.featureToggleManager
    /**
     * Holds the prefill groups, rotating prefills, fallback group index and current prefill;
     * created in init, so it exists before the first bind.
     */
    private lateinit var mPresenter: PrefillManager

    private lateinit var mHintText: TextView
    private lateinit var mSearchBarContainer: ViewGroup
    private lateinit var mShopeePlaceholder: ImageView
    private lateinit var mCartBtn: ImageView
    private lateinit var mChatBtn: ImageView

    private lateinit var mActionBtn: ImageView
    private lateinit var mRoot: ViewGroup
    private lateinit var mCartBadgeView: BadgeView
    private lateinit var mChatBadgeView: BadgeView
    /**
     * Status bar mode applied by setupStatusBarColor; starts dark and is only changed by the
     * scroll listener.
     */
    private var isDarkMode = true
    /**
     * Created and registered in init; postBindView registers it again with its UI part,
     * postUnBindView drops only the UI part, onDetachedFromWindow unregisters it.
     */
    private lateinit var mEventHandler: EventHandler

    // onHomeTabVisibilityChanged is looked up by name
    private val homeTabVisibilityChangeListener: EventHandlerWrapper = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Kept so onDetachedFromWindow can run postUnBindView for this cell if the view leaves the
     * window while still bound.
     */
    override fun cellInited(baseCell: BaseCell<*>) {
        mCell = baseCell
    }

    private var mCell: BaseCell<*>? = null

    /**
     * Current fade level from 0 to 255, derived from the list's scroll offset by
     * getAlphaFromScrollOffset; 0 at the top of the list.
     */
    private var mAlpha = 0
    /**
     * Default theme until a cell supplies mobile_top_nav_bar; a later cell without that object
     * keeps the last theme.
     */
    private var mActionBarTheme = ActionBarTheme("", "", "default")

    // change icon color from white to primary
    private fun updateLayerDrawableColor(drawable: LayerDrawable, themeType: Int) {
        // Layer 0 is drawn under layer 1. For theme types other than 1 the copies crossfade: at
        // mAlpha 0 only the white outer layer shows, at 255 only the primary-tinted inner one, at
        // 128 inner 128 and outer 127. Theme type 1 tints both white and leaves their alphas as
        // they are.
        val outLayer = drawable.getDrawable(0)
        val inLayer = drawable.getDrawable(1)
        if (themeType != 1) {
            (inLayer as Drawable).setColorFilter(
                resources.getColor(R.color.primary),
                PorterDuff.Mode.SRC_ATOP
            )
            inLayer.alpha = mAlpha
            (outLayer as Drawable).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            outLayer.alpha = 0xFF - mAlpha
        } else {
            (inLayer as Drawable).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            (outLayer as Drawable).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * LayerDrawables get the two-layer crossfade, other drawables a plain alpha; any exception,
     * including a null drawable reaching !!, is swallowed so a missing background does not break
     * scrolling.
     */
    private fun updateDrawableAlpha(drawable: Drawable?, alpha: Int) {
        try {
            if (drawable is LayerDrawable) {
                updateLayerDrawableAlpha(drawable, alpha)
            } else {
                drawable!!.alpha = alpha
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The two alphas always add up to 255, so the icon's total opacity stays constant while its
     * color shifts.
     */
    private fun updateLayerDrawableAlpha(drawable: LayerDrawable, alpha: Int) {
        val outLayer = drawable.getDrawable(0)
        val inLayer = drawable.getDrawable(1)
        inLayer.alpha = alpha
        outLayer.alpha = 0xFF - alpha
    }

    /**
     * Positioning of the badge for the given count is delegated to AppUtils.layoutBadgeView.
     */
    private fun alignBadge(view: BadgeView, number: Int) {
        AppUtils.layoutBadgeView(view, number)
    }

    /**
     * A null view is ignored; otherwise the dot count is set and the badge re-laid out for it.
     */
    private fun updateBadgeRedDot(view: BadgeView?, dot: Int) {
        if (view != null) {
            view.setNumberDot(dot)
            alignBadge(view, dot)
        }
    }

    /**
     * A null view is ignored; the badge is reset before the new number is set and re-aligned.
     */
    private fun updateBadge(view: BadgeView?, number: Int) {
        if (view != null) {
            view.reset()
            view.setNumber(number)
            alignBadge(view, number)
        }
    }

    private fun init() {
        // init data presenter
        mPresenter = PrefillManager(mSearchPrefillStore, mChatBadgeUpdateInteractor)
        // Width is pinned to the screen width from TangramViewMetrics; height wraps the inflated
        // bar.
        val layoutParams =
            LayoutParams(TangramViewMetrics.screenWidth(), LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)

        ViewInflater.inflate2(context, R.layout.home_search_bar, this)
        val statusBarHeight: Int = ThemeManager.getInstance().getStatusBarHeight(context)
        // The bar height includes the status bar height, so the bar extends under the status bar;
        // e.g. a 168 px action bar plus a 72 px status bar gives 240 px.
        val barHeight: Int = resources.getDimensionPixelOffset(R.dimen.action_bar_height) + statusBarHeight
        mRoot = findViewById(R.id.search_bar_container)
        // This root height is also the view height used to seed mAlpha in postBindView.
        mRoot.layoutParams.height = barHeight
        // Views are looked up right after inflation, before any bind can touch the lateinit
        // fields.
        initSearchBar()
        initCartButton()
        initChatButton()
        // The handler is built with this view as its target; this first registration lasts until
        // onDetachedFromWindow.
        mEventHandler = SearchBarCellEventHandler_(this)
        mEventHandler.register()
        // Asks the chat badge interactor to refresh so a current chat count can be delivered after
        // construction.
        mPresenter.chatBadgeUpdateInteractor.refresh()
    }

    private fun initCartButton() {
        mCartBtn = findViewById(R.id.cart_btn)
        mCartBadgeView = findViewById(R.id.cart_badge)
        // Two mutated copies of the same icon are stacked so each layer carries its own color
        // filter and alpha without affecting the other copy or other users of the resource.
        val stateDrawable = LayerDrawable(arrayOf(
            resources.getDrawable(R.drawable.ic_nav_cart_white).mutate(),
            resources.getDrawable(R.drawable.ic_nav_cart_white).mutate()))
        mCartBtn.setImageDrawable(stateDrawable)
        mCartBadgeView.reset()
        // Seeded from the current cart count; later counts arrive through onCartBadgeUpdate.
        mCartBadgeView.setNumber(mMeCounter.cartCount)
    }

    private fun initChatButton() {
        mChatBtn = findViewById(R.id.chat_btn)
        mChatBadgeView = findViewById(R.id.chat_badge)
        val stateDrawable = LayerDrawable(arrayOf(
            resources.getDrawable(R.drawable.ic_chat_android_white).mutate(),
            resources.getDrawable(R.drawable.ic_chat_android_white).mutate()))
        mChatBtn.setImageDrawable(stateDrawable)
        // Starts cleared; the number is set later through onChatBadgeUpdated.
        mChatBadgeView.reset()
        // Records a launch trace point once the chat button has been set up.
        AlphaLaunchTracker.trace("SearBarRenderTime", "com/dalveren/app/ui/home/native_home/cell/SearchBarCell#initChatButton")
    }

    private fun initSearchBar() {
        mHintText = findViewById(R.id.text_search)
        mActionBtn = findViewById(R.id.action_btn1)
        mShopeePlaceholder = findViewById(R.id.text_search_placeholder)
        mSearchBarContainer = findViewById(R.id.search_bar)
        // hide the action button unless the toggle is on
        if (!mFeatureToggleManager.isEnabledWithDefault("1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d", null)) {
            mActionBtn.visibility = View.GONE
        }
    }


    /**
     * Parsing helpers use getJSONObject, so a non-object element in search_prefills or
     * newAutoPrefill throws out of this method.
     */
    @Throws(JSONException::class)
    override fun postBindView(cell: BaseCell<*>) {
        // The visibility listener is registered with this cell's own bus service and removed from
        // the same service in postUnBindView.
        cell.serviceManager.getService(BusSupport::class.java).register(homeTabVisibilityChangeListener)
        mEventHandler.registerUI()
        mEventHandler.register()

        // Both lists are cleared first so rebinding the same view does not append a second copy of
        // the prefills.
        mPresenter.prefillGroups.clear()
        mPresenter.rotatingPrefills.clear()
        // orderedPrefills takes precedence; the older search_prefills array is read only when
        // orderedPrefills is absent.
        if (cell.optJsonArrayParam(ORDERED_PREFILLS_KEY) != null) {
            // fallbackGroupIndex is only set when campaignIndex is present; otherwise the manager
            // keeps the value it already holds.
            if (cell.extras.has(FALL_BACK_PREFILL_KEY)) {
                val index = cell.optIntParam(FALL_BACK_PREFILL_KEY)
                mPresenter.fallbackGroupIndex = index
            }
            cell.optJsonArrayParam(ORDERED_PREFILLS_KEY)?.let {
                val parser = PrefillItemsParser(mPresenter)
                // Each element is handed to the parser in order, and the parser fills mPresenter.
                for (i in 0 until it.length()) {
                    parser.invoke(it.optJSONObject(i))
                }
            }
        } else if (cell.optJsonArrayParam(SEARCH_PREFILLS_KEY) != null) {
            // old prefill format
            parseOldFormatPrefills(cell)
        }

        // Auto prefills are read in addition to whichever group format was found.
        if (cell.optJsonArrayParam(NEW_AUTO_PREFILLING_KEY) != null) {
            parseAutoPrefills(cell)
        }
        // Called only after all lists are filled, so the chosen prefill comes from this cell's
        // data.
        mPresenter.updatePrefill(false)

        val contentView = (cell.serviceManager as TangramEngine).contentView
        if (contentView != null) {
            // Seeding mAlpha from the current offset makes a cell bound mid-scroll start at the
            // right fade level instead of 0.
            val verticalScrollAmount = contentView.computeVerticalScrollOffset()
            mAlpha = getAlphaFromScrollOffset(verticalScrollAmount, mRoot.layoutParams.height)
            contentView.addOnScrollListener(mOnScrollListener)
        }

        // The theme is applied last so its tint and alpha reach the drawables already set; remote
        // cart and chat icons tint themselves when their load finishes.
        onBindSearchBar(cell)
        onBindActionBtn(mActionBtn, cell, ACTION_SEARCH_BAR_BTN)
        onBindActionBtn(mCartBtn, cell, ACTION_CART)
        onBindActionBtn(mChatBtn, cell, ACTION_CHAT)
        updateTheme(cell)
    }

    /**
     * The whole old-format array becomes a single prefill group.
     */
    private fun parseOldFormatPrefills(cell: BaseCell<*>) {
        val prefills = cell.optJsonArrayParam(SEARCH_PREFILLS_KEY)
        prefills?.let {
            val newPrefills: MutableList<SearchPrefill> = ArrayList()
            for (i in 0 until it.length()) {
                val json = it.getJSONObject(i)
                newPrefills.add(SearchPrefill(json))
            }
            mPresenter.prefillGroups.add(newPrefills)
        }
    }

    private fun parseAutoPrefills(cell: BaseCell<*>) {
        // Auto prefills are appended, then the list's string form is written under the store's
        // personalized prefill key.
        mPresenter.rotatingPrefills.addAll(createAutoPrefills(cell.optJsonArrayParam(NEW_AUTO_PREFILLING_KEY)))
        val prefillString = mPresenter.rotatingPrefills.toString()
        val handle = mPresenter.store.personalizedPrefill
        handle.dataStore.put(handle.key, DataStoreValue(prefillString))
    }

    /**
     * Only entries with a non-empty text and a pic array are kept; a null array yields an empty
     * list.
     */
    private fun createAutoPrefills(prefillsJson: JSONArray?): MutableList<AutoPrefill> {
        val newPrefills: MutableList<AutoPrefill> = ArrayList()
        if (prefillsJson != null) {
            for (i in 0 until prefillsJson.length()) {
                val jsonObject: JSONObject = prefillsJson.getJSONObject(i)
                if (jsonObject.optString("text").isNotEmpty() && jsonObject.optJSONArray("pic") != null)
                    newPrefills.add(AutoPrefill(jsonObject))
            }
        }
        return newPrefills
    }

    /**
     * Releases the bus listener, the UI part of the event handler and the scroll listener; the
     * handler's base registration remains until onDetachedFromWindow.
     */
    override fun postUnBindView(cell: BaseCell<*>) {
        cell.serviceManager.getService(BusSupport::class.java).unregister(homeTabVisibilityChangeListener)
        mEventHandler.unregisterUI()
        val contentView = (cell.serviceManager as TangramEngine).contentView
        contentView?.removeOnScrollListener(mOnScrollListener)
    }

    private fun onBindSearchBar(cell: BaseCell<*>) {
        updateSearchBarHint()
        trackImpressions()
        try {
            // An optional color string; a value Color.parseColor cannot read throws, is caught and
            // printed, and the hint keeps its current color.
            val textColor = cell.optStringParam("textColor")
            if (!TextUtils.isEmpty(textColor)) mHintText.setHintTextColor(Color.parseColor(textColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On click: log the tracking event, pick a route, attach prefill data, navigate, then move
        // on to the next prefill group.
        mHintText.setOnClickListener {
            val info = mPresenter.currentPrefill
            val extras = info.extras
            Logger2.info("Tracking search bar click")
            // The layout identifiers are added onto the object returned by the current prefill's
            // extras before it is logged.
            extras.addProperty("layout_id", DSLDataLoader.layoutId)
            extras.addProperty("layout_type", DSLDataLoader.layoutType)
            extras.addProperty("layout_track_id", DSLDataLoader.trackId)
            val builder = Info.InfoBuilder.builder()
                .withTargetType("search_bar")
                .withPageSection("")
                .withPageType("home")
                .withSchemaId("event/home/click_search_bar")
            val event = TrackingEvent(Info.click(builder, extras))
            UserActionV3.create(event).log()
            // The cell's apprl wins; when it is empty, a feature toggle picks between two
            // pre-search routes, and one of them uses its own navigation options.
            var apprl = cell.optStringParam("apprl")
            var options = NavigationOptions.defaults()
            if (TextUtils.isEmpty(apprl)) {
                if (mFeatureToggleManager.isEnabledWithDefault("906f3f6273ed68f74759ee71434aa8422e3e9f99463afd8fcb6141ee4a1e6ae7", null)) {
                    options = NavigationOptions.ofCode(5)
                    apprl = APPRL_SEARCH_BAR_HINT_NEW
                } else {
                    apprl = APPRL_SEARCH_BAR_HINT
                }
            }
            val prefillObj = info.toJson()
            // Epoch seconds, the value passed to isActiveAt.
            val now = System.currentTimeMillis() / 1000

            if (info is SearchPrefill) {
                prefillObj.add("prefill", info.searchPrefill ?: JsonNull.INSTANCE)
            }
            // add search prefill to prefillObj if campaignIndex does exist
            if (mPresenter.fallbackGroupIndex in 0..mPresenter.prefillGroups.lastIndex
                && AppUtils.isCollectionNotEmpty(mPresenter.prefillGroups[mPresenter.fallbackGroupIndex])) {
                for (prefill in mPresenter.prefillGroups[mPresenter.fallbackGroupIndex]) {
                    if (prefill.isActiveAt(now)) {
                        prefillObj.add("searchPrefill", prefill.searchPrefill ?: JsonNull.INSTANCE)
                    }
                }
            } else if (AppUtils.isCollectionNotEmpty(mPresenter.prefillGroups)) {
                for (group in mPresenter.prefillGroups) {
                    for (prefill in group) {
                        prefillObj.add("searchPrefill", prefill.searchPrefill ?: JsonNull.INSTANCE)
                    }
                }
            }
            // Ensures the key always exists, as JsonNull when no prefill supplied a value.
            if (!prefillObj.has("searchPrefill")) {
                prefillObj.add("searchPrefill", JsonNull.INSTANCE)
            }
            HomeCompsHelper.navigateToUrl(apprl, prefillObj, options)
            // currentGroupIndex is read through the class, so all instances share it; after it
            // advances, the manager refreshes so the next hint comes from the following group.
            PrefillManager.currentGroupIndex += 1
            mPresenter.updatePrefill(true)
        }
    }

    /**
     * Logs one search bar impression built from the current prefill's extras, then a chat
     * impression carrying the digital notification flag.
     */
    fun trackSearchBarImpression() {
        val trackingObj = mPresenter.currentPrefill.extras
        Logger2.info("Tracking impression for search bar")
        val builder = Info.InfoBuilder.builder()
            .withTargetType("search_bar")
            .withPageType("home")
            .withSchemaId("event/home/impression_home_search_bar")
        trackingObj.addProperty("layout_id", DSLDataLoader.layoutId)
        trackingObj.addProperty("layout_type", DSLDataLoader.layoutType)
        trackingObj.addProperty("layout_track_id", DSLDataLoader.trackId)
        val impressions = ArrayList<JsonObject>()
        impressions.add(trackingObj)
        UserActionV3.create(TrackingEvent(Info.impression(builder, impressions))).log()

        // chat button impression
        val chatImpression = JsonObject()
        chatImpression.addProperty("has_digital_noti", ChatTracking.hasDigitalNoti)
        chatImpression.addProperty("layout_id", DSLDataLoader.layoutId)
        chatImpression.addProperty("layout_type", DSLDataLoader.layoutType)
        chatImpression.addProperty("layout_track_id", DSLDataLoader.trackId)
        val chatImpressions = listOf(chatImpression)
        if (!chatImpressions.isEmpty()) {
            val chatBuilder = Info.InfoBuilder.builder()
                .withTargetType("chat")
                .withPageType("home")
            UserActionV3.create(TrackingEvent(Info.impression(chatBuilder, chatImpressions))).log()
        }
    }

    /**
     * Only cartCount from the given counter is used for the badge.
     */
    fun onCartBadgeUpdate(meCounter: MeCounter) {
        updateBadge(mCartBadgeView, meCounter.cartCount)
    }

    /**
     * Replaces the chat badge with the given number, going through a reset first.
     */
    fun onChatBadgeUpdated(number: Int) {
        updateBadge(mChatBadgeView, number)
    }
    /**
     * Only the exact string "true" counts as visible. A missing or other value clears
     * TrackerFlags.enabled, so the next visible event logs impressions again and reapplies the
     * status bar mode.
     */
    fun onHomeTabVisibilityChanged(e: Event) {
        if ("true" != e.args.getOrDefault("visible", null)) {
            TrackerFlags.enabled = false
            return
        }
        updateSearchBarHint()
        trackImpressions()
        setupStatusBarColor()
    }

    /**
     * The hint text comes from the current prefill's type. INVISIBLE hides the placeholder image
     * but keeps its layout space; with an empty type the hint is cleared and the placeholder
     * shown.
     */
    private fun updateSearchBarHint() {
        val hint = mPresenter.currentPrefill.type
        if (!TextUtils.isEmpty(hint)) {
            mHintText.hint = hint
            mShopeePlaceholder.visibility = View.INVISIBLE
        } else {
            mHintText.hint = ""
            mShopeePlaceholder.visibility = View.VISIBLE
            mShopeePlaceholder.invalidate()
        }
    }

    /**
     * Overload taking a theme type: tints both buttons' layers and applies the current mAlpha to
     * the search box background.
     */
    private fun updateTheme(color: Int) {
        updateLayerDrawableColor((mCartBtn.drawable as LayerDrawable), color)
        updateLayerDrawableColor((mChatBtn.drawable as LayerDrawable), color)
        updateDrawableAlpha(mSearchBarContainer.background, mAlpha)
    }

    /**
     * Logs impressions at most once per visible period: only when the flag is clear and the home
     * view is visible, then the flag is set; e.g. two binds while visible log once.
     */
    private fun trackImpressions() {
        val tracks = Runnable { trackSearchBarImpression() }
        if (!TrackerFlags.enabled && NativeHomeView.isHomeVisible) {
            tracks.run()
            TrackerFlags.enabled = true
        }
    }

    /**
     * No-op when no home activity is held; otherwise applies the mode last chosen by the scroll
     * listener.
     */
    private fun setupStatusBarColor() {
        HomeActivityHolder.getHomeActivity()?.let {
            if (isDarkMode) {
                StatusBarColorUtil.setStatusBarDark(it)
            } else {
                StatusBarColorUtil.setStatusBarLight(it)
            }
        }
    }

    /**
     * Builds the theme from the cell's mobile_top_nav_bar object, then picks between a remote
     * background image and the built-in secondary background.
     */
    private fun updateTheme(cell: BaseCell<*>) {
        // get customization theme
        val customizationJson = cell.optJsonObjectParam("mobile_top_nav_bar")

        customizationJson?.let {
            mActionBarTheme = ActionBarTheme(
                it.optString("background_image_standard"),
                "",
                it.optString("color")
            )
        }

        if (!TextUtils.isEmpty(mActionBarTheme.fullStandardBgUrl)) {
            val imageBuilder = ImageLoaderHolder.imageLoader.with(context).asBitmap()
            imageBuilder.url = mActionBarTheme.fullStandardBgUrl
            // The bitmap is requested at the display's pixel width.
            imageBuilder.override(resources.displayMetrics.widthPixels, Int.MIN_VALUE)
            imageBuilder.intoTarget(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap) {
                    val imageDrawable: Drawable = BitmapDrawable(resources, resource)
                    (imageDrawable as BitmapDrawable).gravity = Gravity.BOTTOM
                    // After the image arrives, the current mAlpha and the theme's tint are applied
                    // so it matches the scroll position at that moment.
                    mRoot.background = imageDrawable
                    updateBackgroundImageAlpha()
                    updateTheme(mActionBarTheme.themeType)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background)
                    updateBackgroundImageAlpha()
                    // On failure the built-in background is used and theme type 0 is passed, which
                    // selects the crossfade tint.
                    updateTheme(0)
                }
            })
        } else {
            mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background)
            updateBackgroundImageAlpha()
            updateTheme(mActionBarTheme.themeType)
        }
    }

    private fun updateBackgroundImageAlpha() {
        // A null background is skipped; otherwise the whole bar background fades with mAlpha.
        val drawable = mRoot.background
        drawable?.alpha = mAlpha
    }

    private val mOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scrollAmount = recyclerView.computeVerticalScrollOffset()
            // Here the fade is based on this view's measured height, while postBindView seeds it
            // from mRoot's layout height.
            mAlpha = getAlphaFromScrollOffset(scrollAmount, height)
            updateBackgroundImageAlpha()

            // only do dynamic alpha change if the theme type is not 1
            if (mActionBarTheme.themeType != 1) {
                updateDrawableAlpha(mCartBtn.drawable, mAlpha)
                updateDrawableAlpha(mChatBtn.drawable, mAlpha)
                updateDrawableAlpha(mSearchBarContainer.background, mAlpha)

                // status bar theme should change along with dynamic alpha
                if (mAlpha == 0xFF) {
                    isDarkMode = false
                } else if (mAlpha == 0) {
                    isDarkMode = true
                }
                setupStatusBarColor()
            } else {
                // Theme type 1 keeps the icons white and forces dark mode; the status bar is not
                // updated from this branch.
                isDarkMode = true
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * If a cell is still bound when the view leaves the window, it is unbound here and the
     * reference cleared so the unbind does not run twice.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mEventHandler.unregister()
        mCell?.let {
            postUnBindView(it)
            mCell = null
        }
    }

    /**
     * offset / (1.5 × height), capped at 1, times 255. With height 200: offset 150 gives 0.5 →
     * 127, offset 600 caps at 255, offset 0 gives 0.
     */
    private fun getAlphaFromScrollOffset(offset: Int, viewHeight: Int): Int =
        ((min(1.0, (offset / (1.5 * viewHeight).toDouble())) * 0xFF).toInt())

    // load the button image and handle clicks for the action, cart and chat buttons
    private fun onBindActionBtn(btn: ImageView, cell: BaseCell<*>, action: String) {
        // A missing config object for this action returns early, leaving the button with no click
        // listener from this bind.
        val actionBtn = cell.optJsonObjectParam(action) ?: return
        try {
            // get image url
            val imgUrl = actionBtn.getString(IMAGE_URL)
            if (!TextUtils.isEmpty(imgUrl)) {
                // The action button's image is loaded by the cell; cart and chat images become
                // two-layer drawables so they can crossfade like the built-in icons.
                if (ACTION_SEARCH_BAR_BTN == action) {
                    cell.doLoadImageUrl(btn, imgUrl)
                } else {
                    ImageUtils.doLoadImageUrl(object : ImageLoaderListener {
                        override fun onSuccess(drawable: Drawable) {
                            // Two copies are built from the loaded drawable's constant state so
                            // each layer can be tinted and faded on its own.
                            val stateDrawable = LayerDrawable(arrayOf(drawable.constantState!!.newDrawable().mutate(), drawable.constantState!!.newDrawable().mutate()))
                            val color = mActionBarTheme.themeType
                            updateLayerDrawableColor(stateDrawable, color)
                            btn.setImageDrawable(stateDrawable)
                        }

                        override fun onFailure() {}
                        override fun onStart() {}
                        override fun onCancel() {}
                        override fun onProgressUpdate(v: Float) {}
                    }
                        , imgUrl)
                }
            }
            // Each click logs an action-specific tracking event, then resolves and opens the
            // route.
            btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    when (action) {
                        ACTION_CART -> {
                            // track cart button click
                            Logger2.info("Tracking cart click")
                            val extra = JsonObject()
                            extra.addProperty("layout_id", DSLDataLoader.layoutId)
                            extra.addProperty("layout_type", DSLDataLoader.layoutType)
                            extra.addProperty("layout_track_id", DSLDataLoader.trackId)
                            val builderCart = Info.InfoBuilder.builder()
                                .withTargetType("cart_button")
                                .withPageSection("")
                                .withPageType("home")
                                .withSchemaId("event/home/click_shopping_cart")
                            val event = TrackingEvent(Info.click(builderCart, extra))
                            UserActionV3.create(event).log()
                        }
                        ACTION_CHAT -> {
                            // track chat button click
                            Logger2.info("Tracking chat click")
                            val extra = JsonObject()
                            extra.addProperty("layout_id", DSLDataLoader.layoutId)
                            extra.addProperty("layout_type", DSLDataLoader.layoutType)
                            extra.addProperty("layout_track_id", DSLDataLoader.trackId)
                            val builderChat = Info.InfoBuilder.builder()
                                .withTargetType("chat")
                                .withPageSection("")
                                .withPageType("home")
                                .withSchemaId("event/home/click_chat")

                            UserActionV3.create(TrackingEvent(Info.click(builderChat, extra))).log()

                            // chat click with notification flag
                            val chatClick = JsonObject()
                            chatClick.addProperty("layout_id", DSLDataLoader.layoutId)
                            chatClick.addProperty("layout_type", DSLDataLoader.layoutType)
                            chatClick.addProperty("layout_track_id", DSLDataLoader.trackId)
                            chatClick.addProperty("has_digital_noti", ChatTracking.hasDigitalNoti)

                            val builder = Info.InfoBuilder.builder()
                                .withTargetType("chat")
                                .withPageType("home")
                            val chatEvent = TrackingEvent(Info.click(builder, chatClick))
                            UserActionV3.create(chatEvent).log()
                        }
                        ACTION_SEARCH_BAR_BTN -> {
                            // camera tracking
                            Logger2.info("Tracking camera click")
                            val extra = JsonObject()
                            extra.addProperty("layout_id", DSLDataLoader.layoutId)
                            extra.addProperty("layout_type", DSLDataLoader.layoutType)
                            extra.addProperty("layout_track_id", DSLDataLoader.trackId)
                            val builderCamera = Info.InfoBuilder.builder()
                                .withTargetType("image_search_button")
                                .withPageSection("")
                                .withPageType("home")
                                .withSchemaId("event/home/click_home_image_search_button")
                            val event = TrackingEvent(Info.click(builderCamera, extra))
                            UserActionV3.create(event).log()

                        }
                    }
                    // call get default apprl
                    var apprl = actionBtn.optString("apprl")
                    if (TextUtils.isEmpty(apprl)) {
                        apprl = getDefaultApprl(action)
                    }
                    // An unknown action yields an empty default route, so the click only logs an
                    // error.
                    if (TextUtils.isEmpty(apprl)) {
                        Logger2.error("SearchBarCell Jump page failed: apprl is empty, action:$action")
                        return
                    }
                    when {
                        // Cart and chat need a logged-in user. Otherwise the route is stored in
                        // pendingRedirectUrl and the login page opens instead.
                        APPRL_CART_BTN.equals(apprl) || APPRL_CHAT_BTN.equals(apprl) -> {
                            // The login check applies only when the route equals one of the two
                            // default constants; any other route from the config opens directly.
                            val userInfo = ShopeeApplication.getInstance().appSession.userInfo
                            if (!userInfo.isLoggedIn) {
                                // need login
                                ReactApplication.pendingRedirectUrl = "home?apprl=$apprl"
                                HomeCompsHelper.openUrl("/n/LOGIN")
                                return
                            }
                            HomeCompsHelper.openUrl(apprl)
                        }
                        else -> HomeCompsHelper.openUrl(apprl)
                    }

                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps an action key to its built-in route; for the action button a feature toggle chooses
     * between two camera routes, and unknown keys return an empty string.
     */
    private fun getDefaultApprl(s: String): String {
        return when (s) {
            ACTION_CART -> APPRL_CART_BTN
            ACTION_CHAT -> APPRL_CHAT_BTN
            ACTION_SEARCH_BAR_BTN ->
                if (mFeatureToggleManager.isEnabledWithDefault("85295309374f1cf8ae56811fc44b54cd9dbc37c407e463bbefeeb69e7a449f02", null)) {
                    APPRL_SEARCH_BAR_ACTION_STANDALONE
                } else {
                    APPRL_SEARCH_BAR_ACTION
                }
            else -> ""
        }
    }

    /**
     * The action keys are also the cell param names that hold each button's config object.
     */
    companion object {
        const val TYPE = "SearchBar"
        const val TAG = "SearchBarCell"
        private const val IMAGE_URL = "imgUrl"
        private const val ACTION_CART = "cart"
        private const val ACTION_CHAT = "chat"
        private const val ACTION_SEARCH_BAR_BTN = "actionBtn"
        private const val APPRL_CART_BTN = "rn/CART"
        private const val APPRL_CHAT_BTN = "n/CHAT_LIST"
        private const val APPRL_SEARCH_BAR_ACTION = "rn/CAMERA_PAGE?pageType=IMAGE_SEARCH&defaultFeature=IMAGE_SEARCH"
        private const val APPRL_SEARCH_BAR_ACTION_STANDALONE = "rn/@shopee-rn/image-search/IMAGE_SEARCH_CAMERA_PAGE"
        /**
         * Cell param names read in postBindView; campaignIndex sets the fallback group used when
         * the search bar is clicked.
         */
        private const val ORDERED_PREFILLS_KEY = "orderedPrefills"
        private const val SEARCH_PREFILLS_KEY = "search_prefills"
        private const val NEW_AUTO_PREFILLING_KEY = "newAutoPrefill"
        private const val FALL_BACK_PREFILL_KEY = "campaignIndex"
        private const val APPRL_SEARCH_BAR_HINT = "rn/PRE_SEARCH_PAGE"
        private const val APPRL_SEARCH_BAR_HINT_NEW = "rn/@shopee-rn/search/PRE_SEARCH"
    }
}
