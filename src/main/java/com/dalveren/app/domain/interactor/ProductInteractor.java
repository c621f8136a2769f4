package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.ProductRepository;

/**
 * The product interactor of the buy panel (BuyActionHandler), over the chat plug-in's product
 * model component and repository. Its callers (the web, React and profile graphs) only build it
 * and hand it on; none starts it or reads a member, so it keeps what the graph gives it and has
 * no work of its own yet.
 */
public class ProductInteractor extends BaseInteractor {
    public final ModelComponent modelComponent;
    public final ProductRepository productRepository;

    public ProductInteractor(EventBus eventBus, ModelComponent modelComponent, ProductRepository productRepository) {
        super(eventBus);
        this.modelComponent = modelComponent;
        this.productRepository = productRepository;
    }
}
