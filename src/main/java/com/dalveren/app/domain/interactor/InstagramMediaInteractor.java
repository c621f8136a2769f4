package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the connected account's Instagram pictures and posts them as INSTAGRAM_MEDIA_LOAD (a list
 * of GalleryItemInfo, one per picture URL), or INSTAGRAM_MEDIA_ERROR when the fetch fails. When
 * the caller found the cache empty (cacheEmpty) a page is fetched first; otherwise the cached
 * pictures are posted as they are.
 */
public class InstagramMediaInteractor extends BaseInteractor {
    public static final int PAGE_SIZE = 50;

    public final InstagramClient instagramClient;
    public boolean cacheEmpty;

    public InstagramMediaInteractor(EventBus eventBus, InstagramClient instagramClient) {
        super(eventBus);
        this.instagramClient = instagramClient;
    }

    /** Starts the load on the background executor. */
    public void start() {
        execute();
    }

    @Override
    protected void onExecute() {
        String token = instagramClient.authManager().getAccessToken();
        if (cacheEmpty && token != null) {
            try {
                instagramClient.api().getMoreMediaSync(token, PAGE_SIZE);
            } catch (Exception e) {
                eventBus.notifyEvent("INSTAGRAM_MEDIA_ERROR", new BusEvent(e.getMessage()));
                return;
            }
        }
        List<GalleryItemInfo> items = new ArrayList<>();
        for (InstagramAPI.Media media : instagramClient.api().getCachedMedia()) {
            if (media.getMediaUrl() != null && !"VIDEO".equals(media.getMediaType())) {
                items.add(new GalleryItemInfo(media.getMediaUrl(), 0, 0, 0L));
            }
        }
        eventBus.notifyEvent("INSTAGRAM_MEDIA_LOAD", new BusEvent(items));
    }
}
