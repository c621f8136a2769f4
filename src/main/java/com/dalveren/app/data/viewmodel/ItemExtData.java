package com.dalveren.app.data.viewmodel;

import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem;

/**
 * Reads an item's status and the bits of its flag: whether it is unlisted by its seller and
 * whether its price is hidden from buyers.
 */
public final class ItemExtData {
    /** The status of an item on sale. */
    public static final int STATUS_NORMAL = 1;
    /** The seller took the item off sale. */
    public static final int FLAG_DELIST = 1;
    /** The price is hidden; buyers see the currency only. */
    public static final int FLAG_PRICE_MASK = 1 << 1;

    /** The item's flag bits, as the item's stored ext data JSON carries them. */
    private int flag;

    private ItemExtData() {
    }

    public ItemExtData(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public static boolean isDeList(int flag) {
        return (flag & FLAG_DELIST) != 0;
    }

    public static boolean isPriceMask(int flag) {
        return (flag & FLAG_PRICE_MASK) != 0;
    }

    /**
     * An item that is not on sale, or is unlisted, cannot be bought or offered for; a placeholder of an item not fetched
     * yet (CplItemDetail.FAKE_STATUS) is not known to be either.
     */
    public static boolean isUnavailableItem(int status, int flag) {
        return status != STATUS_NORMAL && status != CplItemDetail.FAKE_STATUS || isDeList(flag);
    }

    /** An item is unavailable once it is cached with a status other than on sale. */
    public static boolean isItemUnavailable(long itemId, ProductRepository repository) {
        ProductDbItem item = repository.getProductById(itemId);
        return item != null && item.getStatus() != STATUS_NORMAL;
    }
}
