package com.dalveren.cronet.service;

/**
 * Listeners get plain message strings, split into info and error.
 */
public interface CronetLogListener {

    void onInfo(String msg);

    void onError(String msg);

}
