package com.dalveren.app.ui.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalveren.app.ui.common.TintedImageView;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's action bar: home (back) button, title with optional sub title, a search field and a
 * row of action items. Its look is set by an {@link ActionBarBuilder}; the views are bound by the
 * generated {@link ActionBarLayout} from action_bar_layout.
 */
public class ActionBar extends FrameLayout {

    /** No home button. */
    public static final int TYPE_NONE = 0;
    /** A back button that finishes the screen through onBackPressed. */
    public static final int TYPE_BACK = 1;

    /** Display mode that lays the bar over the content instead of above it. */
    public static final int DISPLAY_OVERLAY = 1;

    /** One button of the bar, named by its id. */
    public static class ActionBarItem {
        public final String id;
        public int iconRes;
        public Drawable icon;
        public View.OnClickListener clickListener;
        public int badgeCount;
        public boolean enabled = true;
        public View view;

        public ActionBarItem(String id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        public ActionBarItem(String id, Drawable icon) {
            this.id = id;
            this.icon = icon;
        }

        public ActionBarItem(ActionBarBuilder builder, String id, int iconRes) {
            this(id, iconRes);
        }

        /** An item shown by its own view (an icon the screen tints, a badge ...). */
        public ActionBarItem(String id, View customView) {
            this.id = id;
            this.customView = customView;
        }

        /** The item's own view, shown instead of an icon button; null for an icon item. */
        public View customView;

        /** The tap, as subclasses handle it; by default {@link #onClick()}. */
        public void onActionClicked() {
            onClick();
        }

        /**
         * Runs when the item is tapped: hands the tap to the click listener, or else posts the
         * item's id on the UI bus, where the screen listens for it (e.g. "ACTION_BAR_DONE").
         */
        public void performAction() {
            onActionClicked();
        }

        public void onClick() {
            if (clickListener != null) {
                clickListener.onClick(view);
            } else {
                EventBus.post(id, new BusEvent(this), EventBus.BusType.UI_BUS);
            }
        }
    }

    /** What the bar shows. */
    public static class ActionBarBuilder {
        public int type = TYPE_BACK;
        public int titleRes;
        public String title;
        public int titleColor;
        public int style;
        public int displayMode;
        public boolean hideShadow;
        public String searchPlaceholder;
        /** Theme of the home tabs' bar: 0 for the standard look, 1 for white over a dark image. */
        public int themeType;
        /** Background image of the home tabs' bar; empty or null for none. */
        public String fullStandardBgUrl;
        public final List<ActionBarItem> actions = new ArrayList<>();
        /** The screen's options menu resource; 0 for none. */
        public int menuRes;

        public ActionBarBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ActionBarBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionBarBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public ActionBarBuilder setSearchPlaceholder(String searchPlaceholder) {
            this.searchPlaceholder = searchPlaceholder;
            return this;
        }

        public ActionBarBuilder addAction(ActionBarItem item) {
            actions.add(item);
            return this;
        }

        /** Title text size in sp; 0 keeps the layout's size. */
        public int titleSize;

        /** Option bits; {@link #OPTION_SEARCH} shows the search field in place of the title. */
        public int options;

        public static final int OPTION_SEARCH = 1;

        public ActionBarBuilder enableOption(int option) {
            options |= option;
            return this;
        }

        /** The text the search field starts with. */
        public String searchText;

        public ActionBarBuilder setSearchText(String searchText) {
            this.searchText = searchText;
            return this;
        }

        /** The web page's navbar message as JSON; its "title", when given, is the bar's title. */
        public ActionBarBuilder setNavbarConfig(String json) {
            try {
                org.json.JSONObject navbar = new org.json.JSONObject(json);
                if (navbar.has("title") && !navbar.isNull("title")) {
                    title = navbar.getString("title");
                }
            } catch (org.json.JSONException e) {
                // No usable navbar message: the bar keeps its own title.
            }
            return this;
        }

        /** The actions under the name some screens use. */
        public final List<ActionBarItem> items = actions;

        /** The home button type under the names some screens use. */
        public ActionBarBuilder setMode(int type) {
            return setType(type);
        }

        public ActionBarBuilder setNavigationMode(int type) {
            return setType(type);
        }

        public ActionBarBuilder setHomeMode(int type) {
            return setType(type);
        }

        public ActionBarBuilder setHomeType(int type) {
            return setType(type);
        }

        /** A home button of the given type as the bar's only item; the screen adds its actions after. */
        public ActionBarBuilder cancelOnly(int type) {
            actions.clear();
            return setType(type);
        }

        public int getTitleResId() {
            return titleRes;
        }

        public ActionBarBuilder setTitleResId(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /** The bar's style under the names some screens use. */
        public int getDisplayOptions() {
            return style;
        }

        public void setDisplayOptions(int style) {
            this.style = style;
        }

        public int getDisplayOption() {
            return style;
        }

        public void setDisplayOption(int style) {
            this.style = style;
        }

        public int getFlags() {
            return style;
        }

        public void setFlags(int style) {
            this.style = style;
        }

        public int getTheme() {
            return themeType;
        }

        public void setTheme(int themeType) {
            this.themeType = themeType;
        }

        /** The line under the title; null for none. */
        public String subtitle;
        /** The title's visibility as a View constant (View.VISIBLE by default). */
        public int titleVisibility = View.VISIBLE;
        /** The kind of menu the screen gives; 0 is the drop-down of the "more" action. */
        public int menuType;
        /** The items the "more" action drops down; null for none. */
        public ActionDropDownMenu.MenuData menuData;

        /** Gives the bar a "more" action that drops down these items. */
        public ActionBarBuilder setMenuData(ActionDropDownMenu.MenuData menuData) {
            this.menuData = menuData;
            for (ActionBarItem item : actions) {
                if ("more".equals(item.id)) {
                    return this;
                }
            }
            actions.add(new ActionBarItem("more", com.dalveren.ar.R.drawable.com_ixtefen_shopee_ic_more));
            return this;
        }

        /** Replaces the back arrow of the home button; 0 keeps the arrow. */
        public int iconRes;

        public int getIcon() {
            return iconRes;
        }

        public void setIcon(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getNavIcon() {
            return iconRes;
        }

        public void setNavIcon(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /** The builder taken by the page views (DrawerPageView). */
    public static class Builder extends ActionBarBuilder {
    }

    public ActionBarBuilder builder;

    public Space leadingSpace;
    public ImageButton homeButton;
    public LinearLayout actionContainer;
    public RelativeLayout mainContainer;
    public ImageView titleIcon;
    public TextView titleText;
    public ViewGroup titleHeadingContainer;
    public TextView subTitle;
    public LinearLayout titleTextContainer;
    public SearchView searchView;
    public TintedImageView searchIcon;
    public ViewGroup titleContainer;
    public ViewGroup titleBox;
    public Space trailingSpace;

    public int dp24;
    public int actionBarHeight;
    public int actionIconWidth;
    public boolean searchMode;
    /** The menu the "more" action drops down; null for none. */
    public ActionDropDownMenu dropDownMenu;

    public ActionBar(Context context, ActionBarBuilder builder) {
        super(context);
        setBuilder(builder != null ? builder : new ActionBarBuilder());
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.builder = new ActionBarBuilder();
    }

    /** Called once the views are bound. */
    public void initViews() {
        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
        refresh();
    }

    public void setBuilder(ActionBarBuilder builder) {
        this.builder = builder;
        searchMode = (builder.options & ActionBarBuilder.OPTION_SEARCH) != 0;
    }

    /** Shows the bar as builder describes it. */
    public void apply(ActionBarBuilder builder) {
        setBuilder(builder);
        refresh();
    }

    public ActionBarBuilder getBuilder() {
        return builder;
    }

    public boolean isOverlay() {
        return builder.displayMode == DISPLAY_OVERLAY;
    }

    /** Shows the builder's home button, title and actions. */
    public void refresh() {
        if (titleText == null) {
            return;
        }
        if (homeButton != null) {
            homeButton.setVisibility(builder.type == TYPE_NONE ? View.GONE : View.VISIBLE);
            if (builder.iconRes != 0) {
                homeButton.setImageResource(builder.iconRes);
            }
        }
        if (builder.title != null) {
            titleText.setText(builder.title);
        } else if (builder.titleRes != 0) {
            titleText.setText(builder.titleRes);
        } else {
            titleText.setText(null);
        }
        if (builder.titleColor != 0) {
            titleText.setTextColor(getResources().getColor(builder.titleColor));
        }
        if (builder.titleSize > 0) {
            titleText.setTextSize(builder.titleSize);
        }
        titleText.setVisibility(builder.titleVisibility);
        if (builder.subtitle != null) {
            setSubtitle(builder.subtitle);
        }
        if (builder.menuData != null && (dropDownMenu == null || dropDownMenu.getMenuData() != builder.menuData)) {
            dropDownMenu = new ActionDropDownMenu(getContext(), builder.menuData);
        }
        if (searchView != null && builder.searchText != null && searchView.searchEdit != null) {
            // Shown once; later refreshes keep what the user typed.
            searchView.searchEdit.setText(builder.searchText);
            builder.searchText = null;
        }
        if (searchView != null) {
            searchView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        }
        if (titleContainer != null) {
            titleContainer.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
        renderActions();
    }

    /** Shows or hides the back (home) button; it stays so through later refreshes. */
    public void setBackButtonVisible(boolean visible) {
        builder.type = visible ? TYPE_BACK : TYPE_NONE;
        refresh();
    }

    /** Whether a tap on the back (home) button goes back; a disabled one stays in place. */
    public void setBackEnabled(boolean enabled) {
        if (homeButton != null) {
            homeButton.setEnabled(enabled);
        }
    }

    public void setTitle(String title) {
        builder.title = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public String getTitle() {
        return builder.title;
    }

    /** The title's view. */
    public View getTitleView() {
        return titleText;
    }

    public void setSubtitle(String subtitle) {
        if (subTitle != null) {
            subTitle.setText(subtitle);
            subTitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    public void setSearchPlaceholder(String placeholder) {
        builder.searchPlaceholder = placeholder;
    }

    /** Puts text in the search field. */
    public void setSearchText(String text) {
        builder.searchText = text;
        refresh();
    }

    public void addAction(ActionBarItem item) {
        builder.actions.add(item);
        renderActions();
    }

    /** Sets the menu that a tap on the "more" action shows below it. */
    public void setDropDownMenu(ActionDropDownMenu menu) {
        dropDownMenu = menu;
    }

    private void onActionTapped(ActionBarItem item, View view) {
        if (dropDownMenu != null && "more".equals(item.id)) {
            dropDownMenu.show(view);
        }
        item.performAction();
    }

    public void removeAllActions() {
        builder.actions.clear();
        renderActions();
    }

    public void addItem(ActionBarItem item) {
        addAction(item);
    }

    public void clearActions() {
        removeAllActions();
    }

    public void setBadgeNumber(String id, int count) {
        updateBadge(id, count);
    }

    /** The view of the action with this id, or null. */
    public View findActionView(String id) {
        for (ActionBarItem item : builder.actions) {
            if (item.id.equals(id)) {
                return item.view;
            }
        }
        return null;
    }

    /** Shows count on the badge of the action with this id; 0 hides it. */
    public void updateBadge(String id, int count) {
        for (ActionBarItem item : builder.actions) {
            if (item.id.equals(id)) {
                item.badgeCount = count;
            }
        }
        renderActions();
    }

    public void enterSearchMode() {
        searchMode = true;
        refresh();
    }

    public void exitSearchMode() {
        searchMode = false;
        refresh();
    }

    public void showSearchBar() {
        enterSearchMode();
    }

    public void hideSearchBar() {
        exitSearchMode();
    }

    private void renderActions() {
        if (actionContainer == null) {
            return;
        }
        actionContainer.removeAllViews();
        for (int i = 0; i < builder.actions.size(); i++) {
            final ActionBarItem item = builder.actions.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            if (item.customView != null) {
                if (item.customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.customView.getParent()).removeView(item.customView);
                }
                item.customView.setOnClickListener(v -> onActionTapped(item, v));
                cell.addView(item.customView, new FrameLayout.LayoutParams(-1, -1));
                item.view = item.customView;
                int width = actionIconWidth > 0 ? actionIconWidth : -2;
                actionContainer.addView(cell, new LinearLayout.LayoutParams(width, -1));
                continue;
            }
            ImageButton button = new ImageButton(getContext());
            button.setBackground(null);
            if (item.icon != null) {
                button.setImageDrawable(item.icon);
            } else if (item.iconRes != 0) {
                button.setImageResource(item.iconRes);
            }
            button.setEnabled(item.enabled);
            button.setContentDescription(item.id);
            button.setOnClickListener(v -> onActionTapped(item, v));
            cell.addView(button, new FrameLayout.LayoutParams(-1, -1));
            if (item.badgeCount > 0) {
                TextView badge = new TextView(getContext());
                badge.setText(item.badgeCount > 99 ? "99+" : String.valueOf(item.badgeCount));
                badge.setTextColor(0xFFFFFFFF);
                badge.setBackgroundColor(0xFFEE4D2D);
                badge.setTextSize(10);
                cell.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            item.view = button;
            int width = actionIconWidth > 0 ? actionIconWidth : -2;
            actionContainer.addView(cell, new LinearLayout.LayoutParams(width, -1));
        }
    }
}
