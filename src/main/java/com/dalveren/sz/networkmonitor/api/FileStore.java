/*
 * Persists the downloaded config JSON as config.txt in the app-private "network" directory. Reads
 * and writes on the same instance synchronize on one lock object, so a read cannot overlap a
 * write, and both methods log and swallow I/O errors.
 */
package com.dalveren.sz.networkmonitor.api;

import android.content.Context;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

public class FileStore {

    public String parentPath;
    public Object lock = new Object();

    public FileStore() {
        // Requires NetworkMonitorLibrary.appContext to be set first, since it is dereferenced
        // right away.
        Context context = NetworkMonitorLibrary.appContext;
        File parentFile = context.getApplicationContext().getDir("network", Context.MODE_PRIVATE);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Fixed at construction; both methods build the config file path from it.
        parentPath = parentFile.toString();

        PlayerUtils.logNetworkMonitorInfo("FileStoreGetter",
                "fixParentPath " + parentPath);
    }

    public String readConfig() {
        synchronized (lock) {
            String configFilePath = parentPath + File.separator + "config.txt";
            File configFile = new File(configFilePath);
            // A missing file returns null, as do an empty file and a read error, so callers cannot
            // tell these apart.
            if (!configFile.exists()) {
                return null;
            }
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(configFile);
                // The buffer is sized from available() and filled by a single read; a count of 0
                // or less falls through to return null, and the bytes decode with the platform
                // default charset.
                byte[] bytes = new byte[fileInputStream.available()];
                int length = fileInputStream.read(bytes);
                if (length > 0) {
                    return new String(bytes);
                }
            } catch (Throwable e) {
                PlayerUtils.logNetworkMonitorError(e, "Internal Error!!!!");
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            return null;
        }
    }

    public void writeConfig(String jsonStr) {
        synchronized (lock) {
            String configFilePath = parentPath + File.separator + "config.txt";
            File configFile = new File(configFilePath);
            FileWriter fileWriter = null;
            try {
                // append set to false truncates any earlier config, so the file holds just the
                // latest JSON.
                fileWriter = new FileWriter(configFile, false);
                fileWriter.write(jsonStr);
                fileWriter.flush();
            } catch (Throwable e) {
                PlayerUtils.logNetworkMonitorError(e, "Internal Error!!!!");
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
