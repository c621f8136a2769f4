package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.domain.interactor.CheckUsernameInteractor2;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.ShopInfoInteractor;
import com.dalveren.app.domain.interactor.SubmitShopInfoInteractor;
import com.dalveren.app.domain.interactor.UserInfoInteractor;
import com.dalveren.app.domain.interactor.order.HttpGetInteractor;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Presenter of the edit-profile view. EditProfileComponentImpl builds it with the interactors of
 * the screen, in this order; the view asks it to load the account's shop and user info again.
 */
public class EditProfilePresenter extends ScreenPresenter<EditProfileFragment> {

  /** Tags the shop-and-user info request; its answer events carry it back. */
  public static final String PROFILE_REQUEST_NAME = "EDIT_PROFILE";

  public final EventBus eventBus;
  public final UiEventBus uiEventBus;
  public final UserInfo userInfo;
  public final HttpGetInteractor httpGetInteractor;
  public final GetShopAndUserInfoInteractor getShopAndUserInfoInteractor;
  public final UserInfoInteractor userInfoInteractor;
  public final SubmitShopInfoInteractor submitShopInfoInteractor;
  public final ShopInfoInteractor shopInfoInteractor;
  public final CheckUsernameInteractor2 checkUsernameInteractor;
  public final GetShopInfoInteractor getShopInfoInteractor;

  public EditProfilePresenter(EventBus eventBus, UiEventBus uiEventBus, UserInfo userInfo,
      HttpGetInteractor httpGetInteractor, GetShopAndUserInfoInteractor getShopAndUserInfoInteractor,
      UserInfoInteractor userInfoInteractor, SubmitShopInfoInteractor submitShopInfoInteractor,
      ShopInfoInteractor shopInfoInteractor, CheckUsernameInteractor2 checkUsernameInteractor,
      GetShopInfoInteractor getShopInfoInteractor) {
    this.eventBus = eventBus;
    this.uiEventBus = uiEventBus;
    this.userInfo = userInfo;
    this.httpGetInteractor = httpGetInteractor;
    this.getShopAndUserInfoInteractor = getShopAndUserInfoInteractor;
    this.userInfoInteractor = userInfoInteractor;
    this.submitShopInfoInteractor = submitShopInfoInteractor;
    this.shopInfoInteractor = shopInfoInteractor;
    this.checkUsernameInteractor = checkUsernameInteractor;
    this.getShopInfoInteractor = getShopInfoInteractor;
  }

  /** Loads the account's shop and user info: the stored copy first, then the server's. */
  public void loadProfile() {
    getShopAndUserInfoInteractor.execute(userInfo.getUserId(), userInfo.getShopId(), PROFILE_REQUEST_NAME);
  }

  @Override
  public void onStart() {
    loadProfile();
  }

  @Override
  public void onStop() {
  }
}
