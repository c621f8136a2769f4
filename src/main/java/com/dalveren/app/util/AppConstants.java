package com.dalveren.app.util;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The build's servers and pages: the domains the app talks to, their base urls, and the languages
 * it offers.
 */
public final class AppConstants {

    /** The domains of the app's servers; cookies are kept for these. */
    public static final List<String> domains = Collections.unmodifiableList(Arrays.asList(
            "marketplace.example", "mall.marketplace.example", "mall.store.example", "mall.shop.example"));

    /**
     * The base urls of the app's servers (marketplace, mall marketplace, mall store, mall shop): each is the setting
     * mall.url, read when it is used, this machine unless it is set.
     */
    public static final List<String> urls = new AbstractList<String>() {
        @Override
        public String get(int index) {
            return System.getProperty("mall.url", "http://localhost:20380/");
        }

        @Override
        public int size() {
            return 4;
        }
    };

    /** The domains whose addresses are resolved over HTTP DNS. */
    public static final List<String> httpDnsDomains = domains;

    /** Hosts whose chat links open inside the app. */
    public static final List<String> ALLOWED_HOSTS = domains;

    /** The help centre pages. */
    public static final List<String> VALUES = Collections.singletonList("https://help.store.example/ar/s/");

    public static final String HELP_URL = "https://help.store.example/ar/s/";

    public static final String TIPS_AND_TRICKS_URL = "https://mall.marketplace.example/tips-and-tricks/";

    /** The languages the app can be switched to. */
    public static final List<String> SUPPORTED_LANGUAGE = Collections.unmodifiableList(Arrays.asList("es-AR", "en"));

    /** The image host, where uploaded files are served by name: the setting image.url, this machine unless it is set. */
    public static String imageUrl() {
        return System.getProperty("image.url", "http://localhost:20380/file/");
    }

    private AppConstants() {
    }
}
