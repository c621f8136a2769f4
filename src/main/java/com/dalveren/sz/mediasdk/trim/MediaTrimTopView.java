/*
 * Top bar for the trim screen, with close, next-text, done-icon and title views inflated from a
 * layout. The constructor inflates the layout and attaches click listeners, each given this view.
 * A buttonClickEnabled flag decides in dispatchTouchEvent whether any touch reaches the children.
 * setTxtVisible switches between the text button and the done icon, and initParams fills the
 * button text and close icon from TrimVideoParams, so it can only run after the constructor has
 * found the views.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class MediaTrimTopView extends RelativeLayout {

    public ImageView ivClose;
    public ImageView ivDone;
    public TextView tvNext;
    public RobotoTextView tvTitle;
    /**
     * Read on every touch; while false, all child views, including the three buttons, receive no
     * touch events.
     */
    public boolean buttonClickEnabled = true;
    public View rootView;

    public void disableButtonClick() {
        MediaUtils.logInfo("MediaTrimTopView", "change ButtonClickEnabled = false");
        buttonClickEnabled = false;
    }

    public void enableButtonClick() {
        MediaUtils.logInfo("MediaTrimTopView", "change ButtonClickEnabled = true");
        buttonClickEnabled = true;
    }

    public void initParams(TrimVideoParams params) {
        tvNext.setText(params.getButtonContent());
        // A failure loading the close icon is only logged, so the rest of setup goes on. The
        // button text set above is outside this guard.
        try {
            ivClose.setImageResource(params.getLeftResId());
        } catch (Exception e) {
            MediaUtils.logInfo("MediaTrimTopView", "initParam(): resource may no found " + e.getMessage());
            e.printStackTrace();
        }
    }

    public interface Callback2 {
        void close();

        void onConfirm();
    }

    public Callback2 callback;

    public MediaTrimTopView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public void initViews() {
        // With attachToRoot set to true, inflate returns this layout itself, so rootView is this
        // view with the inflated children added.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_view_trimer_top,
                this, true);
        tvNext = (TextView) rootView.findViewById(R.id.tv_next);
        ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
        ivDone = (ImageView) rootView.findViewById(R.id.iv_done);
        tvTitle = (RobotoTextView) rootView.findViewById(R.id.tv_title);

        // Each listener is handed this view rather than a callback, so it can read the callback
        // set later through setMediaTopViewCallback.
        ivClose.setOnClickListener(new CloseButtonClickListener(this));
        tvNext.setOnClickListener(new NextButtonClickListener(this));
        ivDone.setOnClickListener(new DoneButtonClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MediaUtils.logInfo("MediaTrimTopView", "isButtonClickEnabled = " + buttonClickEnabled);
        // When disabled, returns false without dispatching, so no child sees the event and the
        // touch is reported as not handled. Every event, including moves, is logged.
        if (buttonClickEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setTxtVisible(boolean enableTxt) {
        MediaUtils.logInfo("MediaTrimTopView", "enableTxt = " + enableTxt);
        // True shows the next text and hides the done icon, and false does the reverse, so only
        // one of the two is visible. The null checks allow calls before the views are found.
        if (enableTxt) {
            if (ivDone != null) {
                ivDone.setVisibility(View.GONE);
            }
            if (tvNext != null) {
                tvNext.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivDone != null) {
                ivDone.setVisibility(View.VISIBLE);
            }
            if (tvNext != null) {
                tvNext.setVisibility(View.GONE);
            }
        }
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public ImageView getIvDone() {
        return ivDone;
    }

    public TextView getTvNext() {
        return tvNext;
    }

    public RobotoTextView getTvTitle() {
        return tvTitle;
    }

    public void setMediaTopViewCallback(Callback2 callback) {
        this.callback = callback;
    }
}
