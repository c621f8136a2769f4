package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.RatingPromptStore
import com.dalveren.app.util.EventBus

/**
 * Keeps the user's answer to the action box's rating prompt (1 enjoying it, 2 not really, 3 went on
 * to rate or give feedback) as the last rating result, when the prompt was shown.
 */
class RatingInteractor(
    eventBus: EventBus,
    private val ratingPromptStore: RatingPromptStore
) : BaseInteractor(eventBus) {

    fun execute(result: Int, ratingVisible: Boolean) {
        if (ratingVisible) {
            ratingPromptStore.lastRatingResult.b(result)
        }
    }
}
