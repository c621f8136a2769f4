/*
 * Top bar of the media pick page, inflated from a layout with a close area and a tappable title.
 * One click handler serves both: close either finishes the hosting activity or returns the view
 * pager to page 0, depending on the fragment's integration type, and title toggles the fragment's
 * folder popup below the title text. Both paths reach into the SSZNewMediaFragment held by the
 * callback and report to its track helper.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.NewMediaFragmentListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment.MediaPickTopBarCallback;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderAdapter;
import com.dalveren.sz.mediasdk.ui.view.folderwindow.FolderPopupWindow;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class PickTopBar extends RelativeLayout implements View.OnClickListener {
    public LinearLayout closeLayout;
    public LinearLayout titleLayout;
    public RobotoTextView titleView;
    public ImageView titleIcon;
    public ImageView closeIcon;
    /**
     * Must be a MediaPickTopBarCallback when set, because onClick casts it; while null, clicks are
     * ignored.
     */
    public PickTopBarCallback callback;
    public int maxLength = 10;

    public void setMediaPickTopBarCallback(PickTopBarCallback callback) {
        this.callback = callback;
    }

    public RobotoTextView getTitleTv() {
        return titleView;
    }

    public PickTopBar(Context context) {
        super(context, null, 0);

        // Attaching to this view places the layout's children inside the bar, so the lookups below
        // search them.
        View view = LayoutInflater.from(context).inflate(R.layout.mediasdk_layout_pick_top_bar, this, true);

        closeLayout = (LinearLayout) view.findViewById(R.id.lyt_close);
        titleLayout = (LinearLayout) view.findViewById(R.id.lyt_pick_title);
        titleView = (RobotoTextView) view.findViewById(R.id.tv_pick_title);
        titleIcon = (ImageView) view.findViewById(R.id.iv_pick_title);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);

        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two stored layouts; clicks from any other view do
        // nothing.
        if (v == closeLayout) {
            if (this.callback != null) {
                MediaPickTopBarCallback topBarCallback = (MediaPickTopBarCallback) this.callback;
                MediaUtils.logInfo("SSZNewMediaFragment", "MediaPickTopBarCallback onBackClick.");
                // Runs before either branch, so the back click is reported whether the page
                // finishes or pages back.
                topBarCallback.fragment.trackBackClick();
                SSZNewMediaFragment fragment = topBarCallback.fragment;
                String action;
                // Integration type 2 finishes the hosting activity; otherwise go back to the first page.
                if (fragment.globalConfig.getGeneralConfig().getIntegrationType() == 2) {
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                    action = "close";
                } else {
                    // Without a fragment callback nothing moves, though the back action is still
                    // reported below.
                    if (fragment.callback != null) {
                        MediaUtils.logInfo("SSZNewMediaFragment", "IPickStoryMedia close.");
                        ((NewMediaFragmentListener) fragment.callback).activity.viewPager.setCurrentItem(0);
                    }
                    action = "back";
                }
                // Sends the job id with "close" or "back" to match the branch taken.
                fragment.trackHelper.reportTripleTextB(fragment.globalConfig.getJobId(), action, "");
            }
        } else if (v == titleLayout) {
            if (this.callback != null) {
                MediaPickTopBarCallback topBarCallback = (MediaPickTopBarCallback) this.callback;
                MediaUtils.logInfo("SSZNewMediaFragment", "MediaPickTopBarCallback onLibraryClick.");
                SSZNewMediaFragment fragment = topBarCallback.fragment;
                // With no folders the title click does nothing at all, not even the report.
                if (!fragment.folderWindow.folders.isEmpty()) {
                    if (fragment.folderWindow.isShowing()) {
                        fragment.folderWindow.dismiss();
                    } else {
                        // Measures the content against the window's own width and height before
                        // showing, so measured sizes exist when the drop-down is placed.
                        fragment.folderWindow.getContentView().measure(
                                MediaUtils.toMeasureSpec(fragment.folderWindow.getWidth()),
                                MediaUtils.toMeasureSpec(fragment.folderWindow.getHeight()));
                        int yOffset = -AppKitTools.getDimensionPixelSize(R.dimen.dp5);
                        FolderPopupWindow popupWindow = fragment.folderWindow;
                        FolderAdapter adapter = popupWindow.adapter;
                        // Copies the window's selected index into the adapter and redraws, so the
                        // highlighted row matches the current folder.
                        if (adapter != null) {
                            adapter.selectedPosition = popupWindow.selectedIndex;
                            adapter.notifyDataSetChanged();
                        }
                        // Anchors to the title text with an x offset of minus 24dp and a y offset
                        // of minus 5dp, aligned to the start edge.
                        fragment.folderWindow.showAsDropDown(fragment.topBar.getTitleTv(),
                                -AppKitTools.getDimensionPixelSize(R.dimen.dp24), yOffset, Gravity.START);
                    }
                    // Reported whether the popup was just opened or dismissed, always with false.
                    fragment.trackHelper.reportNamedFlag(fragment.globalConfig.getJobId(), false, "");
                }
            }
        }
    }

    public interface PickTopBarCallback {
    }

    /**
     * Only false has an effect: it disables the title area and hides the title icon; true leaves
     * the current state as it is.
     */
    public void setTitleEnable(boolean enable) {
        if (!enable) {
            titleLayout.setEnabled(false);
            titleIcon.setVisibility(GONE);
        }
    }
}
