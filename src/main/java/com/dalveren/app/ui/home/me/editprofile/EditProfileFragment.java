package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.me.tracking.UsernameTrackingSession;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.HasComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.ar.R;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The content of the edit-profile screen: one row each for the username, the nickname, the bio
 * and the email. The rows show the account's values; the results of the pages the rows open
 * update them in place (EditProfileActivity_.onActivityResult).
 */
public class EditProfileFragment extends LinearLayout {

  public LoadingOverlay loadingOverlay;
  public EditProfilePresenter presenter;
  public ActivityScope scope;
  public Navigator navigator;
  public ActivityNavigatorHandler navigatorHandler;
  public LoginPrefs loginPrefs;
  public Activity activity;
  public UserInfo userInfo;
  public FeatureToggleManager featureToggleManager;
  public RnConfigProvider rnConfigProvider;
  public UsernameTrackingSession trackingSession;
  public ActionBar actionBar;

  public final EditProfileItemView usernameRow;
  public final EditProfileItemView nicknameRow;
  public final EditProfileItemView bioRow;
  public final EditProfileItemView emailRow;

  public String username;
  public String nickname;
  public String bio;
  public String email;

  @SuppressWarnings("unchecked")
  public EditProfileFragment(Context context) {
    super(context);
    setOrientation(VERTICAL);
    ((HasComponent<EditProfileComponent>) context).get().injectEditProfileFragment(this);
    usernameRow = addRow(R.string.sp_label_username);
    nicknameRow = addRow(R.string.pluginaccount_label_name);
    // No title string exists for the bio row; it shows the text alone.
    bioRow = addRow(0);
    emailRow = addRow(R.string.sp_label_email);
    presenter.data = this;
    username = userInfo.getUsername();
    nickname = userInfo.getNickname();
    email = userInfo.getEmail();
    refresh();
    // As the screens' views do, the view starts its presenter itself (which loads the profile).
    scope.register(presenter);
    presenter.onStart();
  }

  private EditProfileItemView addRow(int titleRes) {
    EditProfileItemView row = new EditProfileItemView(getContext());
    if (titleRes != 0) {
      row.setTitle(getContext().getString(titleRes));
    }
    addView(row);
    return row;
  }

  /** Shows the values held for the rows (the account's, until a page hands back a new one). */
  public void refresh() {
    usernameRow.setSubtitle(username);
    nicknameRow.setSubtitle(nickname);
    bioRow.setSubtitle(bio);
    emailRow.setSubtitle(email);
  }

  /** Keeps the new username; the caller refreshes the rows. */
  public void updateUsername(String username) {
    this.username = username;
  }

  public void updateNickname(String nickname) {
    this.nickname = nickname;
    nicknameRow.setSubtitle(nickname);
  }

  /** The text the bio page hands back. */
  public void applyTextData(String text) {
    bio = text;
    bioRow.setSubtitle(text);
  }

  /** The email page changed the email: the profile is loaded again and the email shown anew. */
  public void onEmailChanged() {
    presenter.loadProfile();
    email = userInfo.getEmail();
    emailRow.setSubtitle(email);
  }
}
