package com.dalveren.app.data.store;

/**
 * The drafts of products being listed. No caller reads a member of it yet, so it holds nothing.
 */
public class ProductDraftStore {
}
