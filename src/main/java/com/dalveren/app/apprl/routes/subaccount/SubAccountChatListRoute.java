/*
 * Maps SUBACCOUNT_CHAT_LIST to SAChatListActivity_, with the intent and launch left to
 * CommonServiceRoute and no query values read here.
 */
package com.dalveren.app.apprl.routes.subaccount;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class SubAccountChatListRoute extends CommonServiceRoute {

	@Override
	public Class<SAChatListActivity_> getActivityClass() {
		return SAChatListActivity_.class;
	}

	@Override
	public PathMatcher getPathMatcher() {
		return new SimplePathMatcher("SUBACCOUNT_CHAT_LIST");
	}
}
