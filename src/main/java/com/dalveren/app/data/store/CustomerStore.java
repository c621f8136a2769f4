package com.dalveren.app.data.store;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's customers, given to the customer list interactor: the user ids of the customers
 * last listed, in list order. Their briefs are kept in the UserBriefStore.
 */
public class CustomerStore {
    private final List<Long> customerIds = new ArrayList<>();

    public synchronized List<Long> getCustomerIds() {
        return new ArrayList<>(customerIds);
    }

    public synchronized void setCustomerIds(List<Long> ids) {
        customerIds.clear();
        customerIds.addAll(ids);
    }
}
