/*
 * Coroutine exception handler for search work: when a coroutine running in its context fails, it
 * clears the search results by posting an empty list to the owning view model's live data.
 */
package com.dalveren.design.fznativefeatures.search;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SearchExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final SearchViewModel viewModel;

    public SearchExceptionHandler(CoroutineContext.Key<?> key, SearchViewModel viewModel) {
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        exception.getMessage();
        // postValue hands the update to the main thread, so this works from whichever dispatcher
        // thread the failure reached; observers see an empty result list instead of stale items.
        viewModel.mutableItems.postValue((List) EmptyList.INSTANCE);
    }
}
