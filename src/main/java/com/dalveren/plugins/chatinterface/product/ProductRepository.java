/*
 * Combines a local product store with remote calls. The local store saves products, looks them up
 * by one id or by a list of ids, checks presence and reads the full cache. The remote calls list
 * products, sync a shop, count products and fetch details, each wrapped in Result2.
 */
package com.dalveren.plugins.chatinterface.product;

import com.dalveren.plugins.chatinterface.Result2;
import com.dalveren.plugins.chatinterface.product.api.ProductDetailRequest;
import com.dalveren.plugins.chatinterface.product.api.ProductFetchResponse;
import com.dalveren.plugins.chatinterface.product.api.ProductListRequest;
import com.dalveren.plugins.chatinterface.product.api.ProductListResponse;
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

public interface ProductRepository {

    /**
     * The wildcard accepts a list of any ProductDbItem subtype, while the read methods return the
     * base type.
     */
    void save(List<? extends ProductDbItem> products);

    ProductDbItem getProductById(long itemId);

    Map<Long, ProductDbItem> getProductsByIds(List<Long> itemIds);

    boolean hasProduct(long itemId);

    List<ProductDbItem> getCachedProducts();

    Result2<ProductListResponse> fetchProducts(ProductListRequest param);

    /**
     * Syncing is keyed by shop id and reports only success or failure as Result2<Unit>.
     */
    Result2<Unit> syncProduct(long shopId);

    List<ProductSnapshotKey> getProductRefs(long shopId);

    List<ProductSnapshotKey> getProductRefsByShop(long shopId);

    /**
     * 获取商品数量。
     *
     * @return 商品数量
     */
    Result2<Integer> countProducts(List<ProductSnapshotKey> productSnapshotKeyList, int status);

    /**
     * 获取商品详情。
     */
    Result2<ProductFetchResponse> fetchProductDetail(ProductDetailRequest requestBean);

}
