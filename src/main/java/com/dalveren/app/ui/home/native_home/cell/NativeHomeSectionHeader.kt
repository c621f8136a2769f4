/*
 * Builds a horizontal section header in code: a title on the left and, on the right, a container
 * holding a subtitle and a small image button. cellInited stores the cell and sets a rounded-top
 * background. postBindView fills the views from the cell's style extras and params, applies
 * horizontal padding and a background color, and registers a visibility listener on the cell's
 * BusSupport; postUnBindView removes it. When the home tab shows, see-more impressions are
 * tracked; when it hides, shared tracking state is cleared. onMeasure collapses the header to zero
 * height when the cell says it is not visible.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import java.util.Locale

class NativeHomeSectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ITangramViewLifeCycle {

    /**
     * These lazy lookups use the ids that initView assigns, so they resolve only after initView
     * has added the children. The title id comes from com.facebook.R and must stay the same as the
     * one set in initView.
     */
    private val titleView: TextView by lazy { findViewById(com.facebook.R.id.title) }
    private val subTitleView: TextView by lazy { findViewById(R.id.subtitle) }
    private val moreBtn: SimpleImgView by lazy { findViewById(R.id.action_btn) }
    /**
     * Created once in init, so the same instance is registered in postBindView and unregistered in
     * postUnBindView.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper

    /**
     * Set in cellInited and read later by onMeasure and the visibility handler.
     */
    private var cell: BaseCell<*>? = null
    private var seeMoreContainer: View? = null

    init {
        // The last argument matches the name of the onHomeTabVisibilityChanged method below, so
        // the two must stay in step.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The height is fixed at 36dp, replacing MATCH_PARENT. Only the width still fills the
        // parent.
        lp.height = Style.dp2px(36.0)
        layoutParams = lp
        setBackgroundColor(Color.TRANSPARENT)
        initView()
    }

    private fun initView() {
        var lp: LayoutParams
        val title = TextView(context, null, 0, R.style.RobotoL14)
        title.id = com.facebook.R.id.title
        // A width of 0 with weight 1 lets the title take whatever space the see-more container
        // leaves. Longer titles are cut with an ellipsis on a single line.
        lp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
        title.layoutParams = lp
        title.maxLines = 1
        title.ellipsize = TextUtils.TruncateAt.END
        addView(title)

        val seeMoreContainer = LinearLayout(context)
        seeMoreContainer.orientation = LinearLayout.HORIZONTAL
        seeMoreContainer.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        seeMoreContainer.layoutParams = lp

        val subtitle = TextView(seeMoreContainer.context, null, 0, R.style.RobotoL12)
        subtitle.id = R.id.subtitle
        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_VERTICAL
        // Leaves a 5dp gap between the subtitle and the arrow image.
        lp.setMargins(0, 0, Style.dp2px(5.0), 0)
        subtitle.layoutParams = lp
        seeMoreContainer.addView(subtitle)

        val seeMore = SimpleImgView(seeMoreContainer.context)
        seeMore.id = R.id.action_btn
        // The arrow is 5dp by 9dp with a 1dp left margin.
        lp = LayoutParams(Style.dp2px(5.0), Style.dp2px(9.0))
        lp.setMargins(Style.dp2px(1.0), 0, 0, 0)
        seeMore.layoutParams = lp
        seeMoreContainer.addView(seeMore)
        addView(seeMoreContainer)
        this.seeMoreContainer = seeMoreContainer
    }

    /**
     * Each of the "subTitle" and "moreBtn" params that is present reports its own see-more
     * impression. A header with both params reports two per call. A missing category or appUrl key
     * gives an empty string.
     */
    private fun trackComponent(cell: BaseCell<*>?) {
        val context = context
        cell?.optJsonObjectParam("subTitle")?.let {
            val category = it.optString("category")
            val appUrl = it.optString("appUrl")
            HomeCompsHelper.trackSeeMoreImpression(category, appUrl)
        }

        cell?.optJsonObjectParam("moreBtn")?.let {
            val category = it.optString("category")
            val appUrl = it.optString("appUrl")
            HomeCompsHelper.trackSeeMoreImpression(category, appUrl)
        }
    }

    override fun postBindView(cell: BaseCell<*>?) {
        cell?.let {
            val titleConfig = it.style?.extras?.optJSONObject("title")
            HomeCompsHelper.bindText(titleView, titleConfig, it.optParam("title"))

            val subTitleConfig = it.style?.extras?.optJSONObject("subTitle")
            HomeCompsHelper.bindText(subTitleView, subTitleConfig, it.optJsonObjectParam("subTitle"))

            val moreConfig = it.style?.extras?.optJSONObject("moreBtn")
            val moreInfo = it.optJsonObjectParam("moreBtn")
            // The title's textColor from the style extras is also passed to bindButton.
            val color = it.style?.extras?.optJSONObject("title")?.optString("textColor")
            HomeCompsHelper.bindButton(seeMoreContainer, moreBtn, moreConfig, moreInfo, color)

            // Only the left and right entries are applied, and vertical padding is forced to zero.
            // The array must have at least four entries.
            val padding = it.style?.padding
            padding?.let {
                // padding is ordered top, right, bottom, left
                setPadding(padding[3], 0, padding[1], 0)
            }

            // If extras lack "customBgColor", the default "#f9dfdd" is used. "transparent", in any
            // letter case, becomes "#00f9dfdd": the same RGB with alpha 00.
            it.style?.extras?.let { extras ->
                var customBgColor = extras.optString("customBgColor", "#f9dfdd")
                if (customBgColor.lowercase(Locale.getDefault()) == "transparent"){
                    customBgColor = "#00f9dfdd"
                }
                val color = Style.parseColor(customBgColor)
                // mutate keeps the color change from reaching other views that share this
                // drawable's state. If the background is not a GradientDrawable, no color is
                // applied.
                val bottomCornerBg = this.background?.mutate() as? GradientDrawable
                bottomCornerBg?.setColor(color)
            }

            it.optStringParam("category")
            // Registered on every bind; postUnBindView removes the same wrapper.
            val busSupport = it.serviceManager?.getService(BusSupport::class.java)
            busSupport?.register(homeTabVisibilityChangeListener)
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        cell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
    }

    /**
     * An existing GradientDrawable background is kept, so a color already set on it is not lost.
     * Any other background is replaced with bg_top_corner.
     */
    override fun cellInited(cell: BaseCell<*>?) {
        this.cell = cell
        val backgroundDrawable = background
        if (backgroundDrawable is GradientDrawable) {
            return
        }
        background = ContextCompat.getDrawable(context, R.drawable.bg_top_corner)
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // A missing "visible" arg gives null, so it is treated like "false" and takes the hidden
        // branch.
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible == "true") {
            // home tab shown
            if (this.cell != null && this.cell!!.optStringParam("category") != null) {
                trackComponent(this.cell)
            }
        } else {
            // home tab hidden: reset see-more impression state
            NativeHomeTracker2.sCardTrackedSet.clear()
            NewUserZoneTracker.bannerTrackIds.remove("welcome_items_see_more")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cell = this.cell
        // Collapses only when the cell has a "visible" param set to false. Without that param the
        // header measures normally. The height becomes 0, with the mode of the incoming height
        // spec kept.
        if (cell != null && cell.hasParam("visible") && !cell.optBoolParam("visible")) {
            setMeasuredDimension(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.getMode(heightMeasureSpec)
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        const val TYPE = "sectionHeader"
        const val TAG = "NativeHomeSectionHeader"
    }
}
