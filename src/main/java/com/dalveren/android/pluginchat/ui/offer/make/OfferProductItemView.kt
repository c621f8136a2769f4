/*
 * Renders one offerable item row. bind sets the title, loads the image center-cropped to a square
 * of ScreenSize.imageSize, and chooses whether the sold label shows and which text it carries from
 * stock state and flag bits. It also dims the title for out-of-stock items and writes the price
 * text. Checkbox, variation and quantity views from the shared layout stay hidden.
 */
package com.dalveren.android.pluginchat.ui.offer.make

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.android.pluginchat.databinding.ProductSelectItemBinding
import com.dalveren.android.pluginchat.ui.base.BindableView
import com.dalveren.android.pluginchat.util.PriceFormatter
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.ar.R
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.product.ItemDetailData

class OfferProductItemView(context: Context) : FrameLayout(context), BindableView<ItemDetailData> {

    private val binding = ProductSelectItemBinding.inflate(LayoutInflater.from(context), this, true)

    private val iconView = binding.icon
    private val titleView = binding.title
    private val priceView = binding.price
    private val checkBox = binding.checkBox
    private val soldLabel = binding.soldLabel
    private val variationView = binding.variation
    private val quantityView = binding.quantity

    init {
        // bind never touches the checkbox, so it stays hidden for the whole life of the row.
        checkBox.visibility = View.GONE
    }

    override fun bind(data: ItemDetailData) {
        var soldVisibility: Int

        titleView.text = data.itemName

        val size = ScreenSize.imageSize

        val request = ImageLoaderHolder.imageLoader
            .with(context)
            .load(ImageLoaderHolder.getImageUrl(data.images))
        request.placeholder(R.drawable.cpl_ic_product_default)
        request.override(size, size)
        request.scaleType = ScaleType.CENTER_CROP
        request.into(iconView)

        // The first matching case wins. The label shows for an out-of-stock item that is not fake,
        // or when bit 0x80 or 0x100 is set. For example, an in-stock item with flag 0x180 shows it
        // through the 0x80 case.
        when {
            !data.isFakeItem() && data.isOutStock() -> soldVisibility = View.VISIBLE
            (data.flag and 0x80) == 0x80 -> soldVisibility = View.VISIBLE
            (data.flag and 0x100) == 0x100 -> soldVisibility = View.VISIBLE
            else -> soldVisibility = View.GONE
        }

        variationView.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the quantity view's space in the layout.
        quantityView.visibility = View.INVISIBLE

        soldLabel.visibility = soldVisibility

        // The text is set even when the label is hidden. Bit 0x80 or 0x100 selects the unlisted
        // text; anything else selects the sold-out text.
        soldLabel.setText(
            when {
                (data.flag and 0x80) == 0x80 -> R.string.unlisted
                (data.flag and 0x100) == 0x100 -> R.string.unlisted
                else -> R.string.sp_label_sold_out
            },
        )

        // Dimming checks isOutStock alone. A fake item that is out of stock therefore gets the dim
        // color while its label stays hidden, unless a flag bit shows it.
        if (data.isOutStock()) {
            titleView.setTextColor(AppKitTools.getColor(R.color.black54))
        } else {
            titleView.setTextColor(AppKitTools.getColor(R.color.black87))
        }

        PriceFormatter.buildItemPriceText(context, data).g(priceView)
    }
}
