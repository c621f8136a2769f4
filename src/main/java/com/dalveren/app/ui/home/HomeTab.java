/*
 * Describes the home screen's bottom tabs as shared static instances. Each holds title, icon,
 * selected-icon and color resource ids, and some also hold a list of animation steps. The static
 * block builds them all, so every caller sees the same objects. Mutable fields such as tag,
 * enabled, badgeId and deepLinkTag are therefore state shared by all holders.
 */
package com.dalveren.app.ui.home;

import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTab {
    public static final HomeTab VIDEO_TAB, LIVE_TAB, GAME_TAB, MALL_TAB, HOME_TAB, NOTIFICATIONS_TAB, ME_TAB, CATEGORY_TAB;
    public static final HomeTab ANIMATED_TAB;

    public final int titleRes;
    /**
     * Equals titleRes for the four-argument tabs; only the six-argument constructor gives it a
     * separate value.
     */
    public final int titleResCopy;
    public final int iconRes;
    public final int selectedIconRes;
    public final int colorRes;
    /**
     * The six-argument constructor replaces this with the list it is given. ANIMATED_TAB gets a
     * fixed-size Arrays.asList, so adding to its subTabs throws UnsupportedOperationException.
     */
    public List<TabAnimation> subTabs = new ArrayList<>();
    public String tag;
    public boolean enabled;
    /**
     * Stays -1 until a caller sets it.
     */
    public long badgeId = -1;
    public String deepLinkTag;

    public boolean isVideoTab(){
        // Calling equals on the literal keeps a null deepLinkTag returning false. Of the tabs
        // built here, only VIDEO_TAB has this tag.
        return "ShopeeVideo".equals(deepLinkTag);
    }

    public HomeTab(int titleRes, int title2Res, int animRes, int subTitleRes, int colorRes, List<TabAnimation> subTabs) {
        this.titleRes = titleRes;
        this.titleResCopy = title2Res;
        // The animRes and subTitleRes arguments are stored as the icon and selected-icon ids.
        this.iconRes = animRes;
        this.selectedIconRes = subTitleRes;
        this.colorRes = colorRes;
        this.subTabs = subTabs;
    }

    public HomeTab(int titleRes, int iconRes, int selectedIconRes, int colorRes) {
        this.titleRes = titleRes;
        this.titleResCopy = titleRes;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.colorRes = colorRes;
    }

    public static class TabAnimation {
        public int animationRes;
        public int titleRes;
        public TabAnimation(int animRes, int titleRes){
            this.animationRes = animRes;
            this.titleRes = titleRes;
        }
    }

    static {
        // ANIMATED_TAB carries two animation steps, each pairing a raw animation with the title
        // shown with it.
        ANIMATED_TAB = new HomeTab(R.string.sp_home_tab_animation_title,
                R.string.sp_home_tab_buy,
                R.drawable.ic_home,
                R.drawable.ic_home_selected,
                R.color.primary,
                Arrays.asList(new TabAnimation(R.raw.home2dd_2x, R.string.sp_home_tab_animation_title),
                        new TabAnimation(R.raw.dd2home_2x, R.string.sp_home_tab_buy)));
        HOME_TAB = new HomeTab(R.string.sp_home_tab_home, R.drawable.ic_feed_line, R.drawable.ic_feed_colorlump, R.color.primary);

        MALL_TAB = new HomeTab(R.string.sp_home_tab_mall, R.drawable.ic_mall, R.drawable.ic_mall_selected, R.color.red_official_shop);
        LIVE_TAB = new HomeTab(R.string.sp_home_tab_live_streaming, R.drawable.ic_livestreaming_line, R.drawable.ic_livestreaming_selected, R.color.primary);
        VIDEO_TAB = new HomeTab(R.string.sp_home_tab_video, R.drawable.ic_hometab_video, R.drawable.ic_hometab_video_selected, R.color.primary);
        // The deep-link tag is set after construction because neither constructor takes it.
        VIDEO_TAB.deepLinkTag = "ShopeeVideo";

        NOTIFICATIONS_TAB = new HomeTab(R.string.sp_notifications, R.drawable.ic_notifications_line, R.drawable.ic_notifications_colorlump, R.color.primary);
        ME_TAB = new HomeTab(R.string.sp_home_tab_me, R.drawable.ic_me_line, R.drawable.ic_me_colorlump, R.color.primary);
        CATEGORY_TAB = new HomeTab(R.string.sp_home_tab_category, R.drawable.ic_hometab_category, R.drawable.ic_hometab_category_selected, R.color.primary);
        GAME_TAB = new HomeTab(R.string.sp_home_tab_game, R.drawable.ic_reward, R.drawable.ic_reward_selected, R.color.primary);
    }

}
