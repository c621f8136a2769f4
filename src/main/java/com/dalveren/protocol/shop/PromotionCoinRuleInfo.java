package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the PromotionCoinRuleInfo protocol type.
 */
public final class PromotionCoinRuleInfo extends Message {

    private static final long serialVersionUID = 0L;


    private PromotionCoinRuleInfo(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PromotionCoinRuleInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PromotionCoinRuleInfo> {


        public Builder() {
        }

        public Builder(PromotionCoinRuleInfo message) {
            super(message);
            if (message == null) return;
        }

        @Override
        public PromotionCoinRuleInfo build() {
            return new PromotionCoinRuleInfo(this);
        }
    }
}
