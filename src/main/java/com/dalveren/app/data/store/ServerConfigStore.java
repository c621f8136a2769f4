package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.dalveren.app.data.viewmodel.ServerData;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.manager.file.JsonFileCallback;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.TimeUtil;
import com.dalveren.arch.network.factory.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server addresses kept in the "serverConfig" preferences: the server lists of the app
 * config, and the connection, file and image-search upload URLs chosen from them with the time
 * they were last used. The server lists come from the app config file, downloaded by
 * checkDownload() while none is stored.
 */
public class ServerConfigStore implements ServerConfig {
    /** The app config file with the server lists (its "servers" array). */
    private static final String CONFIG_URL = AppConstants.urls.get(1) + "app/config/server_config.json";

    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;
    public final TimeUtil timeUtil;
    public final FileManager fileManager;

    public ServerConfigStore(SharedPreferences prefs, TimeUtil timeUtil, FileManager fileManager) {
        this.prefs = prefs;
        this.timeUtil = timeUtil;
        this.fileManager = fileManager;
    }

    /** Downloads the server lists unless they are stored already. */
    public void checkDownload() {
        if (prefs.contains("server_data")) {
            return;
        }
        fileManager.download(CONFIG_URL, "ServerConfigStore", new JsonFileCallback() {
            @Override
            public void onJSonObject(JSONObject obj) {
                JSONArray servers = obj.optJSONArray("servers");
                if (servers != null) {
                    prefs.edit().putString("server_data", servers.toString()).apply();
                }
            }
        });
    }

    @Override
    public List<ServerData> getServerData() {
        List<ServerData> list = GSON.fromJson(prefs.getString("server_data", "[]"),
                new TypeToken<List<ServerData>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public String getConnectionURL() {
        return prefs.getString("connection_url", "");
    }

    @Override
    public void setConnectionURL(String url) {
        prefs.edit().putString("connection_url", url).apply();
    }

    @Override
    public String getFileServerURL() {
        return prefs.getString("file_server_url", "");
    }

    @Override
    public void setFileServerURL(String url) {
        prefs.edit().putString("file_server_url", url).apply();
    }

    @Override
    public String getImageSearchUploadServerURL() {
        return prefs.getString("image_search_upload_server_url", "");
    }

    @Override
    public void setImageSearchUploadServerURL(String url) {
        prefs.edit().putString("image_search_upload_server_url", url).apply();
    }

    /** In seconds, as TimeHelper gives them; 0 before any URL was used. */
    @Override
    public int getLastUsedTime() {
        return prefs.getInt("last_used_time", 0);
    }

    @Override
    public void setLastUsedTime(int time) {
        prefs.edit().putInt("last_used_time", time).apply();
    }
}
