/*
 * A Runnable that shows the presenter's red-dot popup anchored to a badge view, but only if that
 * popup exists and is not already visible. It first hides the adapter badge and then chooses the
 * vertical offset. When a context with resources is available, the offset is a fixed -4.5 in unit
 * 1, which is density-independent pixels, converted with the display metrics. Otherwise it falls
 * back to the anchor's own text offset.
 */
package com.dalveren.app.ui.chat2.friendsdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.PopupWindow;

import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.friendcommon.status.ui.BasePopupWindow;

// Referenced classes of package com.dalveren.app.ui.chat2.friendsdk:
//            CampaignBadgeController, CampaignBadgeView

public final class BubbleOffsetShowTask
  implements Runnable
{
    @Override
    public final void run()
    {
        PopupWindow popupwindow = presenter.redDotStatusView;
        if (popupwindow != null && !popupwindow.isShowing())
        {
            // Hides the adapter badge before the popup appears.
            presenter.hideAdapterBadge();
            Context context = presenter.weakContext.get();
            DisplayMetrics metrics = null;
            if ((context != null ? context.getResources() : null) != null)
            {
                // The context is held by a weak reference, so it is read again and null-checked
                // before its resources are used.
                Context currentContext = presenter.weakContext.get();
                if (currentContext != null)
                {
                    Resources resources = currentContext.getResources();
                    if (resources != null)
                    {
                        metrics = resources.getDisplayMetrics();
                    }
                }
                // Unit 1 is TypedValue's density-independent pixel unit. At a density of 2.0, for
                // example, -4.5 becomes -9 pixels, which moves the popup upward.
                float f = TypedValue.applyDimension(1, -4.5F, metrics);
                BasePopupWindow statusView = presenter.redDotStatusView;
                if (statusView != null)
                {
                    statusView.show(anchorView, f);
                }
            } else
            {
                // Without resources there are no metrics for converting dp, so the anchor supplies
                // its own offset in pixels.
                BasePopupWindow statusView = presenter.redDotStatusView;
                if (statusView != null)
                {
                    BadgeTabItemView badgeView = anchorView;
                    statusView.show(badgeView, badgeView.getShiftUpToTextOffset());
                }
            }
        }
    }

    public final CampaignBadgeController presenter;
    public final CampaignBadgeView anchorView;

    public BubbleOffsetShowTask(CampaignBadgeController campaignbadgecontroller, CampaignBadgeView campaignbadgeview)
    {
        presenter = campaignbadgecontroller;
        anchorView = campaignbadgeview;
    }
}
