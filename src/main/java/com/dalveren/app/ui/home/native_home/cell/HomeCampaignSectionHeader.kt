/*
 * Builds a fixed-height horizontal header row for a cell, with a one-line title on the left and,
 * on the right, a frame holding two alternative see-more views: an image, and a text-plus-arrow
 * group. postBindView reads the bound cell's params and style extras and uses
 * isCampaignConfigAvailable to choose which see-more view to show. It then binds text, image,
 * padding and background colour, and registers for home-tab visibility events on the cell's
 * BusSupport; postUnBindView removes that registration. cellInited stores the cell and installs
 * the rounded background that onMeasure, the background tint and the visibility handler rely on.
 * When the tab becomes visible, see-more impressions are tracked from the cell's params.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.comps.SeeMoreClickListener
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import org.json.JSONObject

class HomeCampaignSectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ITangramViewLifeCycle {

    /**
     * Set by cellInited; read by onMeasure and the visibility handler, and used by postUnBindView
     * when it is passed a null cell.
     */
    private var cell: BaseCell<*>? = null
    /**
     * These lazy lookups find children that initView created during init, so each id must match
     * one assigned in initView, genGifSeeMore or genTextSeeMore.
     */
    private val titleView: TextView by lazy { findViewById(com.facebook.R.id.title) as TextView }
    private val subTitleView: TextView by lazy { findViewById(R.id.subtitle) as TextView }
    /**
     * Assigned in genTextSeeMore to the text-plus-arrow group and passed to bindButton together
     * with the arrow.
     */
    private var seeMoreContainer: View? = null
    private val moreBtn: SimpleImgView by lazy { findViewById(R.id.action_btn) as SimpleImgView }
    private val campaignSeeMore: SimpleImgView by lazy { findViewById(R.id.campaign_seemore) as SimpleImgView }
    private val textSeeMore: LinearLayout by lazy { findViewById(R.id.text_seemore_layout) as LinearLayout }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val rootParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // The fixed 36dp height replaces the MATCH_PARENT height set just above.
        rootParams.height = Style.dp2px(36.0)
        layoutParams = rootParams
        setBackgroundColor(Color.TRANSPARENT)
        // Must run here, before any lazy view property is first read.
        initView()
    }

    /**
     * Campaign see-more image at a fixed 112x20dp; it shares a frame with the text group, and
     * processSeeMoreLayout shows one or the other.
     */
    private fun genGifSeeMore(): View {
        val imageView = SimpleImgView(context)
        val layoutParam = LinearLayout.LayoutParams(
            Style.dp2px(112.0),
            Style.dp2px(20.0),
        )
        imageView.id = R.id.campaign_seemore
        imageView.layoutParams = layoutParam
        return imageView
    }

    /**
     * Subtitle text followed by a 5x9dp arrow image, aligned to the end and vertically centred.
     */
    private fun genTextSeeMore(): View {
        val root = LinearLayout(context).apply {
            id = R.id.text_seemore_layout
            orientation = HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            layoutParams = params
        }

        val subTitle = TextView(root.context, null, 0, R.style.RobotoL12).apply {
            id = R.id.subtitle
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            params.gravity = Gravity.CENTER_VERTICAL
            params.setMargins(0, 0, Style.dp2px(5.0), 0)
            layoutParams = params
        }
        root.addView(subTitle)

        val arrow = SimpleImgView(root.context).apply {
            id = R.id.action_btn
            val params = LayoutParams(
                Style.dp2px(5.0),
                Style.dp2px(9.0),
            )
            params.setMargins(Style.dp2px(1.0), 0, 0, 0)
            layoutParams = params
        }
        root.addView(arrow)
        seeMoreContainer = root
        return root
    }

    private fun initView() {
        val title = TextView(context, null, 0, R.style.RobotoL14).apply {
            id = com.facebook.R.id.title
            // Zero width with weight 1 lets the title fill the space the see-more frame leaves,
            // truncated to one line with an ellipsis.
            val params = LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            layoutParams = params
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(title)

        val frame = FrameLayout(context)
        val parms = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        frame.layoutParams = parms
        // Both alternatives sit in the same FrameLayout; visibility decides which one appears.
        frame.addView(genGifSeeMore())
        frame.addView(genTextSeeMore())
        addView(frame)
    }

    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
        // An existing GradientDrawable is kept so a colour set in postBindView is not replaced;
        // otherwise the top-corner drawable is installed for postBindView to recolour.
        if (background !is GradientDrawable) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.bg_top_corner))
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible; a missing key or any other string takes
        // the else branch.
        val isVisible = event.args.getOrDefault("visible", null) as String?
        if (isVisible == "true") {
            // Tracking runs only when the cell carries a category param.
            if (cell?.optStringParam("category") != null) {
                trackComponent(cell)
            }
        } else {
            // Clears the tracked-card set held by NativeHomeTracker2 and removes the welcome
            // see-more entry from NewUserZoneTracker; both are reached through the classes, not
            // this view.
            NativeHomeTracker2.sCardTrackedSet.clear()
            NewUserZoneTracker.bannerTrackIds.remove("welcome_items_see_more")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var updatedHeightMeasureSpec = heightMeasureSpec
        val cell = this.cell
        // Only an explicit visible=false param collapses the header; a missing param keeps normal
        // measuring.
        if (cell != null && cell.hasParam("visible") && !cell.optBoolParam("visible")) {
            // hide view
            updatedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.getMode(heightMeasureSpec),
            )
            setMeasuredDimension(widthMeasureSpec, updatedHeightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // The event bus calls onHomeTabVisibilityChanged on this view by its name
    private val homeTabVisibilityChangeListener: EventHandlerWrapper =
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        )

    override fun postBindView(cell: BaseCell<*>?) {
        // A null cell gets no binding and no bus registration.
        cell ?: return
        titleView.let {
            HomeCompsHelper.bindText(
                it,
                cell.style?.extras?.optJSONObject("title"),
                cell.optParam("title"),
            )
        }
        // Missing forCampaign extras become an empty object, so isCampaignConfigAvailable returns
        // false and the text layout is chosen.
        val styleJson = cell.extras?.optJSONObject("forCampaign") ?: JSONObject()
        if (isCampaignConfigAvailable(styleJson)) {
            processSeeMoreLayout(true)
            val moreBtnJson = cell.optJsonObjectParam("moreBtn")
            campaignSeeMore.let {
                // gifUrl is used only when supportGif is true, and an empty result falls back to
                // imgUrl. Example: supportGif false and imgUrl "a.png" gives null, then "a.png",
                // which is loaded into campaignSeeMore.
                if (styleJson.optBoolean("supportGif")) {
                    styleJson.optString("gifUrl")
                } else {
                    null
                }.let {
                    if (TextUtils.isEmpty(it)) {
                        styleJson.optString("imgUrl")
                    } else {
                        it
                    }
                }.let { url ->
                    ImageUtils.doLoadImageUrl(it, url)
                    url
                }
            }
            val category = moreBtnJson?.optString("category")
            // The impression is reported on every campaign-mode bind, with a null category and url
            // when moreBtn is absent.
            HomeCompsHelper.trackSeeMoreImpression(category, moreBtnJson?.optString("appUrl"))
            // A click listener is attached only when appUrl is non-empty.
            moreBtnJson?.optString("appUrl")?.takeIf { it.isNotEmpty() }?.let { url ->
                val clickListener = SeeMoreClickListener(url, campaignSeeMore, category)
                campaignSeeMore.setOnClickListener(clickListener)
            }
        } else {
            // Text mode binds the subtitle and button from style extras plus params, and passes
            // the title's textColor as an extra argument.
            processSeeMoreLayout(false)
            HomeCompsHelper.bindText(
                subTitleView,
                cell.style?.extras?.optJSONObject("subTitle"),
                cell.optJsonObjectParam("subTitle"),
            )
            HomeCompsHelper.bindButton(
                seeMoreContainer,
                moreBtn,
                cell.style?.extras?.optJSONObject("moreBtn"),
                cell.optJsonObjectParam("moreBtn"),
                cell.style?.extras?.optJSONObject("title")?.optString("textColor"),
            )
        }
        cell.style?.padding?.let {
            // Index 3 of the style padding becomes left padding and index 1 becomes right padding;
            // campaign mode forces the right padding to 0, and vertical padding is always 0.
            setPadding(it[3], 0, if (isCampaignConfigAvailable(styleJson)) 0 else it[1], 0)
        }

        cell.style?.extras?.let {
            val colorStr = it.optString(
                "customBgColor",
                "#f9dfdd",
            )
            // The keyword transparent, in any letter case, is swapped for a fixed hex string
            // before parsing; any other value, including the default used when customBgColor is
            // absent, is parsed as given.
            val finalColorStr =
                if (colorStr.lowercase() == "transparent") "#00f9dfdd" else colorStr
            // The colour applies only when the background is a GradientDrawable; mutate() keeps
            // the change from reaching other drawables built from the same resource.
            val customBgColor = Style.parseColor(finalColorStr)
            (background?.mutate() as? GradientDrawable)?.setColor(customBgColor)
        }

        cell.serviceManager?.let {
            val busSupport = it.getService(BusSupport::class.java)
            // Registration happens on every bind, and postUnBindView removes it.
            busSupport?.register(homeTabVisibilityChangeListener)
        }
    }

    /**
     * Falls back to the cell stored by cellInited when called with null.
     */
    override fun postUnBindView(cell: BaseCell<*>?) {
        (cell ?: this.cell)?.serviceManager?.getService(BusSupport::class.java)
            ?.unregister(homeTabVisibilityChangeListener)
    }

    /**
     * True only when isConfigAvailable is set and the asset for the device class is present: a GIF
     * URL on high-memory devices or an image URL on low-memory ones. Example: a high-memory device
     * with an empty gifUrl and a non-empty imgUrl gives false unless isLowMemoryDevice is also
     * true.
     */
    private fun isCampaignConfigAvailable(styleJson: JSONObject): Boolean {
        val toBeConfigured = styleJson.optBoolean("isConfigAvailable")
        val gifUrl = styleJson.optString("gifUrl")
        val imgUrl = styleJson.optString("imgUrl")
        val isHighMemoryDevice = MappingRules.isHighMemoryDevice()
        val isLowMemoryDevice = MappingRules.isLowMemoryDevice()
        return if (toBeConfigured) {
            (isHighMemoryDevice && !TextUtils.isEmpty(gifUrl)) || (isLowMemoryDevice && !TextUtils.isEmpty(
                imgUrl,
            ))
        } else {
            false
        }
    }

    private fun processSeeMoreLayout(isAvailable: Boolean) = when {
        isAvailable -> {
            campaignSeeMore.visibility = View.VISIBLE
            textSeeMore.visibility = View.GONE
        }

        else -> {
            campaignSeeMore.visibility = View.GONE
            textSeeMore.visibility = View.VISIBLE
        }
    }

    /**
     * Reports one impression for each of the subTitle and moreBtn param objects that exists, using
     * that object's category and appUrl.
     */
    private fun trackComponent(cell: BaseCell<*>?) {
        cell?.optJsonObjectParam("subTitle")?.let {
            val category = it.optString("category")
            HomeCompsHelper.trackSeeMoreImpression(category, it.optString("appUrl"))
        }
        cell?.optJsonObjectParam("moreBtn")?.let {
            val category = it.optString("category")
            HomeCompsHelper.trackSeeMoreImpression(category, it.optString("appUrl"))
        }
    }

    companion object {
        /**
         * TYPE and TAG hold the same string.
         */
        const val TYPE = "CampaignSectionHeader"
        const val TAG = "CampaignSectionHeader"
    }
}
