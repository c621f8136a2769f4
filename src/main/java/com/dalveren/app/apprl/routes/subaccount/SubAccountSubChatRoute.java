/*
 * Builds the intent for the SUBACCOUNT_SUBSUB_CHAT path, which opens SAToAgentChatActivity_ for
 * the user given by the otherAgentToBUserID query value. A missing or non-positive id gives a null
 * intent. Any parse or type failure is logged at debug level and also yields null.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatIdentity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class SubAccountSubChatRoute extends CommonServiceRoute {

  @Override
  public PathMatcher getPathMatcher() {
    return new SimplePathMatcher("SUBACCOUNT_SUBSUB_CHAT");
  }

  @Override
  public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
      try {
        JsonElement agentToBElement = queryObject == null ? null : queryObject.get("otherAgentToBUserID");
        String agentToBId = agentToBElement == null ? null : agentToBElement.getAsString();
        // The id arrives as a string and is parsed as a long. A missing key becomes 0, which the
        // check below rejects, and text such as "abc" throws NumberFormatException into the catch.
        long agentToBUserId = agentToBId == null ? 0L : Long.parseLong(agentToBId);
        JsonElement entryPointElement = queryObject == null ? null : queryObject.get("entryPoint");
        // entryPoint defaults to 0 when absent and is passed through without any range check.
        int entryPoint = entryPointElement == null ? 0 : entryPointElement.getAsInt();

        if (agentToBUserId <= 0) {
          return null;
        }

        Intent intent = new Intent(currentActivity, SAToAgentChatActivity_.class);
        intent.putExtra("chatIdentity", new ChatIdentity.OtherUserId(agentToBUserId));
        intent.putExtra("entryPoint", entryPoint);
        return intent;
      } catch (Throwable e) {
        Logger2.d(e);
      }
      return null;
  }

  @Override
  public Class getActivityClass() {
    // Returns null because createIntent names the activity itself.
    return null;
  }
}
