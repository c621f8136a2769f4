/*
 * Base row for the blocked-users hint: it sizes itself as a full-width, wrap-content RecyclerView
 * item with the app's default padding and grid margin, and shows one fixed hint string.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.ar.R;

public class BlockedUserHintView extends FrameLayout implements Bindable {

    public TextView labelView;

    public BlockedUserHintView(Context context) {
        super(context);
        setLayoutParams(
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                )
        );
        setPadding(ScreenSize.defaultPadding, ScreenSize.gridMargin, ScreenSize.defaultPadding, ScreenSize.gridMargin);
    }

    @Override
    public void bind(Object object) {
        UserBriefInfo hint = (UserBriefInfo) object;
        // The label is set on every bind, so labelView must already be assigned by the subclass's
        // onViewChanged.
        labelView.setText(AppKitTools.getString(R.string.sp_blocked_user_hint));
    }
}
