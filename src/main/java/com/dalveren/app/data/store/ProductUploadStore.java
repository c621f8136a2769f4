/*
 * Keeps pending product uploads as a JSON list of strings, and parses each string into a
 * ProductUploadItem when read.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.product.ProductUploadItem;

import java.util.ArrayList;
import java.util.List;

public class ProductUploadStore extends DataStore {
    public DataStore2<List<String>> productUploadList;

    public ProductUploadStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.productUploadList = new DataStore2<>(dataStore, "product_upload_list", "[]", new TypeToken<List<String>>() {
        });
    }

    /**
     * Synchronized, so another call on this store cannot run between reading the list and writing
     * back the cleaned list.
     */
    public synchronized List<ProductUploadItem> getUploadProducts() {
        ArrayList arrayList;
        arrayList = new ArrayList();
        List<String> stored = this.productUploadList.get();
        ArrayList arrayList2 = new ArrayList();
        // keep only entries that still parse, and write the cleaned list back
        for (String str : stored) {
            ProductUploadItem item = ProductUploadItem.parse(str);
            if (item != null) {
                arrayList.add(item);
                arrayList2.add(str);
            }
        }
        // For example, three stored entries of which one fails to parse yield two items, and only
        // those two strings remain stored.
        this.productUploadList.set(arrayList2);
        return arrayList;
    }
}
