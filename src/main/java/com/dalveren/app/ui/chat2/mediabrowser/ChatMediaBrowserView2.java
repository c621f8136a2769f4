/*
 * Adds view injection to the media browser view. The constructor registers this view as a listener
 * on its own notifier and loads the top-bar slide animations. On the first onFinishInflate it
 * inflates the layout into itself and fires the notifier, which calls onViewChanged. onViewChanged
 * wires the back and save buttons and attaches the presenter to this view and to its scope. It
 * restores paging state from a saved bundle, falling back to defaults, and installs swipe,
 * load-more and UI-update listeners. It focuses the starting message on a fresh open and finally
 * passes browserData to the presenter. Presenter setup depends on that order, so setupBrowserData
 * comes last.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalveren.ar.R;
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;

import java.util.Iterator;

public final class ChatMediaBrowserView2 extends ChatMediaBrowserView
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * This guard keeps a second onFinishInflate from inflating the layout twice and binding the
     * listeners twice.
     */
    public boolean inflated;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ChatMediaBrowserView2(Context context, ChatMediaBrowserActivity.BrowserData browserdata, Bundle bundle, ChatMediaBrowserViewCallback chatmediabrowserviewcallback)
    {
        super(context, browserdata, bundle, chatmediabrowserviewcallback);
        inflated = false;
        // Register this view with its own notifier while it is being set up
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration goes to whichever notifier is current, which is this view's own notifier
        // because of the swap just above.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_up);
        hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_top);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T)findViewById(id);
    }

    @Override
    public void onFinishInflate()
    {
        if (!inflated)
        {
            inflated = true;
            // Inflating into this adds the layout's children directly to the view before listeners
            // look them up.
            View.inflate(getContext(), R.layout.chat_media_browser_view_layout, this);
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasviews)
    {
        View view = hasviews.internalFindViewById(R.id.backButton);
        View saveButton = hasviews.internalFindViewById(R.id.saveButton);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    ChatMediaBrowserView browserView = ChatMediaBrowserView2.this;
                    MediaBrowserTracker mediabrowsertracker = browserView.getTrackingSession();
                    // This finds the first item whose chatId equals browserData.msgId. null is
                    // passed to trackMediaClick when none matches.
                    Iterator<? extends ChatMediaData> iterator = browserView.getPresenter().getMediaList().iterator();
                    Object obj;
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            obj = null;
                            break;
                        }
                        obj = iterator.next();
                    } while (((ChatMediaData)obj).getChatId() != browserView.browserData.getMsgId());
                    // The search result is tracked whether or not a match was found.
                    mediabrowsertracker.trackMediaClick((ChatMediaData)obj);
                    ChatMediaBrowserViewCallback callback = browserView.callback;
                    if (callback != null)
                    {
                        callback.onReady();
                    }
                }
            });
        }
        if (saveButton != null)
        {
            saveButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    ChatMediaBrowserView browserView = ChatMediaBrowserView2.this;
                    // Saves whatever item the pager shows now. Nothing happens if no item is
                    // current.
                    ChatMediaData currentMediaData = ((ChatMediaBrowserPageView)browserView.findViewById(R.id.browser)).getCurrentMediaData();
                    if (currentMediaData != null)
                    {
                        browserView.getPresenter().onSaveImageClicked(currentMediaData);
                    }
                }
            });
        }
        // The presenter is registered with the scope and given this view before any state or data
        // is pushed to it.
        getScope().register(getPresenter());
        ChatMediaBrowserPresenter presenter = getPresenter();
        presenter.data = this;
        presenter.onStop();
        ChatMediaBrowserPresenter presenter1 = getPresenter();
        Bundle savedState;
        // extras is the saved bundle from construction. When it is null, the screen is treated as
        // freshly opened.
        if (extras != null)
        {
            savedState = (Bundle)extras.getParcelable("presenter_save_state");
        } else
        {
            savedState = null;
        }
        MediaBrowserState state = presenter1.getStateData();
        // The defaults without saved state are unmuted video, 10 items each way, and more older
        // items assumed. Saved values replace all four.
        state.setVideoMuted(savedState != null ? savedState.getBoolean("video_muted") : false);
        state.setOlderLimit(savedState != null ? savedState.getInt("older_limit") : 10);
        state.setNewerLimit(savedState != null ? savedState.getInt("newer_limit") : 10);
        state.setMoreOlder(savedState != null ? savedState.getBoolean("more_older") : true);
        setSwipeDownListener(new ChatMediaBrowserCallback(this));
        ((ChatMediaBrowserPageView)findViewById(R.id.browser)).setLoadMoreListener(getPresenter());
        ((ChatMediaBrowserPageView)findViewById(R.id.browser)).setUpdateUIListener(getPresenter());
        // The callback's onDismissed is called during setup whenever a callback is present.
        ChatMediaBrowserViewCallback callback = this.callback;
        if (callback != null)
        {
            callback.onDismissed();
        }
        // The starting message is focused only on a fresh open. After a restore the pager keeps
        // whatever position it had.
        if (extras == null)
        {
            ChatMediaBrowserPageView pageView = (ChatMediaBrowserPageView)findViewById(R.id.browser);
            long msgId = browserData.getMsgId();
            pageView.focusMsgId = msgId;
            pageView.setCurrentMsgId(msgId);
        }
        // This is called last, so the listeners, restored limits and focus id are all in place
        // when data loading begins.
        getPresenter().setupBrowserData(browserData);
    }

}
