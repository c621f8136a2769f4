/*
 * Tutorial activity subclass that fires view-change notifications after each setContentView
 * overload and offers an intent builder to start it. onCreate makes this activity's notifier
 * current only while the superclass creates the activity. IntentBuilder_ targets this class. Its
 * startForResult launches with a request code when the context is an activity and as a plain start
 * otherwise.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialActivity_ extends WelcomeActivity implements HasViews {
   public static final int DEFAULT_STATE;
   public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   static {
      DEFAULT_STATE = 0;
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle bundle) {
      // Listeners registered during super.onCreate attach to this activity's notifier; the prior
      // notifier is restored right after.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   /**
    * Returns a new builder on each call, aimed at this activity and launched from the given
    * context.
    */
   public static IntentBuilder_ intent(Context context) {
      return new IntentBuilder_(context);
   }

   /**
    * Builds the intent that opens this screen.
    */
   public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

      public IntentBuilder_(Context context) {
         super(context, TutorialActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Only an Activity can receive a result. Any other context, such as an application
         // context, starts the screen plainly and the request code is dropped.
         if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
         } else {
            context.startActivity(intent, lastOptions);
         }
         // The returned starter wraps the same context for follow-up calls after the launch.
         return new PostActivityStarter(context);
      }
   }
}
