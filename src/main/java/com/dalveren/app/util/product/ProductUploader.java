package com.dalveren.app.util.product;

import android.util.Pair;

import com.dalveren.app.data.store.ProductUploadStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the user's queued products one at a time, the head of ProductUploadStore's list first.
 * Callers lock on the uploader while they read the current item and its running upload.
 */
public class ProductUploader {
    /** The running uploads by item id: the item and the callback that hears about it. */
    public final Map<Long, Pair<ProductUploadItem, ProductUploadCallback>> uploads = new HashMap<>();
    public final ProductUploadStore store;

    public ProductUploader(ProductUploadStore store) {
        this.store = store;
    }

    /** The item at the head of the upload queue, or null when the queue is empty. */
    public synchronized ProductUploadItem getCurrentItem() {
        List<ProductUploadItem> items = store.getUploadProducts();
        return items.isEmpty() ? null : items.get(0);
    }
}
