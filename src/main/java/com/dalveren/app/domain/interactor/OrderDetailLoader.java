package com.dalveren.app.domain.interactor;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.store.ItemDetailStore;
import com.dalveren.app.data.store.ModelStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.ShopInfoStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.util.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the stored orders of the customer order view: the order {@link #orderId} when one is
 * given, else every order of the customer {@link #userId}, newest first, once the seller's orders of that
 * customer are fetched from the server into the store ({@link FetchOrderListInteractor}). The buyer's info
 * fills each order, as in the other order lists; a buyer not stored yet is asked of the server
 * (GetUserInfoRequest), each once, and missing first-item snapshots are requested.
 * The list is posted as CUSTOMER_ORDER_DETAIL_LOAD, paired with the customer's id.
 */
public class OrderDetailLoader extends BaseInteractor {
    public final OrderStore orderStore;
    public final UserBriefStore userBriefStore;
    public final ShopInfoStore shopInfoStore;
    public final UserShopInfoStore userShopInfoStore;
    public final ModelStore modelStore;
    public final ItemDetailStore itemDetailStore;
    public final OrderDetailStore orderDetailStore;
    public final GetItemSnapshotInteractor getItemSnapshotInteractor;
    public final FetchOrderListInteractor fetchOrderListInteractor;

    public long orderId;
    public long userId;
    /** The buyers already asked of the server. */
    private final Set<Long> requestedUserIds = ConcurrentHashMap.newKeySet();

    public OrderDetailLoader(EventBus eventBus, OrderStore orderStore, UserBriefStore userBriefStore,
                             ShopInfoStore shopInfoStore, UserShopInfoStore userShopInfoStore,
                             ModelStore modelStore, ItemDetailStore itemDetailStore,
                             OrderDetailStore orderDetailStore, GetItemSnapshotInteractor getItemSnapshotInteractor,
                             FetchOrderListInteractor fetchOrderListInteractor) {
        super(eventBus);
        this.orderStore = orderStore;
        this.userBriefStore = userBriefStore;
        this.shopInfoStore = shopInfoStore;
        this.userShopInfoStore = userShopInfoStore;
        this.modelStore = modelStore;
        this.itemDetailStore = itemDetailStore;
        this.orderDetailStore = orderDetailStore;
        this.getItemSnapshotInteractor = getItemSnapshotInteractor;
        this.fetchOrderListInteractor = fetchOrderListInteractor;
    }

    @Override
    protected void onExecute() {
        List<DBOrderDetail> stored = new ArrayList<>();
        if (orderId > 0) {
            DBOrderDetail detail = orderDetailStore.getOrderDetail(orderId);
            if (detail != null) {
                stored.add(detail);
            }
        } else {
            fetchOrderListInteractor.process(new FetchOrderListInteractor.FetchOrderListData(null, userId, 0, 20));
            try {
                stored.addAll(orderDetailStore.orderDetailDao.getDao().queryBuilder()
                        .orderBy("createTime", false).where().eq("userId", userId).query());
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        List<OrderDetail> orders = new ArrayList<>();
        List<Long> missingUsers = new ArrayList<>();
        for (DBOrderDetail detail : stored) {
            OrderDetail order = new OrderDetail();
            DBUserInfo buyer = userShopInfoStore.getUserInfo(detail.getUserId());
            if (buyer == null && requestedUserIds.add(detail.getUserId())) {
                missingUsers.add(detail.getUserId());
            }
            AppKitTools.fillOrderDetailWithUser(detail, buyer, order, LoginPrefs.isCurrentUser(detail.getShopId()));
            if (order.getFirstItemSnapshotId() > 0 && android.text.TextUtils.isEmpty(order.getFirstItemImage())) {
                getItemSnapshotInteractor.post2(
                        new GetItemSnapshotInteractor.Data(detail.getShopId(), order.getFirstItemSnapshotId()));
            }
            orders.add(order);
        }
        new GetUserInfoRequest().requestByUserIds(missingUsers);
        eventBus.notifyEvent("CUSTOMER_ORDER_DETAIL_LOAD", new BusEvent(new Pair<>(userId, orders)));
    }
}
