/*
 * Inflates a menu cell with one icon and one title, and offers setters that switch the title
 * between end-truncated text shrunk to fit and a single-line scrolling marquee. The constructor
 * looks up the icon and title views once, and every setter reuses them. setUsableInUI dims both
 * views, and reset returns the cell to the usable, end-truncated state without touching its text
 * or icon.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

public class BottomMenuItemView extends LinearLayout {

    public ImageView icon;
    public SSZMarqueeTextView titleView;

    public BottomMenuItemView(Context context) {
        super(context, null, 0);
        View menu = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_bottom_menu, this, true);
        icon = (ImageView) menu.findViewById(R.id.iv_icon);
        titleView = (SSZMarqueeTextView) menu.findViewById(R.id.tv_content);
    }

    /**
     * Turns off the fading edge that setContentAsMarquee may have left, then passes a 45 dp width
     * and one line to shrinkTextToLines.
     */
    public void setIconAndContent(int iconRes, int titleRes) {
        titleView.setHorizontalFadingEdgeEnabled(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        icon.setImageDrawable(AppKitTools.getDrawable(iconRes));
        titleView.setText(AppKitTools.getString(titleRes));
        MediaUtils.shrinkTextToLines(titleView, MediaUtils.dpToPx(getContext(), 45), 1);
    }

    /**
     * Size 10 is in scaled pixels, the TextView default unit; the shrink call then allows two
     * lines at the same 45 dp width.
     */
    public void setSmallTextSize() {
        titleView.setTextSize(10);
        MediaUtils.shrinkTextToLines(titleView, MediaUtils.dpToPx(getContext(), 45), 2);
    }

    /**
     * Unlike setIconAndContent, this leaves the icon and the fading-edge setting as they are.
     */
    public void setContent(int titleRes) {
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(AppKitTools.getString(titleRes));
        MediaUtils.shrinkTextToLines(titleView, MediaUtils.dpToPx(getContext(), 45), 1);
    }

    /**
     * A marquee only scrolls on single-line text, hence setSingleLine; unlike the other setters,
     * no shrink step runs here.
     */
    public void setContentAsMarquee(String content) {
        titleView.setHorizontalFadingEdgeEnabled(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        titleView.setText(content);
    }

    public void setIcon(int iconRes) {
        icon.setImageDrawable(AppKitTools.getDrawable(iconRes));
    }

    /**
     * TextView alpha is a float from 0 to 1, while ImageView.setAlpha(int) takes 0 to 255, so 0.5f
     * and 128 both mean about half opacity.
     */
    public void setUsableInUI(boolean isUsable) {
        titleView.setAlpha(isUsable ? 1.0f : 0.5f);
        icon.setAlpha(isUsable ? 255 : 128);
    }

    /**
     * Back to the plain cell when the edit page turns to another media: usable, title end-truncated.
     */
    public void reset() {
        setUsableInUI(true);
        // Undoes the marquee's fading edge and scrolling ellipsis; single-line mode is left as it
        // is.
        titleView.setHorizontalFadingEdgeEnabled(false);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
