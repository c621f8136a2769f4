/*
 * Binds one blocked-user row from a UserBriefInfo. It loads the portrait, fills the name and
 * nickname according to whether the user is banned, deleted or active, sets the avatar and name
 * click handlers, and shows a block or unblock button. The click listeners read imageLoader and
 * userInfo from the row at click time. Child views are assigned by the layout subclass, and the
 * constructor injects the row through the context's component.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.util.ImageLoadHelper2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class BlockedUserItemView extends FrameLayout implements Bindable {

    /**
     * Navigator the shop click listeners use to open the user's shop page.
     */
    public Navigator imageLoader;
    public UiEventBus chatUtils;

    public TextView usernameView;
    public TextView nicknameView;
    public ImageView avatarView;
    public Button blockButton;
    public View bannedIcon;

    /**
     * The context must be a ValueProvider whose get() returns an Injector; any other context fails
     * the casts with a ClassCastException.
     */
    public BlockedUserItemView(Context context) {
        super(context);
        ((Injector) ((ValueProvider) context).get()).inject(this);
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Must be set before bind, whose button check reads its username.
     */
    public UserInfo currentUser;

    /**
     * Last bound user, read by the click listeners and the block-button event.
     */
    public UserBriefInfo userInfo;

    @Override
    public void bind(Object object) {
        UserBriefInfo userInfo = (UserBriefInfo) object;
        this.userInfo = userInfo;
        ImageLoadHelper2 portraitLoader = new ImageLoadHelper2(getContext());
        portraitLoader.imageUrl = userInfo.getPortrait();
        portraitLoader.loadImage(avatarView);
        // Banned and deleted users are handled the same way apart from the label text: the same
        // colors, the banned icon, and cleared click listeners so a reused row cannot open an
        // earlier user's page.
        if (userInfo.isUserBanned()) {
            usernameView.setText(AppKitTools.getString(R.string.sp_banned_user));
            usernameView.setTextColor(AppKitTools.getColor(R.color.black87));
            nicknameView.setTextColor(AppKitTools.getColor(R.color.primary));
            nicknameView.setText(AppKitTools.getString(R.string.sp_label_banned));
            avatarView.setOnClickListener(null);
            usernameView.setOnClickListener(null);
            bannedIcon.setVisibility(VISIBLE);
        } else if (userInfo.isUserDeleted()) {
            usernameView.setText(AppKitTools.getString(R.string.sp_label_deleted_user));
            usernameView.setTextColor(AppKitTools.getColor(R.color.black87));
            nicknameView.setTextColor(AppKitTools.getColor(R.color.primary));
            nicknameView.setText(AppKitTools.getString(R.string.sp_label_deleted));
            avatarView.setOnClickListener(null);
            usernameView.setOnClickListener(null);
            bannedIcon.setVisibility(VISIBLE);
        } else {
            usernameView.setTextColor(AppKitTools.getColor(R.color.black87));
            usernameView.setText(userInfo.getUserName());
            nicknameView.setTextColor(AppKitTools.getColor(R.color.black54));
            nicknameView.setText(userInfo.getNickName());
            bannedIcon.setVisibility(GONE);
            // Masked users get listeners that only show a no-permission toast instead of opening
            // the shop.
            if (!this.userInfo.isMasked()) {
                avatarView.setOnClickListener(new ShopProfileClickListener(this));
                usernameView.setOnClickListener(new ShopClickListener(this));
            } else {
                avatarView.setOnClickListener(ProfileDeniedClickListener.INSTANCE);
                usernameView.setOnClickListener(PermissionDeniedClickListener.INSTANCE);
            }
        }
        // The button shows only when hideFollow is false and the username differs from the current
        // user's, so the user's own entry hides it.
        if (!userInfo.hideFollow() && !userInfo.getUserName().equals(currentUser.getUsername())) {
            blockButton.setVisibility(View.VISIBLE);
            // A chat-blocked user gets the reversed primary style with unblock text; any other
            // user gets the filled primary style with block text.
            if (userInfo.isChatBlocked()) {
                blockButton.setText(R.string.sp_unblock);
                blockButton.setBackgroundResource(R.drawable.btn_primary_reversed);
                blockButton.setTextColor(AppKitTools.getColor(R.color.primary));
            } else {
                blockButton.setText(R.string.sp_block);
                blockButton.setBackgroundResource(R.drawable.btn_primary);
                blockButton.setTextColor(AppKitTools.getColor(R.color.white));
            }
        } else {
            blockButton.setVisibility(GONE);
        }
    }

    public interface Injector {
        void inject(BlockedUserItemView chatItemView);
    }

}
