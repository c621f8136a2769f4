package com.dalveren.app.data.store;

/**
 * The shops' info given to the order detail interactor. No caller reads a member of it yet, so it holds nothing.
 */
public class ShopInfoStore {
}
