/*
 * Represents Result<T> for a T chosen at runtime, so HttpCallAdapterFactory can ask Retrofit's
 * converters for the envelope type around a response type; it has no owner type.
 */
package com.dalveren.sz.szhttp.adapter;

import com.dalveren.sz.szhttp.dto.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResultParameterizedType implements ParameterizedType {
    public final Type type;

    public ResultParameterizedType(Type type) {
        this.type = type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{type};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return Result.class;
    }
}
