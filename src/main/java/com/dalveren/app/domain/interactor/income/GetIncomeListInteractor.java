package com.dalveren.app.domain.interactor.income;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.database.orm.bean.DBOrderDetail;
import com.dalveren.app.database.orm.bean.DBTransaction;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.domain.interactor.GetOrderBatchInteractor;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.ui.income.TimeRange;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the income list of one {@link #type} (2: under escrow, 0 and 1: released) from the stored
 * transactions: each transaction is one sold order (its id is the order's, a guess), shown from
 * the stored order detail and its buyer's stored info. Orders and buyers not stored yet are fetched (the batch
 * interactor, GetUserInfoRequest), each once. A {@link #range} lists only the rows whose time (a released order's
 * release time) lies in it. The rows are posted as INCOME_LIST_LOAD, paired with the type.
 */
public class GetIncomeListInteractor extends BaseInteractor {
    public final IncomeStore incomeStore;
    public final OrderDetailStore orderDetailStore;
    public final DataStore dataStore;
    public final GetOrderBatchInteractor getOrderBatchInteractor;

    public int type;
    /** The time range of the rows listed; a start of -1 lists them all. */
    public TimeRange range = new TimeRange(-1, -1);
    /** The orders already asked of the batch interactor. */
    private final Set<Long> requestedOrderIds = ConcurrentHashMap.newKeySet();
    /** The buyers already asked of the server. */
    private final Set<Long> requestedUserIds = ConcurrentHashMap.newKeySet();

    public GetIncomeListInteractor(EventBus eventBus, IncomeStore incomeStore, OrderDetailStore orderDetailStore,
                                   DataStore dataStore, GetOrderBatchInteractor getOrderBatchInteractor) {
        super(eventBus);
        this.incomeStore = incomeStore;
        this.orderDetailStore = orderDetailStore;
        this.dataStore = dataStore;
        this.getOrderBatchInteractor = getOrderBatchInteractor;
    }

    @Override
    protected void onExecute() {
        final int listType = type;
        final TimeRange listRange = range;
        List<Long> orderIds = new ArrayList<>();
        try {
            for (DBTransaction transaction : incomeStore.transactionDao.getDao().queryForAll()) {
                orderIds.add(transaction.getId());
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
        List<TransactionItem> items = new ArrayList<>();
        List<GetOrderBatchInteractor.ShopOrderToFetch> missing = new ArrayList<>();
        UserInfo user = ShopeeApplication.get().appSession.userInfo();
        long shopId = user == null ? 0 : user.getShopId();
        List<DBOrderDetail> details = orderDetailStore.getOrderDetails(orderIds);
        UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
        List<Long> missingUsers = new ArrayList<>();
        for (int i = 0; i < details.size(); i++) {
            DBOrderDetail detail = details.get(i);
            if (detail == null) {
                if (requestedOrderIds.add(orderIds.get(i))) {
                    missing.add(new GetOrderBatchInteractor.ShopOrderToFetch(shopId, orderIds.get(i)));
                }
                continue;
            }
            OrderDetail order = new OrderDetail();
            DBUserInfo buyer = userShopInfoStore.getUserInfo(detail.getUserId());
            if (buyer == null && requestedUserIds.add(detail.getUserId())) {
                missingUsers.add(detail.getUserId());
            }
            AppKitTools.fillOrderDetailWithUser(detail, buyer, order, true);
            // Escrow lists the orders not completed yet, the released lists the completed ones.
            if (order.isComplete() == (listType == 2)) {
                continue;
            }
            TransactionItem item = new TransactionItem();
            item.setOrderTitle(order.getFirstItemName());
            item.setCustomerName(order.getUsername());
            item.setAmount(order.getSellerEstimatedEscrow());
            item.setStatus(order.isComplete() ? 1 : 0);
            item.setTime(order.isComplete() ? order.getReleaseTime() : order.getCreateTime());
            item.setReleaseTime(order.getReleaseTime());
            item.setVerified(order.isComplete());
            item.setImage(order.getImages());
            if (listRange.start == -1 || (item.getTime() >= listRange.start && item.getTime() <= listRange.end)) {
                items.add(item);
            }
        }
        if (!missing.isEmpty()) {
            getOrderBatchInteractor.fetchOrders(missing, type, false, null);
        }
        new GetUserInfoRequest().requestByUserIds(missingUsers);
        eventBus.notifyEvent("INCOME_LIST_LOAD", new BusEvent(new Pair<>(listType, items)));
    }
}
