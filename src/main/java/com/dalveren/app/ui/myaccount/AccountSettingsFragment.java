/*
 * Account-settings screen activity. initComponent builds a DaggerMyAccountComponent for this
 * activity, keeps it so get() can return it, and has it fill the injected fields. onCreateContent
 * installs a MyAccountViewInjected as the content, and configureActionBar adds a chat action only
 * for a logged-in user. onNewIntent replaces the current intent and, while shouldOpenRn is true,
 * opens a React module through the injected Navigator.
 */
package com.dalveren.app.ui.myaccount;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.tracking.ChatTracking;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ChatBoxAction;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.myaccount.v3.MyAccountViewInjected;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.client.ClientApiFactory;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

public class AccountSettingsFragment extends BaseActivity2 implements ValueProvider {

	public static final int DEFAULT_FLAG = 0;

	public MyAccountComponent component;
	public ChatBadgeUpdateInteractor chatInteractor;
	public UserInfo userInfo;
	public Navigator sessionManager;

	public boolean shouldOpenRn = false;

	@Override
	public Object get() {
		return component;
	}

	@Override
	public void initComponent(UserComponent userComponent) {
		Objects.requireNonNull(userComponent);
		ActivityHolder holder = new ActivityHolder(this);
		MediaHelper.checkBuilderRequirement(holder, ActivityHolder.class);
		MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
		// One component per activity instance, so its DoubleCheck-wrapped bindings are shared only
		// within this activity.
		DaggerMyAccountComponent daggerComponent = new DaggerMyAccountComponent(holder, userComponent, null);
		this.component = daggerComponent;
		// Sets the base fields plus chatInteractor, userInfo and sessionManager, which
		// configureActionBar and onNewIntent read later.
		daggerComponent.injectSettingsFragment(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that a later getIntent() returns this intent rather than the one that launched
		// the activity.
		setIntent(intent);
		if (shouldOpenRn) {
			sessionManager.openReactModule(
					"@shopee-rn/account-security/ACCOUNT_SECURITY", DEFAULT_FLAG, null, "native", 0);
		}
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		MyAccountViewInjected view = new MyAccountViewInjected(this);
		view.onFinishInflate();
		setContentLayout(view);
	}

	@Override
	public void configureActionBar(ActionBar.ActionBarBuilder builder) {
		builder.setType(1);
		builder.titleRes = R.string.sp_account_settings;
		builder.style = 0;

		// userInfo and chatInteractor come from injectSettingsFragment, so initComponent must have
		// run before this; a logged-out user gets only the title.
		if (userInfo.isLoggedIn()) {
			ClientApiFactory.BusinessAccountInfo businessAccountInfo = ClientApiFactory.BusinessAccountInfo.INSTANCE;
			ChatBoxAction chatBoxAction = new ChatBoxAction(this, ChatBoxActionCallback.INSTANCE);
			builder.actions.add(chatBoxAction);

			chatInteractor.refresh();

			ChatTracking.logImpression("account_setting");
		}
	}
}
