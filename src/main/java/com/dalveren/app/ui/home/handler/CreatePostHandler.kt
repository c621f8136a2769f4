/*
 * Opens the create-post page from the home screen and logs which tab it was opened from. Two
 * feature toggles decide which tracking action name is logged. trackCreatePost reads the current
 * tab before navigating, then logs only for the feed and me tabs.
 */
package com.dalveren.app.ui.home.handler

import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.navigator.Destination

class CreatePostHandler constructor(
        @JvmField val homeActivity: HomeActivity,
        @JvmField val biTrackerV3: BiTracker,
        @JvmField val featureToggleManager: FeatureToggleManager
) : BaseHomeHandler() {

    /**
     * True only when both toggles are enabled; null is passed as the default to each check.
     */
    fun shouldShowCreatePost() = featureToggleManager.isEnabledWithDefault("52b49ef856f71594d322c5d5f8ca4bb8076759ea7fc17e93d7ed35f773e229ff", null) && featureToggleManager.isEnabledWithDefault("de81100b94fbcc17aec66d87ac7afe110eb77d68f0b277a799b083bff70d133d", null)

    companion object {
        @JvmStatic
        fun trackCreatePost(handler: CreatePostHandler) {
            handler.run {
                val controller = homeActivity.homeViewController
                // With no home view controller it returns before navigating, so nothing opens and
                // nothing is logged.
                controller ?: return
                val currentTabId = controller.currentTabId
                homeActivity.navigator.navigate(homeActivity, Destination.fromPath("ShopeeFeedsCreatePost"))
                if (shouldShowCreatePost()) {
                    when (currentTabId) {
                        "feed" -> biTrackerV3.trackAction("create_post", "create_new", BiTracker.feedPageSection, "feed")
                        "me" -> biTrackerV3.trackAction("create_post", "create_new", BiTracker.pageSectionOf(1), "me")
                    }
                } else {
                    // Uses the other action name with an empty second argument. In either branch,
                    // any tab other than feed or me logs nothing.
                    when (currentTabId) {
                        "feed" -> biTrackerV3.trackAction("create_new_post", "", BiTracker.feedPageSection, "feed")
                        "me" -> biTrackerV3.trackAction("create_new_post", "", BiTracker.pageSectionOf(1), "me")
                    }
                }
            }
        }
    }

}
