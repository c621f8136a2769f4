/*
 * Represents the generic type HttpCall<T> for a T chosen at runtime, with no owner type, so that
 * type can be built and passed around reflectively.
 */
package com.dalveren.sz.szhttp.adapter;

import com.dalveren.sz.szhttp.HttpCall;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CallParameterizedType implements ParameterizedType {
    public final Type type;

    public CallParameterizedType(Type type) {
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
        return HttpCall.class;
    }
}
