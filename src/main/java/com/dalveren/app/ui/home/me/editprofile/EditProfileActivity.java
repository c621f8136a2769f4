package com.dalveren.app.ui.home.me.editprofile;

import android.os.Bundle;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.ar.R;

/**
 * The edit-profile screen (EditProfileRoute opens its EditProfileActivity_): one profile view,
 * which the results of the pages it opens (username, nickname, bio text, email) update.
 */
public class EditProfileActivity extends EditProfileBaseActivity {

  public EditProfileFragment profileView;

  @Override
  public void onCreateContent(Bundle savedInstanceState) {
    profileView = new EditProfileFragment(this);
    setContentLayout(profileView);
  }

  @Override
  public void configureActionBar(ActionBar.ActionBarBuilder builder) {
    builder.setType(1);
    builder.titleRes = R.string.pluginaccount_edit_profile;
  }
}
