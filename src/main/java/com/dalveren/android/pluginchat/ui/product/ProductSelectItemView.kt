/*
 * A product row for the chat's product picker: it inflates its layout, takes its dependencies from
 * the context's chat component, and fills in the title, image, price and sold or unlisted label
 * from an ItemDetailData. When the row is selectable, a tap on the row or the checkbox adds or
 * removes the item in ChatProductSelectManager.items, keyed by id and capped at four entries.
 * Every such change then posts events on the UI bus and the network bus.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.databinding.ProductSelectItemBinding
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.helper.eventbus.UiEventBus
import com.dalveren.android.pluginchat.ui.base.BindableView
import com.dalveren.android.pluginchat.ui.base.ItemBinder
import com.dalveren.android.pluginchat.util.PriceFormatter
import com.dalveren.android.pluginchat.wrapper.ImageLoaderHolder
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import javax.inject.Inject

class ProductSelectItemView(context: Context, private val selectable: Boolean) : FrameLayout(context), BindableView<Any> {
    @Inject lateinit var uiEventBus: UiEventBus
    @Inject lateinit var eventBus: com.dalveren.android.pluginchat.helper.eventbus.EventBus
    @Inject lateinit var mScope: ItemBinder
    @Inject lateinit var mPresenter: ProductItemPresenter
    @Inject lateinit var chatProductSelectManager: ChatProductSelectManager

    private val icon: ImageView
    private val title: TextView
    private val price: TextView
    val checkBox: CheckBox
    private val soldLabel: TextView
    private val variation: TextView
    private val quantity: TextView

    /**
     * Handles the selection toggle, and is only attached in bind when selectable is true. A check
     * is refused when four items are already selected or the item is fake. In those cases the box
     * is unchecked again and a toast explains why.
     */
    val checkChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // The callback does nothing until bind has set item.
            val item = this@ProductSelectItemView.item ?: return
            if (isChecked) {
                if (chatProductSelectManager.items.size >= 4) {
                    // The listener is detached while the box is reset so that the reset does not
                    // re-enter this callback and post the events a second time.
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = false
                    checkBox.setOnCheckedChangeListener(this)
                    ToastHelper.showToast(R.string.sp_select_product_max_reached)
                } else if (item.isFakeItem()) {
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = false
                    checkBox.setOnCheckedChangeListener(this)
                    ToastHelper.showToast(R.string.sp_item_detail_not_ready)
                } else {
                    // Keying by id means checking the same product twice keeps a single entry.
                    chatProductSelectManager.items[item.id] = item
                }
            } else {
                chatProductSelectManager.items.remove(item.id)
            }
            // Both events are posted after every toggle, including a refused one, so listeners can
            // recount the selection.
            uiEventBus.run { EventBus.post("CPL_ON_PRODUCT_CHECK_CHANGE", BusEvent(), BusType.UI_BUS) }
            eventBus.run { EventBus.post("CPL_NOTIFY_SIBLINGS", BusEvent(), BusType.NETWORK_BUS) }
        }
    }

    /**
     * Flipping the checkbox fires checkChangeListener, so a row tap follows the same limit and
     * fake-item rules as a direct checkbox tap.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { checkBox.isChecked = !checkBox.isChecked }

    var item: ItemDetailData? = null

    /**
     * Injection must happen before mScope.bind and the presenter calls, because they read lateinit
     * fields that throw until injection fills them. The presenter gets a back-reference to this
     * view and starts listening for events.
     */
    init {
        val binding = ProductSelectItemBinding.inflate(LayoutInflater.from(context), this, true)
        icon = binding.icon
        title = binding.title
        price = binding.price
        checkBox = binding.checkBox
        soldLabel = binding.soldLabel
        variation = binding.variation
        quantity = binding.quantity
        ((getContext() as ComponentProvider).component as ChatComponent).injectProduct(this)
        mScope.bind(mPresenter)
        mPresenter.item = this
        mPresenter.eventHandler.register()
    }

    /**
     * The data must be an ItemDetailData, or the cast throws ClassCastException.
     */
    override fun bind(data: Any) {
        val product = data as ItemDetailData
        item = product
        if (selectable) {
            setOnClickListener(itemClickListener)
            // The listener is removed while the box is set from the manager, so a recycled row
            // showing its saved state does not add or remove a selection.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = chatProductSelectManager.items.containsKey(product.id)
            checkBox.setOnCheckedChangeListener(checkChangeListener)
        } else {
            checkBox.visibility = GONE
        }
        title.text = product.itemName

        val size = ScreenSize.unitSize * 2
        ImageLoaderHolder.imageLoader
                .with(context)
                .loadInto(icon)
        ImageLoaderHolder.imageLoader
                .with(context)
                .load(ImageLoaderHolder.getImageUrl(product.images))
                .apply {
                    placeholder(R.drawable.cpl_ic_product_default)
                    this.override(size, size)
                    scaleType = ScaleType.CENTER_CROP
                    into(icon)
                }

        // The item counts as unlisted if either flag bit is set. For example, flag 0x180 has both
        // bits set, and 0x100 alone is enough.
        val isUnListed = (product.flag and UNLISTED) == UNLISTED || (product.flag and UNLIST_BUT_NO_TAKE_DOWN) == UNLIST_BUT_NO_TAKE_DOWN
        // The label shows for a real item that is out of stock, and in every other case only when
        // the item is unlisted. A fake out-of-stock item shows it only if it is unlisted.
        val showSoldLabel = if (!product.isFakeItem() && product.isOutStock()) true else isUnListed

        variation.visibility = GONE
        quantity.visibility = INVISIBLE
        soldLabel.visibility = if (showSoldLabel) VISIBLE else GONE
        // When the item is both out of stock and unlisted, the unlisted text wins.
        soldLabel.setText(if (isUnListed) {
            R.string.unlisted
        } else {
            R.string.sp_label_sold_out
        })

        if (product.isOutStock()) {
            title.setTextColor(AppKitTools.getColor(R.color.black54))
        } else {
            title.setTextColor(AppKitTools.getColor(R.color.black87))
        }
        PriceFormatter.buildItemPriceText(context, product)
                .g(price)
    }

    private companion object {
        const val UNLISTED = 0x80
        const val UNLIST_BUT_NO_TAKE_DOWN = 0x100
    }
}
