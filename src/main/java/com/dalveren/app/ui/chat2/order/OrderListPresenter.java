/*
 * Loads orders for the order picker, either for a conversation or for a shop, in pages of 20. The
 * list view sets conversationId, shopId and data, registers the event handler by calling onStop,
 * and then calls loadOrdersFromServer followed by loadNextPage. Each load-more from the footer
 * moves offset forward by 20. conversationId takes precedence over shopId when choosing which
 * source to page.
 */
package com.dalveren.app.ui.chat2.order;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.FetchOrderListForShopInteractor;
import com.dalveren.app.domain.interactor.FetchOrderListInteractor;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.ListLoadMoreFooter;

import java.util.ArrayList;
import java.util.Objects;

public class OrderListPresenter extends ScreenPresenter<OrderSelectCell> implements ListLoadMoreFooter.OnLoadMoreListener {

    public long conversationId;
    public long shopId;
    public int tabIndex;
    /**
     * Starts at 0 and only grows. The first page reads rows 0 to 19, and the Nth load-more reads
     * from offset 20 times N.
     */
    public int offset;
    public ArrayList<OrderDetail> orderList;

    public final GetOrderListInteractor ordersByConversationInteractor;
    public final FetchOrderListInteractor ordersByConversationStore;
    public final FetchOrderListForShopInteractor shopOrdersInteractor;
    public EventHandler eventBusRegistration;

    public OrderListPresenter(GetOrderListInteractor ordersByConversationInteractor,
                              FetchOrderListInteractor ordersByConversationStore,
                              FetchOrderListForShopInteractor shopOrdersInteractor) {
        this.ordersByConversationInteractor = ordersByConversationInteractor;
        this.ordersByConversationStore = ordersByConversationStore;
        this.shopOrdersInteractor = shopOrdersInteractor;
        this.eventBusRegistration = new OrderListEventHandler(this);
    }

    @Override
    public void onLoadMore(int tabIndex) {
        this.tabIndex = tabIndex;
        offset += 20;
        loadNextPage();
    }

    @Override
    public void onStart() {
        // onStart unregisters the bus handler and onStop registers it. OrderSelectListView calls
        // onStop to start listening, and OrderSelectCell.onDestroy calls onStart to stop.
        eventBusRegistration.unregister();
    }

    @Override
    public void onStop() {
        eventBusRegistration.register();
    }

    public final void loadOrdersFromServer(boolean syncToConverstaion) {
        // data must already be attached, as OrderSelectListView does before calling this;
        // otherwise this throws NullPointerException before anything is scheduled.
        Objects.requireNonNull(data);
        // Both ids are sent whatever their values, so a server load for a shop-only list carries
        // conversationId 0.
        ordersByConversationInteractor.schedule(new GetOrderListInteractor.GetOrderListParams(conversationId, shopId, false, false, syncToConverstaion));
    }

    public final void loadNextPage() {
        // An id of 0 or less means none. If both are 0, nothing is fetched. If both are positive,
        // only the conversation source is used.
        if (conversationId > 0) {
            ordersByConversationStore.fetchOrderList(null, conversationId, offset, 20);
        } else if (shopId > 0) {
            shopOrdersInteractor.post2(new FetchOrderListForShopInteractor.FetchOrderListForShopData(shopId, offset, 20));
        }
    }
}
