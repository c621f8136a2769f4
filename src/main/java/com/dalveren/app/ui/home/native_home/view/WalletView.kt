/*
 * Hosts one wallet entry as a vertical LinearLayout whose child views are inflated and bound from
 * the constructor. They are filled from itemData only when applyInactiveStyle runs. itemData must
 * be assigned before applyInactiveStyle, loadIconImage or getUITrackingData is called.
 * getUITrackingData also reads the list in walletBar's layoutConfig to find this entry's position.
 */
package com.dalveren.app.ui.home.native_home.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalveren.app.plugin.x2c.ViewInflater
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.util.ImageUtils

@SuppressLint("ViewConstructor")
open class WalletView(context: Context, @JvmField val walletBar: WalletBarView) : LinearLayout(context) {
    lateinit var contentView: View
    lateinit var iconImage: SimpleImgView
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView
    /**
     * Lateinit with no default: applyInactiveStyle catches the access error if it is unset, but
     * getUITrackingData does not.
     */
    lateinit var itemData: WalletCoinComponent
    lateinit var iconContainer: View
    companion object {
        @JvmField
        var label: String? = null
    }
    init {
        // The views must be bound before any other method runs. Because this is called from the
        // constructor, a subclass override runs before that subclass's own property initializers.
        isBadgeShown()
    }

    open fun reset() {}


    open fun applyInactiveStyle() {
        try {
            // The item's status is used as the title size in sp and sets the square icon size. For
            // example, status 12 gives a 12sp title and a 14dp by 14dp icon container.
            val tSize: Int = itemData.status
            val titleFontColor = Style.parseColor("#FF000000")
            val descriptionFontColor = Style.parseColor("#FF545454")
            val iconParams = iconContainer.layoutParams as LayoutParams
            iconParams.width = Style.dp2px((tSize + 2).toDouble())
            iconParams.height = Style.dp2px((tSize + 2).toDouble())
            // Only the end margin is set, to 4dp. The other three margins keep the values from the
            // inflated layout.
            iconParams.setMargins(
                iconParams.leftMargin,
                iconParams.topMargin,
                Style.dp2px(4.toFloat().toDouble()),
                iconParams.bottomMargin
            )
            iconContainer.layoutParams = iconParams
            titleView.textSize = tSize.toFloat()
            titleView.setTextColor(titleFontColor)
            descriptionView.textSize = 10F
            descriptionView.setTextColor(descriptionFontColor)
            loadIconImage()
            descriptionView.text = itemData.defaultGreyText
            titleView.text = itemData.balanceText
            setOnClickListener(WalletClickListener(this))
        } catch (e: Exception) {
            // Any failure, including an unset itemData or lateinit view, is only printed, so the
            // view can stay partly styled.
            e.printStackTrace()
        }
    }


    open fun isBadgeShown() {
        orientation = VERTICAL
        // The layout is inflated without attaching and then added once below, where it is given
        // MATCH_PARENT in both directions.
        contentView = ViewInflater.inflateAttach(context, R.layout.layout_wallet, this, false)
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        iconImage = contentView.findViewById(R.id.layout_wallet_img)
        titleView = contentView.findViewById(R.id.layout_wallet_title)
        descriptionView = contentView.findViewById(R.id.layout_wallet_description)
        iconContainer = contentView.findViewById(R.id.layout_wallet_img_container)
    }

    open fun loadIconImage() {
        ImageUtils.doLoadImageUrl(iconImage, itemData.imageUrl)
    }

    fun getDescriptionLineCount(): Int {
        return descriptionView.lineCount
    }

    fun resetState(): Int {
        // Returns the title's drawn text width in pixels, measured with the view's current paint
        // and truncated to an Int.
        return titleView.paint.measureText(titleView.text.toString()).toInt()
    }

    fun getUITrackingData(): JsonObject {
        val wallet = JsonObject()
        wallet.addProperty("section_id", itemData.sectionId)
        // Throws if walletBar has no layoutConfig.
        wallet.addProperty("has_qr_code", walletBar.layoutConfig!!.hasQrItem())
        wallet.addProperty("system_name", itemData.systemName)
        // Stays -1 when no entry shares this item's sectionId. With duplicate sectionIds, the
        // first match gives the location.
        var itemIdx = -1
        for ((idx, item) in walletBar.layoutConfig!!.list.withIndex()) {
            if (item.sectionId == itemData.sectionId) {
                itemIdx = idx
                break
            }
        }
        wallet.addProperty("location", itemIdx)
        return wallet
    }
}
