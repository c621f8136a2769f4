package com.dalveren.app.data.store;

/**
 * The products' store, one per user component; the product helper is given it. No caller reads a member of it yet, so it holds nothing.
 */
public class ProductStore {
}
