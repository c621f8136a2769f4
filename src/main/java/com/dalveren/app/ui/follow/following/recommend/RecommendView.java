package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** A view of the recommend screens that the recommend injector fills (injectRecommendView). */
public class RecommendView extends FrameLayout {
   public UiEventBus uiEventBus;
   public UserInfo userInfo;
   public Navigator navigator;

   public RecommendView(Context context) {
      super(context);
   }
}
