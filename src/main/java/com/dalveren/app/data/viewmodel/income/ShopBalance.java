package com.dalveren.app.data.viewmodel.income;

/**
 * The balance of a seller's shop, in the currency's micro units: the released amount (other), the
 * amount held in escrow (frozen), this week's released amount and the amount available to withdraw.
 */
public class ShopBalance {
    private long other;
    private long frozen;
    private long currentWeek;
    private long available;

    public long getOther() {
        return other;
    }

    public void setOther(long other) {
        this.other = other;
    }

    public long getFrozen() {
        return frozen;
    }

    public void setFrozen(long frozen) {
        this.frozen = frozen;
    }

    public long getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(long currentWeek) {
        this.currentWeek = currentWeek;
    }

    public long getAvailable() {
        return available;
    }

    public void setAvailable(long available) {
        this.available = available;
    }
}
