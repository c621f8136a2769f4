/*
 * Fills in the chat-history screen's inherited fields (messageIds, toUserId, convId) from the
 * launching intent's extras, and tells view-injection listeners whenever content is set. Extras
 * are copied in before the base onCreate runs, so the base class already sees them. They are
 * copied again whenever a new intent is set. The nested builder writes the same three keys that
 * loadExtras reads, so a screen opened through intent() gets its data back on creation.
 */
package com.dalveren.app.ui.chat2.chathistory;

import android.view.View;

public final class ChatHistoryActivity_ extends ChatHistoryActivity
  implements org.androidannotations.api.view.HasViews
{

    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    public static final int DEFAULT_VALUE = 0;

    /**
     * A null extras bundle changes nothing, and each key is copied only when present, so an absent
     * key leaves the field as it was. The message-id list is cast from a Serializable without any
     * check.
     */
    public final void loadExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("historyMessageIds")) {
                this.messageIds = ((java.util.ArrayList<java.lang.Long>) extras_.getSerializable("historyMessageIds"));
            }
            if (extras_.containsKey("toUserId")) {
                this.toUserId = extras_.getLong("toUserId");
            }
            if (extras_.containsKey("convId")) {
                this.convId = extras_.getLong("convId");
            }
        }
    }

    @Override public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the activity is being created
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // This has to run before super.onCreate so that base-class setup sees the ids from the
        // intent rather than default values.
        loadExtras();
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before this activity's creation, so that
        // listeners registered later do not attach to this activity's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views exist only after the layout is set, so listeners are told at this point and can
        // then look up views through internalFindViewById.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads from the new intent. Keys missing from it keep their previous values.
        loadExtras();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(android.content.Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builds the intent that opens this screen, with the extras that loadExtras reads back.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(android.content.Context context) {
            super(context, ChatHistoryActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A result can only be delivered to an Activity. Any other context starts the screen
            // normally, and requestCode is ignored.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * The key has to match the one loadExtras reads, or the list never reaches the screen.
         */
        public IntentBuilder_ historyMessageIds(java.util.ArrayList<java.lang.Long> historyMessageIds) {
            return super.extra("historyMessageIds", historyMessageIds);
        }

        public IntentBuilder_ toUserId(long toUserId) {
            return super.extra("toUserId", toUserId);
        }

        public IntentBuilder_ convId(long convId) {
            return super.extra("convId", convId);
        }
    }
}
