package com.dalveren.app.ui.subaccount.ui.chatroom.product

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.chat.ChatActivityComponent
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.HasComponent
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R
import javax.inject.Inject

/**
 * One product row of the sub-account product picker. When [select] is set, the row's checkbox adds
 * the product to or removes it from ChatProductFragment.productCache (keyed by item id), and the
 * other rows and the send button are told. ProductSelectItemView inflates the layout.
 */
open class ProductItemHolder(context: Context, @JvmField val select: Boolean) :
    FrameLayout(context), ChatProductView, Bindable<CplItemDetail> {

    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mPresenter: ChatProductPresenter

    var item: CplItemDetail? = null

    private val checkChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val product = item ?: return@OnCheckedChangeListener
        if (isChecked) {
            ChatProductFragment.productCache[product.id] = product
        } else {
            ChatProductFragment.productCache.remove(product.id)
        }
        EventBus.post("ON_PRODUCT_CHECK_CHANGE", BusEvent(), EventBus.BusType.UI_BUS)
        EventBus.post("NOTIFY_SIBLINGS", BusEvent(), EventBus.BusType.NETWORK_BUS)
    }

    init {
        ((context as HasComponent<*>).get() as? ChatActivityComponent)?.inject(this)
    }

    override fun bind(data: CplItemDetail) {
        item = data
        val checkBox = findViewById<CheckBox>(R.id.checkBox)
        if (select) {
            setOnClickListener(CheckBoxToggleListener(this))
            checkBox.visibility = View.VISIBLE
        } else {
            setOnClickListener(null)
            checkBox.visibility = View.GONE
        }
        refresh()
        findViewById<TextView>(R.id.title).text = data.itemName
        findViewById<TextView>(R.id.price).text = data.variationNoOOSPriceString
        val url = data.thumbUrl
        val request = ImageLoaderFactory.imageLoader.with(context).load(url)
        request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default)
        request.into(findViewById<ImageView>(R.id.icon))
    }

    /** Shows the row's checkbox as the shared selection has it, without firing the listener. */
    override fun refresh() {
        val checkBox = findViewById<CheckBox>(R.id.checkBox) ?: return
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item?.let { ChatProductFragment.productCache.containsKey(it.id) } ?: false
        checkBox.setOnCheckedChangeListener(checkChangeListener)
    }
}
