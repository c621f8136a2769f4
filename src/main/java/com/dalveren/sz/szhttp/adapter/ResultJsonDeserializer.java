/*
 * Gson deserializer that normalizes varied server envelopes into Result by reading an error code,
 * an error message and a typed data field. Each field is looked up under a list of alternative key
 * names in fixed priority, and a key holding JSON null counts as absent. The data field is decoded
 * through the same Gson context with the first type argument of the requested Result type. Parse
 * errors there are rethrown as the same Gson exception class, with the target type and raw data
 * appended.
 */
package com.dalveren.sz.szhttp.adapter;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szhttp.dto.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public class ResultJsonDeserializer implements JsonDeserializer {

    public static boolean hasValue(final JsonObject jo, final String key) {
        return jo.has(key) && !(jo.get(key) instanceof JsonNull);
    }

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        Result result = new Result();
        // Non-object JSON such as an array makes getAsJsonObject throw, so the envelope must be a
        // JSON object.
        JsonObject jo = json.getAsJsonObject();
        // The first present key wins: a body with both "code": 0 and "status": 500 gets err_code
        // 0.
        if (hasValue(jo, "code")) {
            result.err_code = jo.get("code").getAsInt();
        } else if (hasValue(jo, "status")) {
            result.err_code = jo.get("status").getAsInt();
        } else if (hasValue(jo, "error")) {
            result.err_code = jo.get("error").getAsInt();
        } else if (hasValue(jo, "error_code")) {
            result.err_code = jo.get("error_code").getAsInt();
        } else if (hasValue(jo, "err_code")) {
            result.err_code = jo.get("err_code").getAsInt();
        } else if (hasValue(jo, "errCode")) {
            result.err_code = jo.get("errCode").getAsInt();
        } else if (hasValue(jo, "errorCode")) {
            result.err_code = jo.get("errorCode").getAsInt();
        } else if (hasValue(jo, "errorcode")) {
            result.err_code = jo.get("errorcode").getAsInt();
        } else if (hasValue(jo, "errcode")) {
            result.err_code = jo.get("errcode").getAsInt();
        } else {
            // only record none err_code case
            Logger2.error("ResultJsonDeserializer", Log.getStackTraceString(new JsonParseException("json:" + json)));
            // A missing code counts as success, so HttpCallImpl goes on to return the data.
            result.err_code = 0;
        }

        try {
            // Same first-match rule for the message, defaulting to an empty string; getAsString on
            // an object or array throws, and the catch below turns that into an empty message
            // instead of failing the parse.
            result.err_msg = (hasValue(jo, "msg")) ? jo.get("msg").getAsString() :
                    ((hasValue(jo, "message")) ? jo.get("message").getAsString() :
                            (hasValue(jo, "error_msg") ? jo.get("error_msg").getAsString() :
                                    ((hasValue(jo, "err_msg")) ? jo.get("err_msg").getAsString() :
                                            ((hasValue(jo, "errMsg")) ? jo.get("errMsg").getAsString() :
                                                    ((hasValue(jo, "errorMsg")) ? jo.get("errorMsg").getAsString() :
                                                            ((hasValue(jo, "errormsg")) ? jo.get("errormsg").getAsString() :
                                                                    ((hasValue(jo, "errormessage")) ? jo.get("errormessage").getAsString() :
                                                                            ((hasValue(jo, "errmsg")) ? jo.get("errmsg").getAsString() :
                                                                                    ""))))))));
        } catch (Throwable throwable) {
            Logger2.error("ResultJsonDeserializer", Log.getStackTraceString(throwable));
            result.err_msg = "";
        }

        // data stays null when its key is absent or null, or when a raw Result type with no type
        // argument is requested.
        if (hasValue(jo, "data") && (type instanceof ParameterizedType)) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            if (typeArguments.length <= 0) {
                throw new IllegalArgumentException(
                        "Index 0 not in range [0," + typeArguments.length + ") for " + parameterizedType);
            }
            Type datatype = typeArguments[0];
            Type datatype_rtme = datatype;
            // For Result<? extends Foo> the upper bound Foo is used as the decoding target.
            if (datatype instanceof WildcardType) {
                datatype_rtme = ((WildcardType) datatype).getUpperBounds()[0];
            }
            try {
                result.data = context.deserialize(jo.get("data"), datatype_rtme);
            } catch (JsonParseException jpe) {
                final String msg = jpe.getMessage() + ", deserialize " + datatype_rtme + ", data:" + jo.get("data");
                if (jpe instanceof JsonIOException) {
                    throw new JsonIOException(msg, jpe);
                } else if (jpe instanceof JsonSyntaxException) {
                    throw new JsonSyntaxException(msg, jpe);
                } else {
                    throw new JsonParseException(msg, jpe);
                }
            }
        }

        return result;
    }
}
