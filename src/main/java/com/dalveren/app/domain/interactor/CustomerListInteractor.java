package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.store.CustomerStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.util.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the stored customer list (the ids in the CustomerStore, with their briefs from the
 * UserBriefStore) and posts it as CUSTOMER_LIST_LOCAL_LOAD; {@link #saveCustomers} keeps the
 * customers a search listed.
 */
public class CustomerListInteractor extends BaseInteractor {
    public final CustomerStore customerStore;
    public final UserBriefStore userBriefStore;

    public CustomerListInteractor(EventBus eventBus, CustomerStore customerStore, UserBriefStore userBriefStore) {
        super(eventBus);
        this.customerStore = customerStore;
        this.userBriefStore = userBriefStore;
    }

    @Override
    protected void onExecute() {
        List<Long> ids = customerStore.getCustomerIds();
        HashMap<Long, DBUserBrief> briefs = userBriefStore.getUserBriefsById(ids);
        List<UserBriefInfo> customers = new ArrayList<>();
        for (Long id : ids) {
            DBUserBrief brief = briefs == null ? null : briefs.get(id);
            if (brief == null) {
                continue;
            }
            UserBriefInfo info = new UserBriefInfo();
            info.setUserId(brief.getUserId());
            info.setShopId(brief.getShopId());
            info.setUserName(brief.getUserName());
            info.setNickName(brief.getNickname());
            info.setPortrait(brief.getPortrait());
            customers.add(info);
        }
        eventBus.notifyEvent("CUSTOMER_LIST_LOCAL_LOAD", new BusEvent(customers));
    }

    /** Keeps the ids of the listed customers, in order, for the next local load. */
    public void saveCustomers(List<UserBriefInfo> customers) {
        List<Long> ids = new ArrayList<>();
        for (UserBriefInfo customer : customers) {
            ids.add(customer.getUserId());
        }
        customerStore.setCustomerIds(ids);
    }
}
