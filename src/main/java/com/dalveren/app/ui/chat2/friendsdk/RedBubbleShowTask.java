/*
 * A Runnable that shows the presenter's coin popup at the anchor's text offset, but only if that
 * popup exists and is not already showing. It hides the adapter badge first and records a "Red
 * bubble" impression. It then attaches a dismiss listener, so the presenter is told when the
 * bubble goes away.
 */
package com.dalveren.app.ui.chat2.friendsdk;

import android.widget.PopupWindow;

import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.friendcommon.status.ui.BasePopupWindow;

// Referenced classes of package com.dalveren.app.ui.chat2.friendsdk:
//            CampaignBadgeController, CampaignBadgeView

public final class RedBubbleShowTask
  implements Runnable
{
    @Override
    public final void run()
    {
        PopupWindow popupwindow = presenter.coinStatusView;
        if (popupwindow != null && !popupwindow.isShowing())
        {
            presenter.hideAdapterBadge();
            BasePopupWindow statusView = presenter.coinStatusView;
            if (statusView != null)
            {
                BadgeTabItemView badgeView = anchorView;
                statusView.show(badgeView, badgeView.getShiftUpToTextOffset());
            }
            // The impression is sent each time this branch runs, even if the popup field has
            // become null since the check above.
            presenter.sendBadgeImpression("Red bubble");
            PopupWindow dismissWindow = presenter.coinStatusView;
            if (dismissWindow != null)
            {
                // The listener is attached after show and replaces any earlier listener on the
                // same popup.
                dismissWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public final void onDismiss()
                    {
                        presenter.onBubbleDismissed();
                    }
                });
            }
        }
    }

    public final CampaignBadgeController presenter;
    public final CampaignBadgeView anchorView;

    public RedBubbleShowTask(CampaignBadgeController campaignbadgecontroller, CampaignBadgeView campaignbadgeview)
    {
        presenter = campaignbadgecontroller;
        anchorView = campaignbadgeview;
    }
}
