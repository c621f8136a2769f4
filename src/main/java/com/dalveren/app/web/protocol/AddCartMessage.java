package com.dalveren.app.web.protocol;

import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.plugins.chatinterface.product.ModelDetail;
import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's request to add an item to the cart (also built from an item for the chat offer): the
 * item, its price, picture and variations, and how the add goes (with or without the panel, a
 * quantity pick, wholesale prices, a server request). Read by Gson, so the field names are the
 * JSON keys.
 */
public class AddCartMessage {
    public long shopID;
    public long itemID;
    public long price;
    public String itemImage;
    public List<Variation> variations;
    public boolean viewOnly;
    private int stock;
    private boolean addOnly;
    private boolean skipPanel;
    private boolean skipServerRequest;
    private boolean canUseWholesale;
    /** The wholesale prices, in ascending minQuantity order (QuantityView reprices from them). */
    private List<WholesaleTierRecord> wholesaleTiers;
    private boolean canPickQuantity;
    private float addCartStartPercent;
    private String categoryIDs;
    private String passBack;
    private String source;
    private boolean hideStock;
    private int quantity;
    private long selectedModelId;

    /** One variation (model) of the item. */
    public static class Variation {
        public long modelID;
    }

    /** The message for adding the given item: its shop, price, picture, stock and models. */
    public static AddCartMessage from(CplItemDetail itemDetail, long itemId) {
        AddCartMessage message = new AddCartMessage();
        message.shopID = itemDetail.getShopId();
        message.itemID = itemId;
        message.price = itemDetail.getPrice();
        message.itemImage = itemDetail.getThumbUrl();
        message.stock = itemDetail.getStock();
        List<ModelDetail> models = itemDetail.getModelDetails();
        if (models != null && !models.isEmpty()) {
            message.variations = new ArrayList<>();
            for (ModelDetail model : models) {
                Variation variation = new Variation();
                variation.modelID = model.modelId;
                message.variations.add(variation);
            }
        }
        message.canUseWholesale = itemDetail.getWholesaleTiers() != null && !itemDetail.getWholesaleTiers().isEmpty();
        message.wholesaleTiers = itemDetail.getWholesaleTiers();
        return message;
    }

    public boolean hasVariations() {
        return variations != null && !variations.isEmpty();
    }

    public boolean hasStock() {
        return stock > 0;
    }

    public boolean isAddOnly() {
        return addOnly;
    }

    public boolean skipPanel() {
        return skipPanel;
    }

    public boolean skipServerRequest() {
        return skipServerRequest;
    }

    public boolean isCanUseWholesale() {
        return canUseWholesale;
    }

    public List<WholesaleTierRecord> getWholesaleTiers() {
        return wholesaleTiers;
    }

    public boolean canPickQuantity() {
        return canPickQuantity;
    }

    /** Where across the screen's width (0 to 1) the added item's picture starts its flight. */
    public float getAddCartStartPercent() {
        return addCartStartPercent;
    }

    public String getCategoryIDs() {
        return categoryIDs;
    }

    /** What the page wants handed back once the item is in the cart. */
    public String getPassBackString() {
        return passBack;
    }

    public String getSource() {
        return source;
    }

    public void setHideStock(boolean hideStock) {
        this.hideStock = hideStock;
    }

    public boolean isHideStock() {
        return hideStock;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getSelectedModelId() {
        return selectedModelId;
    }

    public void setSelectedModelId(long selectedModelId) {
        this.selectedModelId = selectedModelId;
    }
}
