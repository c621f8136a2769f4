package com.dalveren.app.ui.chat2.chathistory;

import android.view.View;

public final class ChatHistoryActivity_ extends ChatHistoryActivity
  implements org.androidannotations.api.view.HasViews
{

    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    public static final int DEFAULT_VALUE = 0;

    /**
     * Only keys present in the extras overwrite fields; a null bundle or a missing key leaves the
     * previous value. This is rerun from setIntent, so a new intent's ids replace the old ones.
     */
    public final void loadExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("historyMessageIds")) {
                // The cast is unchecked. A value that is not an ArrayList fails here, and the
                // element types are not checked at all.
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

    /**
     * The cast is unchecked, so the caller's expected type must match the found view or the call
     * site throws.
     */
    @Override public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the activity is being created
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Extras are read before super.onCreate, so the fields are already set while the base
        // class creates the screen.
        loadExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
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

}
