package com.dalveren.app.ui.home.me.editprofile.bio;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.ui.base.ScreenPresenter;

/**
 * Presenter of the bio page: while its view is shown, the action bar's done button saves the
 * typed bio.
 */
public class BioPresenter extends ScreenPresenter<BioEditView> {

  public final EventListener2 doneListener = new EventListener2() {
    @Override
    public void onEvent(BusEvent busEvent) {
      data.save();
    }
  };

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  /** The page's scope calls this when the page resumes (see BaseActivity2). */
  @Override
  public void onPause() {
    EventBus.register("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
  }

  /** The page's scope calls this when the page pauses. */
  @Override
  public void onResume() {
    EventBus.unregister("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
  }
}
