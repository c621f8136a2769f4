package com.dalveren.sz.sellersupport.chat.data.entity;

/**
 * A voucher as the seller-support voucher lookup returns it, filled by Gson: its reward, minimum
 * spend, end time, claim state and the signature that a claim sends back.
 */
public class GetVoucherResponseEntity {

    private Reward reward;
    private double min_basket_size;
    private String end_time;
    /** "finished" once the promotion is over. */
    private String status;
    private boolean stock_out;
    private boolean claimed;
    private String signature;

    public Reward getReward() {
        return reward;
    }

    public double getMin_basket_size() {
        return min_basket_size;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
    }

    public boolean isStock_out() {
        return stock_out;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public String getSignature() {
        return signature;
    }

    public static class Reward {

        /** "coin_cashback" for coins back, else a discount. */
        private String type;
        /** "amount" for a fixed amount off, else a percentage. */
        private String discount_type;
        private double value;

        public String getType() {
            return type;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public double getValue() {
            return value;
        }
    }
}
