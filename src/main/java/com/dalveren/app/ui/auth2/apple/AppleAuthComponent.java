package com.dalveren.app.ui.auth2.apple;

import com.dalveren.app.activity.ActivityComponent;

public interface AppleAuthComponent extends ActivityComponent {
   /**
    * Adds only the layout injection point to the activity-level bindings.
    */
   void inject(AppleAuthView layout);

   /** Fills the sign-in activity's base fields. */
   void inject(AppleAuthActivity activity);
}
