/*
 * Posts the view model's items whose key contains the trimmed query, ignoring case, in their
 * original order; a blank query posts an empty list. For example, " ab " matches "Cab".
 */
package com.dalveren.design.fznativefeatures.search

internal class FilterQueryCoroutine(
    private val viewModel: SearchViewModel,
    private val query: String
) {
    fun filter() {
        viewModel.mutableItems.postValue(if (query.isBlank()) {
            emptyList()
        } else {
            mutableListOf<SearchDataItem>().apply {
                for (item in viewModel.items) {
                    if (item.key.contains(query.trim(), true)) {
                        add(item)
                    }
                }
            }
        })
    }
}
