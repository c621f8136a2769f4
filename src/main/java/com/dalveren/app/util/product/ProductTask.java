package com.dalveren.app.util.product;

/**
 * A product request in flight, kept in RequestManager.products under its request id until the
 * answer removes it (removeProduct). The tree names no work of its own.
 */
public interface ProductTask {
}
