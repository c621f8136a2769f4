package com.dalveren.app.database.orm.bean;

import java.util.List;

/**
 * A model (variant) of an item as stored: the live one (DBModel) or the one of a snapshot
 * (DBModelSnapshot).
 */
public interface IModelDetail {
    long getModelId();

    long getItemId();

    String getName();

    long getPrice();

    long getPriceBeforeDiscount();

    int getStock();

    int getStatus();

    String getCurrency();

    /** The price rule (promotion) that gives the rebate price, and that rebate price. */
    long getPriceRuleId();

    long getPriceRebate();

    int getSold();

    /** The model's position in each tier variation, from its ext info; null when it has none. */
    List<Integer> getTierIndex();

    void setCurrency(String currency);

    void setTime(long time);

    void setModelId(long modelId);

    void setName(String name);

    void setPrice(long price);

    void setStock(int stock);

    void setStatus(int status);

    void setNormalPrice(long normalPrice);

    void setPriceRuleId(long priceRuleId);

    void setPriceRebate(long priceRebate);

    void setSold(int sold);

    void setExtInfo(byte[] extInfo);
}
