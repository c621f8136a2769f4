/*
 * Reads the event-tracking definitions from the asset chatbot-events.json once, in the
 * constructor. It keeps them as one string, which TrackingHelper parses.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * 埋点单独存到这个文件中
 *
 */
public class ChatEventsConfig {
    private final String assertsConfigFile = "chatbot-events.json";
    public final String eventsJson;

    public ChatEventsConfig(Context context) {
        eventsJson = loadJSONFromAsset(context, assertsConfigFile);
    }

    private String loadJSONFromAsset(Context context, String assertFileName) {
        String json = "";
        // A null context gives an empty string instead of an exception.
        if (context == null || TextUtils.isEmpty(assertFileName)) {
            return json;
        }
        try {
            InputStream is = context.getResources().getAssets().open(assertFileName);
            StringBuilder sb = new StringBuilder();
            BufferedReader bf = new BufferedReader(new InputStreamReader(is));
            String s = "";
            // Lines are joined without separators, which drops the newlines; valid JSON does not
            // need them.
            while ((s = bf.readLine()) != null) {
                sb.append(s);
            }
            // json is set only after the whole file is read, so an IOException leaves it as an
            // empty string.
            json = sb.toString();
            is.close();
            bf.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
