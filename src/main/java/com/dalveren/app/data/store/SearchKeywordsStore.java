package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStore2;
import com.dalveren.app.util.datastore.DataStore3;

import java.util.List;

/**
 * The user's search history, kept in the user's "search_keyword" key-value store: the product
 * searches (one list for each search type, newest first), the hashtags used when editing, and the
 * keyword list of the old app versions that an upgrade moves into the product history.
 */
public class SearchKeywordsStore extends DataStore {
    public final DataStore3<String> hashTagEditHistory;
    public final DataStore2<List<String>> prevSearchHistory;

    public SearchKeywordsStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        hashTagEditHistory = new DataStore3<>(dataStore, "hashtag_edit_history", new TypeToken<List<String>>() {
        });
        prevSearchHistory = new DataStore2<>(dataStore, "search_history", "null", new TypeToken<List<String>>() {
        });
    }

    /** Puts the hashtag first; an earlier use of it is removed. */
    public synchronized void addHashTagEditHistory(String hashTag) {
        List<String> history = hashTagEditHistory.get();
        history.remove(hashTag);
        history.add(0, hashTag);
        hashTagEditHistory.set(history);
    }

    /** The old versions' keyword history, or null when there is none. */
    public List<String> getPrevSearchHistory() {
        return mDataStore.contains(prevSearchHistory.key) ? prevSearchHistory.get() : null;
    }

    /** The product searches of the type, newest first. */
    public DataStore3<SearchProductItem> productHistory(int type) {
        return new DataStore3<>(mDataStore, "product_history_" + type, new TypeToken<List<SearchProductItem>>() {
        });
    }

    /** Puts the search first in the type's history; an equal earlier one is removed. */
    public synchronized void addProductHistory(SearchProductItem item, int type) {
        DataStore3<SearchProductItem> store = productHistory(type);
        List<SearchProductItem> history = store.get();
        history.remove(item);
        history.add(0, item);
        store.set(history);
    }
}
