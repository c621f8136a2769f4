package com.dalveren.app.ui.home.me.editprofile.bio;

import android.os.Bundle;

import com.ixtefen.android.appkit.tools.BBAppResource;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.me.editprofile.EditProfileComponent;
import com.dalveren.app.ui.home.me.editprofile.EditProfileComponentImpl;
import com.dalveren.app.util.HasComponent;
import com.dalveren.ar.R;

/**
 * The bio page of the edit-profile screen. The current bio comes in as the "TEXT_DATA" extra; the
 * saved one goes back the same way (EditProfileActivity_ reads it for request 2292).
 */
public class BioEditActivity extends BaseActivity2 implements HasComponent<EditProfileComponent> {

  public EditProfileComponent component;

  @Override
  public void initComponent(UserComponent userComponent) {
    EditProfileComponentImpl.Builder builder = EditProfileComponentImpl.builder();
    builder.userComponent = userComponent;
    builder.activityComponent = new ActivityHolder(this);
    component = builder.build();
    component.injectBioView(this);
  }

  @Override
  public void onCreateContent(Bundle savedInstanceState) {
    setContentLayout(new BioEditView(this, getIntent().getStringExtra("TEXT_DATA")));
  }

  @Override
  public void configureActionBar(ActionBar.ActionBarBuilder builder) {
    builder.setType(1);
    // The id is the event BioPresenter listens for.
    builder.actions.add(new ActionBarItem(builder, "ACTION_BAR_DONE", BBAppResource.string(R.string.sp_label_save)));
  }

  @Override
  public EditProfileComponent get() {
    return component;
  }
}
