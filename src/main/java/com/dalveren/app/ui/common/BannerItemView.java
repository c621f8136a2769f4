/*
 * Shows one banner image and, on tap, opens a web page for it. bind loads the banner image
 * center-cropped into this view and sets a click listener. The listener prefers the navigation URL
 * and passes its navbar and page config along. Otherwise it uses the plain page URL with a navbar
 * built from the page title, and with neither URL set a tap does nothing.
 */
package com.dalveren.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.app.data.viewmodel.BannerData;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

public class BannerItemView extends ImageView implements Bindable<BannerData> {

    public BannerItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final BannerData data) {

        // The request is set up on the returned builder and only starts at into(this), so the
        // scale type must be set before that call.
        RequestBuilder builder = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext())
                .load(data.getBannerImage());
        builder.scaleType = com.dalveren.core.imageloader.ScaleType.CENTER_CROP;
        builder.into(this);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getPageUrlNav())) {
                    Context context = getContext();
                    Intent intent = new Intent(context, WebPageActivity_.class);
                    intent.putExtra("url", data.getPageUrlNav());
                    intent.putExtra("navbar", data.getNavbarMsg());
                    intent.putExtra("config", data.getPageConfig());
                    // With an Activity context, a negative request code makes
                    // startActivityForResult act as a plain launch that delivers no result.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, -1, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                } else if (!TextUtils.isEmpty(data.getPageUrl())) {
                    // The simple page gets only a title, wrapped in a NavbarMessage and turned
                    // into JSON with the shared Gson instance, while the first branch passes the
                    // banner's own navbar value as it is.
                    NavbarMessage message = new NavbarMessage();
                    message.setTitle(data.getPageTitle());
                    Context context = getContext();
                    Intent intent = new Intent(context, SimpleWebPageActivity_.class);
                    intent.putExtra("navbar", WebRegister.GSON.toJson(message));
                    intent.putExtra("url", data.getPageUrl());
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, -1, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            }
        });
    }
}
