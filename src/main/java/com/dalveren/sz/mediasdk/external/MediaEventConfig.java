/*
 * Loads the bundled asset media-sdk-events.json into the shared static eventJson each time an
 * instance is constructed. A read or parse failure is logged and leaves eventJson unchanged.
 */
package com.dalveren.sz.mediasdk.external;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEventConfig {
    public static volatile MediaEventConfig instance;

    public static  JSONObject eventJson;

    public MediaEventConfig(Context context) {
        String filePath = "media-sdk-events.json";
        InputStream fis = null;
        try {
            fis = context.getResources().getAssets().open(filePath);
            StringBuilder sb = new StringBuilder();
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            // Lines are appended without their line breaks, which JSON tolerates because
            // whitespace between tokens is optional.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
             // The field is static, so each new instance replaces the parsed object for every
             // reader.
             eventJson = new JSONObject(sb.toString());
        } catch (IOException e) {
            MediaUtils.logError("media sdk",e.toString(), null);
        } catch (JSONException e) {
            MediaUtils.logError("media sdk",e.toString(), null);
        } finally {
            // A failure while closing is swallowed, so it cannot hide how the parse ended.
            try {
                if(fis!=null){
                    fis.close();
                }
            } catch (Exception e){
            }
        }
    }
}
