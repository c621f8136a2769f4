/*
 * Binds a chat message carrying an OrderDetail to an order card. bind fills the serial number and
 * total into two preformatted fields and picks the total by whether the current user owns the
 * order's shop. It then sets the status label and the first product image, and toggles the status
 * view against the action button. The two formats and currentUser are not created here and must be
 * set before bind.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textie.d;
import com.amulyakhare.textie.f;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.ListTypeFormatter;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class OrderCardView extends LinearLayout implements Bindable {

    public Navigator priceFormatter;

    public UiEventBus sessionHelper;

    public UserInfo currentUser;

    public TextView statusView;

    public ImageView productImage;

    public TextView serialNumberText;

    public TextView totalText;

    public TextView listTypeText;

    public Button actionButton;

    /**
     * bind reads the entry keyed "total" from this and the one keyed "ordersn" from
     * serialNumberFormat, so both must already hold those keys.
     */
    public f totalFormat;

    public f serialNumberFormat;

    public OrderDetail orderDetail;

    public OrderCardView(Context context) {
        super(context);
        ((ChatActivityComponent)((ValueProvider<Object>) context).get()).inject(this);
    }

    @Override
    public void bind(Object message) {
        ChatMessage msg = (ChatMessage) message;
        OrderDetail order = orderDetail = (OrderDetail) msg.getData();
        // With no order data, bind stops here and leaves the views as an earlier bind left them,
        // though orderDetail has already been set to null.
        if (order == null) {
            return;
        }

        ((d) serialNumberFormat.d.get("ordersn"))
                .e = order.getSerialNumber();
        serialNumberFormat.g(serialNumberText);


        // The viewer counts as the seller when their shop id equals the order's shop id.
        final boolean isSeller = currentUser.getShopId() == order.getShopId();

        // The seller sees the estimated escrow. A buyer sees the total price, or the pre-discount
        // price when the total is zero or less; for example, total 0 and pre-discount 5000 give
        // 5000.
        long total;
        if (isSeller) {
            total = order.getSellerEstimatedEscrow();
        } else {
            if (order.getTotalPrice() > 0) {
                total = order.getTotalPrice();
            } else {
                total = order.getPriceBeforeDiscount();
            }
        }

        ((d) totalFormat.d.get("total"))
                .e = AppUtils.formatPrice(total, order.getCurrency());
        totalFormat.g(totalText);

        listTypeText.setText(ListTypeFormatter.formatOrderStatus(order.getListType(), order.isHasPendingReturn()));

        // Only the first image is loaded, as a square twice BASE_SIZE wide; with no images, the
        // previous picture stays.
        if (!com.dalveren.app.react.modules.app.appmanager.AppUtils.isListEmpty(order.getImages())) {
            Context context = getContext();
            int size = ScreenSize.BASE_SIZE * 2;
            String image = (String) order.getImages().get(0);
            String url = TextUtils.isEmpty(image) ? null : AppUtils.buildImageUrl(image);
            RequestBuilder request = ImageLoaderFactory.INSTANCE.getImageLoader().with(context).load(url);
            request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default);
            request.override(size, size);
            request.scaleType = ScaleType.CENTER_CROP;
            request.into(productImage);
        }

        // When isTW is true, the action button is hidden and the status view shows only for send
        // status 0, staying INVISIBLE with its space kept otherwise. When isTW is false, the
        // status view is removed and the button is shown.
        if (msg.isTW()) {
            if (msg.getSendStatus() != 0) {
                statusView.setVisibility(View.INVISIBLE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }
            actionButton.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }
    }
}
