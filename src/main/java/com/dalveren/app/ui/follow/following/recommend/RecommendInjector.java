/*
 * Injection contract for the recommend screen, adding its fragment, view and page to the methods
 * inherited from ActivityComponent.
 */
package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.activity.ActivityComponent;

public interface RecommendInjector extends ActivityComponent {
   void injectRecommendFragment(RecommendFragment fragment);

   void injectRecommendView(RecommendView view);

   void injectRecommendPage(BaseRecommendFriendsView page);
}
