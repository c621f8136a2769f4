/*
 * Static helpers behind the long-press menus of chat messages. Each show*Menu method builds a
 * plain list dialog from one of the fixed option arrays and attaches a listener that acts on the
 * picked row. The remaining methods carry out the actions: copying text to the clipboard (asking
 * first when a link is part of the selection), opening a link in an in-app web page or the
 * browser, and posting a reply request on the UI event bus.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.ActivityNavigator;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.DisplayUtils;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.sdk.modules.chat.OptionSelectedListener;

import java.util.List;

public class ChatMessageActions {

	/**
	 * Label arrays sized to their row counts; the static block fills them once at class load, so
	 * the labels keep the locale that was active then.
	 */
	public static final CharSequence[] copyOptions = new CharSequence[1];
	public static final CharSequence[] copyReplyOptions = new CharSequence[2];
	public static final CharSequence[] resendOptions = new CharSequence[1];
	public static final CharSequence[] copyLinkOptions = new CharSequence[2];
	public static final CharSequence[] copyLinkReplyOptions = new CharSequence[3];
	public static final CharSequence[] replyOptions = new CharSequence[1];
	
	static {
		resendOptions[0] = AppKitTools.getString(R.string.sp_label_chat_resend);
		copyOptions[0] = AppKitTools.getString(R.string.sp_label_copy_text);
		copyReplyOptions[0] = AppKitTools.getString(R.string.sp_label_copy_text);
		copyReplyOptions[1] = AppKitTools.getString(R.string.sp_chat_reply);
		copyLinkOptions[0] = AppKitTools.getString(R.string.sp_label_copy_text);
		copyLinkOptions[1] = AppKitTools.getString(R.string.sp_go_to_link);
		copyLinkReplyOptions[0] = AppKitTools.getString(R.string.sp_label_copy_text);
		copyLinkReplyOptions[1] = AppKitTools.getString(R.string.sp_go_to_link);
		copyLinkReplyOptions[2] = AppKitTools.getString(R.string.sp_chat_reply);
		replyOptions[0] = AppKitTools.getString(R.string.sp_chat_reply);
	}


	public static void showCopyMenu(View anchorView, ChatMessage message, boolean originalText) {
		// The translation is copied only when originalText is false and translation info exists;
		// for example, with originalText true the raw getText() is used even if a translation is
		// present.
		String textToCopy = (!originalText && message.getTranslationInfo() != null)
				? message.getTranslationInfo().getTranslatedText() : message.getText();
		// The plain copy menu uses ChatMessageDialogListener, while both link menus use
		// ChatMessageMenuListener, which also receives the anchor view.
		ChatMessageActions.showOptionsDialog(anchorView.getContext(), copyOptions, new ChatMessageDialogListener(message, textToCopy));
	}

	public static void showCopyLinkMenu(View anchorView, ChatMessage message, boolean originalText) {
		String textToCopy = (!originalText && message.getTranslationInfo() != null)
				? message.getTranslationInfo().getTranslatedText() : message.getText();
		ChatMessageActions.showOptionsDialog(anchorView.getContext(), copyLinkOptions, new ChatMessageMenuListener(message, anchorView, textToCopy));
	}

	/** The copy-link menu with a reply row (copyLinkReplyOptions); ChatMessageMenuListener replies on the third row. */
	public static void showCopyLinkReplyMenu(View anchorView, ChatMessage message, boolean originalText) {
		String textToCopy = (!originalText && message.getTranslationInfo() != null)
				? message.getTranslationInfo().getTranslatedText() : message.getText();
		ChatMessageActions.showOptionsDialog(anchorView.getContext(), copyLinkReplyOptions, new ChatMessageMenuListener(message, anchorView, textToCopy));
	}

	public static void showOptionsDialog(Context context, CharSequence[] options, OptionSelectedListener callBack) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

		builder.items(options);
		// The method reference adapts OptionSelectedListener to the builder's list callback;
		// clearing singleChoiceCallback keeps the items a plain list instead of radio choices.
		builder.listCallback = callBack::onOptionSelected;
		builder.singleChoiceCallback = null;

		// The window flags are added after show(), once the dialog window has been created.
		Dialog dialog = builder.show();

		// the dialog takes no input focus and is told about touches outside of it
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	}

	public static void showResendMenu(View anchorView, ChatMessage message) {
		ChatMessageActions.showOptionsDialog(anchorView.getContext(), resendOptions, new ChatResendDialogListener(message));
	}

	public static void openUrl(Context context, String url, boolean forceBrowser) {
        // The navbar title is the URL itself; it is serialized with WebRegister.GSON on every
        // in-app route below.
        NavbarMessage navbar = new NavbarMessage();
        navbar.setTitle(url);

		// With forceBrowser the host check is skipped and the URL goes straight to
		// ActivityNavigator.
		if (forceBrowser) {
			ActivityNavigator.openUrl(context, url);
		} else {
			boolean allow = false;
			try {
				Uri uri = Uri.parse(url);
				String uriHost = uri.getHost();
				List<String> allowedHosts = AppConstants.ALLOWED_HOSTS;
				allow = uriHost.endsWith(".marketplace.example");
			} catch (Exception e) {}
			Activity activity = DisplayUtils.findActivity(context);
			Navigator nav = new Navigator(activity);
			if (nav.chromeModeEnabled) {
                // In chrome mode the page message gets 0 for an allowed host and 2 otherwise.
                CommonWebPageMessage message = CommonWebPageMessage.with(allow ? 0 : 2);
                message.setNavBar(WebRegister.GSON.toJson(navbar));
                message.setChromeMode(true);
                nav.navigateTo(url, message, -1);
			} else {
        		// Allowed hosts open WebPageActivity_; all others open SimpleWebPageActivity_ with
        		// the chromeMode extra set to true.
        		if (allow) {
            		Intent intent = new Intent(context, WebPageActivity_.class);
            		intent.putExtra("navbar", WebRegister.GSON.toJson(navbar));
            		intent.putExtra("url", url);
            		// Request code -1 with startActivityForResult means no result is delivered
            		// back; a non-activity context starts the page with startActivity.
            		if (context instanceof Activity){
            			Activity originalActivity = (Activity) context;
                        originalActivity.startActivityForResult(intent, -1, null);
            		} else {
                        context.startActivity(intent, null);
            		}
        		} else {
		    		Intent intent = new Intent(context, SimpleWebPageActivity_.class);
					intent.putExtra("navbar", WebRegister.GSON.toJson(navbar));
					intent.putExtra("url", url);
					intent.putExtra("chromeMode", true);
					if (context instanceof Activity){
						Activity originalActivity = (Activity) context;
						originalActivity.startActivityForResult(intent, -1, null);
					} else {
						context.startActivity(intent, null);
					}
        		}
			}
		}
	}

	public static void copyText(Context context, final String text, final String url, boolean isSelectedText) {
		// Null or empty text does nothing: no dialog, no toast, no tracking.
		if (!TextUtils.isEmpty(text)) {
			// The confirmation path is taken only when a non-empty url is given and the text is a
			// selection; the copy itself is left to CopyTextDialogAction.
			if (url != null && !url.isEmpty() && isSelectedText) {
				AppUtils.createTextDialog (
					context,
					AppKitTools.getString(R.string.sp_title_copy_text_alert),
					AppKitTools.getString(R.string.sp_label_copy_text_alert_content),
					AppKitTools.getString(R.string.sp_label_cancel),
					AppKitTools.getString(R.string.sp_label_yes_i_am_sure),
					new CopyTextDialogAction(text));

				// mask 12: the last two arguments take their default values
				ChatTracker.INSTANCE.sendChatWindowClick("impression", "url_copy_popup", null, null);
			} else {
				String msg = AppKitTools.getString(R.string.sp_copy_text_done);
				// Uses the legacy android.text ClipboardManager obtained from the application
				// instance, then shows the success toast.
				ClipboardManager clipboard = (ClipboardManager) ShopeeApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);

				ToastManager.instance.showIconToast(msg, null);
			}
		}
	}

	public static void replyToMessage(ChatMessage message) {
		// A reply is posted only for messages whose request id is null or empty; any other message
		// is ignored.
		if(TextUtils.isEmpty(message.getRequestId())) {
			EventBus.post("CHAT_MSG_REPLY", new BusEvent(message), EventBus.BusType.UI_BUS);
		}
	}
}
