/*
 * Holds one listing's item and per-model (variation) data, and builds price strings for display
 * from it. Both price-string builders follow the same path: no models uses the item-level amount,
 * one model uses that model's amount, and several models give a min–max range over the in-stock
 * models, or over all models when none are in stock. hasPromotion combines an item-level check and
 * a per-model check. It also gates the before-discount string. Equality and hashing rely only on
 * id and shopId, so two instances with different prices or models still compare equal.
 */
package com.dalveren.app.data.viewmodel;

import com.dalveren.app.apm.network.tcp.PriceFormatter;
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.plugins.chatinterface.product.ModelDetail;
import com.dalveren.plugins.chatinterface.product.TierVariationRecord;
import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord;

import java.util.ArrayList;
import java.util.List;

public class CplItemDetail {
    /**
     * Marker value for status; isFakeItem tests for it. The default status of 1 never matches it.
     */
    public static final int FAKE_STATUS = -228;
    private boolean canUseWholesale;
    private String currency;
    private int flag;
    private long id;
    private String images;
    private String itemName;
    private VMOfferHistory offer;
    private long price;
    private long priceBeforeDiscount;
    private long shopId;
    private String sizeChart;
    private int status = 1;
    private int stock;
    /**
     * Starts empty but setModelDetails may replace it with null. getVariation and the price
     * builders handle null, but getModelName iterates without a null check.
     */
    private List<ModelDetail> modelDetails = new ArrayList<>();
    private List<TierVariationRecord> tierVariations;
    private List<WholesaleTierRecord> wholesaleTiers;

    private boolean hasItemPromotion() {
        // Only a positive priceBeforeDiscount counts, so a stored 0 means no item-level promotion
        // whatever the price.
        return this.priceBeforeDiscount > 0 && this.priceBeforeDiscount != this.price;
    }

    private boolean hasVariationPromotion() {
        if (!AppUtils.isListEmpty(this.modelDetails)) {
            for (ModelDetail model : this.modelDetails) {
                // A model counts as promoted when its price is positive and differs from its
                // priceBeforeDiscount. For example, price 500 with priceBeforeDiscount 0 counts,
                // while price 0 never does.
                if (model.price > 0 && model.price != model.priceBeforeDiscount) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CplItemDetail)) {
            return false;
        }
        CplItemDetail item = (CplItemDetail) obj;
        // Only id and shopId are compared. This matches hashCode, which mixes the same two fields.
        if (item.getId() != this.id || item.getShopId() != this.shopId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit field into 32 bits by XOR-ing its halves, then combines them with 31.
        // For example, id 5 and shopId 7 give 31 * 5 + 7 = 162.
        int result = (int) (this.id ^ (this.id >>> 32));
        return 31 * result + (int) (this.shopId ^ (this.shopId >>> 32));
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getFlag() {
        return this.flag;
    }

    public long getId() {
        return this.id;
    }

    public String getImages() {
        return this.images;
    }

    public String getItemName() {
        return this.itemName;
    }

    public List<ModelDetail> getModelDetails() {
        return this.modelDetails;
    }

    public String getModelName(long id) {
        // Ids of zero or below skip the scan and give "". An id with no matching model also gives
        // "", so callers cannot tell the two apart.
        if (id > 0) {
            for (ModelDetail model : this.modelDetails) {
                if (model.modelId == id) {
                    return model.name;
                }
            }
        }
        return "";
    }

    public VMOfferHistory getOffer() {
        return this.offer;
    }

    public long getPrice() {
        return this.price;
    }

    public long getPriceBeforeDiscount() {
        return this.priceBeforeDiscount;
    }

    public long getRootId() {
        return this.id;
    }

    public long getShopId() {
        return this.shopId;
    }

    public String getSizeChart() {
        return this.sizeChart;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStock() {
        return this.stock;
    }

    public String getThumbUrl() {
        // Takes the first comma-separated entry of images, prefixes the base image URL and appends
        // "_tn". A null images field throws here.
        return AppConstants.imageUrl() + this.images.split(",")[0] + "_tn";
    }

    public List<TierVariationRecord> getTierVariations() {
        return this.tierVariations;
    }

    public ModelDetail getVariation(long id) {
        // Returns null both for missing models and for an id with no match.
        if (this.modelDetails == null || this.modelDetails.isEmpty()) {
            return null;
        }
        for (ModelDetail model : this.modelDetails) {
            if (model.modelId == id) {
                return model;
            }
        }
        return null;
    }

    public String getVariationNoOOSBeforeDiscountPriceString() {
        int i = 0;
        // Gives an empty string when neither the item nor any model is promoted, before any
        // formatting happens.
        if (!hasPromotion()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = AppUtils.isListEmpty(this.modelDetails) ? 0 : this.modelDetails.size();
        if (size == 0) {
            builder.append(PriceFormatter.formatAmountWithCode(this.priceBeforeDiscount, this.currency));
        } else if (size == 1) {
            // A single model's priceBeforeDiscount is used as stored, even if it is zero or the
            // model is out of stock.
            builder.append(PriceFormatter.formatAmountWithCode(this.modelDetails.get(0).priceBeforeDiscount, this.currency));
        } else {
            // min starts at Long.MAX_VALUE so the first candidate replaces it, and max starts at
            // 0. A range is only printed when the two end values differ.
            long min = Long.MAX_VALUE;
            long max = 0;
            for (ModelDetail modelDetail : this.modelDetails) {
                if (modelDetail.stock > 0) {
                    i++;
                }
            }
            long candidate;
            long newMin;
            // With nothing in stock the range covers all models, otherwise only the in-stock ones
            if (i == 0) {
                for (ModelDetail modelDetail : this.modelDetails) {
                    // hasPromotion() already returned true at the top of this method, so this
                    // reduces to priceBeforeDiscount <= 0. A model without a positive
                    // priceBeforeDiscount falls back to its price. size is reused here as a 0/1 flag.
                    size = modelDetail.priceBeforeDiscount <= 0 && hasPromotion() ? 1 : 0;
                    if (size != 0) {
                        candidate = modelDetail.price;
                    } else {
                        candidate = modelDetail.priceBeforeDiscount;
                    }
                    newMin = Math.min(min, candidate);
                    max = Math.max(max, candidate);
                    min = newMin;
                }
            } else {
                // Example: models (before 0, price 150, stock 1) and (before 400, price 300, stock
                // 2) give candidates 150 and 400, so the result is "150 - 400". A third model with
                // stock 0 is ignored.
                for (ModelDetail modelDetail : this.modelDetails) {
                    if (modelDetail.stock > 0) {
                        size = modelDetail.priceBeforeDiscount <= 0 && hasPromotion() ? 1 : 0;
                        if (size != 0) {
                            candidate = modelDetail.price;
                        } else {
                            candidate = modelDetail.priceBeforeDiscount;
                        }
                        newMin = Math.min(min, candidate);
                        max = Math.max(max, candidate);
                        min = newMin;
                    }
                }
            }
            builder.append(PriceFormatter.formatAmountWithCode(min, this.currency));
            if (min != max) {
                builder.append(" - ").append(PriceFormatter.formatAmountWithCode(max, this.currency));
            }
        }
        return builder.toString();
    }

    public String getVariationNoOOSPriceString() {
        // Never applies the price mask, because it passes false.
        return getVariationNoOOSPriceString(false);
    }

    public List<WholesaleTierRecord> getWholesaleTiers() {
        return this.wholesaleTiers;
    }

    public boolean hasPromotion() {
        // Item-level first, then a scan of the models. Either one alone is enough.
        return hasItemPromotion() || hasVariationPromotion();
    }

    public boolean isCanUseWholesale() {
        return this.canUseWholesale;
    }

    public boolean isFakeItem() {
        return this.status == FAKE_STATUS;
    }

    public boolean isOutStock() {
        // Checks only the item-level stock field, not the models' stock.
        return this.stock <= 0;
    }

    public boolean isSelling() {
        // Ownership is decided by LoginPrefs.isCurrentUser applied to the shop id.
        return LoginPrefs.isCurrentUser(this.shopId);
    }

    public boolean isValid() {
        // An item needs a non-null name and a non-zero shop id. Other fields are not checked.
        return (this.itemName == null || this.shopId == 0) ? false : true;
    }

    public void setCanUseWholesale(boolean canUseWholesale) {
        this.canUseWholesale = canUseWholesale;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(Long id) {
        // Unboxes the argument, so a null Long throws instead of clearing the id.
        this.id = id.longValue();
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setModelDetails(List<ModelDetail> modelDetails) {
        // Also replaces the list getModelDetails returns. Passing null makes getModelName fail.
        this.modelDetails = modelDetails;
    }

    public void setOffer(VMOfferHistory offer) {
        this.offer = offer;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceBeforeDiscount(long priceBeforeDiscount) {
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSizeChart(String sizeChart) {
        this.sizeChart = sizeChart;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTierVariation(List<TierVariationRecord> tierVariations) {
        this.tierVariations = tierVariations;
    }

    public void setWholesaleTiers(List<WholesaleTierRecord> wholesaleTiers) {
        this.wholesaleTiers = wholesaleTiers;
    }

    public String getVariationNoOOSPriceString(boolean showPriceMask) {
        int i = 0;
        // The masked text is returned only when the flag marks the price as masked and the caller
        // asks for masking. In every other case the real amounts are shown.
        if (ItemExtData.isPriceMask(this.flag) && showPriceMask) {
            return CurrencyFormatter.formatDefault(this.currency);
        }
        StringBuilder builder = new StringBuilder();
        int size = AppUtils.isListEmpty(this.modelDetails) ? 0 : this.modelDetails.size();
        // With no models, the item-level price is used. With exactly one model, that model's
        // price is used and stock is not checked.
        if (size == 0) {
            builder.append(PriceFormatter.formatAmountWithCode(this.price, this.currency));
        } else if (size == 1) {
            builder.append(PriceFormatter.formatAmountWithCode(this.modelDetails.get(0).price, this.currency));
        } else {
            // Same range logic as the before-discount builder, but using plain price. Example:
            // prices 100 (stock 0), 300 (stock 2) and 200 (stock 5) give "200 - 300". If all three
            // had stock 0 the result would be "100 - 300".
            long min = Long.MAX_VALUE;
            long max = 0;
            for (ModelDetail modelDetail : this.modelDetails) {
                if (modelDetail.stock > 0) {
                    i++;
                }
            }
            long candidate;
            long newMin;
            // With nothing in stock the range covers all models, otherwise only the in-stock ones
            if (i == 0) {
                for (ModelDetail modelDetail : this.modelDetails) {
                    candidate = modelDetail.price;
                    newMin = Math.min(min, candidate);
                    max = Math.max(max, candidate);
                    min = newMin;
                }
            } else {
                for (ModelDetail modelDetail : this.modelDetails) {
                    if (modelDetail.stock > 0) {
                        candidate = modelDetail.price;
                        newMin = Math.min(min, candidate);
                        max = Math.max(max, candidate);
                        min = newMin;
                    }
                }
            }
            builder.append(PriceFormatter.formatAmountWithCode(min, this.currency));
            // Equal ends print a single amount with no dash.
            if (min != max) {
                builder.append(" - ").append(PriceFormatter.formatAmountWithCode(max, this.currency));
            }
        }
        return builder.toString();
    }
}
