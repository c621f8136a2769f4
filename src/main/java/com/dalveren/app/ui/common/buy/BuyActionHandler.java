package com.dalveren.app.ui.common.buy;

import com.dalveren.app.domain.interactor.ProductInteractor;
import com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor2;

/**
 * The interactors that the add-to-cart panel acts through: the product's data, and its detail as
 * chat shows it.
 */
public class BuyActionHandler {

    public final ProductInteractor productInteractor;
    public final GetItemDetailInteractor2 itemDetailInteractor;

    public BuyActionHandler(ProductInteractor productInteractor, GetItemDetailInteractor2 itemDetailInteractor) {
        this.productInteractor = productInteractor;
        this.itemDetailInteractor = itemDetailInteractor;
    }
}
