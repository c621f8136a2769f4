package com.dalveren.sz.szhttp.dto;

/**
 * The common envelope of the media services' JSON answers: err_code 0 is success, data the
 * payload.
 */
public class Result<T> {
    public int err_code;
    public String err_msg;
    public T data;

    @Override
    public String toString() {
        return "Result{err_code=" + err_code + ", err_msg='" + err_msg + "', data=" + data + '}';
    }
}
