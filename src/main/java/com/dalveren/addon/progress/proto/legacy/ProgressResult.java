/*
 * Gson-mapped result with error, errorMessage, data and status keys. success() builds one with
 * status 1 and error 0. The Builder carries only those two values into the constructor, so
 * errorMessage and data always start null there.
 */
package com.dalveren.addon.progress.proto.legacy;

import com.dalveren.addon.common.Jsonable;

public class ProgressResult extends Jsonable
{

    @com.google.gson.annotations.SerializedName("error")
    public int error;

    @com.google.gson.annotations.SerializedName("errorMessage")
    public String errorMessage;

    @com.google.gson.annotations.SerializedName("data")
    public Object data;

    /**
     * Boxed, so the no-arg constructor leaves it null while error defaults to 0.
     */
    @com.google.gson.annotations.SerializedName("status")
    private Integer status;

    public static final class Builder
    {
        public int error;

        public Integer status;
    }


    public ProgressResult()
    {
    }

    public static ProgressResult success()
    {
        Builder builder = new Builder();
        builder.status=1;
        builder.error=0;
        return new ProgressResult(builder);
    }

    public ProgressResult(Builder builder)
    {
        this.error = builder.error;
        this.errorMessage = null;
        this.data = null;
        this.status = builder.status;
    }
}
