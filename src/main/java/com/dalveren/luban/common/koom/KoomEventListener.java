/*
 * Callback contract reporting start, integer progress and finish, each keyed by a name string.
 */
package com.dalveren.luban.common.koom;

public interface KoomEventListener {

    void onStart(String name);

    void onProgress(String name, int progress);

    void onFinish(String name);
}
