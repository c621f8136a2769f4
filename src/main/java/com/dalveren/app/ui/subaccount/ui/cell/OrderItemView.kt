/*
 * Renders an order message as a chat card showing the order id, a total, a status line and product
 * images. Taps open order detail and long presses open a resend options dialog. init injects
 * dependencies, inflates the layout, sets text colours and prepares two Textie templates whose
 * placeholders bind() fills later. bind() also stores the message in orderMessage, which onClick,
 * onLongClick and onEvent read. Child views come through findCachedView.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.ListTypeFormatter
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.MessageStyleProvider
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.cell.ChatMessageActions
import com.dalveren.app.ui.chat.cell.ChatResendDialogListener
import com.dalveren.app.ui.chat.cell.ItemViewCallback
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderMessage
import com.dalveren.app.ui.subaccount.ui.base.SubaccountTrackingHelper
import com.dalveren.app.util.ImageLoadHelper
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import javax.inject.Inject

class OrderItemView(context: Context, fromActivity: Boolean) : RelativeLayout(context), Bindable<ChatMessage>, View.OnClickListener, View.OnLongClickListener, ItemViewCallback, MessageStyleProvider {

    /**
     * This is null until the first bind(), and every handler does nothing while it is null.
     */
    private var orderMessage: SAChatOrderMessage? = null
    private var viewCache: HashMap<Int, View?>? = null
    private val orderIdText: Textie
    private val orderTotalText: Textie
    private val primaryColor by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.primary) }
    private val black87Color by lazy { AppKitTools.getColor(com.dalveren.ar.R.color.black87) }

    /**
     * This field is lateinit, and onClick uses it, so the injection call in init must have filled
     * it before any tap.
     */
    @Inject
    lateinit var navigator: Navigator

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        ScreenSize.cellPadding.let { setPadding(it, it, it, it) }

        ((context as ValueProvider<*>).get() as ChatComponent).injectOrderItemView(this)
        // The line above requires the context to be a ValueProvider whose get() returns a
        // ChatComponent, or its casts throw. Inflation must come before the colour setup below,
        // which looks up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.in_chat_order_item_view, this)
        findCachedView<TextView>(R.id.order_status).setTextColor(primaryColor)
        findCachedView<TextView>(R.id.order_id).setTextColor(black87Color)
        findCachedView<TextView>(R.id.order_total).setTextColor(black87Color)

        setOnClickListener(this)
        setOnLongClickListener(this)

        // "<order id label>: " followed by a placeholder filled in bind()
        orderIdText = Textie(context)
        val orderIdFormat = com.amulyakhare.textie.d.b(
            orderIdText.c(R.string.sp_order_id).a().a.d(": ").a().a
        )
        // This key must equal the one bind() reads from orderIdText.d. Otherwise that lookup
        // returns null and its cast throws; "total" below follows the same rule for
        // orderTotalText.
        orderIdFormat.b = "ordersn"
        orderIdFormat.a()

        // "<total label>: " followed by a placeholder filled in bind()
        orderTotalText = Textie(context)
        val orderTotalFormat = com.amulyakhare.textie.d.b(
            orderTotalText.c(R.string.sp_label_total).a().a.d(": ").a().a
        )
        orderTotalFormat.b = "total"
        orderTotalFormat.a()
    }

    /**
     * Shows the same resend dialog as onLongClick, only when sendStatus equals 2, but reports
     * nothing back.
     */
    override fun onEvent() {
        orderMessage?.let {
            if (it.sendStatus == 2) {
                // show the message options dialog for this message
                val options = ChatMessageActions.resendOptions
                ChatMessageActions.showOptionsDialog(
                    context,
                    options,
                    ChatResendDialogListener(it)
                )
            }
        }
    }

    /**
     * The message argument is not read, so the order id TextView is returned every time.
     */
    override fun getMessageStyle(message: ChatMessage): MessageStyleProvider.Info {
        val nameText = findCachedView<TextView>(R.id.order_id)
        return MessageStyleProvider.Info(nameText, true)
    }

    override fun bind(data: ChatMessage) {
        val orderProduct = data as SAChatOrderMessage
        orderMessage = orderProduct
        val orderId = orderIdText.d["ordersn"] as com.amulyakhare.textie.d
        orderId.e = orderProduct.getOrderSN()
        orderIdText.g(findCachedView<TextView>(R.id.order_id))

        // When isMyShop() is true the seller estimated escrow is shown, otherwise the buyer pay
        // amount.
        var displayAmount =
            if (orderProduct.isMyShop()) orderProduct.getSellerEstimatedEscrow() else orderProduct.getBuyerPayAmount()
        // A negative amount falls back to the total price. For example, an escrow of -1 on an
        // isMyShop() order displays getTotalPrice().
        if (displayAmount < 0) {
            displayAmount = orderProduct.getTotalPrice()
        }

        val orderTotal = orderTotalText.d["total"] as com.amulyakhare.textie.d
        orderTotal.e = AppUtils.formatPrice(displayAmount, orderProduct.getCurrency())
        orderTotalText.g(findCachedView<TextView>(R.id.order_total))

        val type = orderProduct.getListType()
        val returnRequested = orderProduct.isReturnRequested()
        var statusStr = ""
        // A value of -1 skips the formatter, 1 passes true and any other value passes false. An
        // empty result, which always happens for -1, falls back to the raw getOrderStatus() text.
        if (returnRequested != -1) {
            statusStr =
                ListTypeFormatter.formatOrderStatus(type, returnRequested == 1)
        }
        statusStr =
            if (TextUtils.isEmpty(statusStr)) orderProduct.getOrderStatus() else statusStr
        findCachedView<TextView>(R.id.order_status).text = statusStr

        // Images load only for a non-empty list; otherwise product_image keeps whatever it held
        // before.
        if (!com.dalveren.app.react.modules.app.appmanager.AppUtils.isEmpty(orderProduct.getImageList())) {
            val imageLoaderHelper = ImageLoadHelper(context)
            imageLoaderHelper.loadImages(orderProduct.getImageList(), findCachedView<ImageView>(R.id.product_image))
        }
    }

    /**
     * These are resource ids, not the resolved colours that the lazy fields hold.
     */
    override fun getColorInfo() =
        MessageStyleProvider.ColorInfo(
            com.dalveren.ar.R.color.white,
            com.dalveren.ar.R.color.chat_search_specific_remote_bubble_color
        )

    override fun onClick(v: View?) {
        orderMessage?.let {
            // Clicks on orders where isMyShop() is false do nothing. Otherwise the click is
            // tracked as "order_card" with !isRemote() as its flag, then order detail opens with
            // the conversation, biz and order ids.
            if (it.isMyShop()) {
                SubaccountTrackingHelper.trackMessageClick(
                    it.getMessageId().toString(),
                    !it.isRemote(),
                    "order_card"
                )
                navigator.openOrderDetail(it.getConvId(), it.getBizId(), it.getOrderId())
            }
        }
    }

    /**
     * Returns true, consuming the long press, only when the dialog was shown. A null message or
     * any other sendStatus returns false.
     */
    override fun onLongClick(v: View?): Boolean {
        return orderMessage?.let {
            if (it.sendStatus == 2) {
                // show the message options dialog for this message
                val options = ChatMessageActions.resendOptions
                ChatMessageActions.showOptionsDialog(
                    context,
                    options,
                    ChatResendDialogListener(it)
                )
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * The map is created on the first call. A null lookup is stored but retried next time, because
     * null counts as a miss. T is unchecked here, so each caller must name the type the layout
     * actually holds for that id.
     */
    private fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
