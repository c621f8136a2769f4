/*
 * Renders one row of the chat list from a ChatItem2: the constructor stores the search-highlight
 * flag and chat type, then has the screen's component inject the view, and bind sets the child
 * views from the item. bind writes visibility, color and text on each call and resets leftovers
 * such as the italic preview style and the verified icon, so a row can be bound again with a
 * different item. The preview line picks one of five cases in a fixed order, the username width is
 * budgeted from the screen width, and keyword highlighting is applied last.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.util.ImageLoadHelper2;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.regex.Pattern;

public class ChatItemView extends RelativeLayout implements Bindable {

    public TextView usernameView;
    public TextView previewView;
    public TextView timestampView;
    public TextView displayNameView;
    public ImageView avatarView;
    public BadgeView unreadBadge;
    public ImageView verifiedIcon;
    public ImageView blockedIcon;
    public ChatItem2 chatItem;
    public UserInfo userInfo;
    public ImageView livestreamIcon;
    public View livestreamOverlay;
    public LivestreamStatusResyncManager statusResyncManager;
    /**
     * Keyword matches in the username are wrapped only when this is true, the item has a non-empty
     * search keyword, and the user is not banned.
     */
    public boolean highlightSearch = false;
    public Integer chatType;
    public Navigator navigator;

    /**
     * The context must be a ValueProvider whose get() returns a ChatActivityComponent. Any other
     * context fails the casts below with a ClassCastException.
     */
    public ChatItemView(Context context, boolean highlightSearch, Integer chatType) {
        super(context);
        this.highlightSearch = highlightSearch;
        this.chatType = chatType;
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public void bind(Object object) {
        ChatItem2 item = (ChatItem2) object;
        chatItem = item;

        // A live session hides avatarView and loads the avatar URL into livestreamIcon instead,
        // which also gets a click listener tied to this row; the other branch reverses both
        // visibilities so a reused row shows the plain avatar.
        if (item.getLivestreamSessionId() != null) {
            livestreamIcon.setVisibility(VISIBLE);
            livestreamOverlay.setVisibility(VISIBLE);
            avatarView.setVisibility(GONE);
            livestreamIcon.setOnClickListener(new LivestreamClickListener(this));
            ImageLoadHelper2 avatarLoader = new ImageLoadHelper2(getContext());
            avatarLoader.imageUrl = item.getAvatar();
            avatarLoader.loadImage(livestreamIcon);
        } else {
            livestreamIcon.setVisibility(GONE);
            livestreamOverlay.setVisibility(GONE);
            avatarView.setVisibility(VISIBLE);
            ImageLoadHelper2 avatarLoader = new ImageLoadHelper2(getContext());
            avatarLoader.imageUrl = item.getAvatar();
            avatarLoader.loadImage(avatarView);
        }

        // Checked only after the banned, deleted and status cases, so a banned user with pending
        // offers still shows the banned label.
        boolean previewIsOffer = item.getOfferCount() > 0;

        // Undoes the italic style an earlier bind may have set for a deleted last message;
        // Typeface.create with NORMAL keeps the family and drops the style.
        if (previewView.getTypeface() != null && previewView.getTypeface().isItalic()) {
            previewView.setTypeface(Typeface.create(previewView.getTypeface(), Typeface.NORMAL));
        }

        if (item.isUserBanned()) {
            previewView.setTextColor(AppKitTools.getColor(R.color.primary));
            previewView.setText(AppKitTools.getString(R.string.sp_label_banned));
            blockedIcon.setVisibility(VISIBLE);
        } else if (item.isUserDeleted()) {
            previewView.setTextColor(AppKitTools.getColor(R.color.primary));
            previewView.setText(AppKitTools.getString(R.string.sp_label_deleted));
            blockedIcon.setVisibility(VISIBLE);
        } else if (item.getPreviewStatus() == 2 || item.getPreviewStatus() == 4) {
            previewView.setTextColor(AppKitTools.getColor(R.color.black54));
            blockedIcon.setVisibility(GONE);
            com.amulyakhare.textie.c.a issueIcon = new com.amulyakhare.textie.f(getContext()).a(R.drawable.q_ic_issue);
            issueIcon.d = previewView.getLineHeight();
            issueIcon.a().a.d(" " + item.getPreviewText()).a().a.g(previewView);
        } else if (previewIsOffer) {
            blockedIcon.setVisibility(GONE);
            previewView.setTextColor(AppKitTools.getColor(R.color.primary));
            String text;
            // One offer uses the fixed singular string; for 3 offers the plural string is
            // formatted with "3".
            if (item.getOfferCount() == 1) {
                text = AppKitTools.getString(R.string.sp_you_have_1_pending_offer);
            } else {
                text = AppKitTools.getFormattedString(R.string.sp_you_have_x_pending_offers, String.valueOf(item.getOfferCount()));
            }
            previewView.setText(text);
        } else {
            blockedIcon.setVisibility(GONE);
            // A deleted last message is shown in italic and the faintest color, with the blocked
            // drawable before the text; the reset above clears the italic on the next bind.
            if (item.isLastMsgDeleted()) {
                previewView.setTypeface(previewView.getTypeface(), Typeface.ITALIC);
                previewView.setTextColor(AppKitTools.getColor(R.color.black26));
                com.amulyakhare.textie.c.a blockedIconSpan = new com.amulyakhare.textie.f(getContext()).a(R.drawable.ic_blocked);
                blockedIconSpan.d = previewView.getLineHeight();
                blockedIconSpan.a().a.d(" " + item.getPreviewText()).a().a.g(previewView);
            } else {
                previewView.setTextColor(AppKitTools.getColor(R.color.black54));
                previewView.setText(item.getPreviewText());
            }
        }

        // Masked profiles show the masked username, and the same value is later split for keyword
        // highlighting.
        String username = item.isMaskedProfile() ? item.getMaskedUsername() : item.getUsername();

        // A banned user's name is replaced by a generic label, while a deleted user keeps the name
        // but in the dimmer color.
        if (item.isUserBanned()) {
            usernameView.setText(AppKitTools.getString(R.string.sp_banned_user));
            usernameView.setTextColor(AppKitTools.getColor(R.color.black54));
        } else if (item.isUserDeleted()) {
            usernameView.setText(username);
            usernameView.setTextColor(AppKitTools.getColor(R.color.black54));
        } else {
            usernameView.setTextColor(AppKitTools.getColor(R.color.black87));
            usernameView.setText(username);
        }

        // Width budget for the username. For example, if AppKitTools.getScreenWidth() gives 1080 and the avatar size is
        // 120, the budget is 960. A shown display name cuts it to 672 (int of 960 × 0.7). A
        // verified or official flag then subtracts its padding and its size.
        int avaterWidth = AppKitTools.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.chat_list_item_avatar_size);

        // The display name needs both a non-empty value and the friends contact list switch, and
        // is shown with a "~ " prefix.
        if (!TextUtils.isEmpty(item.getDisplayName()) && FriendsManager.instance.isFriendsContactListEnabled2()) {
            displayNameView.setText("~ " + item.getDisplayName());
            displayNameView.setVisibility(VISIBLE);
            avaterWidth = (int) (avaterWidth * 0.7f);
        } else {
            displayNameView.setVisibility(GONE);
        }

        // Both branches set the max width; only an official or verified shop loses the flag's
        // padding and size from the budget.
        if (item.isShopOfficial() || item.isShopVerified()) {
            avaterWidth -= getResources().getDimensionPixelSize(R.dimen.chat_user_verified_flag_padding);
            avaterWidth -= getResources().getDimensionPixelSize(R.dimen.chat_user_verified_flag_size);
            usernameView.setMaxWidth(avaterWidth);
        } else {
            usernameView.setMaxWidth(avaterWidth);
        }

        timestampView.setText(item.getTimestamp());

        int unreadCount = item.getUnreadCount();
        unreadBadge.setNumber(unreadCount);
        // A count of zero hides the badge rather than showing 0.
        unreadBadge.setVisibility(unreadCount == 0 ? View.GONE : View.VISIBLE);

        // Hidden first so a reused row drops an icon left from its previous item; when both flags
        // are set, the official drawable wins.
        verifiedIcon.setVisibility(View.GONE);
        if (item.isShopOfficial() || item.isShopVerified()) {
            final int resId = item.isShopOfficial()
                ? R.drawable.ic_chat_user_official
                : R.drawable.ic_chat_user_verified;
            verifiedIcon.setImageResource(resId);
            verifiedIcon.setVisibility(View.VISIBLE);
        }

        // This runs last, so it replaces the username text set above. The split is literal and
        // case-sensitive, so only exact occurrences of the keyword are wrapped; the text is escaped.
        if (!TextUtils.isEmpty(item.getSearchKeyword()) && highlightSearch && !item.isUserBanned()) {
            // Limit -1 keeps trailing empty parts, so a keyword at the end is still wrapped:
            // "abcab" split on "ab" gives ["", "c", ""], which joins back to a highlighted ab,
            // then c, then a highlighted ab.
            String[] parts = username.split(Pattern.quote(item.getSearchKeyword()), -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            String replacedString = TextUtils.join(
                "<font color=#00BFA5>" + TextUtils.htmlEncode(item.getSearchKeyword()) + "</font>", parts);
            usernameView.setText(Html.fromHtml(replacedString));
        }
    }
}
