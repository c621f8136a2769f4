package com.dalveren.app.data;

/**
 * The shop details' store of the user component. No caller reads a member of it yet, so it holds nothing.
 */
public class ShopDetailStore {
}
