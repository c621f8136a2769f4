package com.dalveren.app.data.store;

/**
 * The shop settings, one per user component. No caller reads a member of it yet, so it holds nothing.
 */
public class ShopSettingStore {
}
