package com.dalveren.app.ui.product.twitter;

/**
 * Marker argument of TwitterAuthComponent's constructor, as a generated component's builder hands
 * itself in; TwitterAuthBasePage builds the component directly and passes null.
 */
public final class TwitterAuthComponentBuilder {
    private TwitterAuthComponentBuilder() {
    }
}
