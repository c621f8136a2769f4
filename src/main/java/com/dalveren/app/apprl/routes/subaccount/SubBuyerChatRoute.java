/*
 * Builds the intent for the SUBACCOUNT_SUBBUYER_CHAT path, opening SAToBuyerChatActivity_ for a
 * chat chosen either by conversation id or by an agent shop and buyer pair. Every query value is
 * optional and defaults to 0. The reference item, shop and order ids are bundled into a
 * ChatIntention. Any exception while reading is logged and gives a null intent.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatRoomKey;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class SubBuyerChatRoute extends CommonServiceRoute {

	@Override
	public PathMatcher getPathMatcher() {
		return new SimplePathMatcher("SUBACCOUNT_SUBBUYER_CHAT");
	}

	@Override
	public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
		try {
			JsonElement conversationIDElement = queryObject == null ? null : queryObject.get("conversationID");
			String conversationIDStr = conversationIDElement == null ? null : conversationIDElement.getAsString();
			// conversationID, buyerUserID and the order and item ids are read as strings and
			// parsed with Long.parseLong. agentShopID and referenceShopID use Gson's getAsLong
			// directly.
			long conversationID = conversationIDStr == null ? 0L : Long.parseLong(conversationIDStr);

			JsonElement agentShopIDElement = queryObject == null ? null : queryObject.get("agentShopID");
			long agentShopID = agentShopIDElement == null ? 0 : agentShopIDElement.getAsLong();

			JsonElement buyerUserIDElement = queryObject == null ? null : queryObject.get("buyerUserID");
			String buyerUserIDStr = buyerUserIDElement == null ? null : buyerUserIDElement.getAsString();
			long buyerUserID = buyerUserIDStr == null ? 0L : Long.parseLong(buyerUserIDStr);

			JsonElement entryPointElement = queryObject == null ? null : queryObject.get("entryPoint");
			int entryPoint = entryPointElement == null ? 0 : entryPointElement.getAsInt();

			JsonElement referenceShopIDElement = queryObject == null ? null : queryObject.get("referenceShopID");
			long referenceShopID = referenceShopIDElement == null ? 0L : referenceShopIDElement.getAsLong();

			JsonElement referenceOrderIDElement = queryObject == null ? null : queryObject.get("referenceOrderID");
			String referenceOrderIDStr = referenceOrderIDElement == null ? null : referenceOrderIDElement.getAsString();
			long referenceOrderID = referenceOrderIDStr == null ? 0L : Long.parseLong(referenceOrderIDStr);

			JsonElement referenceItemIDElement = queryObject == null ? null : queryObject.get("referenceItemID");
			String referenceItemIDStr = referenceItemIDElement == null ? null : referenceItemIDElement.getAsString();
			long referenceItemID = referenceItemIDStr == null ? 0L : Long.parseLong(referenceItemIDStr);

			// A chat can be opened with a positive conversation id, or failing that with both a
			// positive shop id and a positive buyer id. For example, conversationID 0 with
			// agentShopID 5 and buyerUserID 0 returns null.
			if (conversationID <= 0 && (agentShopID <= 0 || buyerUserID <= 0)) {
				return null;
			}

			// A positive conversation id wins even when the shop and buyer are also given. For
			// example, conversationID 9, agentShopID 5 and buyerUserID 7 yield ConversationId(9).
			ChatRoomKey chatRoomKey = conversationID > 0
				? new ChatRoomKey.ConversationId(conversationID)
				: new ChatRoomKey.OtherUserId(agentShopID, buyerUserID);

			Intent intent = new Intent(currentActivity, SAToBuyerChatActivity_.class);
			intent.putExtra("chatIdentity", chatRoomKey);
			intent.putExtra("entryPoint", entryPoint);
			// The intention is always attached, with zeros for absent references, in the order
			// item, shop, order.
			intent.putExtra("intention",
				new ChatIntention(
					referenceItemID,
					referenceShopID,
					referenceOrderID
				)
			);
			return intent;
		} catch (Throwable e) {
			Logger2.d(e);
		}
		return null;
	}

	@Override
	public Class getActivityClass() {
		// Returns null because createIntent chooses the activity itself.
		return null;
	}

}
