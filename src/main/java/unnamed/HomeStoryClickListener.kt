/*
 * Handles taps on create-post entries of a home screen. Action 0 opens a story-creation
 * destination and tracks the click by tab, while actions 1 and 2 both delegate to
 * CreatePostHandler.trackCreatePost.
 */
package unnamed

import android.view.View
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.home.handler.CreatePostHandler
import com.dalveren.navigator.Destination

class HomeStoryClickListener : View.OnClickListener {
    val action : Int
    val owner : Any

    constructor(action : Int, owner : Any) : super()  {
        this.action = action
        this.owner = owner
    }

    override fun onClick(v : View?){
        when (action) {
            0 -> {
                val handler = owner as CreatePostHandler
                // Without a home view controller the click does nothing: it neither navigates nor
                // tracks.
                val homeView = handler.homeActivity.homeViewController ?: return
                val tabId = homeView.currentTabId
                handler.homeActivity.navigator.navigate(handler.homeActivity, Destination.fromPath("ShopeeFeedsCreateStory"))
                // The tab id is read before navigating; tabs other than "me" and "feed" navigate
                // without a tracking event.
                when (tabId) {
                    "me" -> handler.biTrackerV3.trackClick("add_story", "create_new", BiTracker.buildData(1), "me")
                    "feed" -> handler.biTrackerV3.trackClick("add_story", "create_new", BiTracker.EMPTY_DATA, "feed")
                }
            }
            1, 2 -> CreatePostHandler.trackCreatePost(owner as CreatePostHandler)
            else -> throw NullPointerException()
        }
    }
}
