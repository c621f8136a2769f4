package com.dalveren.app.ui.home.me.editprofile.bio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.me.editprofile.EditProfileComponent;
import com.dalveren.app.ui.home.me.tracking.UsernameTrackingSession;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.HasComponent;

/**
 * The bio page's content: one text field with the current bio. Saving hands the text back to
 * the edit-profile screen as the "TEXT_DATA" extra of an OK result.
 */
public class BioEditView extends LinearLayout {

  public ActivityScope scope;
  public BioPresenter presenter;
  public Activity activity;
  public UsernameTrackingSession trackingSession;

  public final EditText bioInput;

  @SuppressWarnings("unchecked")
  public BioEditView(Context context, String bio) {
    super(context);
    setOrientation(VERTICAL);
    ((HasComponent<EditProfileComponent>) context).get().injectBioEditView(this);
    bioInput = new EditText(context);
    bioInput.setText(bio);
    addView(bioInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    presenter.data = this;
    // The page's scope turns the presenter's handlers on while the page is resumed.
    scope.register(presenter);
  }

  public void save() {
    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEXT_DATA", bioInput.getText().toString()));
    activity.finish();
  }
}
