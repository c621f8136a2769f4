/*
 * Reads a named asset file into one string and parses it into the public json field, creating a
 * Gson instance in gson beside it. Every failure is swallowed. A read error or empty file leaves
 * both fields null. A parse error leaves json null while gson is already set, so callers must
 * check json for null.
 */
package com.dalveren.sz.bizcommon.tracking;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.dalveren.sdk.SdkUtilsKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AssetJsonLoader {
    public JSONObject json;
    public Gson gson;
    public AssetJsonLoader(Context context, String assetName) {
        BufferedReader br = null;
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(assetName);
            StringBuilder buf = new StringBuilder();
            // With no charset given, InputStreamReader decodes with the platform default.
            br = new BufferedReader(new InputStreamReader(is));
            String str;
            // readLine drops line endings, so lines are joined with nothing between them; JSON
            // allows this for the whitespace between values.
            while ((str = br.readLine()) != null) {
                buf.append(str);
            }
            String jsonStr = buf.toString();
            // Parsing is skipped for an empty file, so both fields stay null.
            if (!SdkUtilsKt.isNullOrEmpty(jsonStr)) {
                try {
                    gson = new Gson();
                    json = new JSONObject(jsonStr);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (IOException e) {
            e.getMessage();
        } finally {
            // close the reader quietly
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
