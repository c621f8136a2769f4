/*
 * Shows a home-page campaign cell as two equal-width cards side by side, filled from the first two
 * entries of the cell's "items" parameter. The constructor inflates both cards, keeps their title
 * and logo views, and saves each card's original text top margin and image bottom margin. The host
 * is expected to call cellInited to store the cell, then postBindView to set title line counts,
 * bind both cards, log impressions and register for home-tab visibility events. postUnBindView
 * removes that registration, and clicks and visibility events report through NativeHomeTracker2.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.google.android.material.card.MaterialCardView
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import com.dalveren.filepreview.toJsonObj
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import com.dalveren.xmltransform.x2c.X2C
import org.json.JSONArray
import org.json.JSONObject

class FixHomeCampaignView : LinearLayout, ITangramViewLifeCycle {

    /**
     * The left and right cards: item index 0 always binds into view1 and index 1 into view2.
     */
    private lateinit var view1: View
    private lateinit var view2: View
    private lateinit var title1: TextView
    private lateinit var title2: TextView
    private lateinit var logoContainer1: View
    private lateinit var logoContainer2: View
    /**
     * Set only by cellInited; read by onMeasure, the featured-shop check in bindItem,
     * seeMoreCardExist and the visibility handler.
     */
    private var cell: BaseCell<*>? = null
    /**
     * Layout margins saved before any bind changes them, because views are reused and a logo bind
     * overwrites them. The no-logo branch of bindItem restores them from here.
     */
    private var textTopMargin1 = 0
    private var textTopMargin2 = 0
    private var imageBottomMargin1 = 0
    private var imageBottomMargin2 = 0

    constructor(context: Context) : super(context) {
        this.orientation = HORIZONTAL
        // Inflate through X2C when the toggle is on; on failure retry with the alternative layout
        this.view1 = try {
            if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, R.layout.fix_native_home_common_card, this, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
            }
        } catch (e: Exception) {
            if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, R.layout.fix_native_home_common_card2, this, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
            }
        }
        // The same inflate-with-fallback runs again so the second card gets its own view instance.
        this.view2 = try {
            if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, R.layout.fix_native_home_common_card, this, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card, this, false)
            }
        } catch (e: Exception) {
            if (ShopeeApplication.get().appSession.featureToggleManager().isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                Logger2.debug("handle by X2C module inflate")
                X2C.inflate(context, R.layout.fix_native_home_common_card2, this, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.fix_native_home_common_card2, this, false)
            }
        }

        // Width 0, height MATCH_PARENT (-1) and weight 1 on each card, so the two cards split the
        // row width evenly.
        this.addView(this.view1, LayoutParams(0, -1, 1f))
        this.addView(this.view2, LayoutParams(0, -1, 1f))
        
        this.title1 = view1.findViewById(R.id.text_view)
        this.title2 = view2.findViewById(R.id.text_view)
        this.logoContainer1 = view1.findViewById(R.id.logo_image_container)
        this.logoContainer2 = view2.findViewById(R.id.logo_image_container)
        // The as? casts fall back to 0 when the params are not the expected LinearLayout or
        // FrameLayout type.
        this.textTopMargin1 = (title1.layoutParams as? LinearLayout.LayoutParams)?.topMargin ?: 0
        this.textTopMargin2 = (title2.layoutParams as? LinearLayout.LayoutParams)?.topMargin ?: 0
        this.imageBottomMargin1 = (view1.findViewById<View>(R.id.content_image).layoutParams as? FrameLayout.LayoutParams)?.bottomMargin ?: 0
        this.imageBottomMargin2 = (view2.findViewById<View>(R.id.content_image).layoutParams as? FrameLayout.LayoutParams)?.bottomMargin ?: 0
        // Default background; postBindView replaces it with a mutated copy tinted per cell.
        this.background =
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_corner) as? GradientDrawable
    }

    /**
     * Fills one card from one item. Style padding and colour, image, text, logo and margins are
     * all set on each call, and the click listener is replaced, so a reused view carries nothing
     * over from an earlier item.
     */
    private fun bindItem(
        view: View,
        item: JSONObject,
        style: JSONObject?,
        firstItem: Boolean,
        parentCategory: String?
    ) {
        val contentImage = view.findViewById<CenterCropImageView>(R.id.content_image)
        val textView = view.findViewById<TextView>(R.id.text_view)
        val logoImage = view.findViewById<SimpleImgView>(R.id.logo_image)
        val logoContainer = view.findViewById<View>(R.id.logo_image_container)
        
        if (style != null) {
            // The array is read as top, right, bottom, left. Top and sides become inner padding,
            // and bottom becomes the card's outer bottom margin. For example, [8,12,4,12] gives
            // 8dp top, 12dp sides and a 4dp margin below. Arrays shorter than 4 are ignored.
            val padding = style.optJSONArray("padding")
            if (padding != null && padding.length() >= 4) {
                val top = Style.dp2px(padding.optInt(0))
                val right = Style.dp2px(padding.optInt(1))
                val left = Style.dp2px(padding.optInt(3))
                
                view.setPadding(left, top, right, view.paddingBottom)
                
                // Add outer margin
                val fixLayoutParams = view.layoutParams as? LinearLayout.LayoutParams
                fixLayoutParams?.bottomMargin = Style.dp2px(padding.optInt(2))
            }
        }
        
        if (style != null) {
            val bgColor = style.optString("card-background-color")
            if (bgColor != null) {
                view.setBackgroundColor(Style.parseColor(bgColor, Color.WHITE))
            }
        }
        
        val image = item.optString("image")
        // optInt yields 0 for a missing estimate-width or estimate-height.
        NativeHomeImageLoader.setImageSize(
            contentImage,
            item.optInt("estimate-width"),
            item.optInt("estimate-height")
        )
        
        ImageUtils.doLoadImageUrl(contentImage, image)
        val text = item.optString("text")
        
        // The "text" style object is null when the cell has no style; HomeCompsHelper.bindText
        // receives that null.
        val cellTextParam = style?.optJSONObject("text")
        HomeCompsHelper.bindText(textView, cellTextParam, text)
        
        // Only the presence of the key decides this branch, so a logoImage that is present but
        // empty still shows the logo container.
        val hasLogo = item.has("logoImage")
        if (hasLogo) {
            // Featured-shop cells drop the text top margin to 0 when a logo is shown.
            if (isFeaturedShop(cell)) {
                val fixTextParams = textView.layoutParams as? LinearLayout.LayoutParams
                fixTextParams?.topMargin = 0
            }
            logoContainer.visibility = View.VISIBLE
            
            val logoImageUrl = item.optString("logoImage")
            logoImage.scaleType = ImageView.ScaleType.FIT_CENTER
            ImageUtils.doLoadImageUrl(logoImage, logoImageUrl)
            
            // Lift the content image 12dp off the bottom
            val contentImageParams = contentImage.layoutParams as? FrameLayout.LayoutParams
            contentImageParams?.bottomMargin = Style.dp2px(12.0)
        } else {
            // Puts back the margins saved in the constructor, choosing the first or second card's
            // values by firstItem. This undoes a previous logo bind on this view.
            logoContainer.visibility = View.GONE
            val fixTextParams = textView.layoutParams as? LinearLayout.LayoutParams
            fixTextParams?.topMargin = if (firstItem) textTopMargin1 else textTopMargin2
            val contentImageParams = contentImage.layoutParams as? FrameLayout.LayoutParams
            contentImageParams?.bottomMargin = if (firstItem) imageBottomMargin1 else imageBottomMargin2
        }
        
        val fixUrl = item.optString("appUrl")
        val fixUrlData = item.optString("appUrlData")
        view.setOnClickListener {
            if (parentCategory != null) {
                // When the cell's style extras set seeMoreCard, the second card counts as the
                // see-more card and logs a see-more click. Otherwise an item click is logged at
                // position 0 or 1. With a null category nothing is logged, but navigation still
                // happens.
                if (seeMoreCardExist() && !firstItem) {
                    NativeHomeTracker2.trackSeeMoreCardClick(
                        parentCategory
                    )
                } else {
                    NativeHomeTracker2.trackItemClick(
                        parentCategory,
                        if (firstItem) 0 else 1
                    )
                }
            }
            // optString returns "" for a missing key, so an item without appUrlData opens appUrl
            // directly. Otherwise the data string is turned into a JSON object and passed with the
            // URL.
            if (fixUrlData.isEmpty()) {
                HomeCompsHelper.openUrl(fixUrl)
            } else {
                HomeCompsHelper.navigateToUrl(
                    fixUrl,
                    WebRegister.GSON.toJsonObj(fixUrlData)
                )
            }
        }
    }

    /**
     * Returns the array only when it has at least two entries. With one entry or none,
     * postBindView binds neither card and trackComponent logs nothing.
     */
    private fun getItems(fixCell: BaseCell<*>?): JSONArray? {
        if (fixCell == null) {
            return null
        }
        if (fixCell.hasParam("items")) {
            val items = fixCell.optJsonArrayParam("items")
            if (items.length() >= 2) {
                return items
            }
        }
        return null
    }

    /**
     * Featured-shop cells always get one-line titles. For other cells, both titles are first
     * forced to two lines. Then, after layout, each posted check reads its own lineCount: if
     * either title wraps to two or more lines, both stay at two. If both fit on one line, both
     * shrink to one. bindItem runs later in this method, so the checks see the newly bound text.
     */
    override fun postBindView(fixCell: BaseCell<*>?) {
        if (isFeaturedShop(fixCell)) {
            resetLinesTo1()
        } else {
            resetLinesTo2()
            title1.post {
                if (title1.lineCount >= 2) {
                    resetLinesTo2()
                } else if (title1.lineCount == 1 && title2.lineCount == 1) {
                    resetLinesTo1()
                }
            }
            title2.post {
                if (title2.lineCount >= 2) {
                    resetLinesTo2()
                } else if (title1.lineCount == 1 && title2.lineCount == 1) {
                    resetLinesTo1()
                }
            }
        }
        
        val style = fixCell?.optJsonObjectParam("style")
        val category = fixCell?.optStringParam("category")
        getItems(fixCell)?.let {
            val items = it
            val item1 = items.optJSONObject(0)
            val item2 = items.optJSONObject(1)

            bindItem(view1, item1, style, true, category)
            bindItem(view2, item2, style, false, category)
            // One impression batch per bind, at index 0 with count 1, logged only when category is
            // present.
            category?.let {
                trackBatchImpression(
                    category, 0,
                    1
                )
            }
        }
        val customBgColor = Style.parseColor(style?.optString("customBgColor"))
        // mutate() gives this view its own drawable state, so setColor does not tint other users
        // of the same resource.
        val backgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_corner)?.mutate() as? GradientDrawable
        backgroundDrawable?.setColor(customBgColor)
        this.background = backgroundDrawable
        
        val serviceManager = fixCell?.serviceManager
        // Unregistering before registering keeps repeated binds of the same view from adding the
        // listener twice.
        serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
        serviceManager?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
    }

    /**
     * Routes the bus event "onHomeTabVisibilityChanged" to this view's method of the same name.
     */
    private val homeTabVisibilityChangeListener: EventHandlerWrapper = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")
    
    /**
     * The flag arrives as the string "true". Any other value, or a missing one, is ignored. On
     * "true", impressions are logged again for the cell stored by cellInited.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args.getOrDefault("visible", null)
        if (visible == "true") {
            cell?.let { trackComponent(it) }
        }
    }

    /**
     * Unregisters through the unbinding cell's service manager, which matches the one used in
     * postBindView when the same cell is passed.
     */
    override fun postUnBindView(fixCell: BaseCell<*>?) {
        fixCell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
    }

    override fun cellInited(fixCell: BaseCell<*>?) {
        this.cell = fixCell
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        if (!isFeaturedShop(cell)) return

        // Featured shop only: sizes are worked out but not applied to the logo containers
        if (cell != null) {
            val currentAvailable = MeasureSpec.getSize(widthMeasureSpec)
            if (currentAvailable > 0) {
                // For example, a 1080px measure spec gives a half of 540 and a desired icon width
                // of 180.
                val halfAvailable = currentAvailable / 2
                
                val parentStyle = cell?.optJsonObjectParam("style")
                val popaPadding = parentStyle?.optJSONArray("padding")
                val popaLeft = Style.dp2px(popaPadding?.optInt(3)?.toDouble() ?: 0.0)
                val popaRight = Style.dp2px(popaPadding?.optInt(1)?.toDouble() ?: 0.0)
                
                val desiredIconWidth = halfAvailable / 3
                
                val lp1 = logoContainer1.layoutParams
                val lp2 = logoContainer2.layoutParams
            }
        }
    }

    /**
     * A null cell is never a featured shop. Otherwise the cell must have an "id" param equal to
     * "fixHomeCampaignShop".
     */
    private fun isFeaturedShop(fixCell: BaseCell<*>?): Boolean {
        if (fixCell == null) {
            return false
        }
        return fixCell.hasParam("id") && fixCell.optStringParam("id") == "fixHomeCampaignShop"
    }

    /**
     * Setting minLines equal to maxLines gives both titles the same height whatever their text
     * length, so the two cards stay aligned.
     */
    private fun resetLinesTo1() {
        title1.maxLines = 1
        title1.minLines = 1
        title2.maxLines = 1
        title2.minLines = 1
    }

    private fun resetLinesTo2() {
        title1.maxLines = 2
        title1.minLines = 2
        title2.maxLines = 2
        title2.minLines = 2
    }

    /**
     * The radius is applied in pixels, as a float.
     */
    private fun resetLogoRadius(materialCardView: MaterialCardView, radius: Int) {
        materialCardView.radius = radius.toFloat()
    }

    /**
     * Reads the seeMoreCard flag from the stored cell's style extras. It is false when the cell,
     * style or extras are missing.
     */
    private fun seeMoreCardExist(): Boolean {
        cell?.let {
            return it.style?.extras?.optBoolean("seeMoreCard") ?: false
        }
        return false
    }

    /**
     * With seeMoreCard set and itemCount 1, item impressions are logged for index 0 with a count
     * of 0, followed by one see-more impression. Otherwise impressions are logged for index 0 with
     * a count of 1.
     */
    private fun trackBatchImpression(
        category: String,
        itemIndex: Int,
        itemCount: Int
    ) {
        if (seeMoreCardExist() && itemCount == 1) {
            NativeHomeTracker2.trackItemImpressions(
                itemIndex,
                itemCount - 1,
                category
            )
            NativeHomeTracker2.trackSeeMoreCardImpression(category)
        } else {
            NativeHomeTracker2.trackItemImpressions(
                itemIndex,
                itemCount,
                category
            )
        }
    }

    /**
     * Reads category and items again from the cell. It returns without logging when there are
     * fewer than two items or no category. Otherwise it uses the same index 0 and count 1 as
     * postBindView.
     */
    private fun trackComponent(fixCell: BaseCell<*>?) {
        val category = fixCell?.optStringParam("category")
        val items = getItems(fixCell)
        
        if (items == null || category == null) {
            return
        }
        val itemCount = 1
        val itemIndex = 0
        
        trackBatchImpression(category, itemIndex, itemCount)
    }

    companion object {
        const val TYPE = "fixHomeCampaign"
    }
}
