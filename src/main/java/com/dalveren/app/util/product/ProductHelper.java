package com.dalveren.app.util.product;

import com.dalveren.app.data.store.ProductStore;

/**
 * The product helper over the user's product store. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class ProductHelper {
    public final ProductStore productStore;

    public ProductHelper(ProductStore productStore) {
        this.productStore = productStore;
    }
}
