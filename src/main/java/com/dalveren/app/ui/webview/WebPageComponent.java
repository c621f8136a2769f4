package com.dalveren.app.ui.webview;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.helper.EvaluationChatHelper;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TrackedView;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseView;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.SimpleBridgeModule;
import com.dalveren.app.web.bridge.modules.WebBridgeModule;
import com.dalveren.app.web.bridge.modules.WebModule;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageBaseView;
import com.dalveren.app.web2.bridge.navigate.JumpBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateBridge;

/**
 * The web pages' component: the injection of the web activities, pages and bridge modules, and the
 * objects they share. WebViewComponentImpl builds it from the activity and user graphs.
 */
public interface WebPageComponent {
  InAppUpdateAddon getInAppUpdateAddon();
  Navigator getContext();
  PermissionsService getPermissionsAddon();
  void injectWebActivity(WebPageActivity activity);
  void injectErrorView(WebPageErrorView view);
  void injectFilePreviewActivity(FilePreviewActivity activity);
  void injectWebPresenter(WebPageContainer container);
  void injectSimpleWebActivity(SimpleWebBaseActivity activity);
  void injectWebFragment(WebPageView view);
  void injectNavigateModule(NavigateAppPathBridge bridge);
  void injectWebModule(WebModule module);
  void injectWebBridgeModule(WebBridgeModule module);
  void injectWebPageBaseView(WebPageBaseView view);
  void injectBuy(AddCartPanelData view);
  void injectFilePreviewView(FilePreviewView view);
  void injectNavigateModule2(NavigateModule2 module);
  void injectSimpleBridgeModule(SimpleBridgeModule module);
  void injectTrackedView(TrackedView view);
  void injectMaterialTabView(MaterialTabView view);
  void injectAvatarView(AvatarView view);
  void injectBaseBridgeModule(BaseBridgeModule module);
  void injectSimpleWebBaseView(SimpleWebBaseView view);
  void injectNavigateBridge(NavigateBridge bridge);
  void injectActionBarView(ActionBarView view);
  void injectWebPermissionHelper(WebViewFileChooser helper);
  void injectOptionRow(OptionRow row);
  void injectJumpBridge(JumpBridge bridge);
  void injectScamPopupContainer(ScamPopupContainer container);
  void injectEvaluationChatHelper(EvaluationChatHelper helper);
}
