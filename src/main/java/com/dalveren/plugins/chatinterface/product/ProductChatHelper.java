package com.dalveren.plugins.chatinterface.product;

/**
 * The product chat helper of the user graph, which the React graph hands on (ReactComponentImpl.productChatHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ProductChatHelper {
}
