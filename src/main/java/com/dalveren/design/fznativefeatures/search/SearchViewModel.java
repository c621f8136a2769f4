/*
 * View model for search results: it starts with an empty item list, exposes it as read-only
 * LiveData backed by a mutable holder, and builds a coroutine context for background work. That
 * context pairs the default dispatcher with a handler that resets the results to empty on any
 * uncaught failure.
 */
package com.dalveren.design.fznativefeatures.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;

public final class SearchViewModel extends ViewModel {
    public final MutableLiveData<List<SearchDataItem>> mutableItems;
    public final LiveData<List<SearchDataItem>> itemsLiveData;
    public List<SearchDataItem> items;
    public final CoroutineExceptionHandler exceptionHandler;
    public final CoroutineContext coroutineContext;
    public SearchViewModel() {
        items = (List) EmptyList.INSTANCE;
        mutableItems = new MutableLiveData<>(items);
        // The same object is exposed under the read-only LiveData type, so observers cannot post
        // values themselves.
        itemsLiveData = mutableItems;
        exceptionHandler = new SearchExceptionHandler(CoroutineExceptionHandler.Key, this);
        // Adding the handler to the dispatcher gives one context where work runs on the default
        // pool and uncaught exceptions reach the handler created just above.
        coroutineContext = exceptionHandler.plus(Dispatchers.getDefault());
    }
}
