package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.app.util.ImageLoadHelper2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

/**
 * A user's round avatar. It shows the user's portrait (the avatar placeholder until it loads) and
 * passes a tap to the listener the page sets.
 */
public class AvatarView extends AppCompatImageView implements View.OnClickListener {

    public Navigator navigator;
    public long userId = -1L;
    public String avatarUrl;
    public String userName;
    public View.OnClickListener customClickListener;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Component) ((ValueProvider<?>) context).get()).injectAvatarView(this);
        setOnClickListener(this);
    }

    /** Shows the portrait of [userId]; an empty url shows the placeholder. */
    public void setAvatar(long userId, String avatarUrl) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        ImageLoadHelper2 loader = new ImageLoadHelper2(getContext());
        loader.imageUrl = avatarUrl;
        loader.useAvatarPlaceholder = true;
        loader.loadImage(this);
    }

    /** Names the user the avatar stands for, as a description for accessibility. */
    public void registerUser(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
        setContentDescription(userName);
    }

    public void setCustomClickListener(View.OnClickListener listener) {
        this.customClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (customClickListener != null) {
            customClickListener.onClick(v);
        }
    }

    public interface Component {
        void injectAvatarView(AvatarView view);
    }
}
