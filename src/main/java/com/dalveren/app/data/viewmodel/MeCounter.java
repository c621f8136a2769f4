package com.dalveren.app.data.viewmodel;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.store.CounterStore;
import com.dalveren.app.util.EventBus;

import javax.inject.Inject;

/**
 * The badges of the Me tab and the cart icon: the items in the cart and the coins. A change is
 * announced as "ME_TAB_BADGE_UPDATE" with this counter as its data.
 */
public class MeCounter {
    @Inject
    public CounterStore mStore;

    @Inject
    public EventBus mEventBus;

    public int getCartCount() {
        return (int) mStore.cartCount.get();
    }

    public void setCartCount(int count) {
        mStore.cartCount.set(count);
        notifyBadges();
    }

    public long getCoinCount() {
        return mStore.coinCount.get();
    }

    public void setCoinCount(long count) {
        mStore.coinCount.set(count);
        notifyBadges();
    }

    public void notifyBadges() {
        com.ixtefen.android.appkit.eventbus.EventBus.post("ME_TAB_BADGE_UPDATE", new BusEvent(this),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }
}
