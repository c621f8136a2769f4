package com.dalveren.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.web.WebRegister;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Starting screens and other apps, and the small text helpers that go with links: url encoding,
 * link detection, the clipboard.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Starts the intent; false when no app handles it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.w("no activity for " + intent, e);
            return false;
        }
    }

    /** Starts the intent from the activity; without animation the new screen shows at once. */
    public static void startActivity(Activity activity, Intent intent, int animation, boolean animated) {
        if (startActivitySafely(activity, intent) && !animated) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens the url in the app that handles it, usually the browser. */
    public static void openUrl(Context context, String url) {
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The text encoded for a url's query ("a b" gives "a+b"). */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String serialize(Object value) {
        return WebRegister.GSON.toJson(value);
    }

    public static void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) ShopeeApplication.get()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * The server-formatted text (HTML markup when html is set), all in the given colour (as
     * "#AARRGGBB"). A null text gives an empty one.
     */
    public static CharSequence formatText(String text, String color, boolean html) {
        CharSequence body = text == null ? "" : html ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text;
        SpannableString result = new SpannableString(body);
        result.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, result.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Makes the web links of the view's text clickable in the given colour and returns the first
     * one; a censored text gets no links and gives null.
     */
    public static String linkify(TextView textView, int linkColor, boolean censored) {
        if (censored) {
            return null;
        }
        textView.setLinkTextColor(linkColor);
        if (!Linkify.addLinks(textView, Linkify.WEB_URLS)) {
            return null;
        }
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
            if (spans.length > 0) {
                return spans[0].getURL();
            }
        }
        return null;
    }
}
