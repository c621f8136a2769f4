/*
 * Process-wide wrapper around the Facebook SDK's current AccessToken and LoginManager. It reports
 * login state and granted permissions, and it starts a read-permission login for email and
 * birthday after first logging out.
 */
package com.dalveren.app.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.dalveren.app.data.store.AddProductPrefs;

import java.util.ArrayList;
import java.util.List;

public class FacebookManager {
    public static FacebookManager instance;

    public List<String> permissions;

    public FacebookManager() {
        permissions = new ArrayList<>();
        permissions.clear();
        permissions.add("email");
        permissions.add("user_birthday");
    }

    /**
     * Created lazily on first call; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static FacebookManager getInstance() {
        if (instance == null) {
            synchronized (FacebookManager.class) {
                if (instance == null) {
                    instance = new FacebookManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    public String getAccessToken() {
        if (AccessToken.getCurrentAccessToken() != null) {
            return AccessToken.getCurrentAccessToken().getToken();
        }
        return null;
    }

    public boolean hasPublishPermission() {
        // True only when a token exists and its granted set contains "pages_manage_posts"; login
        // here asks only for email and user_birthday.
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("pages_manage_posts");
    }

    public void login(Activity activity) {
        // Logging out first drops any existing token before the new login starts.
        logout();
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void logout() {
        LoginManager.getInstance().logOut();
        // Also passes the key "share_to_fb" and Boolean.FALSE through the AddProductPrefs chain on
        // every logout, including the one that login performs.
        AddProductPrefs.getInstance().c("share_to_fb").c(Boolean.FALSE).a();
    }
}
