package com.dalveren.plugins.chatinterface.product;

/**
 * The product chat component of the user graph, which the React graph hands on (ReactComponentImpl.productChatComponent()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ProductChatComponent {
}
