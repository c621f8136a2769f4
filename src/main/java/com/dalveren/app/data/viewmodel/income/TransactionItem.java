package com.dalveren.app.data.viewmodel.income;

import java.util.List;

/**
 * One order in a seller's income list: its title, buyer, amount and images, its status, its time
 * and (for escrow) the time its money is released, whether it is verified for release and whether
 * it is paid out to the wallet.
 */
public class TransactionItem {
    private String orderTitle;
    private String customerName;
    private long amount;
    private int status;
    private int time;
    private int releaseTime;
    private boolean verified;
    private boolean usingWallet;
    private List<String> image;

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isUsingWallet() {
        return usingWallet;
    }

    public void setUsingWallet(boolean usingWallet) {
        this.usingWallet = usingWallet;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
