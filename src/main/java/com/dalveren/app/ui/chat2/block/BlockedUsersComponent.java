package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.activity.ActivityComponent;

/**
 * Also extends the item Injector, so the one component returned by get() can inject both the
 * screen and its rows.
 */
public interface BlockedUsersComponent extends ActivityComponent, BlockedUserItemView.Injector {

    void setView(BlockedUsersView view);

    void attachActivity(BlockedUsersBaseActivity activity);

}
