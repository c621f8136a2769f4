package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.domain.interactor.ContactInteractor;
import com.dalveren.app.domain.interactor.FollowAllContactsInteractor;
import com.dalveren.app.domain.interactor.FollowContactInteractor;
import com.dalveren.app.domain.interactor.UserDataInteractor;
import com.dalveren.app.network.http.data.contact.GetContactRequest;
import com.dalveren.app.network.request.FollowContactRequest;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.follow.following.FollowingManager;
import com.dalveren.app.ui.follow.following.recommend.permissions.RecommendPermissionManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Collections;
import java.util.List;

/**
 * The recommend-friends page's presenter (its view is {@link #data}): it fetches the contacts of the
 * page's type into the store (the contact interactor, the whole list at once), loads them into the list, follows one friend or all of them, and hands the permission
 * flow its manager.
 */
public class RecommendPresenter extends ScreenPresenter<BaseRecommendFriendsView>
      implements ListLoadMoreFooter.OnLoadMoreListener {
   public final EventBus eventBus;
   public final UiEventBus uiEventBus;
   public final FollowingInteractor followingInteractor;
   public final UserDataInteractor userDataInteractor;
   public final FollowingManager followingManager;
   public final FollowAllDBInteractor followAllDBInteractor;
   public final RecContactStore contactStore;
   public final DeviceStore deviceStore;
   public final RecommendPermissionManager permissionManager;
   public final ContactInteractor contactInteractor;
   public final FollowAllContactsInteractor followAllInteractor;

   public RecommendPresenter(EventBus eventBus, UiEventBus uiEventBus, FollowingInteractor followingInteractor,
                             UserDataInteractor userDataInteractor, FollowingManager followingManager,
                             FollowAllDBInteractor followAllDBInteractor, RecContactStore contactStore,
                             DeviceStore deviceStore, RecommendPermissionManager permissionManager,
                             ContactInteractor contactInteractor, FollowAllContactsInteractor followAllInteractor) {
      this.eventBus = eventBus;
      this.uiEventBus = uiEventBus;
      this.followingInteractor = followingInteractor;
      this.userDataInteractor = userDataInteractor;
      this.followingManager = followingManager;
      this.followAllDBInteractor = followAllDBInteractor;
      this.contactStore = contactStore;
      this.deviceStore = deviceStore;
      this.permissionManager = permissionManager;
      this.contactInteractor = contactInteractor;
      this.followAllInteractor = followAllInteractor;
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   /** Fetches the contacts of the page's type, then reads the stored ones in the background and shows them. */
   public void loadData() {
      final BaseRecommendFriendsView view = this.data;
      final int type = view.type;
      BackgroundExecutor.execute(new Runnable() {
         @Override
         public void run() {
            contactInteractor.request = new GetContactRequest.ContactBrief(0, null, type);
            contactInteractor.execute();
            List<DBContactInfo> contacts = contactStore.getContactsByType(type);
            final List<DBContactInfo> rows = contacts != null ? contacts : Collections.<DBContactInfo>emptyList();
            view.post(new Runnable() {
               @Override
               public void run() {
                  view.showContacts(rows);
               }
            });
         }
      });
   }

   /** A follow-all that the server took loads the list again, its friends followed; that load ends the page's loading. */
   public final com.ixtefen.android.appkit.eventbus.EventListener2 followAllListener = event -> refresh();

   /** The follow-all answer is heard while the page shows (the scope calls this when it resumes). */
   @Override
   public void onPause() {
      com.ixtefen.android.appkit.eventbus.EventBus.register("FOLLOW_ALL_SUCCESS", followAllListener,
            com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public void onResume() {
      com.ixtefen.android.appkit.eventbus.EventBus.unregister("FOLLOW_ALL_SUCCESS", followAllListener,
            com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
   }

   /** Loads the list again, e.g. once the contact permission was granted. */
   public void refresh() {
      loadData();
   }

   /** Follows one recommended friend. */
   public void addFriend(final long userId) {
      final FollowContactInteractor interactor = new FollowContactInteractor(eventBus);
      interactor.request = new FollowContactRequest(Collections.singletonList(userId));
      BackgroundExecutor.execute(new Runnable() {
         @Override
         public void run() {
            interactor.execute();
         }
      });
   }

   /** The whole stored list is shown at once, so there is no further page. */
   @Override
   public void onLoadMore(int totalCount) {
      if (data != null && data.loadMoreFooter != null) {
         data.loadMoreFooter.hideFooter();
      }
   }
}
