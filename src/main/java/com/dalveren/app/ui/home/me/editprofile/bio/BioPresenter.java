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
    EventBus.register("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
  }

  @Override
  public void onStop() {
    EventBus.unregister("ACTION_BAR_DONE", doneListener, EventBus.BusType.UI_BUS);
  }
}
