package com.dalveren.app.react.dynamic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveren.app.util.theme.StatusBarColorUtil;
import com.dalveren.ar.R;

/**
 * The loading and error screen of a page whose code is fetched: a spinner while loading, else the
 * error's icon, title and message over a retry button. On the home screen the content starts
 * below the status bar.
 */
public class DynamicLoadingLayout extends DynamicLoadingView {

    public final boolean isHomeActivity;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public ImageView errorIcon;
    public TextView errorTitle;
    public TextView errorMessage;
    public Button retryButton;

    public DynamicLoadingLayout(Context context) {
        this(context, false);
    }

    public DynamicLoadingLayout(Context context, boolean isHomeActivity) {
        super(context);
        this.isHomeActivity = isHomeActivity;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (progressBar != null) {
            return;
        }
        Context context = getContext();
        if (isHomeActivity) {
            setPadding(0, StatusBarColorUtil.getStatusBarHeight(context), 0, 0);
        }
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        errorIcon = new ImageView(context);
        errorTitle = new TextView(context);
        errorTitle.setGravity(Gravity.CENTER);
        errorMessage = new TextView(context);
        errorMessage.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText(R.string.sp_label_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (active && callback != null) {
                    showLoading(true);
                    callback.onRetry();
                }
            }
        });
        errorLayout.addView(errorIcon);
        errorLayout.addView(errorTitle);
        errorLayout.addView(errorMessage);
        errorLayout.addView(retryButton);
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading(false);
    }

    /** Loading shows the spinner alone; otherwise the error is shown. */
    @Override
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        errorLayout.setVisibility(loading ? GONE : VISIBLE);
    }

    @Override
    public void setErrorIcon(int iconRes) {
        errorIcon.setImageResource(iconRes);
    }

    @Override
    public void setErrorTitle(int titleRes) {
        errorTitle.setText(titleRes);
    }

    @Override
    public void setErrorMessage(int messageRes) {
        errorMessage.setText(messageRes);
    }
}
