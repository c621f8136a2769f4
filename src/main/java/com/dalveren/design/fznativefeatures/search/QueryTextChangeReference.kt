/*
 * Turns each query change into a new coroutine in the view model's scope, run with its
 * coroutineContext, that does the filtering.
 */
package com.dalveren.design.fznativefeatures.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class QueryTextChangeReference(private val receiver: SearchViewModel) : Function1<String, Unit> {
    override fun invoke(query: String) {
        receiver.viewModelScope.launch(receiver.coroutineContext) {
            FilterQueryCoroutine(receiver, query).filter()
        }
    }
}
