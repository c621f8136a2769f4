package com.dalveren.app.data.viewmodel;

/**
 * A recommended banner, kept as the server sent it.
 */
public class RecommendBannerData extends BannerData {
}
