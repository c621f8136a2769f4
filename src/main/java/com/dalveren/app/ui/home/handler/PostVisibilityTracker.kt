/*
 * A callback that takes a visibility flag. When the flag is true, it logs impressions for the
 * create-post and add-story entry points of the current home tab, using the CreatePostHandler's
 * activity and tracker.
 */
package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.BiTracker

class PostVisibilityTracker constructor(private val handler: CreatePostHandler) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        // A false flag, a missing controller, or a tab other than feed or me logs nothing. The
        // feed tab uses the feed page section and the me tab uses page section 1.
        if (isVisible) {
            handler.run {
                val controller = homeActivity.homeViewController
                controller ?: return
                val currentTabId = controller.currentTabId
                when (currentTabId) {
                    "feed" -> {
                        val feedPage = listOf(BiTracker.feedPageSection)
                        biTrackerV3.trackImpression(BiTracker.targetKey("feed", "create_post", "create_new"), feedPage)
                        biTrackerV3.trackImpression(BiTracker.targetKey("feed", "add_story", "create_new"), feedPage)
                    }
                    "me" -> {
                        biTrackerV3.trackImpression(BiTracker.targetKey("me", "create_post", "create_new"), listOf(BiTracker.pageSectionOf(1)))
                        biTrackerV3.trackImpression(BiTracker.targetKey("me", "add_story", "create_new"), listOf(BiTracker.pageSectionOf(1)))
                    }
                }
            }
        }
    }
}
