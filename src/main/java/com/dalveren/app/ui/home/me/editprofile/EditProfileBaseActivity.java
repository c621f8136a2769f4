package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.HasComponent;

/**
 * Base of the edit-profile screen: builds the screen's component for this activity and has it
 * inject the activity; the views the screen hosts inject themselves from get().
 */
public abstract class EditProfileBaseActivity extends BaseActivity2
    implements HasComponent<EditProfileComponent> {

  public EditProfileComponent component;

  @Override
  public void initComponent(UserComponent userComponent) {
    EditProfileComponentImpl.Builder builder = EditProfileComponentImpl.builder();
    builder.userComponent = userComponent;
    builder.activityComponent = new ActivityHolder(this);
    component = builder.build();
    component.injectEditProfileView(this);
  }

  @Override
  public EditProfileComponent get() {
    return component;
  }
}
