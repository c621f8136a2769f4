package com.dalveren.app.domain.interactor;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the image at url into the app's pictures folder, under obfuscatedKey (the file name the
 * caller gives) or else the url's last path segment, then posts WEB_IMAGE_SAVE on the network bus
 * with the pair (isSilent, saved), which the React image and e-mail modules listen for.
 */
public class SaveImageInteractor extends BaseInteractor {
    public String url;
    public String obfuscatedKey;
    public Boolean isSilent = Boolean.FALSE;

    public SaveImageInteractor(EventBus eventBus) {
        super(eventBus);
    }

    /** Sets the image, its file name and whether the save is silent, then starts the save. */
    public void saveImage(String url, String fileName, boolean silent) {
        this.url = url;
        this.obfuscatedKey = fileName;
        this.isSilent = silent;
        execute();
    }

    @Override
    protected void onExecute() {
        boolean silent = Boolean.TRUE.equals(isSilent);
        boolean saved = false;
        try {
            saved = save(url, obfuscatedKey);
        } catch (Exception e) {
            Logger2.exception(e);
        }
        com.ixtefen.android.appkit.eventbus.EventBus.post("WEB_IMAGE_SAVE",
                new BusEvent(new Pair<>(silent, saved)),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
    }

    private static boolean save(String url, String fileName) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        Context context = ShopeeApplication.get();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, new File(fileName).getName());
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return target.length() > 0;
    }
}
