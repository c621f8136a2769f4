/*
 * Collects user action fields in a Gson JsonObject through chained add calls and exposes them as
 * the action data string; the type is always 0.
 */
package com.dalveren.shopeetracker.model;

import com.google.gson.JsonObject;

@Deprecated
public class AppUserAction extends UserAction {
    private final JsonObject jsonObject;

    /**
     * create() uses this to start with id 0 and an empty object.
     */
    private AppUserAction() {
        super(0L);
        this.jsonObject = new JsonObject();
    }

    /**
     * The passed object is stored as is, so later add calls also change the caller's JsonObject.
     */
    public AppUserAction(long id, JsonObject object) {
        super(id);
        this.jsonObject = object;
    }

    public static AppUserAction create() {
        return new AppUserAction();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getActionData() {
        return this.jsonObject.toString();
    }

    public JsonObject getJsonObject() {
        return this.jsonObject;
    }

    public AppUserAction add(String key, String value) {
        this.jsonObject.addProperty(key, value);
        return this;
    }

    public AppUserAction add(String key, int value) {
        this.jsonObject.addProperty(key, value);
        return this;
    }

    public AppUserAction add(String key, Boolean value) {
        this.jsonObject.addProperty(key, value);
        return this;
    }
}
