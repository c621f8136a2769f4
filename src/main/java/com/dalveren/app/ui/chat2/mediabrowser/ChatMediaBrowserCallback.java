/*
 * Handles swipe-down gestures on the media browser. It looks up the pager page tagged with the
 * current position and lets that page's item view decide whether a swipe may start. On swipe start
 * it hides the top bar and tells the current item view. When a swipe ends and the browser is being
 * closed, it records a click for the image whose chat id matches the browser's message id, then
 * calls the view's callback. When a swipe ends and the browser stays open, it only restores the
 * top bar.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.ui.view.SwipeDownLayout;

import java.util.Iterator;

// Referenced classes of package com.dalveren.app.ui.chat2.mediabrowser:
//            ChatMediaBrowserView, ChatMediaBrowserPageView

public final class ChatMediaBrowserCallback
  implements SwipeDownLayout.SwipeDownListener
{

    @Override
    public final boolean canSwipe()
    {
        // Pager pages are tagged with their position, so the current page is found by looking up
        // the tag that equals getCurrentPosition().
        ChatMediaBrowserPageView pageView = (ChatMediaBrowserPageView)browserView.findViewById(R.id.browser);
        View taggedView = pageView.findViewWithTag(pageView.getCurrentPosition());
        ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer container;
        if (taggedView instanceof ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer)
        {
            container = (ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer)taggedView;
        } else
        {
            container = null;
        }
        BaseMediaPageView itemView;
        boolean flag;
        // With no container or no item view, the swipe is treated as not blocked, so canSwipe
        // returns true.
        if (container != null && (itemView = container.getItemView()) != null)
        {
            flag = itemView.isSwipeBlocked();
        } else
        {
            flag = false;
        }
        return !flag;
    }

    @Override
    public final void onSwipeEnd(boolean flag)
    {
        // A false flag takes the closing path. A true flag only brings the top bar back.
        if (!flag)
        {
            Iterator<? extends ChatMediaData> iterator = browserView.getPresenter().getMediaList().iterator();
            Object obj1;
            do
            {
                if (!iterator.hasNext())
                {
                    obj1 = null;
                    break;
                }
                obj1 = iterator.next();
            } while (((ChatMediaData)obj1).getChatId() != browserView.browserData.getMsgId());
            ChatMediaImageData chatmediaimagedata;
            // Only image items are tracked, so a matching video or a missing match skips tracking
            // but still reaches the callback.
            if (obj1 instanceof ChatMediaImageData)
            {
                chatmediaimagedata = (ChatMediaImageData)obj1;
            } else
            {
                chatmediaimagedata = null;
            }
            if (chatmediaimagedata != null)
            {
                browserView.getTrackingSession().trackMediaClick(chatmediaimagedata);
            }
            ChatMediaBrowserView.ChatMediaBrowserViewCallback chatmediabrowserviewcallback = browserView.callback;
            if (chatmediabrowserviewcallback != null)
            {
                chatmediabrowserviewcallback.onReady();
            }
            return;
        }
        // The top bar was hidden in onSwipeStart, so it has to be shown again when the view stays
        // open.
        browserView.setTopBarVisible(true, false);
    }

    @Override
    public final void onSwipeStart()
    {
        browserView.setTopBarVisible(false, false);
        ChatMediaBrowserPageView pageView = (ChatMediaBrowserPageView)browserView.findViewById(R.id.browser);
        View taggedView = pageView.findViewWithTag(pageView.getCurrentPosition());
        ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer container;
        if (taggedView instanceof ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer)
        {
            container = (ChatMediaBrowserPageView.MediaPagerAdapter.ItemContainer)taggedView;
        } else
        {
            container = null;
        }
        if (container != null)
        {
            BaseMediaPageView itemView = container.getItemView();
            if (itemView != null)
            {
                // Lets the current page react to the gesture, for example by pausing its content.
                itemView.onSwipeStarted();
            }
        }
    }

    public final ChatMediaBrowserView browserView;

    public ChatMediaBrowserCallback(ChatMediaBrowserView chatmediabrowserview)
    {
        browserView = chatmediabrowserview;
    }
}
