package com.dalveren.app.web2.addon;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** Hands the page's add-ons the user-graph objects that its component injected into the page. */
public class AddonInjector {
	public final UserInfo userInfo;

	public AddonInjector(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void inject(SessionAddon addon) {
		addon.userInfo = userInfo;
	}
}
