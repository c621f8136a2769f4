/*
 * Turns the endpoint service's JSON response into one MMSEndpointData model and then back into
 * JSON. parseEndpointJson takes the response's "data" object and hands it to parseModels.
 * parseModels walks the ModelSpec list, each entry naming a key, a Gson target type and whether a
 * status check applies, and parses each present section with parseModel. Every non-null result is
 * stored in the shared endpointData through updateModel, and the whole object is then written out
 * with Gson. endpointData is built once per instance and only updated in place, so a section
 * missing from a later response keeps the value from an earlier one.
 */
package com.dalveren.sz.endpoint.endpointservice.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSEndpointData;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImg;
import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * description: 接口返回的数据 -> Model的管理对象
 */
public class EndpointModelManager {

    /**
     * Created once in the constructor and never replaced; each successful parse overwrites only
     * the sections it found.
     */
    public final MMSEndpointData endpointData;
    /**
     * Filled in the constructor in this order: upload, endpoint_cron, mms_image; only the first
     * and last require status 0.
     */
    public final ArrayList<ModelSpec> modelSpecs = new ArrayList<>();

    public static volatile EndpointModelManager instance = null;

    /**
     * Lazily builds the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one. The constructor is public, so separately created
     * instances keep their own endpointData.
     */
    public static EndpointModelManager getInstance() {
        if (instance == null) {
            synchronized (EndpointModelManager.class) {
                if (instance == null) {
                    instance = new EndpointModelManager();
                }
            }
        }
        return instance;
    }

    public EndpointModelManager() {
        endpointData = new MMSEndpointData();
        modelSpecs.add(new ModelSpec(MMSEndpointData.UPLOAD_KEY, MMSUpload.class, true));
        modelSpecs.add(new ModelSpec(MMSEndpointData.ENDPOINT_CRON_KEY, EndPointData.class, false));
        modelSpecs.add(new ModelSpec(MMSEndpointData.MMS_IMAGE_KEY, MMSImg.class, true));
    }

    /**
     * Returns true if at least one section produced a model. For example,
     * {"upload":{"status":1},"endpoint_cron":{}} gives false for upload (status is not 0) but
     * stores endpoint_cron, so the result is true.
     */
    public final boolean parseModels(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        boolean isSucc = false;
        for (ModelSpec it : modelSpecs) {
            // Specs with an empty key or no target type are skipped rather than looked up.
            if (TextUtils.isEmpty(it.key)
                || (it.type == null)) {
                continue;
            }

            // An exception is caught per spec, so one bad section is logged and the loop still
            // tries the remaining keys.
            try {
                if (jsonObject.has(it.key)) {
                    // optJSONObject gives null when the value is not an object, and parseModel
                    // then returns null, so that key is skipped.
                    Serializable model = parseModel(jsonObject.optJSONObject(it.key), it.type, it.checkStatus);
                    if (model != null) {
                        endpointData.updateModel(model);
                        isSucc = true;
                    }
                }
            } catch (Exception e) {
                com.dalveren.shopeexlog.config.XlogLogger.warn("EndpointModelManager", "parseEndpointModels, e = " + e.toString());
            }

        }
        return isSucc;
    }

    /**
     * Returns null for empty input, malformed JSON, a missing "data" object or a response with no
     * usable section.
     */
    public String parseEndpointJson(String endpointJson) {
        if (TextUtils.isEmpty(endpointJson)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(endpointJson);
            // A missing or non-object "data" yields null here, which parseModels turns into false.
            jsonObject = jsonObject.optJSONObject("data");
            if (!this.parseModels(jsonObject)) {
                return null;
            }
            Gson gson = new Gson();
            // Serializes the whole accumulated endpointData, including sections kept from earlier
            // calls.
            String text = gson.toJson(endpointData);
            XlogLogger.info("EndpointModelManager", "parseEndpointModels = " + text);
            return text;
        } catch (Exception e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn("EndpointModelManager", "parseEndpointModels, e = " + e);
        }
        return null;
    }

    /**
     * Null input gives null. With checkStatus false, the object is deserialized whatever it
     * contains. Otherwise a missing status reads as -1, so only an explicit status of 0 passes.
     * Gson errors are logged and give null.
     */
    public final Serializable parseModel(JSONObject jsonObject, Type type, boolean checkStatus) {
        try {
            Gson gson = new Gson();
            if (jsonObject != null) {
                if (checkStatus == false) {
                    // 不需要检查状态,则直接返回
                    return gson.fromJson(jsonObject.toString(), type);
                }
                if (jsonObject.optInt("status", -1) == 0) {
                    // status == 0才返回
                    return gson.fromJson(jsonObject.toString(), type);
                }
            }
        } catch (Exception e) {
            com.dalveren.shopeexlog.config.XlogLogger.warn("EndpointModelManager", "parseUploadModel, e = " + e.toString());
        }
        return null;
    }

    /**
     * Holds one entry of the parse table: the JSON key, the Gson target type and whether status
     * must be 0.
     */
    public static class ModelSpec {
        public String key;
        public Type type;
        public boolean checkStatus = false;

        public ModelSpec(String key, Type type, boolean checkStatus) {
            this.key = key;
            this.type = type;
            this.checkStatus = checkStatus;
        }
    }
}
