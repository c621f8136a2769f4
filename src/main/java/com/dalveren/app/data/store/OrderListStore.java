package com.dalveren.app.data.store;

/**
 * The order lists' store that the order info processor is given. No caller reads a member of it yet, so it holds nothing.
 */
public class OrderListStore {
}
