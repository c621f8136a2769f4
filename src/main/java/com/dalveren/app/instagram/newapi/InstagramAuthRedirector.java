/*
 * Opens the in-app Instagram sign-in page: it starts InstagramAuthPage_ for a result under the
 * caller's requestCode, passing the auth URL as the "instagramUrl" extra.
 */
package com.dalveren.app.instagram.newapi;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.instagram.InstagramAuthPage_;
import com.dalveren.social.instagram.auth.AuthRedirector;

public class InstagramAuthRedirector implements AuthRedirector {
    @Override
    public void redirectToAuthPage(Activity context, int requestCode, String authUrl) {
        Intent intent = new Intent(context, InstagramAuthPage_.class);
        intent.putExtra("instagramUrl", authUrl);
        context.startActivityForResult(intent, requestCode, null);
    }
}
