/*
 * Top bar of the template pick page with close, album title and product areas, inflated from a
 * layout in the constructor. Clicks are routed by view identity to a TemplateTopBarListener, which
 * receives one callback per area and is skipped while null. setMultiMode switches the layout
 * between a centred title with the product area visible and a title beside close with the product
 * area hidden.
 */
package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class TemplateTopBar extends RelativeLayout implements View.OnClickListener {
    public LinearLayout closeLayout;
    public LinearLayout titleLayout;
    public LinearLayout productLayout;
    public RobotoTextView titleView;
    public RobotoTextView productTitleView;
    public LinearLayout titleContainer;
    public ImageView titleIcon;
    public ImageView closeIcon;
    public TemplateTopBarListener listener;
    /**
     * Upper bound passed to MediaUtils.truncateText by setDefaultTitle.
     */
    public int maxLength = 10;

    public RobotoTextView getAlbumTitleTv() {
        return titleView;
    }

    public TemplateTopBar(Context context) {
        super(context, null, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_template_top_bar, this, true);

        closeLayout = (LinearLayout) view.findViewById(R.id.lyt_close);
        titleLayout = (LinearLayout) view.findViewById(R.id.lyt_pick_title);
        productLayout = (LinearLayout) view.findViewById(R.id.lyt_product_title);
        titleView = (RobotoTextView) view.findViewById(R.id.tv_pick_title);
        productTitleView = (RobotoTextView) view.findViewById(R.id.tv_product_title);
        titleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        titleIcon = (ImageView) view.findViewById(R.id.iv_pick_title);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        // The product label is set in code to a fixed English string rather than from resources.
        productTitleView.setText("Product");

        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
    }

    /**
     * Checked in order title, product, close; a click from any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == titleLayout) {
            if (this.listener != null) {
                MediaUtils.logInfo("MediaTemplatePickTopBar", "handleShowAlbumList.");
                this.listener.onAlbumListClick();
            }
        } else if (v == productLayout) {
            if (this.listener != null) {
                MediaUtils.logInfo("MediaTemplatePickTopBar", "handleShowProduct.");
                this.listener.onProductClick();
            }
        } else if (v == closeLayout) {
            if (this.listener != null) {
                this.listener.onClose();
            }
        }
    }

    /**
     * Only false acts: it disables both the title text and its layout and hides the icon; true
     * changes nothing.
     */
    public void setTitleEnable(boolean enable) {
        if (!enable) {
            titleView.setEnabled(false);
            titleLayout.setEnabled(false);
            titleIcon.setVisibility(GONE);
        }
    }

    /**
     * Shortens the title to maxLength via MediaUtils.truncateText before display.
     */
    public void setDefaultTitle(String title) {
        titleView.setText(MediaUtils.truncateText(title, maxLength));
    }

    /**
     * Takes a drawable resource id, resolved through AppKitTools.
     */
    public void setCloseIcon(int iconResId) {
        closeIcon.setImageDrawable(AppKitTools.getDrawable(iconResId));
    }

    /**
     * Edits the container's existing RelativeLayout params in place, so the container must already
     * sit in a RelativeLayout.
     */
    public void setMultiMode(boolean isMultiTpl) {
        if (isMultiTpl) {
            RelativeLayout.LayoutParams titleContainerLp = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            titleContainerLp.addRule(CENTER_HORIZONTAL);
            productLayout.setVisibility(VISIBLE);
        } else {
            RelativeLayout.LayoutParams titleContainerLp = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
            titleContainerLp.addRule(RIGHT_OF, R.id.lyt_close);
            // 23dp is converted to pixels for the current display density before being used as the
            // left margin.
            titleContainerLp.leftMargin = MediaUtils.dpToPx(getContext(), 23);
            productLayout.setVisibility(GONE);
        }
    }

    public void setMediaTemplatePickTopBarEventListener(TemplateTopBarListener listener) {
        this.listener = listener;
    }

    /**
     * One method per clickable area: product, album title and close.
     */
    public interface TemplateTopBarListener {
        void onProductClick();
        void onAlbumListClick();

        void onClose();
    }
}
